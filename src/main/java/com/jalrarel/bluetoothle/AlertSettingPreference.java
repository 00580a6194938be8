/*
 * Shows a titled settings screen whose entries are loaded from an XML preference resource.
 */
package com.jalrarel.bluetoothle;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.jalrarel.legend.bt.R;

/**
 * 防丢设置：离开范围提醒和断开提醒的开关，存在默认 SharedPreferences 中
 */
public class AlertSettingPreference extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run before any preferences are added to the screen.
        super.onCreate(savedInstanceState);
        setTitle(R.string.anti_lost);
        addPreferencesFromResource(R.xml.alert_setting_preference);
    }
}
