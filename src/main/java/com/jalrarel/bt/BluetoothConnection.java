/*
 * Opens an RFCOMM socket to a remote device using the standard SPP UUID and writes byte arrays to
 * it, reporting progress through the Handler. connectRemoteDevice and write both queue work on one
 * single-thread executor. A write queued after a connect therefore runs only once that connect
 * attempt ends, and writes run in the order they were queued. The socket and stream are touched
 * only on that thread, while the volatile mState lets getState be read from any thread.
 */
package com.jalrarel.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 经典蓝牙(SPP)连接：连接远程设备并写数据，结果通过 Handler 通知。
 * what 1 = 状态变化，arg1: 0 未连接, 2 连接中, 3 已连接, 5 连接失败或断开；
 * what 3 = 一次写完成，arg1: 0 成功, 1 失败
 */
public class BluetoothConnection {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mHandler;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private volatile int mState = 0;
    private OutputStream mOutputStream;
    private BluetoothSocket mSocket;

    public BluetoothConnection(Handler handler) {
        mHandler = handler;
    }

    public int getState() {
        return mState;
    }

    public void connectRemoteDevice(BluetoothDevice device) {
        // State 2 is posted at once on the caller's thread, before the queued attempt starts.
        setState(2);
        mExecutor.execute(() -> {
            try {
                // Any earlier socket is closed first, so at most one connection is held.
                closeSocket();
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                mSocket = socket;
                socket.connect();
                mOutputStream = socket.getOutputStream();
                setState(3);
            } catch (IOException | SecurityException e) {
                closeSocket();
                setState(5);
            }
        });
    }

    public void write(byte[] data) {
        mExecutor.execute(() -> {
            if (mOutputStream == null) {
                mHandler.obtainMessage(3, 1, 0).sendToTarget();
                return;
            }
            try {
                mOutputStream.write(data);
                mOutputStream.flush();
                mHandler.obtainMessage(3, 0, 0).sendToTarget();
            } catch (IOException e) {
                mHandler.obtainMessage(3, 1, 0).sendToTarget();
                // A failed write drops the connection, so later writes report failure until a new
                // connect succeeds.
                closeSocket();
                setState(5);
            }
        });
    }

    private void closeSocket() {
        mOutputStream = null;
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mSocket = null;
        }
    }

    private void setState(int state) {
        mState = state;
        mHandler.obtainMessage(1, state, 0).sendToTarget();
    }
}
