/*
 * Stores one phone location as a LitePal record; latitude and longitude are fixed by the
 * constructor and read only through getters.
 */
package com.jalrarel.litepal;

import org.litepal.crud.LitePalSupport;

/**
 * 手机最近一次的定位，只保留一条
 */
public class Gps extends LitePalSupport {
    double latitude;
    double longitude;

    public Gps(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "Gps{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
