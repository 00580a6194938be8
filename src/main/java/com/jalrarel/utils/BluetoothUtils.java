/*
 * Helpers that check or create Bluetooth bonds, taking either a device or a MAC address string.
 */
package com.jalrarel.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BluetoothUtils {


    /**
     * True only for BOND_BONDED; a device still bonding, or a null device, gives false.
     */
    public static boolean isBtConDeviceByMac(BluetoothDevice device) {
        if (device == null) { return false; }
        // 判断绑定状态
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * Rejects a malformed address before getRemoteDevice, which throws IllegalArgumentException
     * for one.
     */
    public static boolean isBtConDeviceByMac(String bleMac) {
        if (!BluetoothAdapter.checkBluetoothAddress(bleMac)) {
            return false;
        }
        return isBtConDeviceByMac(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleMac));
    }

    /**
     * When unbonded, returns whether createBond managed to start pairing; returns false while
     * bonding is already in progress.
     */
    public static boolean checkAndBondDevice(BluetoothDevice device) {
        if (device == null) { return false; }

        // 判断绑定状态
        if(device.getBondState() == BluetoothDevice.BOND_NONE) {
            return device.createBond();
        } else if(device.getBondState() == BluetoothDevice.BOND_BONDED) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkAndBondDevice(String bleMac) {
        try {
            // Any exception, such as a bad address, is logged and turned into false.
            return checkAndBondDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleMac));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
