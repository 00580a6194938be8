/*
 * Pairs a BluetoothDevice with an int connection state, both fixed at construction. The device is
 * kept by reference, so readers get the same object the sender passed in.
 */
package com.jalrarel.eventbus;

import android.bluetooth.BluetoothDevice;

/**
 * 手表 BLE 连接状态，state 取 BluetoothGatt 的 STATE_DISCONNECTED(0)、STATE_CONNECTING(1)、STATE_CONNECTED(2)
 */
public class BleConnectedEvent {
    private BluetoothDevice bluetoothDevice;
    private int state;

    public BleConnectedEvent(BluetoothDevice bluetoothDevice, int state) {
        this.bluetoothDevice = bluetoothDevice;
        this.state = state;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getState() {
        return state;
    }
}
