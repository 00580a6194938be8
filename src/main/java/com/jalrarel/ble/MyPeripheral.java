/*
 * Keeps one Bluetooth LE link to the watch through FastBle's BleManager. It finds and connects the
 * device, enables notifications on one characteristic, sends every outgoing write through a FIFO
 * queue and parses everything the watch notifies. Notifications take one of three paths:
 * dash-separated text records in handleNotify, underscore-delimited frames reassembled in
 * parseLongPackage and dispatched by command in productResult, or byte-framed voice chunks while
 * isBytesMode is set. Results are saved through LitepalHelper or DBHelper, uploaded through
 * HttpHelper and posted on EventBus. A Handler created with the instance drives a 30-second
 * heartbeat, a periodic reconnect check and each step of the write queue.
 */
package com.jalrarel.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.fenrozo.sport.map.HealthData;
import com.fenrozo.sport.map.Track2;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.Constant;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.ClockDialInfoBody;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.app.Constants;
import com.jalrarel.eventbus.BleConnectedEvent;
import com.jalrarel.eventbus.BpEvent;
import com.jalrarel.eventbus.ChatGetUserIdEvent;
import com.jalrarel.eventbus.FindWatchEvent;
import com.jalrarel.eventbus.HistoryStepEvent;
import com.jalrarel.eventbus.HrEvent;
import com.jalrarel.eventbus.SleepEvent;
import com.jalrarel.eventbus.SongSendFinishEvent;
import com.jalrarel.eventbus.SongWatchEvent;
import com.jalrarel.eventbus.StepEvent;
import com.jalrarel.eventbus.TakePictureEvent;
import com.jalrarel.eventbus.TemperatureEvent;
import com.jalrarel.eventbus.VersionEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;
import com.jalrarel.litepal.Temperature;
import com.jalrarel.litepal.WatchSong;
import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.ui.Camera2Activity;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.ui.clockDial.ClockDialDetailsActivity;
import com.jalrarel.ui.clockDial.ClockDialListActivity;
import com.jalrarel.utils.AppPermissionUtil;
import com.jalrarel.utils.BleFileSendTools;
import com.jalrarel.utils.BleUtils;
import com.jalrarel.utils.BluetoothUtils;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.CountDownTimerUtils;
import com.jalrarel.utils.EventBusUtils;
import com.jalrarel.utils.FastConnectBleUtils;
import com.jalrarel.utils.FindPhone;
import com.jalrarel.utils.MulPlamTools;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.SpMannager;
import com.jalrarel.utils.WeatherProxy;
import com.jalrarel.utils.chat.ChatRecvHelper;
import com.jalrarel.utils.chat.ChatSyncHelper;
import com.jalrarel.utils.chat.SynUserListHelper;
import com.jalrarel.utils.music.MusicControl;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class MyPeripheral {
    /**
     * In-memory copy of the watch firmware version. -1 means none has been received since the
     * process started, so getVersionCode falls back to the value cached by MySPUtils.
     */
    private static int versionCode = -1;

    private static MyPeripheral instance;
    private final String TAG = "MyPeripheral";

    /**
     * True while a voice stream is being received; onCharacteristicChanged then sends every
     * notification to handleBytes instead of the text parser. Command 87 sets it. Command 88,
     * completion or overflow in startParseBytes, or the WAIT_TIME timeout clears it.
     */
    private boolean isBytesMode = false;
    /**
     * Milliseconds without an acknowledged voice chunk before parsing falls back to text;
     * repeatIndex restarts the timer on each chunk.
     */
    private final int WAIT_TIME = 6000;;
    /**
     * Outgoing writes. The head is the message currently being written and stays queued until
     * continueMsg polls it. An empty queue therefore means the link is idle and the next send can
     * start at once.
     */
    private Queue<BleMessage> mMessagePool = new LinkedList<>();
    /**
     * Last device a connect attempt started for. getDeviceType uses its name, and forceDisconnect
     * and the receiver use it to run disconnect cleanup.
     */
    private BluetoothDevice mLeRemoteDevice = null;
    /**
     * FastBle handle, set only in onConnectSuccess and cleared on disconnect or by
     * checkDisconnect; isConnectedStatus and every write depend on it.
     */
    private BleDevice mBleDevice;
    /**
     * 0 means not connected, 1 connecting (set when a scan or connect starts), 2 ready (set only
     * in onNotifySuccess). The reconnect check for non-zero device types acts only on 0.
     */
    private int mConnectState = 0;//未连接
    /**
     * Delay before the queue moves past a write that failed.
     */
    private final int DELAY_RELASE_WRITE_LOCK_THRESHOLD = 100;  //100ms延迟释放写线程锁的周期

    /**
     * First byte of a binary voice frame in handleBytes.
     */
    final byte HEADER2 = (byte) 0xcd;
    /**
     * Bytes of the binary frame being reassembled and its expected total length. Both are reset to
     * empty and 0 after each parse or error.
     */
    byte[] recvData = new byte[0];
    int dataLength = 0;
    /**
     * Total voice byte count and sum of all unsigned voice bytes, both announced by command 87;
     * startParseBytes checks the accumulated buffer against them.
     */
    private Integer mVoiceTotalLength;
    private int mVoiceCheckCodeSum = 0;
    /**
     * Frame syntax: fields are separated by "_", and a frame starts with "cd" and ends with "dc".
     */
    final String LENPKG_FLAG = "_";
    final String PKG_HEADER = "cd";
    final String PKG_TRAIL = "dc";
    /**
     * Text and raw bytes of a frame spread over several notifications. parseLongPackage collects
     * them from a fragment starting with "cd_" to one ending with "_dc", and isStartParse is true
     * in between.
     */
    String mBufferPkg = "";
    byte[] mBufferBytes = new byte[0];
    boolean isStartParse = false;
    /**
     * Batches accumulated across several frames: sports tracks from command 75, sports tasks from
     * 72 and the watch song list from 95. A batch index of 1 clears the first two.
     */
    List<Track2> mTrackDatas = new ArrayList<>();
    List<HealthData> mHealthDatas = new ArrayList<>();
    List<WatchSong> mWatchSongs = new ArrayList<>();
    /**
     * Voice data accumulated from binary frames or command 89 chunks until the transfer ends.
     */
    private byte[] mVoiceBytes = new byte[0];
    /**
     * Message codes for mHandler: the heartbeat, the connection check, and the two ways the write
     * queue advances.
     */
    final int MSG_HEARTRATE = 17;
    final int MSG_CHECK_CONNECTION_STATUS = 18;
    final int MSG_START_SEND = 19;
    final int MSG_CONTINUE_NEXT_MSG = 20;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the singleton and throws
     * on a thread without one, so the first getInstance call must come from a Looper thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_HEARTRATE:
                    // Sends a single 0xFF byte when connected, then schedules itself again 30 s
                    // later, so this loop runs for the life of the singleton.
                    sendHeartRate();
                    startHeartRate();
                    Log.i(TAG, "sending  heartRate");
                    break;
                case MSG_CHECK_CONNECTION_STATUS:
                    Log.i(TAG, "checking connection status");
                    // While auto-reconnect is off the whole check is skipped, but
                    // startCheckConnStatus at the end still schedules the next round.
                    if (isAutoConnectedMTK) {
                        Log.e(TAG, "auto reconnect: deviceType:" + getDeviceType());
                        // Device type 0 relies on WearableManager. The GATT link and the version
                        // query are retried only while the system Bluetooth link to that device is
                        // up.
                        if (getDeviceType() == 0) {
                            //mtk
                            if (isConnectedSystemBt()) {
                                checkConnectMTKBt();
                                checkGattConStatus();
                                checkCurVersionCode();
                            } else {
                                Log.e(TAG, "system bluetooth no connect");
                            }
                        } else {
                            // Other device types reconnect by the stored MAC only in state 0; an
                            // attempt in progress (1) or a ready link (2) is left alone.
                            String bleMacAddress = SpMannager.getBleMacAddress();
                            if (!StringUtils.isTrimEmpty(bleMacAddress)) {
                                int getmConnectState = getmConnectState();
                                if (getmConnectState != 2) {
                                    if (getmConnectState != 1) {
                                        // Tears down every BleManager connection first so the new
                                        // attempt starts from a clean state.
                                        forceDisconnect();
                                        //未连接
                                        BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleMacAddress);
                                        // Scans first only in the foreground; in the background it
                                        // connects directly.
                                        if (AppUtils.isAppForeground()) {
                                            scanConnectLocalGatt(remoteDevice);
                                        } else {
                                            connectLocalGatt(remoteDevice);
                                        }
                                        Log.i(TAG, "start connect le device");
                                    } else {
                                        Log.i(TAG, "device is doing connect state");
                                    }
                                } else {
                                    Log.i(TAG, "device is connected state:" + getmConnectState);
                                }
                            }
                        }
                    }
                    // Rescheduled on every round: 30 s later in the foreground, 15 s in the
                    // background.
                    startCheckConnStatus();
                    break;
                // A failed write (MSG_START_SEND) and a finished one (MSG_CONTINUE_NEXT_MSG) both
                // drop the queue head and start the next message.
                case MSG_START_SEND:
                case MSG_CONTINUE_NEXT_MSG:
                    continueMsg("0000eeee-0000-1000-8000-00805f9b34fb", "0000eee1-0000-1000-8000-00805f9b34fb");
                    break;
            }
            return false;
        }
    });
    /**
     * When false, the periodic connection check does nothing; setAutoConnectMtk toggles it.
     */
    private boolean isAutoConnectedMTK = true;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice mBluetoothDevice = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String action = intent.getAction();
            //藍牙開啟/关闭：收到ACTION_STATE_CHANGED
            //ACL连接/断开：优先于BOND状态，先收到ACTION_ACL_CONNECTED
            //配对/取消配对:收到ACTION_BOND_STATE_CHANGED
            //ACL断开：优先于BOND状态，先收到ACTION_ACL_DISCONNECTED
            switch (action) {
                // No break: an ACL disconnect falls into the adapter-state check below, so its
                // cleanup runs only if the adapter is also off.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // 断开，继续检查蓝牙开关状态
                    Log.i(TAG, "===========>>>ACTION_ACL_DISCONNECTED");
                // Cleanup happens only with the adapter off: the state goes to 0, and if FastBle
                // still reports a connection, the shared disconnect path clears the queue and
                // posts a disconnected event.
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    boolean enable = BleUtils.isEnable();
                    Log.i(TAG, "===========>>>ACTION_STATE_CHANGED:" + enable);
                    if(!enable){
                        mConnectState = 0;
                        if (isConnectedStatus()) {
                            if (mLeRemoteDevice != null) {
                                // Uses the last connect target when known, otherwise the device
                                // carried by the FastBle handle.
                                handleDisconnect(mBleDevice,mLeRemoteDevice);
                            }else {
                                handleDisconnect(mBleDevice);
                            }
                        }
                    }
                    break;
                // Only logged. ACTION_BOND_STATE_CHANGED is registered in makeFilter but has no
                // case here.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    Log.i(TAG, "===========>>>ACTION_ACL_CONNECTED");
                    break;
            }
        }
    };
    /**
     * One-shot 6-second timer guarding voice transfers; its finish callback only clears
     * isBytesMode.
     */
    private final CountDownTimerUtils mParseStausCountTimer;

    /**
     * Returns the in-memory version, or the persisted one while the in-memory value is still the
     * -1 sentinel.
     */
    public static int getVersionCode() {
        if (versionCode == -1) {
            return MySPUtils.getSoftVersionCode();
        }
        return versionCode;
    }

    /**
     * Updates both the in-memory copy and the persisted cache so the value survives a restart.
     */
    private static void setVersionCode(int versionCode) {
        MyPeripheral.versionCode = versionCode;
        MySPUtils.cacheSoftVersionCode(versionCode);
    }

    /**
     * True only while a FastBle handle exists and BleManager still reports it connected;
     * mConnectState is not consulted.
     */
    public boolean isConnectedStatus() {
        return mBleDevice != null && BleManager.getInstance().isConnected(mBleDevice);
    }


    /**
     * Creates the single instance lazily. The synchronized getter prevents a second construction,
     * which would start a second heartbeat and check loop.
     */
    public static synchronized MyPeripheral getInstance() {
        if (instance == null) {
            instance = new MyPeripheral();
        }
        return instance;
    }

    /**
     * Starts the connection-check and heartbeat loops at once, so creating the singleton is enough
     * to begin reconnect attempts.
     */
    private MyPeripheral() {
        startCheckConnStatus();
        startHeartRate();
        mParseStausCountTimer = CountDownTimerUtils.getCountDownTimer();
        mParseStausCountTimer.setMillisInFuture(WAIT_TIME);
        // On timeout only the mode flag is reset. mVoiceBytes keeps what was received until the
        // next command 87 or 88 clears it.
        mParseStausCountTimer.setFinishDelegate(() -> {
            Log.e(TAG, "数据等待超时了");
            isBytesMode = false;
        });
    }


    private void postEvent(Object obj) {
        EventBus.getDefault().post(obj);
    }

    /**
     * 尝试手表设备去连接
     *
     */
    public void connect() {
        // Picks a target through four sources in order: the LE device known to WearableManager,
        // Constants.SRC_DEVICE_MAC, the application's stored device, then the MAC saved under
        // BLE_MAC_KEY after the last successful notify setup. It gives up with a log if all four
        // are null.
        BluetoothDevice remoteDevice = WearableManager.getInstance().getLERemoteDevice();
        if (remoteDevice == null) {
            LogUtils.e(TAG, "==============设备不存在，获取第1种预留设备");
            remoteDevice = null;
            if (!StringUtils.isEmpty(Constants.SRC_DEVICE_MAC)) {
                remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Constants.SRC_DEVICE_MAC);
            }
            BTNotificationApplication mApp = BTNotificationApplication.getInstance();
            if (mApp != null && remoteDevice == null) {
                LogUtils.e(TAG, "==============预留设备2为空，获取第3种预留设备");
                remoteDevice = mApp.getPreRemoteDevice();
            }
            if (remoteDevice == null) {
                LogUtils.e(TAG, "==============预留设备1为空，获取第2种预留设备");
                String preRemoteDeviceMac = SPUtils.getInstance().getString("BLE_MAC_KEY");
                if (!StringUtils.isEmpty(preRemoteDeviceMac)) {
                    remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(preRemoteDeviceMac);
                }
            }
            if (remoteDevice == null) {
                LogUtils.e(TAG, "==============预留设备3为空，远程设备获取失败");
                return;
            }
        }
        // Scanning needs location permission and GPS; without both it connects directly by
        // address.
        if (AppPermissionUtil.isGrantedOfLocation() && BleUtils.isEnableGps()) {
            scanConnectLocalGatt(remoteDevice);
        } else {
            connectLocalGatt(remoteDevice);
        }
    }

    /**
     * Scans up to 30 s for this device's MAC and connects when it is found. Returns early on null,
     * when already connected, or when FastConnectBleUtils.isFastClick reports true.
     */
    public void scanConnectLocalGatt(BluetoothDevice remoteDevice) {
        // The permission request runs asynchronously, and the scan below does not wait for its
        // result.
        PermissionUtils.permission(AppPermissionUtil.GROUP_LOCATION).request();
        if (remoteDevice == null) {
            return;
        }
        if (!isConnectedStatus()) {
            if (FastConnectBleUtils.isFastClick()) {
                LogUtils.e(TAG, "==============操作蓝牙连接过快");
                return;
            }
            // initScanRule replaces BleManager's global scan configuration, so it also governs any
            // later scan.
            BleScanRuleConfig bleScanRuleConfig = new BleScanRuleConfig.Builder()
                    .setDeviceMac(remoteDevice.getAddress())
                    .setScanTimeOut(30000)
                    .setAutoConnect(false)
                    .build();
            BluetoothDevice finalRemoteDevice = remoteDevice;
            BleManager.getInstance().initScanRule(bleScanRuleConfig);
            BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.i(TAG, "onScanStarted:success = " + success);
                    //搜索失败，直接正常连接
                    if (!success) {
                        // If the scan cannot start, falls back to a direct connect to the same
                        // address.
                        connectLocalGatt(finalRemoteDevice);
                    } else {
                        // State 1 and the connecting event are posted as soon as the scan starts,
                        // before the device is found.
                        mConnectState = 1;
                        mLeRemoteDevice = finalRemoteDevice;
                        String name = finalRemoteDevice.getName();
                        if (!StringUtils.isTrimEmpty(name)) {
                            SpMannager.saveBleName(finalRemoteDevice.getAddress(), name);
                        }
                        postEvent(new BleConnectedEvent(finalRemoteDevice, 1));
                    }
                }

                @Override
                public void onScanning(BleDevice result) {
                    Log.i(TAG, "onScanning:" + result.toString());
                }

                @Override
                public void onScanFinished(BleDevice scanResult) {
                    // Only a scan that ends without finding the device falls back to a direct
                    // connect; a found device is connected by scanAndConnect itself.
                    if (scanResult == null) {
                        LogUtils.e(TAG, "onScanFinished scanResult is empty");
                        connectLocalGatt(finalRemoteDevice);
                    }
                }

                @Override
                public void onStartConnect() {
                    LogUtils.e(TAG, "==============开始连接蓝牙:" + finalRemoteDevice.getAddress());
                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    // Callbacks for other devices are ignored by comparing MACs without regard to
                    // case.
                    if (StringUtils.equalsIgnoreCase(finalRemoteDevice.getAddress(), bleDevice.getMac())) {
                        printLog2Local("==============连接蓝牙失败:" + exception.toString());
                        mConnectState = 0;
                        postEvent(new BleConnectedEvent(finalRemoteDevice, 0));
                        // destroy resets BleManager after a failed attempt.
                        BleManager.getInstance().destroy();
                    }
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    if (StringUtils.equalsIgnoreCase(finalRemoteDevice.getAddress(), bleDevice.getMac())) {
                        printLog2Local("==============连接蓝牙成功:status = " + status);
                        mBleDevice = bleDevice;
                        // A GATT connection alone is not state 2; the link counts as ready only
                        // after openNotify succeeds.
                        openNotify(finalRemoteDevice);
                    }
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    // Compared against the current handle, so a disconnect that arrives after
                    // mBleDevice was cleared is ignored. The steps below repeat those of
                    // handleDisconnect.
                    if (mBleDevice != null && StringUtils.equalsIgnoreCase(bleDevice.getMac(), mBleDevice.getMac())) {
                        synchronized (MyPeripheral.this) {
                            mMessagePool.clear();
                        }
                        BleManager.getInstance().stopNotify(bleDevice, "0000eeee-0000-1000-8000-00805f9b34fb", "0000eee2-0000-1000-8000-00805f9b34fb");
                        mConnectState = 0;
                        disconnect();
                        postEvent(new BleConnectedEvent(finalRemoteDevice, 0));
                        LogUtils.i(TAG, "==============蓝牙已断开:status = " + status);
                        mBleDevice = null;
                    }
                }
            });
        } else {
            LogUtils.e(TAG, "==============设备处于连接状态");
        }
    }

    /**
     * Connects directly by MAC without scanning, with the same guards as scanConnectLocalGatt.
     * Here state 1 and the connecting event are set in onStartConnect.
     */
    public synchronized void connectLocalGatt(BluetoothDevice remoteDevice) {
        if (remoteDevice == null) {
            return;
        }
        if (!isConnectedStatus()) {
            if (FastConnectBleUtils.isFastClick()) {
                LogUtils.e(TAG, "==============2操作蓝牙连接过快");
                return;
            }
            BluetoothDevice finalRemoteDevice = remoteDevice;
            BleManager.getInstance().connect(remoteDevice.getAddress(), new BleGattCallback() {

                @Override
                public void onStartConnect() {
                    LogUtils.e(TAG, "==============开始连接蓝牙");
                    mConnectState = 1;
                    mLeRemoteDevice = finalRemoteDevice;
                    String name = finalRemoteDevice.getName();
                    if (!StringUtils.isTrimEmpty(name)) {
                        SpMannager.saveBleName(finalRemoteDevice.getAddress(), name);
                    }
                    postEvent(new BleConnectedEvent(finalRemoteDevice, 1));
                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    // Unlike the scan path, failures here are not filtered by MAC.
                    printLog2Local("==============连接蓝牙失败:" + exception.toString());
                    mConnectState = 0;
                    postEvent(new BleConnectedEvent(finalRemoteDevice, 0));
                    BleManager.getInstance().destroy();
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    printLog2Local("==============连接蓝牙成功:status = " + status);
                    mBleDevice = bleDevice;
                    openNotify(finalRemoteDevice);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    // Acts only while a handle is still held and the address matches this
                    // attempt's target, then runs the shared cleanup.
                    if (mBleDevice != null && StringUtils.equalsIgnoreCase(bleDevice.getMac(), finalRemoteDevice.getAddress())) {
                        LogUtils.i(TAG, "==============蓝牙已断开:status = " + status);
                        mConnectState = 0;
                        handleDisconnect(bleDevice,finalRemoteDevice);
                    }
                }
            });
        } else {
            LogUtils.e(TAG, "==============设备处于连接状态");
        }
    }

    /**
     * Takes the device from the FastBle handle, so bleDevice must not be null.
     */
    private void handleDisconnect(BleDevice bleDevice) {
        handleDisconnect(bleDevice,bleDevice.getDevice());
    }

    /**
     * Clears pending writes under the instance lock so the next send writes at once, stops
     * notifications, disconnects, posts state 0 and drops the handle. The handle is cleared last
     * because disconnect() checks isConnectedStatus, which needs mBleDevice.
     */
    private void handleDisconnect(BleDevice bleDevice,BluetoothDevice finalRemoteDevice) {
        synchronized (this) {
            mMessagePool.clear();
        }
        BleManager.getInstance().stopNotify(bleDevice, "0000eeee-0000-1000-8000-00805f9b34fb", "0000eee2-0000-1000-8000-00805f9b34fb");
        mConnectState = 0;
        disconnect();
        postEvent(new BleConnectedEvent(finalRemoteDevice, 0));
        mBleDevice = null;
    }

    /**
     * Enables notifications on characteristic eee2 of service eeee. Writes go to eee1 of the same
     * service.
     */
    private void openNotify(BluetoothDevice finalRemoteDevice) {
        BleDevice bleDevice = BleManager.getInstance().convertBleDevice(finalRemoteDevice);
        BleManager.getInstance().notify(bleDevice,
                "0000eeee-0000-1000-8000-00805f9b34fb",
                "0000eee2-0000-1000-8000-00805f9b34fb",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {

                        // Only here does the link reach state 2. The address is saved under
                        // BLE_MAC_KEY, which connect() uses as its last fallback and the
                        // clock-dial record uses as its device id.
                        printLog2Local("onNotifySuccess:" + finalRemoteDevice.getAddress());
                        mConnectState = 2;
                        SPUtils.getInstance().put("BLE_MAC_KEY", finalRemoteDevice.getAddress());
                        postEvent(new BleConnectedEvent(finalRemoteDevice, 2));
                        HttpHelper.getInstance().updateDevid(finalRemoteDevice.getAddress());
                        String name = finalRemoteDevice.getName();
                        if (!StringUtils.isTrimEmpty(name)) {
                            SpMannager.saveBleName(finalRemoteDevice.getAddress(), name);
                        }
                        checkFinishWatchTheme();
                        // Runs the post-connect handshake on its own thread because of the sleeps.
                        // It sends a version request; for device type 1 it then sends a MAC
                        // request, a time sync and a single 0x60 byte, 2 to 3 s apart; weather
                        // sync follows after another 5 s. The writes only enqueue, so the gaps
                        // space the requests out rather than wait for replies.
                        new Thread(()-> {
                            try {
                                //连接成功，发送获取版本版本
                                getWatchSoftVersionCode();
                                Log.e(TAG, "=====get version code");
                                if (getDeviceType() == 1) {
                                    //get bleaddress
                                    Thread.sleep(2000);
                                    Log.e(TAG, "=====get blue mac aaadress");
                                    MyPeripheral.getInstance().
                                            writeWatchDestopData("cd_1_90_0_4_dc".getBytes(), null);

                                    //syn time
                                    Thread.sleep(2000);
                                    Log.e(TAG, "=====syn time to device");
                                    String nowString = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH));
                                    // The length field counts the characters of the version,
                                    // command and data fields: 1 + 2 + 1 + 14 for a yyyyMMddHHmmss
                                    // stamp gives 18, which equals nowString.length() + 4.
                                    String format = "cd_1_90_2_" + nowString + "_" + (nowString.length() + 4) + "_dc";
                                    MyPeripheral.getInstance().
                                            writeWatchDestopData(format.getBytes(), null);
                                    Thread.sleep(3000);
                                    MyPeripheral.getInstance().
                                            writeWatchDestopData(new byte[]{0x60}, null);
                                }
                                Thread.sleep(5000);
                                syncWeather();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // A failed notify setup leaves the link unusable for reading, so it
                        // disconnects.
                        mConnectState = 0;
                        LogUtils.e(TAG, "onNotifyFailure = " + exception.toString());
                        printLog2Local("onNotifyFailure = " + exception);
                        disconnect();
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtils.e(TAG, "原始数据:" + ConvertUtils.bytes2HexString(data));
                        // Exceptions from either parser are caught here, so a malformed packet is
                        // logged instead of escaping into the BLE callback.
                        try {
                            if (isBytesMode){
                                handleBytes(data);
                            }
                            else {
                                handleNotify(data);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onCharacteristicChanged error:" + e);
                        }
                    }
                });
    }

    /**
     * Closes the watch-face screens when no clock-dial info is stored.
     */
    private void checkFinishWatchTheme() {
        try {
            if (LitepalHelper.getClockDialInfo() == null) {
                ActivityUtils.finishActivity(ClockDialDetailsActivity.class);
                ActivityUtils.finishActivity(ClockDialListActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the firmware version with a single 0x03 byte. The reply arrives as a text record
     * with command 3 and is handled in handleNotify.
     */
    public void getWatchSoftVersionCode() {
        if (isConnectedStatus()) {
            getInstance().getDataFromRemoteDevice(new byte[]{0x03}, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    LogUtils.i(TAG, "success");
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    LogUtils.i("", "exception:" + exception.toString());
                }
            });
        }
    }

    /**
     * The three senders differ only in the progress bar and toast options; all of them write to
     * eee1 through the queue.
     */
    public synchronized void getDataFromRemoteDevice(byte[] cmd, BleWriteCallback bleWriteCallback) {
        getInstance().sendDataByUUID("0000eeee-0000-1000-8000-00805f9b34fb", "0000eee1-0000-1000-8000-00805f9b34fb", cmd, null, false, bleWriteCallback);
    }

    public synchronized void getDataFromRemoteDevice(HomeActivity ivt, byte[] cmd, boolean isShowToast, BleWriteCallback bleWriteCallback) {
        getInstance().sendDataByUUID("0000eeee-0000-1000-8000-00805f9b34fb", "0000eee1-0000-1000-8000-00805f9b34fb", cmd, ivt, isShowToast, bleWriteCallback);
    }

    public synchronized void writeWatchDestopData(byte[] cmd, BleWriteCallback bleWriteCallback) {
        getInstance().sendDataByUUID("0000eeee-0000-1000-8000-00805f9b34fb", "0000eee1-0000-1000-8000-00805f9b34fb", cmd, null, false, bleWriteCallback);
    }

    /**
     * For device type 0 with WearableManager unavailable, the write is dropped only when a toast
     * was requested. Otherwise it is queued and starts at once if the queue was empty, or waits
     * for continueMsg to reach it. The service and characteristic passed here are used only for an
     * immediate write; queued writes use the fixed pair in continueMsg.
     */
    private synchronized void sendDataByUUID(String serviceUUID, String characterUUID, byte[] data, HomeActivity ivt, boolean isShowToast, BleWriteCallback bleWriteCallback) {
        //当前设备是MTK
        if ((getDeviceType() == 0) && !WearableManager.getInstance().isAvailable() && isShowToast) {
            ToastUtils.showShort(R.string.no_connect);
            return;
        }
        if (ivt != null) {
            ivt.showProgressbar();
        }
        if(mMessagePool.isEmpty()){
            mMessagePool.add(new BleMessage(data, bleWriteCallback));
            write(serviceUUID,characterUUID,new BleMessage(data, bleWriteCallback));
        }else{
            mMessagePool.add(new BleMessage(data, bleWriteCallback));
        }
    }

    /**
     * BleManager may split the data into chunks and report each one; current == total marks the
     * last. The caller's callback sees every chunk. The queue advances 500 ms after the last chunk
     * succeeds, or 100 ms after a failure.
     */
    private void write(String serviceUUID, String characterUUID,BleMessage bleMessage) {
        BleWriteCallback bleWriteCallback = bleMessage.getBleWriteCallback();
        BleManager.getInstance().write(
                mBleDevice,
                serviceUUID,
                characterUUID,
                bleMessage.getData(),
                new BleWriteCallback() {
                    // Collects the written chunks, used only for the final log line.
                    byte[] sendData = new byte[0];
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        sendData = NumberUtils.combineBytes(sendData,justWrite);
                        if (bleWriteCallback!= null) {
                            bleMessage.getBleWriteCallback().onWriteSuccess(current,total,justWrite);
                        }
                        if (current == total) {
                            Log.e(TAG, "onWriteSuccess:" + ConvertUtils.bytes2HexString(sendData) + ";" + new String(sendData));
                            mHandler.sendEmptyMessageDelayed(MSG_CONTINUE_NEXT_MSG, 500);
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        if (bleWriteCallback != null) {
                            bleWriteCallback.onWriteFailure(exception);
                        }
                        Log.e(TAG, "write fail " + exception.toString());
                        checkDisconnect(exception);
                        delayReleaseWriteLock();
                    }
                });
    }

    /**
     * Removes the finished head, then writes the new head if there is one. With an empty queue it
     * does nothing, and the next sendDataByUUID writes directly.
     */
    private synchronized void continueMsg(String serviceUUID, String characterUUID) {
        mMessagePool.poll();
        if(!mMessagePool.isEmpty()){
            write(serviceUUID,characterUUID,mMessagePool.peek());
        }
    }

    /**
     * 延迟100毫秒释放写线程锁
     */
    private synchronized void delayReleaseWriteLock() {
        Log.e(TAG, "delayReleaseWriteLock");
        // Removing any pending MSG_START_SEND makes repeated failures within 100 ms advance the
        // queue only once.
        mHandler.removeMessages(MSG_START_SEND);
        mHandler.sendEmptyMessageDelayed(MSG_START_SEND, DELAY_RELASE_WRITE_LOCK_THRESHOLD);
    }

    /**
     * Reassembles one binary frame. A notification starting with 0xCD opens a frame whose total
     * length is its third byte, read unsigned, plus 3. Example: 0x14 gives 23 bytes; a 23-byte
     * notification is parsed at once, while a 20-byte one is buffered until 3 more bytes arrive. A
     * first notification longer than announced is dropped and the buffers reset.
     */
    private void handleBytes(byte[] data) {
        if (data[0] == HEADER2) {
            recvData = new byte[0];
            dataLength = 0;
            if (data.length < 3) {
                Log.e(TAG, "data too short");
            } else {
                int length = NumberUtils.getUnsignedByte(data[2]) + 3;
                if (data.length == length) {
                    //一次性收完
                    startParseBytes(data);
                } else if (data.length < length) {
                    //接收部分
                    recvData = NumberUtils.combineBytes(recvData, data);
                    dataLength = length;
                } else {
                    //出错了
                    Log.e(TAG, "data too long");
                    recvData = new byte[0];
                    dataLength = 0;
                }
            }
        } else {
            Log.e(TAG, "enter parse 2");
            // Continuation fragments are accepted only while a frame is open, that is while
            // recvData is shorter than dataLength; otherwise the buffers are reset.
            if (recvData.length < dataLength) {
                Log.e(TAG, "start combine data");
                recvData = NumberUtils.combineBytes(recvData, data);
                // A fragment that overshoots the expected length never equals it, so that frame is
                // never parsed, and the next notification resets the buffers.
                if (recvData.length == dataLength) {
                    //全部收完，进行解析
                    startParseBytes(recvData);
                }
            } else {
                Log.e(TAG, "pkg is too long");
                recvData = new byte[0];
                dataLength = 0;
            }
        }
    }



    /**
     * Frame layout: bytes 3–4 hold the chunk index, bytes 5 up to the last two are voice data, and
     * the last two bytes are a checksum equal to the sum of the unsigned data bytes. Example: data
     * 0x01 0xFF sums to 256, so the checksum must decode to 256. A chunk that fails the check is
     * neither stored nor acknowledged.
     */
    private void startParseBytes(byte[] data) {
        Log.e(TAG, "start parse bytes:" + ConvertUtils.bytes2HexString(data));
        byte[] datas = Arrays.copyOfRange(data, 5, data.length - 2);
        short anInt = NumberUtils.bytesToShort(Arrays.copyOfRange(data, data.length - 2, data.length));
        int localCheckCode = 0;
        for (byte a : datas) {
            localCheckCode += NumberUtils.getUnsignedByte(a);
        }
        // The received short is masked to 0–65535 before it is compared with the int sum.
        if ((anInt & 0xFFFF) == localCheckCode) {
            Log.e(TAG, "check success");
            mVoiceBytes = NumberUtils.combineBytes(mVoiceBytes, datas);
            int localSumCheckCode = 0;
            for (byte a : mVoiceBytes) {
                localSumCheckCode += NumberUtils.getUnsignedByte(a);
            }
            // Three outcomes by accumulated length. Exactly the announced total ends the transfer
            // and uploads if the whole-stream sum matches. Less acknowledges this chunk's index
            // and keeps waiting. More abandons the transfer.
            if (mVoiceTotalLength == mVoiceBytes.length) {
                isBytesMode = false;
                mParseStausCountTimer.cancel();
                if (localSumCheckCode == mVoiceCheckCodeSum) {
                    Log.e(TAG, "voice recv finish");
                    String encode = EncodeUtils.base64Encode2String(mVoiceBytes);
                    HttpHelper.getInstance().uploadVoice("amr", 8000, mVoiceBytes.length,encode);
                    Log.e(TAG,"len:" + mVoiceBytes.length + ";base64:" + encode);
                } else {
                    Log.e(TAG, "voice check failed localCheckCode:" + localCheckCode + ";localSumCheckCode:" + localSumCheckCode);
                }
                // Cleared whether or not the sum matched, so a stream that fails the whole-stream
                // check is discarded.
                mVoiceBytes = new byte[0];
            } else if (mVoiceBytes.length < mVoiceTotalLength){
                Log.e(TAG, "mVoiceBytes.length:" + mVoiceBytes.length + ";mVoiceTotalLength:" + mVoiceTotalLength);
                short index = NumberUtils.bytesToShort(Arrays.copyOfRange(data, 3, 5));
                // Acknowledging also restarts the 6 s timeout, so each next chunk must arrive
                // within that time.
                repeatIndex(index);
            }
            else {
                Log.e(TAG, "mVoiceBytes.length great mVoiceTotalLength;" + mVoiceTotalLength + ";mVoiceBytes.length" + mVoiceBytes.length);
                isBytesMode = false;
                mParseStausCountTimer.cancel();
                mVoiceBytes = new byte[0];
            }
        } else {
            Log.e(TAG, "check failed checkCode:" + anInt + ";localCheckCode:" + localCheckCode);
        }
        // Reset on every path, including a checksum failure, so the next 0xCD header starts fresh.
        recvData = new byte[0];
        dataLength = 0;
    }

    /**
     * Routes any text containing "_", "cd" or "dc" to the frame parser. The rest is split on "-"
     * and dispatched on its first field, or on its first character when there is no dash. Example:
     * "50-72" dispatches on "50" with data1 = [50, 72].
     */
    public synchronized void handleNotify(byte[] data) {
        String valueStr = CommonUtils.asciiToString(data);
        Log.e(TAG, "value str " + valueStr);
        if (valueStr.contains(LENPKG_FLAG) || valueStr.contains(PKG_HEADER) || valueStr.contains(PKG_TRAIL)) {
            parseLongPackage(data, valueStr);
        } else {
            // Computed even without a dash, in which case data1 holds the whole string as its only
            // element.
            String[] data1 = valueStr.split("-");
            String cmd;
            if (valueStr.contains("-")) {
                data1 = valueStr.split("-");
                cmd = data1[0];
            } else {
                cmd = valueStr.substring(0, 1);
            }
            int temp;
            switch (cmd) {
                case "50":
                    //心率数据
                    LogUtils.i(TAG, "心率测量数据 = " + Arrays.toString(data1));
                    // Field 1 is the heart rate. It is stored with the current time and the saved
                    // Bluetooth address, then uploaded and posted.
                    String hr = data1[1];
                    HeartRate heartRate = new HeartRate(MySPUtils.getBluetoothAddress(), TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)), Integer.parseInt(hr));
                    LitepalHelper.saveHeartRate(heartRate);
                    HttpHelper.getInstance().uploadHeartRate(heartRate);
                    postEvent(new HrEvent(data1));
                    break;
                case "70":
                    //睡眠监测
                    LogUtils.i(TAG, "睡眠监测数据 = " + Arrays.toString(data1));
                    // Fields 1 and 2 are start and end as HHmmss and 3 the state. Fields 4 and 5
                    // are deep and light durations when there are at least six fields, and 6–8 a
                    // two-digit year, month and day when there are at least nine.
                    boolean isDeepLightSleepSupported = CommonUtils.isSupportSleepOfDeepAndLight();
                    int state = Integer.valueOf(data1[3]);
                    String startTime = data1[1];
                    String endTime = data1[2];
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss", Locale.CHINA);
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                    startTime = TimeUtils.date2String(TimeUtils.string2Date(startTime, simpleDateFormat), simpleDateFormat1);
                    endTime = TimeUtils.date2String(TimeUtils.string2Date(endTime, simpleDateFormat), simpleDateFormat1);
                    String zeroDate = null;
                    //校验睡眠数据时间
                    if (data1.length >= 9) {
                        // Builds yyyyMMdd with zero padding: fields 23, 5 and 7 give 20230507.
                        // zeroDate stays null for shorter records.
                        String yearStr = "20" + data1[6];
                        String monthStr = data1[7];
                        String dayStr = data1[8];
                        if (monthStr.length() <= 1) {
                            monthStr = "0" + monthStr;
                        }
                        if (dayStr.length() <= 1) {
                            dayStr = "0" + dayStr;
                        }
                        zeroDate = yearStr + monthStr + dayStr;
                    }
                    //时间大于0，记录睡眠全天
                    long sleepDuration = MyTimeUtils.getSleepDuration(startTime, endTime);
                    if (isDeepLightSleepSupported) {
                        int hourOfDay = MyTimeUtils.getHourOfDay(TimeUtils.string2Date(endTime, simpleDateFormat1));
                        // When deep and light sleep are supported, segments ending from 10:00
                        // through 20:59, or whose hour cannot be read, are dropped before any save
                        // or event.
                        if (hourOfDay == -1 || (hourOfDay > 9 && hourOfDay < 21)) {
                            //非睡眠监测时间
                            Log.e(TAG, "不在睡眠监测时间短，过滤掉");
                            return;
                        }
                    }

                    int deepSlepeDuration = 0;
                    int lightSleepDuration = 0;
                    if (data1.length >= 6) {
                        deepSlepeDuration = Integer.valueOf(data1[4]);
                        lightSleepDuration = Integer.valueOf(data1[5]);
                    }
                    // Only segments with positive duration are saved and uploaded; the event is
                    // posted either way.
                    if (sleepDuration > 0) {
                        //存储睡眠每段信息
                        Sleep sleep = LitepalHelper.saveSleep(zeroDate, startTime, endTime, state, lightSleepDuration, deepSlepeDuration);
                        HttpHelper.getInstance().uploadSleep(sleep);
                    }
                    //睡眠监测数据返回给首页ui处理
                    postEvent(new SleepEvent(data1));
                    break;
                case "60":
                    //每日最新步数更新
                    LogUtils.i(TAG, "当前计步数据 = " + Arrays.toString(data1));
                    // Step records need at least eight fields; shorter ones are dropped without an
                    // event.
                    if (data1.length < 8) {
                        LogUtils.e(TAG, "丢失数据的情况,忽略掉");
                        return;
                    }
                    postEvent(new StepEvent(data1));
                    break;
                case "61":
                    //历史计步数据
                    LogUtils.i(TAG, "历史计步数据 = " + Arrays.toString(data1));
                    if (data1.length < 8) {
                        LogUtils.e(TAG, "丢失数据的情况,忽略掉");
                        return;
                    }
                    HistoryStep historyStepDB = LitepalHelper.saveStep(data1);
                    HttpHelper.getInstance().uploadSteps(historyStepDB);
                    postEvent(new HistoryStepEvent(data1));
                    break;
                // Fixed-width step string with no dashes; parseStrSteps reads the columns.
                case "1":
                    LogUtils.i(TAG, "1 当前计步数据 = " + valueStr);
                    parseStrSteps(valueStr);
                    postEvent(new StepEvent(valueStr));
                    break;
                case "2":
                    LogUtils.i(TAG, "2 历史计步数据 = " + valueStr);
                    HistoryStep historyStepDB2 = LitepalHelper.saveStep(valueStr);
                    HttpHelper.getInstance().uploadSteps(historyStepDB2);
                    postEvent(new HistoryStepEvent(valueStr));
                    break;
                case "3":
                    //版本信息
                    LogUtils.i(TAG, "3 版本码 = " + Arrays.toString(data1));
                    // Field 1 is the version. Fields 2 and 3, when present, are stored as the
                    // watch-face and watch configuration strings.
                    setVersionCode(Integer.valueOf(data1[1]));
                    if (data1.length > 2) {
                        //支持表盘状态
                        SpMannager.setWatchThemeConfig(data1[2]);
                    }
                    if (data1.length > 3) {
                        //手表支持的配置
                        SpMannager.setWatchConfig(data1[3]);
                    }
                    // A watch reporting version 909 is sent one more command when
                    // MySPUtils.isFastOfTransSPorts() is false.
                    if (getVersionCode() == 909 && !MySPUtils.isFastOfTransSPorts()) {
                        String transSports = "cd_1_71_3_dc";
                        MyPeripheral.getInstance().
                                writeWatchDestopData(transSports.getBytes(), null);
                    }
                    postEvent(new VersionEvent(data1));
                    break;
                case "4":
                    LogUtils.i(TAG, "4 血压测量数据 = " + Arrays.toString(data1));
                    String dbp = data1[1];
                    // With fewer than three fields sbp becomes "0", so the check below returns for
                    // every such record, while records with three or more fields always pass it.
                    String sbp = data1.length < 3 ? "0" : data1[2];
                    LogUtils.i("血压测量完成");
                    if (data1.length < 3 && ("0".equals(dbp) || "0".equals(sbp))) {
                        Log.e(TAG, "血压数据格式错误");
                        return;
                    }
                    BloodPressure bloodPressure = new BloodPressure(MySPUtils.getBluetoothAddress(), TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)), Integer.valueOf(data1[2]), Integer.valueOf(data1[1]));
                    LitepalHelper.saveBloodPressure(bloodPressure);
                    postEvent(new BpEvent(data1));
                    HttpHelper.getInstance().uploadBlood(bloodPressure);
                    break;
                case "5":
                    LogUtils.i(TAG, "5 温度测量数据 = " + Arrays.toString(data1));
                    // Field 1 is in hundredths of a degree, so 3650 gives 36.5. Values outside
                    // 34–42 after rounding to one decimal are dropped without a save or an event.
                    temp = Integer.valueOf(data1[1]);
                    float temperature = temp / 100f;
                    temperature = NumberUtils.keepPrecision(temperature, 1);
                    Date temperatureDate = TimeUtils.getNowDate();
                    if (temperature >= 34 && temperature <= 42) {
                        LitepalHelper.saveTempData(new Temperature(temperatureDate, temperature));
                        postEvent(new TemperatureEvent(data1));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads fixed columns: 1–5 current steps, 6–9 current duration, 10–14 recorded steps and 15–18
     * recorded duration, so the string needs at least 19 characters. The step total is current
     * plus recorded.
     */
    private void parseStrSteps(String data) {
        int currentSteps = Integer.valueOf(data.substring(1, 6));
        int currentDuration = Integer.valueOf(data.substring(6, 10));
        int totalSteps = Integer.valueOf(data.substring(10, 15));
        int totalDuration = Integer.valueOf(data.substring(15, 19));

        LogUtils.i("currentSteps = " + currentSteps + ",currentDuration = " + currentDuration + ",recordSteps = " + totalSteps + ",recordDuration = " + totalDuration);
        // Example: 1000 steps give a distance of 600, and calories of (int)(600 × 4.5 × 55 / 3600)
        // = 41.
        int steps = totalSteps + currentSteps;
        // 运动距离
        int distance = (int) (steps * 0.6);
        // 消耗千卡
        double calorie = -1e-5 <= distance && distance <= 1e-5 ? 0.0f : distance;
        float MUSTING_EXPELEND_CALORIE_PERMINUTE_PER_KG = 4.5f;
        float MUSTING_ZCL_DEFAULTWEIGHT = 55.0f;
        // Zero distance yields 0 calories; any other distance is used as is.
        long totalCal = (int) (calorie * MUSTING_EXPELEND_CALORIE_PERMINUTE_PER_KG * MUSTING_ZCL_DEFAULTWEIGHT / 3600.0f);
        // Firmware versions listed in Constant.VERSIONS_CODE_CALX1000 get the calorie value
        // multiplied by 1000.
        if (ArrayUtils.contains(Constant.VERSIONS_CODE_CALX1000, getVersionCode())) {
            totalCal = totalCal * 1000;
        }
        Date time = TimeUtils.getNowDate();
        // Every update within one day carries the same date, the start of today.
        time = MyTimeUtils.getStartOfOneDay(time);
        StepModel stepModel = new StepModel();
        stepModel.setDate(time);
        stepModel.setDevId(MySPUtils.getBluetoothAddress());
        stepModel.setTotalDistance(distance);
        stepModel.setTotalCal((int) totalCal);
        stepModel.setTotalSteps(steps);
        //保存数据
        DBHelper.saveMMSteps(stepModel);
        // Uploaded only while logged in; the local save happens regardless.
        if (DBHelper.isLogin()) {
            HttpHelper.getInstance().uploadRealSteps(stepModel.getTotalSteps(), stepModel.getTotalCal(), stepModel.getTotalDistance());
        }
    }

    /**
     * Field 3 selects the action: 0 pauses, 1 plays, 2 calls lastMusicLocal and 3 calls
     * nextMusicLocal. Any other value is ignored.
     */
    private void controlMusic(String[] musicCMDs) {
        String musicComand = musicCMDs[3];
        switch (musicComand) {
            case "0":
                MusicControl.pauseMusicLocal();
                break;
            case "1":
                MusicControl.playMusicLocal();
                break;
            case "2":
                MusicControl.lastMusicLocal();
                break;
            case "3":
                MusicControl.nextMusicLocal();
                break;
            default:
                break;
        }
    }

    /**
     * Field 3: 1 requests camera permission and opens Camera2Activity once it is granted, 0 posts
     * TakePictureEvent(false) and 2 posts TakePictureEvent(true). Records with three fields or
     * fewer are ignored.
     */
    private void handleRemoteCamera(String[] remoteCamera) {
        if (remoteCamera.length > 3) {
            //判断是否是进入拍照
            if (StringUtils.equalsIgnoreCase(remoteCamera[3], "1")) {
                Log.e(TAG, "enter remote camera");
                PermissionUtils.permission("CAMERA").callback(new PermissionUtils.SimpleCallback() {

                    @Override
                    public void onGranted() {
                        ActivityUtils.startActivity(Camera2Activity.class);
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
            }
            if (StringUtils.equalsIgnoreCase(remoteCamera[3], "0")) {
                Log.e(TAG, "exit remote camera");
                EventBusUtils.post(new TakePictureEvent(false));
            }
            if (StringUtils.equalsIgnoreCase(remoteCamera[3], "2")) {
                //判断是否拍照
                Log.e(TAG, "start take picture");
                EventBusUtils.post(new TakePictureEvent(true));
            }
        }
    }

    /**
     * Field 3: 0 posts FindWatchEvent, 2 stops the find-phone sound and 3 starts it. Records with
     * three fields or fewer are ignored.
     */
    private void handleFindPhone(String[] findPhoneCmd) {
        if (findPhoneCmd.length > 3) {
            if (StringUtils.equalsIgnoreCase(findPhoneCmd[3], "0")) {
                Log.e(TAG, "stop find watch");
                EventBusUtils.post(new FindWatchEvent());
            }
            //查找手机
            if (StringUtils.equalsIgnoreCase(findPhoneCmd[3], "2")) {
                //停止播放查找手机声音
                Log.e(TAG, "stop find phone");
                FindPhone.getInstance().stopSound();
            }
            if (StringUtils.equalsIgnoreCase(findPhoneCmd[3], "3")) {
                //开始播放查找手机声音
                Log.e(TAG, "start find phone");
                FindPhone.getInstance().playSound();
            }
        }
    }

    /**
     * Payload layout: byte 0 is the type, bytes 1–2 currentIndex, 3–4 queryItemIndex and byte 5
     * the item count. Each item follows as one unsigned length byte and that many name bytes.
     * Example: with names of 2 and 3 bytes, the lengths sit at offsets 6 and 9 and the names at
     * 7–8 and 10–12.
     */
    private void handleMusic(byte[] queryMusicBytes) {

        byte header = queryMusicBytes[0];
        short currentIndex = NumberUtils.bytesToShort(new byte[]{queryMusicBytes[1], queryMusicBytes[2]});
        short queryItemIndex = NumberUtils.bytesToShort(new byte[]{queryMusicBytes[3], queryMusicBytes[4]});
        byte replyItemCount = queryMusicBytes[5];
        // Type 1 is a paged list sync. The first page (queryItemIndex 1 or currentIndex 0) clears
        // the cache, every page is answered with the running count, and the sync completes when
        // currentIndex equals the number of songs collected.
        if (header == 1) {
            //首次同步歌单
            if (queryItemIndex == 1 || currentIndex == 0){
                Log.e(TAG, "recv first index num,clear cache");
                mWatchSongs.clear();
            }
            int forIndex = 0;
            for (int i = 0; i < replyItemCount; i++) {
                // Each item moves the offset by its name length plus its length byte.
                short nameLength = NumberUtils.getUnsignedByte(queryMusicBytes[forIndex + 6]);
                byte[] nameBytes = Arrays.copyOfRange(queryMusicBytes, forIndex + 7, forIndex + 7 + nameLength);
                forIndex = forIndex + nameLength + 1;
                WatchSong e = new WatchSong(SpMannager.getBleMacAddress(),new String(nameBytes));
                mWatchSongs.add(e);
                Log.e(TAG, "watchSong:" + e.getName());
            }
            //响应手表
            String cmdSendCount = "cd_2_95_";

            // Reply payload: the type, both indexes echoed, two fixed bytes and the running song
            // count, 9 bytes in all, so the length field is 1 + 2 + 9 = 12.
            short sendNum = (short) mWatchSongs.size();
            byte[] indexFirst = NumberUtils.shortToBytes(currentIndex);
            byte[] indexSecond = NumberUtils.shortToBytes(queryItemIndex);
            byte[] query2Watch = new byte[]{header, indexFirst[0], indexFirst[1], indexSecond[0], indexSecond[1], 1, 2};
            byte[] sendBytes = NumberUtils.combineBytes(query2Watch, NumberUtils.shortToBytes(sendNum));
            String cmdLength = "_" + ("2".getBytes().length + "95".getBytes().length + sendBytes.length) + "_dc";
            byte[] tempBytes = NumberUtils.combineBytes(cmdSendCount.getBytes(), sendBytes);
            byte[] finalPkgBytes = NumberUtils.combineBytes(tempBytes, cmdLength.getBytes());
            MyPeripheral.getInstance().writeWatchDestopData(finalPkgBytes, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    if (current == total) {
                        Log.e(TAG, "repeat num success:" + sendNum);
                    }
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    Log.e(TAG, "repeat num fialed:" + sendNum + ";" + exception.toString());
                }
            });
            // On completion the stored list is replaced and the method returns without posting
            // SongWatchEvent.
            if (currentIndex == mWatchSongs.size()) {
                Log.e(TAG, "sync music list finish");
                LitepalHelper.deleteAllWatchSong();
                LitepalHelper.insertWatchSong(mWatchSongs);
                mWatchSongs.clear();
                //音乐库同步完成
                EventBusUtils.post(new SongSendFinishEvent());
                return;
            }
        } else if (header == 0x04) {
            int forIndex = 0;
            for (int i = 0; i < replyItemCount; i++) {
                short nameLength = NumberUtils.getUnsignedByte(queryMusicBytes[forIndex + 6]);
                byte[] nameBytes = Arrays.copyOfRange(queryMusicBytes, forIndex + 7, forIndex + 7 + nameLength);
                forIndex = forIndex + nameLength + 1;
                WatchSong e = new WatchSong(SpMannager.getBleMacAddress(),new String(nameBytes));
                mWatchSongs.add(e);
                Log.e(TAG, "watchSong:" + e.getName());
            }
            LitepalHelper.insertWatchSong(mWatchSongs);
        }
        // Posts the live mWatchSongs list itself.
        EventBusUtils.post(new SongWatchEvent(header, mWatchSongs,currentIndex,queryMusicBytes));
        Log.e(TAG, "===========music data cmd:" + header + ";num:" + replyItemCount + ";totalNum:" + currentIndex + ";itemIndex:" + queryItemIndex + ";cuNum:" + mWatchSongs.size());
    }

    /**
     * With five fields or fewer it answers the watch with (0, 0). Otherwise payload bytes 0–7 are
     * a start time, byte 8 a floor value, 9–12 the next index and 13–16 the item count, all passed
     * to ChatRecvHelper.startChat. Only NumberFormatException is caught here; an index error on a
     * short payload reaches the catch in onCharacteristicChanged.
     */
    private void chatReplyAndResponse(byte[] data,String[] data1) {
        try {
            //给手表回应开始语音，并开始请求
            if (CollectionUtils.size(data1) <= 5) {
                //语音通播失败
                ChatSyncHelper.getInstance().response((short) 0, (byte) 0);
            } else {
                long startTime = NumberUtils.byteToLongOfLittile(Arrays.copyOfRange(data, 0, 8));
                byte floor = data[8];
                int nextIndex = NumberUtils.bytes2int(Arrays.copyOfRange(data, 9, 13));
                int itemCount = NumberUtils.bytes2int(Arrays.copyOfRange(data, 13, 17));
                ChatRecvHelper.getInstance().startChat(startTime, floor, nextIndex, itemCount);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e(TAG, "chatReplyAndResponse exception:" + e.toString());
        }
    }

    /**
     * Byte 0 selects the handling: 0 passes the whole payload to ChatRecvHelper, and 1 is an
     * acknowledgement with an index in bytes 1–2 and a status in byte 3 for ChatSyncHelper. Other
     * values are ignored.
     */
    private void recvAndReplyChat(byte[] data) {
        try {
            byte dataType = data[0];
            if (dataType == 0) {
                //接收到手表端发送的数据
                Log.i(TAG, "is recv data");
                ChatRecvHelper.getInstance().dataChange(data);
            } else if (dataType == 1) {
                //是手表重发的回复包,序列号+状态码
                short replyIndex = NumberUtils.bytesToShort(new byte[]{data[1], data[2]});
                Log.i(TAG, "is repy data index:" + replyIndex);
                ChatSyncHelper.getInstance().response(replyIndex, data[3]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "recvAndReplyChat exception:" + e.toString());
        }
    }

    /**
     * A field 3 of "0" means no id. Otherwise the whole payload is read as a long, saved as a
     * string and posted.
     */
    private void parseWatchUserId(byte[] watchUser, String[] data) {

        try {
            //parse result
            if (StringUtils.equalsIgnoreCase(data[3], "0")) {
                Log.e(TAG, "get userid 0");
            } else {
                String watchUserId = "" + NumberUtils.byteToLongOfLittile(watchUser);
                SpMannager.saveWatchUserId(watchUserId);
                Log.e(TAG, "get userid:" + watchUserId);
                EventBusUtils.post(new ChatGetUserIdEvent(Long.valueOf(watchUserId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parseWatchUseid excepiton:" + e.toString());
        }
    }

    /**
     * Field 3 is the number of track points the watch sent. They are saved only when mTrackDatas
     * holds exactly that many. Both outcomes send the same acknowledgement carrying the first
     * point's task id, or 0 when none arrived, with a length field equal to the id's digit count
     * plus 5.
     */
    private void checkSportTrack(String[] data) {
        Integer totalTaskNum = Integer.valueOf(data[3]);
        int recvNum = CollectionUtils.size(mTrackDatas);

        if (recvNum == totalTaskNum) {
            Log.e(TAG, "recv sportsTask finish:" + recvNum);
            long taskId = 0;
            if (CollectionUtils.isNotEmpty(mTrackDatas)) {
                taskId = mTrackDatas.get(0).getTaskId();
            }
            String sendCheckString = "cd_1_76_0_4_" + taskId + "_" + (String.valueOf(taskId).length() + 5) + "_dc";
            MyPeripheral.getInstance().writeWatchDestopData(sendCheckString.getBytes(StandardCharsets.UTF_8), null);
            for (Track2 healthData : mTrackDatas) {
                LitepalHelper.saveHealthDataTrack(healthData);
            }
        } else {
            long taskId = 0;
            if (CollectionUtils.isEmpty(mTrackDatas)) {
                taskId = 0;
            } else {
                taskId = mTrackDatas.get(0).getTaskId();
            }
            String sendCheckString = "cd_1_76_0_4_" + taskId + "_" + (String.valueOf(taskId).length() + 5) + "_dc";
            MyPeripheral.getInstance().writeWatchDestopData(sendCheckString.getBytes(StandardCharsets.UTF_8), null);
            Log.e(TAG, "recv sportsTask failed recvNum:" + recvNum + ";totalTaskNum:" + totalTaskNum);
        }
    }

    /**
     * Compares the announced task count with the records collected from command 72 frames. On a
     * match it acknowledges, saves every record and requests the track data. On a mismatch it
     * sends the acknowledgement with a different data field and saves nothing.
     */
    private void checkSportsTask(String[] data) {
        try {
            Integer totalTaskNum = Integer.valueOf(data[3]);
            int recvNum = CollectionUtils.size(mHealthDatas);
            if (recvNum == totalTaskNum) {
                // Same frame form as getProtocol1Bytes builds: length 4 counts "1", "73" and "0".
                String sendCheckString = "cd_1_73_0_4_dc";
                MyPeripheral.getInstance().writeWatchDestopData(sendCheckString.getBytes(), null);
                Log.e(TAG, "recv sportsTask finish:" + recvNum);
                for (HealthData healthData : mHealthDatas) {
                    LitepalHelper.saveHealthData(healthData);
                }
                //获取轨迹数据
                String getTrackCmd = "cd_1_74_3_dc";
                MyPeripheral.getInstance().writeWatchDestopData(getTrackCmd.getBytes(), null);
            } else {
                String sendCheckString = "cd_1_73_1_4_dc";
                MyPeripheral.getInstance().writeWatchDestopData(sendCheckString.getBytes(), null);
                Log.e(TAG, "recv sportsTask failed recvNum:" + recvNum + ";totalTaskNum:" + totalTaskNum);
            }
        } catch (Exception e) {
            Log.e(TAG, "checkSportsTask exception:" + e.toString());
        }
    }

    /**
     * Payload: bytes 0–1 batch index, 2–9 task id, byte 10 the point count, then 18-byte points
     * made of a 2-byte index, 8-byte longitude and 8-byte latitude. Coordinates are in millionths,
     * so 113123456 gives 113.123456. A short payload throws in arraycopy; the catch only logs, so
     * that batch is not acknowledged.
     */
    private void parseSportsTrack(byte[] data) {
        try {
            short currentIndex = NumberUtils.bytesToShort(new byte[]{data[0], data[1]});
            byte[] dateTaskId = ArrayUtils.subArray(data, 2, 10);
            long allTaskId = NumberUtils.byteToLongOfLittile(dateTaskId);
            byte trackNum = data[10];
            byte[] sportsTasks = ArrayUtils.subArray(data, 11, data.length);
            // Batch index 1 begins a new transfer and drops earlier points.
            if (currentIndex == 1) {
                mTrackDatas.clear();
            }
            for (int i = 0; i < trackNum; i++) {
                byte[] track = new byte[18];
                System.arraycopy(sportsTasks, i * track.length, track, 0, track.length);
                Track2 trackData = new Track2();
                trackData.setDevid(MySPUtils.getBluetoothAddress());

                //序列号
                byte[] indexBytes = ArrayUtils.subArray(track, 0, 2);
                trackData.setIndex(NumberUtils.bytesToShort(indexBytes));

                //经度
                byte[] lonBytes = ArrayUtils.subArray(track, 2, 10);
                double lon = NumberUtils.byteToLongOfLittile(lonBytes) / 1000000.0;

                //纬度
                byte[] latBytes = ArrayUtils.subArray(track, 10, 18);
                double lat = NumberUtils.byteToLongOfLittile(latBytes) / 1000000.0;

                trackData.setLon(lon);
                trackData.setLat(lat);
                trackData.setIndex(currentIndex);
                trackData.setTaskId(allTaskId);
                mTrackDatas.add(trackData);
            }
            //回复序列号
            repeatSportsTrackIndex(currentIndex);

        } catch (Exception e) {
            Log.e(TAG, "parseSportsTrack error:" + e.toString());
        }
    }

    /**
     * Payload: bytes 0–1 batch index, byte 2 the record count, then 34-byte records. Example: 3
     * records need 3 + 3 × 34 = 105 bytes; fewer throws in arraycopy, the catch logs it and the
     * batch is not acknowledged.
     */
    private void parseSportsTask(byte[] data) {
        try {
            short currentIndex = NumberUtils.bytesToShort(new byte[]{data[0], data[1]});
            if (currentIndex == 1) {
                mHealthDatas.clear();
            }
            byte taskNum = data[2];
            byte[] sportsTasks = ArrayUtils.subArray(data, 3, data.length);

            for (int i = 0; i < taskNum; i++) {
                byte[] task = new byte[34];
                System.arraycopy(sportsTasks, i * task.length, task, 0, task.length);
                HealthData healthData = new HealthData();
                healthData.setDevid(MySPUtils.getBluetoothAddress());
                //第一位是标志符
                byte sportCmd = task[0];
                //taskId
                byte[] allTaskIdBytes = ArrayUtils.subArray(task, 1, 9);
                long allTaskId = NumberUtils.byteToLongOfLittile(allTaskIdBytes);
                // Bytes 9–16 form a number whose decimal digits are read as yyyyMMddHHmmss.
                Date date = TimeUtils.string2Date(String.valueOf(NumberUtils.byteToLongOfLittile(ArrayUtils.subArray(task, 9, 17))), new SimpleDateFormat("yyyyMMddHHmmss"));
                byte[] duration = ArrayUtils.subArray(task, 17, 21);
                byte[] cal = ArrayUtils.subArray(task, 21, 25);
                byte avgHeart = task[25];
                byte lowHeart = task[26];
                byte highHeart = task[27];
                byte[] distance = ArrayUtils.subArray(task, 28, 32);
                byte[] step = ArrayUtils.subArray(task, 32, 34);


                healthData.setCmd(sportCmd);
                healthData.setTaskId(allTaskId);
                healthData.setDate(date);
                healthData.setDuration(NumberUtils.bytes2int(duration));
                healthData.setCal(NumberUtils.bytes2int(cal));
                healthData.setHeart(avgHeart);
                healthData.setMinHeart(lowHeart);
                healthData.setMaxHeart(highHeart);
                healthData.setDistance(NumberUtils.bytes2int(distance));
                // Steps are two bytes read as unsigned, so 0xFFFF gives 65535 rather than -1.
                healthData.setSteps(NumberUtils.bytesToShort(step) & 0xFFFF);

                mHealthDatas.add(healthData);
            }
            //回复序列号
            repeatSportsIndex(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parseSportsTask error:" + e.toString());
        }
    }


    /**
     * Builds a version 1 frame that echoes the given command with no data: "87" gives
     * "cd_1_87_3_dc", where 3 is the length of "1" plus "87".
     */
    private String getAck(String index) {
        String ackOfIndex = (index.length() + 1) + "";
        StringBuilder asKString = new StringBuilder(PKG_HEADER);
        String[] datas = new String[]{"1", index, ackOfIndex, PKG_TRAIL};
        for (String data : datas) {
            asKString.append(LENPKG_FLAG).append(data);
        }
        return asKString.toString();
    }

    /**
     * Acknowledges a voice chunk index and restarts the 6 s timeout. The length field is the
     * index's digit count plus 3 for "1" and "88", so index 12 gives "cd_1_88_12_5_dc".
     */
    private void repeatIndex(short index) {
        mParseStausCountTimer.cancel();
        mParseStausCountTimer.start();
        String commandOfIndex = "cd_1_88_" + index + "_" + (String.valueOf(index).length() + 3) + "_dc";
        MyPeripheral.getInstance().writeWatchDestopData(commandOfIndex.getBytes(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                if (current == total) {
                    Log.e(TAG, "回复序列号成功:" + index);
                } else {
                    Log.e(TAG, "回复序列号失败 current:" + current + ";total:" + total);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.e(TAG, "回复序列号失败:" + exception.toString());
            }
        });
    }

    /**
     * Acknowledges a sports-task batch. It is built like repeatIndex but with command 72, and it
     * leaves the timer alone.
     */
    private void repeatSportsIndex(short index) {
        String commandOfIndex = "cd_1_72_" + index + "_" + (String.valueOf(index).length() + 3) + "_dc";
        MyPeripheral.getInstance().writeWatchDestopData(commandOfIndex.getBytes(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                if (current == total) {
                    Log.e(TAG, "回复多运动序列号成功:" + index);
                } else {
                    Log.e(TAG, "回复多运动序列号失败 current:" + current + ";total:" + total);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.e(TAG, "回复多运动序列号失败:" + exception.toString());
            }
        });
    }

    /**
     * Acknowledges a track batch in the same way, with command 75.
     */
    private void repeatSportsTrackIndex(short index) {
        String commandOfIndex = "cd_1_75_" + index + "_" + (String.valueOf(index).length() + 3) + "_dc";
        MyPeripheral.getInstance().writeWatchDestopData(commandOfIndex.getBytes(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                if (current == total) {
                    Log.e(TAG, "回复多运动轨迹序列号成功:" + index);
                } else {
                    Log.e(TAG, "回复多运动轨迹序列号失败 current:" + current + ";total:" + total);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.e(TAG, "回复多运动轨迹序列号失败:" + exception.toString());
            }
        });
    }

    /**
     * Classifies each text fragment. One containing both "cd" and "dc" is a whole frame, one
     * starting with "cd_" opens a buffer, one ending with "_dc" closes an open buffer and parses
     * it, and anything else is appended. Replacing '#' with '-' changes only the text fields, not
     * the raw bytes.
     */
    public void parseLongPackage(byte[] data, String valueStr) {
        valueStr = valueStr.replaceAll("#", "-");
        Log.e(TAG, "parseLongPackage valueStr:" + valueStr);
        // pkg exist header and trail
        if (valueStr.contains(PKG_HEADER) && valueStr.contains(PKG_TRAIL)) {
            // For a complete package, the raw bytes passed on are this notification's. For a
            // reassembled one they are the bytes of all its fragments joined, like the fields.
            startParse(data, valueStr.split(LENPKG_FLAG));
        } else if (valueStr.contains(PKG_HEADER + LENPKG_FLAG)
                && valueStr.indexOf(PKG_HEADER + LENPKG_FLAG) == 0) {
            // A new start discards any half-built frame.
            isStartParse = true;
            mBufferPkg = "";
            mBufferBytes = data;
            //send header,start
            mBufferPkg = mBufferPkg + valueStr;
            Log.i(TAG, "start combine data");
        } else if (valueStr.contains(LENPKG_FLAG + PKG_TRAIL)
                && valueStr.indexOf(LENPKG_FLAG + PKG_TRAIL) == valueStr.length() - 3) {
            // A closing fragment without an open buffer is dropped.
            if (isStartParse) {
                isStartParse = false;
                mBufferPkg = mBufferPkg + valueStr;
                mBufferBytes = NumberUtils.combineBytes(mBufferBytes, data);
                //send end length
                startParse(mBufferBytes, mBufferPkg.split(LENPKG_FLAG));
                Log.i(TAG, "end combine data");
            }
        } else {
            // Middle fragments are appended even when no buffer is open; the next start fragment
            // resets them.
            Log.i(TAG, "combining ....");
            // combine
            mBufferPkg = mBufferPkg + valueStr;
            mBufferBytes = NumberUtils.combineBytes(mBufferBytes, data);

        }
    }

    /**
     * Needs at least five fields: field 1 is the protocol version and the second-to-last a length
     * check. Version 1 sums the character lengths of every field from the version up to the check:
     * "cd_1_74_3_4_dc" gives 1 + 2 + 1 = 4, which matches its check field.
     */
    private void startParse(byte[] data, String[] strings) {
        Log.e(TAG, "start parse:" + Arrays.toString(strings));
        if (strings.length < 5) {
            Log.e(TAG, "pacakge length is short");
            return;
        }
        int versionCode = Integer.valueOf(strings[1]);
        int checkCode = Integer.valueOf(strings[strings.length - 2]);
        if (versionCode == 1) {
            int countCheckId = 0;
            for (int i = 1; i < strings.length - 2; i++) {
                countCheckId += strings[i].length();
            }
            if (checkCode == countCheckId) {
                Log.e(TAG, "recv a whole pkg:" + Arrays.toString(strings));
                // data is complete ,start parse
                productResult(data, strings);
            } else {
                Log.e(TAG, "can not pass parse check ,checkId =" + checkCode + ";countCheckId:" + countCheckId);
            }
        } else if (versionCode == 2) {
            // Six fields are required here because a payload adds at least one.
            if (CollectionUtils.size(strings) < 6) {
                Log.e(TAG, "protocal  error");
                return;
            }
            // Version 2 carries binary data, so the payload is cut from the raw bytes using the
            // byte lengths of the rebuilt header and trailer, and underscores inside the payload
            // do not matter. The check counts the bytes of "2", the command and the payload:
            // command 95 with 9 payload bytes gives 12.
            String pkgHeader = strings[0] + "_" + strings[1] + "_" + strings[2] + "_";
            String pkgTrail = "_" + strings[strings.length - 2] + "_" + strings[strings.length - 1];
            byte[] currentData = Arrays.copyOfRange(
                    data,
                    pkgHeader.getBytes().length,
                    data.length - pkgTrail.getBytes().length);
            Log.e(TAG, "payload:" + ConvertUtils.bytes2HexString(currentData));
            int countCheckId = strings[1].getBytes().length + strings[2].getBytes().length + currentData.length;
            if (checkCode == countCheckId) {
                Log.e(TAG, "recv a whole pkg:" + Arrays.toString(strings));
                productResult(currentData, strings);
            } else {
                Log.e(TAG, "can not pass parse check ,checkId =" + checkCode + ";countCheckId:" + countCheckId);
            }
        } else {
            Log.e(TAG, "versionCode is no found:" + versionCode);
        }
    }

    /**
     * Dispatches on field 2, the command. For version 1 frames, data is the raw frame and datas
     * holds the text fields. For version 2 frames, data is the payload only, which the binary
     * handlers for 72, 75, 95, 98, 99 and 100 rely on. Unlisted commands are ignored.
     */
    private void productResult(byte[] data, String[] datas) {
        LogUtils.i(TAG, "data = " + Arrays.toString(datas));
        String cmd = datas[2];
        switch (cmd) {
            case "82":
                try {
                    Log.e(TAG, "表盘信息:" + Arrays.toString(datas));
                    ClockDialInfoBody clockDialInfo = new ClockDialInfoBody();
                    // Fields 3–9 are screen type, grade, width, height, two model strings and
                    // config. Any parse failure abandons the whole record.
                    clockDialInfo.setScreenType(Integer.valueOf(datas[3]));
                    clockDialInfo.setGrade(Integer.valueOf(datas[4]));
                    clockDialInfo.setWidth(Short.valueOf(datas[5]));
                    clockDialInfo.setHeight(Short.valueOf(datas[6]));

                    clockDialInfo.setMchModel(datas[7]);
                    clockDialInfo.setMainModel(datas[8]);
                    clockDialInfo.setConfig(Integer.valueOf(datas[9]));

                    // Ties the record to the address saved in onNotifySuccess.
                    clockDialInfo.setDevId(SPUtils.getInstance().getString("BLE_MAC_KEY"));
                    clockDialInfo.saveOrUpdate();
                    EventBusUtils.post(clockDialInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析表盘数据出错:" + e.toString());
                }
                break;
            case "83":
                try {
                    Log.e(TAG, "状态码:" + Arrays.toString(datas));
                    String sendState = datas[3];
                    BleFileSendTools.getInstance().response(Integer.valueOf(sendState));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析状态码出错:" + e.toString());
                }
                break;
            case "87":
                Log.e(TAG, "开始发送语音文件");
                // Switches notifications to binary framing and resets the voice buffer. Field 4 is
                // recorded as the total length and field 5 as the byte sum, and the watch is
                // acknowledged with getAck("87").
                isBytesMode = true;
                mParseStausCountTimer.cancel();
                mParseStausCountTimer.start();
                mVoiceBytes = new byte[0];
                mVoiceTotalLength = Integer.valueOf(datas[4]);
                mVoiceCheckCodeSum = Integer.valueOf(datas[5]);

                String ack = getAck(datas[2]);
                Log.e(TAG, "回复语音指令:" + ack);
                writeWatchDestopData(ack.getBytes(), new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        if (current == total) {
                            Log.e(TAG, "回复开始语音指令成功");
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "回复开始语音指令失败:" + exception.toString());
                    }
                });
                break;
            case "88":
                Log.e(TAG, "结束发送语音文件");
                isBytesMode = false;
                mParseStausCountTimer.cancel();
                // Uploads whatever was collected, even if shorter than announced; no length or sum
                // check is made here.
                if (mVoiceBytes!= null && mVoiceBytes.length > 0) {
                    String encode = EncodeUtils.base64Encode2String(mVoiceBytes);
                    HttpHelper.getInstance().uploadVoice("amr", 8000, mVoiceBytes.length,encode);
                    Log.e(TAG,"len:" + mVoiceBytes.length + ";base64:" + encode);
                    mVoiceBytes = new byte[0];
                } else {
                    Log.e(TAG, "语音文件流为空");
                }
                break;
            case "89":
                Log.e(TAG, "发送语音文件");
                String voiceData = datas[3];
                Log.e(TAG, "voiceData:" + voiceData);
                // Field 3 is hex text: the first four hex digits are the chunk index and the rest
                // is voice data.
                short index = NumberUtils.bytesToShort(ConvertUtils.hexString2Bytes(voiceData.substring(0, 4)));
                mVoiceBytes = NumberUtils.combineBytes(mVoiceBytes, ConvertUtils.hexString2Bytes(voiceData.substring(4)));
                repeatIndex(index);
                break;
            case "90":
                Log.e(TAG, "蓝牙mac地址返回:" + Arrays.toString(datas));
                String macStr = datas[3];
                // Field 3 is a name and a MAC joined by '$'; the MAC is upper-cased before
                // bonding.
                String[] split = macStr.split("\\$");
                String name = split[0];
                String mac = split[1];
                Log.e(TAG, "name:" + name + ";mac:" + mac);
                BluetoothUtils.checkAndBondDevice(mac.toUpperCase());
                break;
            case "93":
                Log.e(TAG, "enter find phone");
                handleFindPhone(datas);
                break;
            case "94":
                Log.e(TAG, "remote camera");
                handleRemoteCamera(datas);
                break;
            case "95":
                handleMusic(data);
                break;
            case "96":
                //同步用户列表
                Log.e(TAG, "同步用户列表");
                //reponse watch
                SynUserListHelper.getInstance().response(Integer.valueOf(datas[3]));
                break;
            case "97": //收到手表发送状态
                Log.e(TAG, "收到发送状态");
                break;
            case "98": //开始发送语音数据
                Log.e(TAG, "开始发送语言数据");
                chatReplyAndResponse(data, datas);
                break;
            case "99": //接收语音请求，应答开始
                Log.e(TAG, "开始接收语音");
                recvAndReplyChat(data);
                break;
            case "100"://设置当前手表id
                Log.e(TAG, "watch userid:" + ConvertUtils.bytes2HexString(data));
                parseWatchUserId(data, datas);
                break;
            case "101": //发送当前用户id给手表,应答
                if (StringUtils.equalsIgnoreCase(datas[3], "1")) {
                    Log.e(TAG, "send watchUserid success");
                } else {
                    Log.e(TAG, "send watchUserid failed");
                }
                break;
            case "106":
                Log.i(TAG, "天气请求重发");
                // Resends the cached weather body if there is one, otherwise fetches weather
                // again.
                if (WeatherProxy.getmWeatherBody2() != null) {
                    WeatherProxy.syncWeatherInfo(WeatherProxy.getmWeatherBody2());
                } else {
                    syncWeather();
                }
                break;
            case "107":
                //音乐控制
                Log.i(TAG, "musicCMDs" + Arrays.toString(datas));
                controlMusic(datas);
                break;
            case "71":
                Log.e(TAG, "task list is empty");
                break;
            case "72":
                // Binary payload of a version 2 frame; parseSportsTask reads its layout.
                parseSportsTask(data);
                break;
            case "73":
                Log.i(TAG, "task send finish");
                checkSportsTask(datas);
                break;
            case "74":
                Log.e(TAG, "track list is empty");
                break;
            case "75":
                parseSportsTrack(data);
                break;
            case "76":
                checkSportTrack(datas);
                break;
        }
    }

    /**
     * Refreshes the position, then requests weather through one of two HttpHelper calls chosen by
     * the stored sync type, where 0 selects getWeatherForecast.
     */
    private void syncWeather() {
        WeatherProxy.getWeatherPosition();
        if (SpMannager.getSyncWeatherType() == 0) {
            HttpHelper.getInstance().getWeatherForecast();
        } else {
            HttpHelper.getInstance().getWeather2();
        }
    }

    /**
     * Does nothing unless isConnectedStatus() is true, so it is harmless when no handle is held.
     */
    public void disconnect() {
        if (isConnectedStatus()){
            BleManager.getInstance().disconnect(mBleDevice);
            Log.e(TAG, "ble disconnect");
        }
    }

    /**
     * Disconnects every device and destroys BleManager, then runs the shared cleanup for the last
     * target, which clears the queue and posts a disconnected event.
     */
    public void forceDisconnect() {
        BleManager instance = BleManager.getInstance();
        instance.disconnectAllDevice();
        instance.destroy();
        if (mLeRemoteDevice != null) {
            handleDisconnect(BleManager.getInstance().convertBleDevice(mLeRemoteDevice), mLeRemoteDevice);
        }
    }

    /**
     * Failures saying the device is not connected drop the handle through checkDisconnect, in
     * addition to the queue's own failure path.
     */
    private void sendHeartRate() {
        if (isConnectedStatus()) {
            getDataFromRemoteDevice(new byte[]{-1}, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    Log.i(TAG, "send heartRate success");
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    Log.e(TAG, "send heartRate fail " + exception.toString());
                    checkDisconnect(exception);
                }
            });
        }
    }

    private void startHeartRate() {
        mHandler.sendEmptyMessageDelayed(MSG_HEARTRATE, 1000 * 30);
    }

    /**
     * The interval is chosen when the check is scheduled: 30 s in the foreground, 15 s in the
     * background.
     */
    private void startCheckConnStatus() {
        if (AppUtils.isAppForeground()) {
            startCheckConnStatus(1000 * 30);
        } else {
            startCheckConnStatus(1000 * 15);
        }
    }

    private void startCheckConnStatus(int i) {
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_CONNECTION_STATUS, i);
    }

    /**
     * Reacts only to a failure whose description equals "This device not connect!", ignoring case.
     * Dropping the handle makes isConnectedStatus false, while mConnectState keeps its value.
     */
    public void checkDisconnect(BleException exception) {
        if (StringUtils.equalsIgnoreCase(exception.getDescription(),
                "This device not connect!")) {
            BleManager.getInstance().disconnect(mBleDevice);
            mBleDevice = null;
        }
    }

    /**
     * Asks WearableManager to reconnect when auto-reconnect is on, the adapter is enabled, a
     * remote device is known, and the link is neither available nor in STATE_CONNECTED.
     */
    void checkConnectMTKBt() {
        if (!isAutoConnectedMTK) {
            Log.e(TAG, "no auto reconnect");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        //mtk
        BluetoothDevice remoteDevice = WearableManager.getInstance().getRemoteDevice();
        boolean isEstablish = WearableManager.getInstance().isAvailable();
        if (remoteDevice == null || !adapter.isEnabled()) {
            return;
        }
        if (!isEstablish && WearableManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
            Log.e(TAG, "MTK bluetooth reconnect");
            printLog2Local("MTK bluetooth reconnect");
            WearableManager.getInstance().connect();
        }


    }

    /**
     * Reopens the GATT link through connect() only when it is down and the WearableManager link is
     * up.
     */
    private void checkGattConStatus() {
        if (!isConnectedStatus()) {
            Log.e(TAG, "checkGattConStatus: ble gatt closed start reconnect");
            //start connect
            if (!WearableManager.getInstance().isAvailable()) {
                Log.e(TAG, "checkGattConStatus: mtk device no connected.return");
                return;
            }

            connect();
        } else {
            Log.e(TAG, "checkGattConStatus: ble gatt is connected");
        }

    }


    /**
     * Requests the version again while getVersionCode() still yields -1.
     */
    private void checkCurVersionCode() {
        if (getVersionCode() == -1) {
            Log.e(TAG, "cur version code empty,reget data");
            getWatchSoftVersionCode();
        }
    }

    public void setAutoConnectMtk(boolean autoConnectBt) {
        isAutoConnectedMTK = autoConnectBt;
    }

    private void printLog2Local(String s) {
        LogUtils.e(TAG, s);
    }

    /**
     * True when WearableManager knows a remote device and BluetoothUtils reports that address as
     * connected.
     */
    private boolean isConnectedSystemBt() {
        BluetoothDevice remoteDevice = WearableManager.getInstance().getRemoteDevice();
        if (remoteDevice == null) {
            return false;
        }
        return BluetoothUtils.isBtConDeviceByMac(remoteDevice.getAddress());
    }

    /**
     * Same frame form as repeatIndex but with command 89: index 7 gives "cd_1_89_7_4_dc".
     */
    public void writeVoiceCmd(int index) {
        String funcCmd = "cd_1_89_" + index + "_" + (String.valueOf(index).length() + 3) + "_dc";
        writeWatchDestopData(funcCmd.getBytes(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                if (current == total) {
                    Log.e(TAG, "writeVoiceCmd成功:" + funcCmd);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.e(TAG, "writeVoiceCmd:" + exception.toString());
            }
        });
    }

    /**
     * Returns 0 whenever WearableManager is available. Otherwise it returns 1 or 0 by
     * MulPlamTools.isZhanXunPlam applied to the last target's name, or to the stored name when
     * that name is missing or blank. Exceptions from WearableManager are swallowed and fall
     * through to the name test.
     */
    public int getDeviceType() {
        try {
            if (WearableManager.getInstance().isAvailable()) {
                return 0;
            }
        } catch (Exception e) {

        }
        if (mLeRemoteDevice == null || StringUtils.isTrimEmpty(mLeRemoteDevice.getName())) {
            return MulPlamTools.isZhanXunPlam(SpMannager.getBleName()) ? 1 : 0;
        }
        return MulPlamTools.isZhanXunPlam(mLeRemoteDevice.getName()) ? 1 : 0;
    }

    public void setmLeRemoteDevice(BluetoothDevice mLeRemoteDevice) {
        this.mLeRemoteDevice = mLeRemoteDevice;
    }

    public BluetoothDevice getmLeRemoteDevice() {
        return mLeRemoteDevice;
    }

    public int getmConnectState() {
        return mConnectState;
    }

    /**
     * Wraps raw bytes as "cd_2_<command>_", the data and "_<len>_dc". len is the byte count of "2"
     * and the command plus the data length, matching the version 2 check in startParse.
     */
    public static byte[] getProtocol2Bytes(int sports, byte[] datas) {
        String commmand = "cd_2_" + sports + "_";
        String commandEnd = "_" + ("2".getBytes().length + String.valueOf(sports).getBytes().length + datas.length) + "_dc";
        return NumberUtils.combineBytes(commmand.getBytes(), datas, commandEnd.getBytes());
    }

    /**
     * Builds "cd_1_<cmd>_<data>_…_<len>_dc", where len is the character count of "1", the command
     * and the data fields. Example: ("74", "3") gives "cd_1_74_3_4_dc", and ("74") alone gives
     * "cd_1_74_3_dc". When every data string is empty, the data fields are left out entirely.
     */
    public static byte[] getProtocol1Bytes(String cmd, String... datas) {
        String pkdDatas = "";
        int datasLengthBytes = 0;
        if (datas != null && datas.length > 0) {
            for (String data : datas) {
                datasLengthBytes += data.length();
                pkdDatas += data + "_";
            }
        }
        int totalLength = datasLengthBytes + cmd.length() + 1;
        String playloadData = "";
        if (datasLengthBytes > 0) {
            playloadData = "cd_1_" + cmd + "_" + pkdDatas + totalLength + "_dc";
        } else {
            playloadData = "cd_1_" + cmd + "_" + totalLength + "_dc";
        }
        return playloadData.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Calls must be balanced: unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void registerBleStateReceiver(boolean register) {
        if (register) {
            Utils.getApp().registerReceiver(mReceiver, makeFilter());
        } else {
            Utils.getApp().unregisterReceiver(mReceiver);
        }
    }

    /**
     * ACTION_BOND_STATE_CHANGED is delivered but passes through the receiver's switch without
     * effect.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        return intentFilter;
    }
}
