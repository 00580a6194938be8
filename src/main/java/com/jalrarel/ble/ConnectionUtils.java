/*
 * Reconnects the wearable only when it is not already connected, and takes a different path for
 * each device type. Type 0 calls WearableManager.connect when the manager reports it is not
 * available. Type 1 calls MyPeripheral.scanConnectLocalGatt when the GATT state is anything other
 * than STATE_CONNECTED. Any other type does nothing. Nothing happens at all when
 * BleUtils.isEnable() is false. Any Exception is caught and ignored, so callers get no result or
 * error.
 */
package com.jalrarel.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.mediatek.wearable.WearableManager;
import com.jalrarel.utils.BleUtils;
import com.jalrarel.utils.SpMannager;

public class ConnectionUtils {
    public static void connectBt() {
        try {

            if (!BleUtils.isEnable()) {
                return;
            }
            int connectType = MyPeripheral.getInstance().getDeviceType();
            BluetoothDevice device = MyPeripheral.getInstance().getmLeRemoteDevice();

            // The stored MAC is used only when MyPeripheral has no device and
            // BluetoothAdapter.checkBluetoothAddress accepts the string; otherwise device stays
            // null and is passed as null for type 1.
            if (device == null) {
                String bleMacAddress = SpMannager.getBleMacAddress();
                if (BluetoothAdapter.checkBluetoothAddress(bleMacAddress)) {
                    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleMacAddress);
                }
            }
            boolean isAvailable = WearableManager.getInstance().isAvailable();
            boolean toConnect = false;
            if (connectType == 0) {
                if (!isAvailable) {
                    toConnect = true;
                }
            } else if (connectType == 1) {
                if (MyPeripheral.getInstance().getmConnectState() != BluetoothGatt.STATE_CONNECTED) {
                    toConnect = true;
                }
            }
            if (toConnect) {
                if (connectType == 0) {
                    WearableManager.getInstance().connect();
                } else {
                    MyPeripheral.getInstance().scanConnectLocalGatt(device);
                }
            }
        } catch (Exception e) {
        }
    }
}
