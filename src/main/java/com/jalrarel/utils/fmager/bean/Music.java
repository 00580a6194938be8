/*
 * An immutable record of one audio track found on the phone: display name, file path and artist,
 * each set once through the constructor.
 */
package com.jalrarel.utils.fmager.bean;

/**
 * 手机里的一首歌曲（媒体库中的一条音频记录）
 */
public class Music {
    private String name;
    private String path;
    private String artist;

    public Music(String name, String path, String artist) {
        this.name = name;
        this.path = path;
        this.artist = artist;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getArtist() {
        return artist;
    }
}
