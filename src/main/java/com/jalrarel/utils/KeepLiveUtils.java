/*
 * Checks and requests the app's exemption from battery optimization, and opens the app's system
 * details page. The two battery methods call API 23 methods, so callers must check the SDK level
 * before using them.
 */
package com.jalrarel.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;

/**
 * 后台保活：电池优化白名单、自启动设置
 */
public class KeepLiveUtils {

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is treated as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        // Starting the request page can throw when no activity handles the action; the stack trace
        // is printed and nothing else happens.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 各厂商的自启动设置不同，统一打开本应用的详情页
     */
    public static void goKeepLiveSetting(Activity activity) {
        // The true argument asks the blankj helper for a new-task intent.
        activity.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(AppUtils.getAppPackageName(), true));
    }
}
