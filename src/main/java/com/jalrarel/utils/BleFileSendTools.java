/*
 * Streams a watch-face file to a BLE device as numbered chunks and drives the transfer from the
 * device's replies. startFile loads the file and sends a start command; each call to response
 * either acknowledges a packet, which makes writeOTA send the next chunk of up to WRITE_MAX_SIZE
 * bytes, or reports a status that can end the transfer. Once the last chunk is out, a finish
 * command carrying the file length and byte sum is posted with a one-second delay. Two countdown
 * timers work on the shared mutable state: one polls status and fails on silence, the other
 * resends the last packet and fails if acknowledgements stay wrong. reset clears everything after
 * success or failure, and only the most recently added listener hears about progress.
 */
package com.jalrarel.utils;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.jalrarel.api.model.ClockDialInfoBody;
import com.jalrarel.api.model.WatchThemeDetailsResponse;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.ble.SendData;
import com.jalrarel.legend.bt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *     desc   : 发送文件至设备工具类，每发送一个数据包或文件完成后需要回复
 * </pre>
 */

public class BleFileSendTools {

    /**
     * One shared instance is created lazily by getInstance. All transfer state lives in its
     * fields, and startFile refuses a second file while one is in flight.
     */
    private static BleFileSendTools instance;
    private final  String TAG = "BleFileSendTools";

    /**
     * Error codes passed to onUpgradeFailed; each names the step or check that ended the transfer.
     */
    public final static int ERROR_WAIT_TIMEOUT = 1001;          /**请求等待超时*/
    public final static int ERROR_RESEND_TIMEOUT = 1002;        /**重发等待超时*/
    public final static int ERROR_CHECK = 1003;                 /**检查失败*/
    public final static int ERROR_IMG_FILE_NO_EXIST = 1004;     /**表盘文件不存在*/
    public final static int ERROR_FONT_FILE_NO_EXIST = 1005;    /**字库文件不存在*/
    public final static int ERROR_BLE_DISCONNECTED = 1006;      /**设备断开*/
    public final static int ERROR_UNKNOWN = 1007;               /**未知错误*/
    public final static int ERROR_BATTERY_LOW = 1008;           /**升级时电量过低*/
    public final static int ERROR_WRITE_DATA = 1009;            /**写数据失败*/
    public final static int ERROR_CONFIG_NUM = 1010;            /**配置检查失败*/

    /**
     * Compared against reply codes under 1000 in response.
     */
    private final int OTA_UPGRADE_WATTING = 0;
    private final int OTA_UPGRADE_CHECK_FAILED = 1;
    private final int OTA_UPGRADE_SUCCESS = 2;
    private final int OTA_BATTERY_LOW = 3;

    /**
     * Chunk size in bytes for each data packet; when this many bytes or fewer remain, they are
     * sent as the final chunk.
     */
    int WRITE_MAX_SIZE = 200;
    int mCurSrcPos;         //当前发送的数据在文件中的位置
    int mSendNum = 0;      //发送的数据包
    /**
     * The previous position and packet count let a resend roll back and send the same bytes under
     * the same packet number.
     */
    int mLastSrcPos;        //上一次发送的数据在文件中的位置
    int mLastSendNum = 0;  //上一次发送的数据包
    private byte[] mFileData;

    /**
     * These flags track whether each timer was started, so repeated starts are ignored and cancels
     * run only when needed. They change at once, while the timer call itself is posted to the UI
     * thread.
     */
    boolean isStartCountDown = false;               //是否开始返回计时
    /**
     * With a 10 s total and a 2 s interval, each timer ticks about every 2 s and finishes after 10
     * s unless it is cancelled.
     */
    private final int SUM_TIME_OUT = 10 * 1000;     //设备返回超时时间
    private final int SINGLE_TIME_OUT = 2 * 1000;
    boolean isStartResendCountDown = false;         //是否开始重发计时
    private final int TIME_OUT_SUM_RESEND = 10 * 1000;  //重发超时时间
    private final int TIME_OUT_SINGLE_RESEND = 2 * 1000;

    private boolean isReadResponse = true;          //是否监测读取数据状态
    private  boolean isUpgrade = false;             //是否处于升级状态
    private float mCurProgress = 0;
    private CountDownTimerUtils mTimeOutTimer;      //返回倒计时
    private CountDownTimerUtils mReSendTimer;       //重发倒计时
    List<UpdateStatusChangeListener> mListeners = new ArrayList<>();
    /**
     * Set once the final chunk has been sent; from then on every packet reply reschedules the
     * finish command.
     */
    private boolean isSuccess = false;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static BleFileSendTools getInstance() {
        if (instance == null) {
            instance = new BleFileSendTools();
        }
        return instance;
    }

