package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for FastBle (com.clj.fastble), which no registry serves: a device seen or connected.
 */
public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }

    @Override
    public String toString() {
        return "BleDevice{mac=" + getMac() + ", name=" + getName() + "}";
    }
}
