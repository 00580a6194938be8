package com.jalrarel.main;

import android.content.Intent;
import android.provider.Settings;

/**
 * 通知转发相关的系统设置入口
 */
public class MainActivity {
    /**
     * 通知使用权设置页（API 18 起）
     */
    public static final Intent NOTIFICATION_LISTENER_INTENT =
            new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
    /**
     * 无障碍设置页（API 18 以下靠无障碍服务读取通知）
     */
    public static final Intent ACCESSIBILITY_INTENT = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
}
