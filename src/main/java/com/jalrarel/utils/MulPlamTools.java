/*
 * Recognises Bluetooth devices by a marker at the end of their name and strips that marker for
 * display. isZhanXunPlam is the single test; the BLE and classic variants first filter on the
 * device's reported type, and filterZhanXunPlamFeature reuses the test to decide how many trailing
 * characters to remove.
 */
package com.jalrarel.utils;

import android.bluetooth.BluetoothDevice;

import com.blankj.utilcode.util.StringUtils;

public class MulPlamTools {

    /**
     * Checks run in order. Names shorter than two characters fail, including null, which
     * StringUtils.length counts as 0. A trailing space matches. Otherwise the name needs at least
     * six characters and its last five must equal "&zxun" ignoring case, so "Watch&ZXUN" matches
     * but a bare "&zxun" does not.
     */
    public static boolean isZhanXunPlam(String name) {
        if (StringUtils.length(name) < 2) {
            System.out.println("name too short length:" + StringUtils.length(name));
            return false;
        }
        String feature = name.substring(name.length() - 1);
        if (StringUtils.equalsIgnoreCase(feature, " ")) {
            System.out.println("the name is zhanXun plam:" + name + ";feature:" + feature);
            return true;
        }
        if (StringUtils.length(name) < 6) {
            System.out.println("name too short length:" + StringUtils.length(name));
            return false;
        }
        feature = name.substring(name.length() - 5);
        if (StringUtils.equalsIgnoreCase(feature, "&zxun")) {
            System.out.println("the name is zhanXun plam:" + name + ";feature:" + feature);
            return true;
        }
        System.out.println("the name not is zhanXun plam:" + name + ";feature:" + feature);
        return false;
    }


    /**
     * 去除蓝牙名称中的特征字符串
     * @param name 蓝牙名称
     * @return 去除特征字符串的蓝牙名称
     */
    public static String filterZhanXunPlamFeature(String name) {
        // Drops the marker (one trailing space or the last five characters) whenever isZhanXunPlam
        // is true. The "SW50+" mapping is an exact, case-sensitive match, tried only for unmarked
        // names.
        if (isZhanXunPlam(name)) {
            // Follows isZhanXunPlam's order: a trailing space means a one-character marker, and
            // otherwise the match came from the five-character suffix, so "SW50&zxun" becomes
            // "SW50".
            int markerLength = name.endsWith(" ") ? 1 : 5;
            return name.substring(0, name.length() - markerLength);
        }
        if (StringUtils.equals(name, "SW50+")) {
            return "SW500";
        }
        return name;
    }

    public static boolean isZhanXunBle(BluetoothDevice device) {
        // Dual-mode devices report neither LE nor CLASSIC, so both this method and isZhanXunBt
        // return false for them.
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            return isZhanXunPlam(device.getName());
        }
        return false;
    }

    public static boolean isZhanXunBt(BluetoothDevice device) {
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            return isZhanXunPlam(device.getName());
        }
        return false;
    }
}
