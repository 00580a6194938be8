/*
 * Settings screen for sport sessions. Two switches control keeping the screen on and voice
 * playback, and a radio pair (radio_gmap, radio_amap) chooses the map. initData shows the values
 * stored in MySPUtils. The listeners write each change straight back, so there is no separate save
 * step.
 */
package com.jalrarel.ui.motion;

import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.facebook.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.utils.MapUtils;
import com.jalrarel.utils.MySPUtils;

public class SportSettingsActivity extends NewBaseActivity {

    @BindView(com.jalrarel.legend.bt.R.id.switch_screen)
    SwitchCompat mSwitchScreen;
    /**
     * This id comes from com.facebook.R, not the app's R, and the binding class uses the same id.
     */
    @BindView(R.id.button)
    RadioGroup mButton;
    @BindView(com.jalrarel.legend.bt.R.id.switch_voice)
    SwitchCompat mSwitchVoice;
    @BindView(com.jalrarel.legend.bt.R.id.radio_gmap)
    AppCompatRadioButton mRadioGmap;
    @BindView(com.jalrarel.legend.bt.R.id.radio_amap)
    AppCompatRadioButton mRadioAmap;
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(com.jalrarel.legend.bt.R.string.settings);

        mSwitchScreen.setChecked(MySPUtils.isKeepScreen());
        mSwitchVoice.setChecked(MySPUtils.isVoicePlay());

        initMapType();
    }

    private void initMapType() {
        // Exactly one radio button starts checked, taken from the stored map choice.
        boolean isGoogle = MySPUtils.isGoogleMap();

        if (isGoogle) {
            mRadioGmap.setChecked(true);
        } else {
            mRadioAmap.setChecked(true);
        }
    }

    @Override
    public void initListener() {
        mSwitchScreen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MySPUtils.setKeepScreen(isChecked);
        });

        mSwitchVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MySPUtils.setVoicePlay(isChecked);
        });

        // Choosing radio_amap always stores false. Choosing radio_gmap stores true only when
        // MapUtils.isSurpportGoogleService reports support; otherwise the stored choice stays as
        // it was, even though the button shows checked.
        mButton.setOnCheckedChangeListener((group, checkedId) -> {
            // Logs whether the group was pressed when the change arrived.
            Log.i(TAG, "isPressed:" + group.isPressed());
            switch (checkedId) {
                case com.jalrarel.legend.bt.R.id.radio_amap:
                    MySPUtils.setGoogleMap(false);
                    break;
                case com.jalrarel.legend.bt.R.id.radio_gmap:
                    if (MapUtils.isSurpportGoogleService(this)) {
                        LogUtils.i(TAG, "支持google服务!");
                        MySPUtils.setGoogleMap(true);
                    }
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.jalrarel.legend.bt.R.layout.activity_sport_settings;
    }

}
