/*
 * Sends a byte payload to a Bluetooth remote device in chunks of at most 5 KB, one chunk per
 * write-completion message. The caller sets the device, the data and a listener, then calls
 * startSendFile; if the connection state is not 3 it connects first, and the handler restarts the
 * send when a state message reports 3. Each successful write message triggers the next chunk, and
 * a 10 s timer restarted per chunk reports 1005 if no completion cancels it. handleStatus ends
 * every send, success or error, by resetting the offset and busy flag and passing the code to the
 * listener.
 */
package com.jalrarel.utils;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.bt.BluetoothConnection;

import java.io.File;

public class BtFileSendTools {
    private static final String TAG = "BtFileSendTools";

    /**
     * Created eagerly; the setters return this shared instance rather than this, so chaining on an
     * object built with the public constructor continues on the shared one.
     */
    private static BtFileSendTools mInstance = new BtFileSendTools();
    public static BtFileSendTools getInstance() {
        return mInstance;
    }

    public BtFileSendTools() {
        initTimeout();
    }


    private BluetoothDevice mRemoteDevice;
    private BtFileSendLisenter mBtFileSendLisenter;
    CountDownTimerUtils mTimeOutTimer;

    // 发送状态码
    private final int ERROR_CODE_0 = 0;
    private final int ERROR_CODE_1000 = 1000;
    private final int ERROR_CODE_1001 = 1001;
    private final int ERROR_CODE_1002 = 1002;
    private final int ERROR_CODE_1003 = 1003;
    private final int ERROR_CODE_1004 = 1004;
    private final int ERROR_CODE_1005 = 1005;

    //业务
    private boolean isSendding = false;
    /**
     * The whole payload; mCurSrcPos is the offset of the next unsent byte and is reset to 0 only
     * in handleStatus, not by setFile.
     */
    byte[] mFileData;
    int mCurSrcPos = 0;

    /**
     * 5120 bytes per write.
     */
    final int WRITE_MAX_SIZE = 5 * 1024;

    private void initTimeout() {
        mTimeOutTimer = CountDownTimerUtils.getCountDownTimer();
        mTimeOutTimer.setMillisInFuture(10000);
        mTimeOutTimer.setCountDownInterval(200);
        mTimeOutTimer.setTickDelegate(l -> {
        });
        // Reached only if 10000 ms pass after the last chunk without handleStatus cancelling the
        // timer.
        mTimeOutTimer.setFinishDelegate(() -> {
            Log.e(TAG, "finish timeout");
            handleStatus(ERROR_CODE_1005);
        });
    }

    //1.set remote dev
    public BtFileSendTools setRemoteDevice(BluetoothDevice remoteDevice) {
        mRemoteDevice = remoteDevice;
        return mInstance;
    }


    //2. set file
    public BtFileSendTools setFile(File file) {
        mFileData = FileIOUtils.readFile2BytesByStream(file);
        return mInstance;
    }

    public BtFileSendTools setFile(byte[] fileData) {
        mFileData = fileData;
        return mInstance;
    }


    //3. start send
    public void startSendFile() {
        //3.1 check connect (state 3 = connected)
        if (mBluetoothConnection.getState() == 3) {
            //3.2 if connnected
            if (!isSendding) {
                // Set before writing so a repeated call while chunks are in flight only logs;
                // cleared in handleStatus.
                isSendding = true;
                writeData();
            } else {
                Log.e(TAG, "sendding data");
            }
        } else {
            //3.3 else. connect first
            connect();
        }

    }


    private void connect() {
        if (mRemoteDevice != null) {
            // No data is sent here; the handler calls startSendFile again once a state message
            // reports 3.
            mBluetoothConnection.connectRemoteDevice(mRemoteDevice);
        } else {
            Log.e(TAG, "bluetooth device no found");
            handleStatus(ERROR_CODE_1000);
        }
    }

    public BtFileSendTools setmBtFileSendLisenter(BtFileSendLisenter btFileSendLisenter) {
        this.mBtFileSendLisenter = btFileSendLisenter;
        return mInstance;
    }


    interface BtFileSendLisenter {
        public void onSendStatus(int curStatus);
    }


    /**
     * Built without a Looper, so it runs on the looper of the thread that creates the instance;
     * what 1 carries connection state in arg1, what 3 a write result with 0 meaning success.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "handle msg what:" + msg.what + ";obj1:" + msg.arg1);
            // what 1: connection state change
            if (msg.what == 1) {
                if (msg.arg1 == 3) {
                    //连接成功
                    startSendFile();
                } else if (msg.arg1 == 5) {
                    handleStatus(ERROR_CODE_1002);
                }
            } else if (msg.what == 3) {
                // write finish  检查是否可能发送失败
                if (msg.arg1 == 0) {
                    writeData();
                } else {
                    handleStatus(ERROR_CODE_1004);
                }
            }
        }
    };


    /**
     * Declared after mHandler so the handler is already initialized when passed in.
     */
    private BluetoothConnection mBluetoothConnection = new BluetoothConnection(mHandler);

    private void writeData() {
        if (mFileData == null || mFileData.length == 0) {
            LogUtils.i("write ota failed.file is empty");
            handleStatus(ERROR_CODE_1003);
            return;
        }

        byte[] dataBuffer;
        // With 12000 bytes: full chunks at offsets 0 and 5120, then 10240+5120 is not below 12000,
        // so 1760 bytes remain; the next call finds 0 remaining and reports code 0.
        if (mCurSrcPos + WRITE_MAX_SIZE < mFileData.length) {
            dataBuffer = new byte[WRITE_MAX_SIZE];
            System.arraycopy(mFileData, mCurSrcPos, dataBuffer, 0, WRITE_MAX_SIZE);
            mCurSrcPos += WRITE_MAX_SIZE;
            sendFileData(dataBuffer);
        } else {
            int remainedSize = mFileData.length - mCurSrcPos;
            if (remainedSize > 0) {
                dataBuffer = new byte[remainedSize];
                System.arraycopy(mFileData, mCurSrcPos, dataBuffer, 0, remainedSize);
                mCurSrcPos += remainedSize;
                sendFileData(dataBuffer);
            } else {
                Log.e(TAG, "send finish");
                handleStatus(ERROR_CODE_0);
            }
        }
    }


    private void sendFileData(byte[] dataBuffer) {
        if (mBluetoothConnection.getState() == 3) {
            mBluetoothConnection.write(dataBuffer);
            // Cancel then start restarts the full timeout window for this chunk.
            mTimeOutTimer.cancel();
            mTimeOutTimer.start();
        } else {
            // A connection lost mid-transfer ends the send with 1001.
            handleStatus(ERROR_CODE_1001);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    //
    //   status
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    private void handleStatus(int statusCode) {
        Log.e(TAG, "statusCode:" + statusCode);
        ToastUtils.showShort("status Code:" + statusCode);
        //clear
        mTimeOutTimer.cancel();
        mCurSrcPos = 0;
        isSendding = false;

        //callback
        if (mBtFileSendLisenter != null) {
            mBtFileSendLisenter.onSendStatus(statusCode);
        }
    }
}