    Handler mHandler = new Handler();
    /**
     * Posted via mHandler after replies once the last chunk is out. The null check stops a finish
     * command after reset has cleared the file.
     */
    FinishThread mFinishThread = new FinishThread();
    private class FinishThread implements Runnable{
        @Override
        public void run() {
            if (mFileData != null) {
                sendFinishCmd();
            }
        }
    }
    public BleFileSendTools() {
        mTimeOutTimer = CountDownTimerUtils.getCountDownTimer();
        mTimeOutTimer.setMillisInFuture(SUM_TIME_OUT);
        mTimeOutTimer.setCountDownInterval(SINGLE_TIME_OUT);
        // Ticks with more than 8 s left are skipped, so a status request goes out only after about
        // 2 s without a reply. It repeats on each later tick until a reply cancels the timer or
        // the timer finishes and fails the transfer.
        mTimeOutTimer.setTickDelegate(millisUntilFinished -> {
            if (millisUntilFinished <= SUM_TIME_OUT - 2 * 1000) {
                readStatus();
            }
        });
        mTimeOutTimer.setFinishDelegate(() -> {
            Log.e(TAG, "finish timeout");
            upgradeFailed(ERROR_WAIT_TIMEOUT);
        });

        mReSendTimer = CountDownTimerUtils.getCountDownTimer();
        mReSendTimer.setMillisInFuture(TIME_OUT_SUM_RESEND);
        mReSendTimer.setCountDownInterval(TIME_OUT_SINGLE_RESEND);
        mReSendTimer.setTickDelegate(millisUntilFinished -> {
            // Resends get the same 2 s grace.
            if (millisUntilFinished <= TIME_OUT_SUM_RESEND - 2 * 1000) {
                Log.e(TAG, "start resend num:" + mSendNum);
                resendFile();
            }
        });
        mReSendTimer.setFinishDelegate(() -> {
            Log.e(TAG, "resend finish");
            upgradeFailed(ERROR_RESEND_TIMEOUT);
        });
    }

    /**
     * Restores the packet number and file position saved before the last chunk, so writeOTA
     * rebuilds the same packet. With 200-byte chunks, for example, it rebuilds packet 3 from
     * position 400.
     */
    private void resendFile() {
        mSendNum = mLastSendNum;
        mCurSrcPos = mLastSrcPos;
        writeOTA();
    }

    /**
     * 启动倒计时
     */
    private void startCountDown() {
        if (mTimeOutTimer != null&&  !isStartCountDown) {
            Log.e(TAG, "startCountDown");
            isStartCountDown = true;
            // The flag is set before the posted start runs, so a second call made in between is
            // still ignored.
            ViewUtils.runOnUiThread(() -> mTimeOutTimer.start());

        }
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (mTimeOutTimer != null&& isStartCountDown) {
            Log.e(TAG, "cancelCountDown");
            isStartCountDown = false;
            ViewUtils.runOnUiThread(() -> mTimeOutTimer.cancel());
        }
    }

    /**
     * 开始重发计时
     */
    private void startResendCountDown() {
        if (mReSendTimer != null&&  !isStartResendCountDown) {
            Log.e(TAG, "startResendCountDown");
            isStartResendCountDown = true;
            ViewUtils.runOnUiThread(() -> mReSendTimer.start());
        }
    }

    /**
     * 取消重发计时
     */
    private void cancelResendCountDown() {
        if (mReSendTimer != null&& isStartResendCountDown) {
            Log.e(TAG, "cancelResendCountDown");
            isStartResendCountDown = false;
            ViewUtils.runOnUiThread(() -> mReSendTimer.cancel());
        }
    }

    /**
     * 开始写入表盘文件
     */
    public synchronized void startFile(WatchThemeDetailsResponse response) {
        // Synchronized entry point. A call while a transfer runs, or while the device is
        // disconnected, returns without notifying any listener.
        if (isUpgrade) {
            Log.e(TAG, "正在升级表盘");
            return;
        }
        if (!MyPeripheral.getInstance().isConnectedStatus()) {
            Log.e(TAG, "设备已断开");
            ToastUtils.showShort(R.string.bt_disconnected_before_transfer);
            return;
        }
        // isUpgrade is set before the file read, so a missing file still reaches onUpgradeFailed
        // through the isUpgrade check in upgradeFailed.
        isUpgrade = true;
        UpdateStatusChangeListener l = getTopListener();
        if (l != null) l.onStartUpgrade();
        mFileData = FileIOUtils.readFile2BytesByStream(response.getPicBinpath());
        if (mFileData != null) {
            sendStartCmd(response);
        } else {
            Log.e(TAG, "ota 路径不对");
            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
            ToastUtils.showShort(R.string.dial_file_no_exist);
        }
    }

