/*
 * A tab page that asks for the app to be exempted from battery optimization when btn_click1 is
 * clicked; its other lifecycle hooks are empty.
 */
package com.jalrarel.ui.keeplive.fragment;

import android.os.Build;
import android.os.Bundle;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.utils.KeepLiveUtils;

public class SaveBatteryFragment extends NewBaseFragment {


    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public static NewBaseFragment newInstance() {

        return new SaveBatteryFragment();
    }

    @OnClick({R.id.btn_click1})
    public void onClick() {
        // The battery-optimization exemption only exists from API 23 (M) on, so older devices just
        // get the "already closed" toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only while the app is not yet ignoring optimizations; once it is
            // exempt, a toast is shown instead.
            if (!KeepLiveUtils.isIgnoringBatteryOptimizations(getActivity())) {
                KeepLiveUtils.requestIgnoreBatteryOptimizations(getActivity());
            } else {
                ToastUtils.showShort(R.string.already_close_save_mode);
            }
        }else{
            ToastUtils.showShort(R.string.already_close_save_mode);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_keep_live_save_battery;
    }

}
