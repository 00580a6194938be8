/*
 * An immutable record of one video on the phone: its display name and file path, fixed at
 * construction.
 */
package com.jalrarel.utils.fmager.bean;

/**
 * 手机里的一个视频文件（媒体库中的一条视频记录）
 */
public class Video {
    private String name;
    private String path;

    public Video(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
