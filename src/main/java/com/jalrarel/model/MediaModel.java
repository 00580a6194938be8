/*
 * Wraps either a Video or a Music item, since each constructor sets just one, and reads the path
 * and name from whichever is set; only Music supplies an artist.
 */
package com.jalrarel.model;

import com.jalrarel.utils.fmager.bean.Music;
import com.jalrarel.utils.fmager.bean.Video;

public class MediaModel {
    private Music music;
    private Video video;

    public MediaModel(Video v) {
        video = v;
    }

    public MediaModel(Music m) {
        music = m;
    }

    public String getPath() {
        return video == null ? music.getPath() : video.getPath();
    }

    public String getName() {
        return video == null ? music.getName() : video.getName();
    }

    public String getArtist() {
        if (music != null)
            return music.getArtist();
        return "";
    }
}
