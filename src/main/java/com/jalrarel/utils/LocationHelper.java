/*
 * Wraps an AMap location client in a lazily created shared helper that takes a good fix and stores
 * it. startLocation asks for location permission through PermissionUtils and starts the client if
 * permission is granted, or if AppPermissionUtil reports it granted after a denial. realLocation
 * starts the client without asking. The built-in listener replaces all stored Gps rows with the
 * first fix that has error code 0 and then calls destroyLocation, which stops and releases the
 * client and clears the shared instance. isLocation tracks whether the client is running, so
 * repeated starts and stops are ignored.
 */
package com.jalrarel.utils;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarel.litepal.Gps;

import org.litepal.LitePal;

/**
 * 高德定位封装
 */

public class LocationHelper {
    private static LocationHelper mLocationHelper;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * True between a start and the matching stop, so neither call reaches the client twice.
     */
    private boolean isLocation = false;


    /**
     * Created on the first call and again after destroyLocation has set the shared field to null.
     */
    public static LocationHelper getInstance() {
        if (mLocationHelper == null)
            mLocationHelper = new LocationHelper();
        return mLocationHelper;
    }

    /**
     * The constructor is public, so an instance made with new is separate from the shared one, yet
     * its destroyLocation still clears the shared field.
     */
    public LocationHelper() {
        initLocation();
    }

    /**
     * 初始化定位sdk
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(Utils.getApp());
        //设置定位参数
        mLocationOption = getDefaultOption();
        // The listener set next is the built-in one; setLocationListener replaces it.
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // Updates repeat every 10000 ms, but the built-in listener destroys the client after the
        // first good fix, so one fix is kept.
        mOption.setInterval(10000);//可选，设置定位间隔。默认为10秒

        mOption.setNeedAddress(true);//可选，设置是否返回逆地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so HTTPS applies to every AMap location client in the
        // process, not only to this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）

        return mOption;
    }


    /**
     * 定位监听
     */
   AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (null != location) {

                // Results with a nonzero error code are only logged, and the client keeps trying
                // at the set interval.
                if(location.getErrorCode() == 0){
                    Gps gps = new Gps(location.getLatitude(), location.getLongitude());
                    // All Gps rows are deleted before the save, so the table holds only the latest
                    // point.
                    LitePal.deleteAll(Gps.class);
                    gps.save();
                    // After this call mLocationClient is null, so callers need getInstance again
                    // before they start a new fix.
                    destroyLocation();
                }

                // Runs for every non-null result, including right after destroyLocation.
                Log.i("LocationHelper", "position info:" + location.toString());
            }
        }
    };

     /**
     * 开始定位
     */
    public void startLocation() {

        PermissionUtils.permission("LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        Log.e("location", "Permission is pass, start location;");
                        // isLocation keeps a repeated grant from starting the client a second
                        // time.
                        if (!isLocation) {
                            isLocation = true;
                            mLocationClient.startLocation();
                        }
                    }

                    @Override
                    public void onDenied() {
                        // A denial from the request is overruled when AppPermissionUtil finds
                        // location access already granted.
                        if (AppPermissionUtil.isGrantedOfLocation()) {
                            if (!isLocation) {
                                isLocation = true;
                                mLocationClient.startLocation();
                            }
                        } else {
                            Log.e("location", "Permission is denied");
                        }
                    }
                })
                .request();
    }

    public void setLocationListener(AMapLocationListener locationListener) {
        // Replaces the built-in listener, so results are then no longer saved to Gps and no longer
        // trigger destroyLocation.
        mLocationClient.setLocationListener(locationListener);
    }

    /**
     * Starts without a permission check. It sets isLocation, so stopLocation stops it.
     */
    public void realLocation() {
        isLocation = true;
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        if (isLocation) {
            isLocation = false;
            mLocationClient.stopLocation();
        }
    }

    /**
     * A second call skips the client block because mLocationClient is already null, but it still
     * clears the shared instance.
     */
    public void destroyLocation() {
        if (null != mLocationClient) {
            stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
        mLocationHelper = null;
    }

}
