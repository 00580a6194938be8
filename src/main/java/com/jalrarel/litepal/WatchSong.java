/*
 * LitePal entity linking a song name to a device ID. The name column is unique across the whole
 * table, not per device. LitepalHelper loads songs by deviceID and deletes them by deviceID and
 * name.
 */
package com.jalrarel.litepal;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class WatchSong extends LitePalSupport {
    private String deviceID;
    @Column(unique = true)
    private String name;

    public WatchSong(String deviceID, String name) {
        this.deviceID = deviceID;
        this.name = name;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "WatchSong{" +
                "deviceID='" + deviceID + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
