/*
 * Hands out the Application held by Utils, so callers need no Context of their own.
 */
package com.fenrozo.sport.map;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 地图模块取 Application，来自 Application.onCreate 中的 Utils.init
 */
public class LibApp {

    public static Application getmApplication() {
        return Utils.getApp();
    }
}
