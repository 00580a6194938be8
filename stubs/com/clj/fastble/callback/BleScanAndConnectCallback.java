package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/**
 * Stand-in for FastBle (com.clj.fastble), which no registry serves: scan, then connect to what the
 * scan rule names.
 */
public abstract class BleScanAndConnectCallback extends BleGattCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(BleDevice scanResult);
}
