/*
 * Bundles an operation byte, the songs received so far, the total song count and the raw bytes
 * into one object. All four fields are set only by the constructor.
 */
package com.jalrarel.eventbus;

import com.jalrarel.litepal.WatchSong;

import java.util.List;

/**
 * 手表歌单：操作码、已收到的歌曲、歌曲总数和原始数据
 */
public class SongWatchEvent {
    private byte header;
    private List<WatchSong> songs;
    private short totalNum;
    private byte[] data;

    public SongWatchEvent(byte header, List<WatchSong> songs, short totalNum, byte[] data) {
        this.header = header;
        this.songs = songs;
        this.totalNum = totalNum;
        this.data = data;
    }
}
