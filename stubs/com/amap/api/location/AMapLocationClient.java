// Stand-in for AMap's location client (the real one asks AMap's servers for network fixes): takes
// its fixes from Android's LocationManager, GPS first when the option says so, and hands each to the
// listener as an AMapLocation with error code 0.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {

    private final LocationManager mLocationManager;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOption.isOnceLocation()) {
                stopLocation();
            }
            if (mListener != null) {
                mListener.onLocationChanged(new AMapLocation(location));
            }
        }
    };

    public AMapLocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        String provider = mOption.isGpsFirst() || mOption.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0, mSystemListener, Looper.getMainLooper());
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(mSystemListener);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
