package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the MediaTek wearable SDK, which no registry serves: link events, on the main thread.
 */
public interface WearableListener {
    void onDeviceChange(BluetoothDevice device);

    void onDeviceScan(BluetoothDevice device);

    /**
     * @param oldState the state before, @param newState the state now (WearableManager.STATE_*)
     */
    void onConnectChange(int oldState, int newState);

    void onModeSwitch(int newMode);
}
