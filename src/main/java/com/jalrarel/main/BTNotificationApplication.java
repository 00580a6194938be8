package com.jalrarel.main;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 应用入口：全局初始化
 */
public class BTNotificationApplication extends Application {
    private static BTNotificationApplication sInstance;

    public static BTNotificationApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
    }
}
