/*
 * Pairs an outgoing BLE payload with the callback that receives its write result. The constructor
 * stores the array reference as given, so later changes to the caller's array show through
 * getData. toString prints the bytes both as a decimal list and as hex.
 */
package com.jalrarel.ble;

import com.blankj.utilcode.util.ConvertUtils;
import com.clj.fastble.callback.BleWriteCallback;

import java.util.Arrays;

import javax.annotation.Nonnull;

//消息
public class BleMessage {
    byte[] data;
    private BleWriteCallback bleWriteCallback;

    public BleMessage(@Nonnull byte[]data, @Nonnull BleWriteCallback bleWriteCallback) {
        this.data = data;
        this.bleWriteCallback = bleWriteCallback;
    }

    public byte[] getData() {

        return data;
    }

    public BleWriteCallback getBleWriteCallback() {
        return bleWriteCallback;
    }

    @Override
    public String toString() {
        return "BleMessage{" +
                "data=" + Arrays.toString(data) +
                ", bleWriteCallback=" + ConvertUtils.bytes2HexString(data) +
                '}';
    }
}