    /**
     * 图片角度处理：取末尾的像素数据，整体倒序后再按行交换每个像素的两个字节
     */
    private byte[] rotatDerection(ClockDialInfoBody info, byte[] source) {
        // The pixel data is the last width*height*2 bytes, two per pixel. A shorter source gives a
        // negative start, and copyOfRange throws.
        int startPos = source.length - info.getWidth() * info.getHeight() * 2;
        Log.e(TAG, "startPos:" + startPos);
        byte[] rgbData = Arrays.copyOfRange(source, startPos, source.length);
        //旋转180度
        byte[] trnsformData1 = new byte[rgbData.length];
        int index = 0;
        for (int i = rgbData.length - 1; i >= 0; i--) {
            trnsformData1[index] = rgbData[i];
            index++;
        }

        // The net effect of both passes is that rows come out in reverse order, pixels keep their
        // order within a row, and the two bytes of each pixel are swapped. For one 2-pixel row
        // [a,b,c,d], the reversal gives [d,c,b,a] and this pass gives [b,a,d,c].
        byte[] transfomData2 = new byte[trnsformData1.length];
        int validByteNum = info.getWidth() * 2;
        int rowByteNum = validByteNum;
        short rowNum = info.getHeight();
        for (int j = 0; j < rowNum; j++) {
            for (int k = 0; k < rowByteNum; k++) {

                int rowStart = j * rowByteNum;
                int rowEnd = rowStart + rowByteNum - 1;
                // Only odd k do work, each writing one byte pair, so every pair in the row is
                // filled exactly once.
                if(k % 2 ==1){
                    transfomData2[rowStart + k] = trnsformData1[rowEnd - k + 1];
                    transfomData2[rowStart + k - 1] = trnsformData1[rowEnd - k];
                }
            }
        }
        return transfomData2;
    }

    /**
     * 写入升级文件
     */
    private void writeOTA() {
        if (mFileData == null || mFileData.length == 0) {
            Log.e(TAG,"write ota failed.file is empty");
            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
            return;
        }
        byte[] mWriteData = null;
        // The start of this chunk is saved first so resendFile can rewind to it.
        mLastSrcPos = mCurSrcPos;
        // The test is strictly less. For a 450-byte file, chunks cover 0-199 and 200-399; then
        // 400+200 is not below 450, so the last 50 bytes take the final branch.
        if (mCurSrcPos + WRITE_MAX_SIZE < mFileData.length) {
             mWriteData = new byte[WRITE_MAX_SIZE];
             System.arraycopy(mFileData, mCurSrcPos, mWriteData, 0, WRITE_MAX_SIZE);
            sendFileData(mWriteData);
            mCurSrcPos += WRITE_MAX_SIZE;
        } else {
            int finalSize = mFileData.length - mCurSrcPos;
            // finalSize is zero when the final chunk was already sent and one more acknowledgement
            // arrives. Nothing is written then and no progress is reported.
            if (finalSize > 0) {
                 mWriteData = new byte[finalSize];
                System.arraycopy(mFileData, mCurSrcPos, mWriteData, 0, finalSize);
                sendFileData(mWriteData);
                mCurSrcPos += finalSize;
            }
            if (!isSuccess) {
                isSuccess = true;
            }
        }

        if (mWriteData != null && mFileData != null) {
            // Progress is the share of the file sent so far, and the listener receives per mille. A
            // 450-byte file reports 444, then 888.
            float progress = mWriteData.length / ((mFileData.length  )* 1.0f);
            mCurProgress = mCurSrcPos / ((mFileData.length  )* 1.0f);
            Log.i(TAG, "single progress:" + progress + ";mCurProgress:" + mCurProgress);
            mCurProgress = mCurProgress > 1 ? 1 : mCurProgress;
            UpdateStatusChangeListener l = getTopListener();
            if (l != null) l.onStatusChange((int) (mCurProgress * 1000));
        }
    }

    private byte[] calculateCheckcode(byte[] bytes) {
        // Sums the bytes as unsigned values in a short, so the total wraps at 65536; bytes 0xFF
        // and 0x02 give 257.
        short count = 0;
        for (byte b : bytes) {
            count += (short)(b &0xFF);
        }
        Log.i(TAG, "checkCode:" + count);
        return NumberUtils.shortToBytes(count);
    }

