/*
 * Stores one phone location as a greenDAO entity row: an auto-incremented id plus latitude and
 * longitude as doubles.
 */
package com.jalrarel.api.model.geendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 手机位置(纬度, 经度)
 */
@Entity
public class Gps {
    @Id(autoincrement = true)
    private Long id;
    /**
     * The accessors drop the m prefix: getLatitude and setLatitude work on mLatitude, and
     * getLongitude and setLongitude work on mLongitude.
     */
    private double mLatitude;
    private double mLongitude;

    public Gps(Long id, double mLatitude, double mLongitude) {
        this.id = id;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
    }

    public Gps() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }
}
