/*
 * Reads strings and colours from resources through the application object held by the utility
 * library, for code that has no Context.
 */
package com.jalrarel.ui.widget;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * 在没有 Context 的地方取资源
 */
public class UIHelper {

    public static String getString(int resId, Object... formatArgs) {
        return Utils.getApp().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Utils.getApp(), resId);
    }
}
