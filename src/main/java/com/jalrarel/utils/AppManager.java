/*
 * Keeps a process-wide stack of activities that callers push with addActivity and drop with
 * removeActivity. The stack is static, so every caller shares it, and each activity stays
 * referenced until it is removed.
 */
package com.jalrarel.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
