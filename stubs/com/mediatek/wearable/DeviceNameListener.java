package com.mediatek.wearable;

/**
 * Stand-in for the MediaTek wearable SDK, which no registry serves.
 */
public interface DeviceNameListener {
    void notifyDeviceName(String name);
}
