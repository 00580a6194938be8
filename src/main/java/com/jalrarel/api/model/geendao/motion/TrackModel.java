/*
 * A greenDAO entity for one timestamped latitude/longitude sample; rows that share a keyId make up
 * one path. A new point is left with a null id so that greenDAO's autoincrement assigns the key on
 * insert.
 */
package com.jalrarel.api.model.geendao.motion;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运动轨迹点，keyId 为所属 PathRecord 的 id
 */
@Entity
public class TrackModel {
    @Id(autoincrement = true)
    private Long id;
    private Long keyId;
    private Date date;
    private double lat;
    private double lon;

    /**
     * Sets every column, including id and keyId, so a point can be rebuilt exactly as it was
     * stored.
     */
    public TrackModel(Long id, Long keyId, Date date, double lat, double lon) {
        this.id = id;
        this.keyId = keyId;
        this.date = date;
        this.lat = lat;
        this.lon = lon;
    }

    public TrackModel() {
    }

    /**
     * Leaves id and keyId null, so keyId has to be set before saving or the point is linked to no
     * path.
     */
    public TrackModel(Date date, double lat, double lon) {
        this.date = date;
        this.lat = lat;
        this.lon = lon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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
