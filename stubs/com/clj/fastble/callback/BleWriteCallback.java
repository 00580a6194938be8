package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Stand-in for FastBle (com.clj.fastble), which no registry serves: a write is sent in packets of
 * 20 bytes, and onWriteSuccess runs once per packet (current from 1 to total).
 */
public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
