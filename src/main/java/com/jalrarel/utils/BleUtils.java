/*
 * Static checks of device state through platform services: whether the default Bluetooth adapter
 * exists and is on, and whether either the GPS or the network location provider is enabled, using
 * the app context from Utils.getApp. A missing adapter or location service counts as off.
 */
package com.jalrarel.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import com.blankj.utilcode.util.Utils;

public class BleUtils {

    /**
     * 蓝牙是否打开
     */
    public static boolean isEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 定位服务是否打开（扫描蓝牙需要）
     */
    public static boolean isEnableGps() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