    private byte[] calculateFinishCheckcode() {
        byte[] sumBytes = mFileData;
        // Unlike the packet checksum, this sum is an int, and it is sent after the file length. A
        // file of bytes 0x01 and 0xFF gives length 2 and sum 256.
        int count = 0;
        for (byte b : sumBytes) {
            count += (short)(b &0xFF);
        }
        int sumLength = sumBytes.length;
        Log.i(TAG, "sum checkCode:" + count);
        Log.i(TAG, "length:" + sumLength);
        return NumberUtils.combineBytes(NumberUtils.intToBytes(sumLength), NumberUtils.intToBytes(count));
    }

    private void sendFileData(byte[] writeData) {
        if (writeData != null) {
            // Packet numbers start at 1, so the device acknowledges the first chunk as 1001, and
            // response expects a code equal to the updated mSendNum.
            byte[] mSendData = SendData.getDialUpdateFileValue(NumberUtils.shortToBytes((short)(mSendNum + 1)), writeData
                    , calculateCheckcode(writeData));
            boolean result = writeDate2Device(mSendData, "正在升级表盘数据");
            if (result) {
                // mLastSendNum keeps the count before this packet. response uses it as the lower
                // bound for a valid acknowledgement, and resendFile uses it as the rollback point.
                mLastSendNum = mSendNum;
                mSendNum++;
            } else {
                Log.e(TAG,"send file failed");
            }
        }
    }

    /**
     * 发送开始升级命令
     */
    private void sendStartCmd(WatchThemeDetailsResponse response) {
        Log.e(TAG, "start ota");
        int fontpos = response.getFontPosition();
        // Font position, the custom flag and the config code are cast to bytes, so values above
        // 255 keep only their low eight bits. The colour bytes come from white and are 255 each.
        int z_custom_pos = response.isCutomTheme() ? 1 : 0;
        int configNum = response.getFileConfigCode();
        int r = Color.red(Color.WHITE);
        int g = Color.green(Color.WHITE);
        int b = Color.blue(Color.WHITE);
        byte backHaveColor = response.getConfigInfo();
        byte[] mSendData = SendData.getDialUpdateStartValue((byte)fontpos, (byte)z_custom_pos, new byte[]{
          (byte)r, (byte)g, (byte)b, (byte)configNum, backHaveColor
        });
        boolean result = writeDate2Device(mSendData, "开始升级表盘");
        if (!result) {
            Log.e(TAG, "ble disconnected send failed");
        }
    }

    /**
     * 发送结束升级命令
     */
    private void sendFinishCmd() {
        Log.e(TAG, "send finish");
        // The payload is the file length followed by the sum of all file bytes.
        byte[] mSendData = SendData.getDialUpdateFinishValue(calculateFinishCheckcode());
        boolean result = writeDate2Device(mSendData, "发送升级文件完成!");
        if (!result) {
            Log.e(TAG, "ble disconnected send finish cmd failed");
        }
    }

