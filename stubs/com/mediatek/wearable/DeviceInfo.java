package com.mediatek.wearable;

/**
 * Stand-in for the MediaTek wearable SDK, which no registry serves: what the watch reports about
 * itself.
 */
public class DeviceInfo {
    private final String name;
    private final String address;
    private final String version;

    public DeviceInfo(String name, String address, String version) {
        this.name = name;
        this.address = address;
        this.version = version;
    }

    public String displayString() {
        return "Name: " + name + "\nAddress: " + address + "\nVersion: " + version;
    }
}
