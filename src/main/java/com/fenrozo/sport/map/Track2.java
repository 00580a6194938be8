/*
 * Holds one stored position. BaseMapActivity selects rows by taskId, and HealthData.getTrackList
 * selects them by taskId and devid, ordered by index.
 */
package com.fenrozo.sport.map;

import org.litepal.crud.LitePalSupport;

/**
 * 手表运动的轨迹点，taskId 为所属运动(HealthData)，index 为手表发来的包序号
 */
public class Track2 extends LitePalSupport {
    private String devid;
    private long taskId;
    /**
     * A short, so it ranges from -32768 to 32767.
     */
    private short index;
    /**
     * Degrees; the map screens build a LatLng straight from lat and lon with no conversion.
     */
    private double lat;
    private double lon;

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public short getIndex() {
        return index;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
