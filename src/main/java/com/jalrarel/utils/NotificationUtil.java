/*
 * Reports whether the app may post notifications and whether it is an enabled notification
 * listener, and opens the system page for its notification settings. openPush picks the intent
 * form by SDK level. The listener check looks for this package name in the set that
 * NotificationManagerCompat returns.
 */
package com.jalrarel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限与通知使用权
 */
public class NotificationUtil {

    /**
     * 本应用的通知是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置
     */
    public static void openPush(Activity activity) {
        Intent intent = new Intent();
        // From API 26 the public constant and EXTRA_APP_PACKAGE are used. Below that, the same
        // action string is sent with the "app_package" and "app_uid" extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        activity.startActivity(intent);
    }

    /**
     * 本应用是否有通知使用权（NotificationListenerService）
     */
    public static boolean isNotificationListenEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
