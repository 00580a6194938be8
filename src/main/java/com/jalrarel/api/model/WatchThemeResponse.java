/*
 * One entry in the dial theme list: id, display name, preview string and a flag marking the
 * default dial. All fields are read-only, and the primitives default to 0 and false when they are
 * not filled.
 */
package com.jalrarel.api.model;

/**
 * 表盘列表项, original 为默认表盘
 */
public class WatchThemeResponse {

    private long id;
    private String name;
    private String preview;
    private boolean original;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public boolean isOriginal() {
        return original;
    }

    @Override
    public String toString() {
        return "WatchThemeResponse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", preview='" + preview + '\'' +
                ", original=" + original +
                '}';
    }
}
