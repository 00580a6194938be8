/*
 * Fetches a device position through the AMap location client and stores it with LitePal as the
 * only Gps row. getInstance lazily creates one shared helper, whose constructor builds the client
 * with continuous, high-accuracy, GPS-first options and attaches the default listener.
 * startLocation checks location permission before starting, realLocation starts directly, and
 * isLocation keeps start and stop paired. After the first successful fix the listener saves it and
 * calls destroyLocation. That releases the client and clears the shared instance, so the next
 * getInstance builds a new helper.
 */
package com.fenrozo.sport.amap.utils;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.fenrozo.sport.map.Gps;
import com.fenrozo.sport.map.LibApp;

import org.litepal.LitePal;

public class LocationHelper {

    private static LocationHelper mLocationHelper;

    /**
     * Returns the cached helper until destroyLocation clears it; the next call then builds a new
     * helper with a new client.
     */
    public static LocationHelper getInstance() {
        if (mLocationHelper == null) {
            mLocationHelper = new LocationHelper();
        }
        return mLocationHelper;
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    public LocationHelper() {
        initLocation();
    }

    /**
     * Guards start and stop so the client is started once and stopped once. realLocation also
     * sets it, so stopLocation stops a client started there.
     */
    private boolean isLocation = false; // 地址是否正在获取中

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(LibApp.getmApplication());
        //设置定位参数
        mLocationOption = getDefaultOption();
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(locationListener);
    }

    /**
     * 获取定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mOption.setGpsFirst(true);//设置gps优先

        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒

        mOption.setInterval(10000);//设置定位间隔为10秒

        mOption.setNeedAddress(true);//设置返回逆地理地址信息

        mOption.setOnceLocation(false);//设置为持续定位

        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新

        // A static setter, so HTTPS applies to every AMapLocationClientOption in the process, not
        // only this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议为HTTPS

        mOption.setSensorEnable(false);//设置不使用传感器

        mOption.setWifiScan(true); //设置开启wifi扫描

        mOption.setLocationCacheEnable(true); //设置使用缓存定位

        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                // Only error code 0 is saved; any other code is just logged below and the client
                // keeps running.
                if (location.getErrorCode() == 0) {
                    Gps gps = new Gps(location.getLatitude(), location.getLongitude());

                    // 删除旧记录后保存
                    LitePal.deleteAll(Gps.class);
                    // This leaves exactly one Gps row, the newest fix.
                    gps.save();

                    // Releases the client from inside its own callback, so despite the continuous
                    // mode only the first successful fix is stored.
                    destroyLocation();
                }
                //解析定位结果，
                String result = location.toString();
                Log.i("LocationHelper", "position info:"+ result);
            }

        }
    };

    /**
     * 开启定位服务，需要检查定位权限
     * 停止服务需要手动调用
     */
    public void startLocation() {
        // The client starts only in onGranted; a repeated grant while running does nothing because
        // isLocation is already true.
        PermissionUtils.permission("LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        Log.e("location", "Permission is pass, start location;");
                        if (!isLocation) {
                            isLocation = true;
                            mLocationClient.startLocation();
                        }
                    }

                    @Override
                    public void onDenied() {
                        Log.e("location", "Permission is denied");
                    }
                })
                .request();
    }

    /**
     * 定位监听设置
     */
    public void setLocationListener(AMapLocationListener locationListener) {
        // Replaces the default listener, so fixes are then neither saved nor followed by
        // destroyLocation.
        mLocationClient.setLocationListener(locationListener);
    }

    /**
     * 真正获取定位的方法
     */
    public void realLocation() {
        // Skips both the permission request and the isLocation check.
        isLocation = true;
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        if (isLocation) {
            isLocation = false;
            mLocationClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (null != mLocationClient) {
            stopLocation();
            mLocationClient.onDestroy();
            // With the client gone, startLocation, realLocation and setLocationListener need a
            // fresh helper from getInstance.
            mLocationClient = null;
            mLocationOption = null;
        }
        mLocationHelper = null;
    }
}
