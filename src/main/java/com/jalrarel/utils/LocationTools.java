/*
 * Reports whether the GPS location provider is switched on, asking the system location service
 * afresh on each call.
 */
package com.jalrarel.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位相关工具
 */
public class LocationTools {

    /**
     * GPS 是否打开
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // If no location service is returned, the answer is false, so GPS counts as off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
