/*
 * Keeps one shared instance that listens to the platform GNSS status callback and to GPS location
 * updates, and passes each event on to every added GpsStatusListener. register starts satellite
 * status, location starts position updates, and unRegister stops both and clears the cached fix
 * flag and satellite counts. The cached isFixed, mInUse and mCount let refreshStatus replay the
 * latest state to listeners that join later. The main looper receives both kinds of callback, so
 * the listeners run on the UI thread.
 */
package com.jalrarel.ui.widget.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * GPS 状态代理：从 LocationManager 取卫星状态和 GPS 位置，转给所有监听者
 */
public class GpsStatusProxy {

    /**
     * Created lazily in getInstance from the application context, so the instance does not hold on
     * to the activity that asked for it.
     */
    private static GpsStatusProxy mInstance;
    /**
     * 定位间隔，单位毫秒
     */
    private static final long LOCATION_INTERVAL = 1000;

    private final LocationManager mLocationManager;
    private final List<GpsStatusListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from what registerGnssStatusCallback returns, so a failed registration leaves it false
     * and the next register call tries again.
     */
    private boolean isRegister = false;
    /**
     * Remembers whether a fix is held, so onFixed and onUnFixed fire only when that changes and
     * not on every status update.
     */
    private boolean isFixed = false;
    private int mInUse = 0, mCount = 0;

    public static GpsStatusProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GpsStatusProxy(context.getApplicationContext());
        }
        return mInstance;
    }

    private GpsStatusProxy(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private final GnssStatus.Callback mGnssCallback = new GnssStatus.Callback() {
        @Override
        public void onStarted() {
            // Listeners are iterated over a copy, so one that removes itself inside its callback
            // does not break the loop with a ConcurrentModificationException.
            for (GpsStatusListener listener : new ArrayList<>(mListeners)) {
                listener.onStart();
            }
        }

        @Override
        public void onStopped() {
            for (GpsStatusListener listener : new ArrayList<>(mListeners)) {
                listener.onStop();
            }
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            // Marks the fix so the next status update with satellites in use does not report
            // onFixed a second time.
            isFixed = true;
            for (GpsStatusListener listener : new ArrayList<>(mListeners)) {
                listener.onFixed();
            }
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Counts the satellites flagged as used in the fix; for example 12 visible with 5 used
            // gives inUse 5 and count 12.
            int inUse = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    inUse++;
                }
            }
            mInUse = inUse;
            mCount = status.getSatelliteCount();
            // 没有卫星参与定位即视为定位丢失
            if (isFixed && inUse == 0) {
                isFixed = false;
                for (GpsStatusListener listener : new ArrayList<>(mListeners)) {
                    listener.onUnFixed();
                }
            } else if (!isFixed && inUse > 0) {
                // A fix regained from satellite status, with no new onFirstFix, is reported here.
                isFixed = true;
                for (GpsStatusListener listener : new ArrayList<>(mListeners)) {
                    listener.onFixed();
                }
            }
            // Counts are sent on every status update, after any fix change has been reported.
            for (GpsStatusListener listener : new ArrayList<>(mListeners)) {
                listener.onSignalStrength(mInUse, mCount);
            }
        }
    };

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (GpsStatusListener listener : new ArrayList<>(mListeners)) {
                listener.onPosition(location);
            }
        }
    };

    /**
     * 开始监听卫星状态
     */
    @SuppressLint("MissingPermission")
    public void register() {
        if (!isRegister) {
            isRegister = mLocationManager.registerGnssStatusCallback(mGnssCallback, mHandler);
        }
    }

    /**
     * 停止监听卫星状态和位置
     */
    public void unRegister() {
        // Clears the cached state, so a later refreshStatus reports not fixed with 0 of 0
        // satellites until new status arrives.
        mLocationManager.unregisterGnssStatusCallback(mGnssCallback);
        mLocationManager.removeUpdates(mLocationListener);
        isRegister = false;
        isFixed = false;
        mInUse = 0;
        mCount = 0;
    }

    public void addListener(GpsStatusListener listener) {
        // Adding the same listener twice is ignored, so it never gets each event twice.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(GpsStatusListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 把当前状态再报一次：GPS 开关、是否已定位和卫星数
     */
    public void refreshStatus() {
        // The on/off state is read from the provider at call time, not cached from onStarted or
        // onStopped.
        boolean isOpen = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        for (GpsStatusListener listener : new ArrayList<>(mListeners)) {
            if (isOpen) {
                listener.onStart();
            } else {
                listener.onStop();
            }
            if (isFixed) {
                listener.onFixed();
            } else {
                listener.onUnFixed();
            }
            listener.onSignalStrength(mInUse, mCount);
        }
    }

    /**
     * 开始 GPS 定位，每个新位置回调 onPosition
     */
    @SuppressLint("MissingPermission")
    public void location() {
        // Requests a GPS fix about every 1000 ms with no minimum distance; these updates stop only
        // in unRegister.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, 0, mLocationListener, Looper.getMainLooper());
    }
}
