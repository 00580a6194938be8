package com.fenrozo.sport.map;

import org.litepal.crud.LitePalSupport;

/**
 * 手机最近一次的定位，与 com.jalrarel.litepal.Gps 同一张表
 */
public class Gps extends LitePalSupport {
    double latitude;
    double longitude;

    public Gps(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