    /**
     * Always returns true, as the BLE write result comes later. A data packet that fails to write
     * starts the resend timer, which rolls back to that packet and sends it again. Every write,
     * status reads included, starts the reply timeout; if the timeout is already running, it
     * keeps running.
     */
    private boolean writeDate2Device(byte[] mSendData, String description) {
        Log.i(TAG, "write data " + description + ":" + ConvertUtils.bytes2HexString(mSendData));
        MyPeripheral.getInstance().writeWatchDestopData(mSendData, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                Log.i(TAG, description + ";current:" + current + ";total:" + total + ";");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.i(TAG, "write data error:" + exception.toString());
                if (mSendData[0] == (byte) 0xCD) {
                    startResendCountDown();
                }
            }
        });
        startCountDown();
        return true;
    }

    /**
     * 处理设备回复
     */
    public void response(int code) {
        Log.i(TAG, "sendNum:" + mSendNum + ";responseCode:" + code);
        // Any reply stops the reply timeout; writes made while handling the reply start it again.
        cancelCountDown();//取消计时器
        if (mFileData == null) {
            Log.e(TAG, "file no exisit");
            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
        } else if (code >= 1000) { // 数据包回复，减去1000为包序号
            code -= 1000;
            // A reply of 1000 while no packet has been sent acknowledges the start command and
            // sends the first chunk.
            if (mSendNum == 0 && code == 0) {//开始发送
                Log.i(TAG,"start send file");
                writeOTA();
            } else if(code > mLastSendNum && code == mSendNum) {// 当前包发送成功
                Log.i(TAG,"send success num:" + code + ";mSendNum:" + mSendNum + ";mLastNum:" + mLastSendNum);
                cancelResendCountDown();//取消重发计时器
                writeOTA();
            } else {
                Log.e(TAG,"start resend num no match:" + code + ";mSendNum:" + mSendNum + ";mLastNum:" + mLastSendNum);
                startResendCountDown();
            }
            // Once the final chunk is out, each packet reply removes any pending finish and posts
            // it one second later. The finish command therefore follows the last reply by about a
            // second.
            if (isUpgrade && isSuccess) {
                mHandler.removeCallbacks(mFinishThread);
                mHandler.postDelayed(mFinishThread, 1000);
            }
        } else {
            // Replies under 1000 are status codes: 2 is success, 1 is check failed, 3 is low
            // battery, 0 is waiting and starts the reply timeout again. Anything else ends the
            // upgrade with ERROR_UNKNOWN.
            if (OTA_UPGRADE_SUCCESS == code) { // 升级完成
                Log.e(TAG, "update success");
                upgradeFinish();
            } else if (OTA_UPGRADE_CHECK_FAILED  == code) { // 检查失败
                Log.e(TAG, "check failed");
                upgradeFailed(ERROR_CHECK);
            } else if (OTA_BATTERY_LOW == code) {
                upgradeFailed(ERROR_BATTERY_LOW);
            } else if (OTA_UPGRADE_WATTING == code) {
                startCountDown();
            } else { // 其他状态按升级异常处理
                Log.e(TAG, "waitting update");
                upgradeFailed(ERROR_UNKNOWN);
            }
        }
    }

    /**
     * 获取状态
     */
    private void readStatus() {
        Log.i(TAG, "读取表盘升级状态。cur mSendNum:" + mSendNum + ";srcPos:" + mCurSrcPos);
        // The request goes through writeDate2Device, so it starts the reply timeout if that timer
        // is idle. The device answers through response with a status code.
        if (isReadResponse) {
            boolean result = writeDate2Device(SendData.getDialUpdateStatus(), "读取表盘升级状态");
            if (!result) {
                Log.e(TAG, "device disconnected readstatus failed");
            }
        } else {
            Log.e(TAG, "不需要读状态");
        }
    }

    private void upgradeFailed(int errorCode) {
        Log.e(TAG, "upgrade failed errorCode:" + errorCode);
        UpdateStatusChangeListener l = getTopListener();
        // The listener is told only while a transfer is active, so a late timeout or reply after
        // reset reports nothing. reset runs either way.
        if (isUpgrade() && l != null) {
            l.onUpgradeFailed(errorCode);
        }
        reset();
    }

    private void upgradeFinish() {
        Log.e(TAG, "upgrade finish");
        if (!isUpgrade()) { Log.e(TAG, "没有处于升级状态"); return; }
        // State is cleared before onUpgradeSuccess, so isUpgrade is already false inside the
        // callback and startFile would accept a new file.
        reset();
        UpdateStatusChangeListener l = getTopListener();
        if (l != null) l.onUpgradeSuccess();
    }

    private void reset() {
        Log.e(TAG, "状态重置!");
        isUpgrade = false;
        isSuccess = false;
        cancelCountDown();
        cancelResendCountDown();
        mFileData = null;
        mCurSrcPos = 0;
        mLastSrcPos = 0;
        mLastSendNum = 0;
        mSendNum = 0;
        mCurProgress = 0;
        // Removing the pending finish and nulling the file together keep a queued FinishThread
        // from sending after success or failure.
        mHandler.removeCallbacks(mFinishThread);
    }

    private UpdateStatusChangeListener getTopListener() {
        // Only the most recently added listener gets events; with none, this returns null and
        // callers skip the notification.
        return CollectionUtils.isEmpty(mListeners) ? null : mListeners.get(mListeners.size() - 1);
    }

    public void clearListener() {
        mListeners.clear();
    }

    public void removeListener(UpdateStatusChangeListener listener) {
        mListeners.remove(listener);
    }

    public void addStatusChangeListener(UpdateStatusChangeListener listener) {
        mListeners.add(listener);
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    /**
     * The value given to onStatusChange is the share of the file sent, in per mille.
     */
    public interface UpdateStatusChangeListener {
        void onStartUpgrade();
        void onStatusChange(int process);
        void onUpgradeSuccess();
        void onUpgradeFailed(int errorCode);
    }
}
