/*
 * Only forwards latitude and longitude to the com.jalrarel.litepal.Gps constructor.
 */
package com.fenrozo.sport.map;

/**
 * 手机最近一次的定位，与 com.jalrarel.litepal.Gps 同一张表、同样的字段
 */
public class Gps extends com.jalrarel.litepal.Gps {

    public Gps(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
