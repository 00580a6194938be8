/*
 * Pairs one preview image resource id with one server watch theme for a dial list entry; both are
 * fixed at construction and only read afterwards.
 */
package com.jalrarel.model;

import com.jalrarel.api.model.WatchThemeResponse;

/**
 * 表盘列表的一项：预览图资源和服务器上的表盘
 */
public class ClockDialModel {
    private int resId;
    private WatchThemeResponse theme;

    public ClockDialModel(int resId, WatchThemeResponse theme) {
        this.resId = resId;
        this.theme = theme;
    }

    public int getResId() {
        return resId;
    }

    public WatchThemeResponse getTheme() {
        return theme;
    }
}
