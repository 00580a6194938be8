/*
 * Runs the watch settings screen, where the watch is reached over one of two stacks: device type 0
 * goes through WearableManager and the PXP/find-me status register, and type 1 goes through
 * MyPeripheral's GATT connection. onCreateView binds the views and click handling.
 * onActivityCreated then paints the current state with initMTK for type 0 (which also registers
 * the status listeners) or with initZhanXun for any other type, and onDestroy unregisters the
 * listeners. Wearable and status callbacks become MESSAGE_UPDATE messages on two handlers, which
 * repaint through updatePreference and updateFindMebutton, while type-1 state arrives as event-bus
 * objects in onMessageEvent. Device names are cached in the "device_name" preferences, keyed by
 * Bluetooth address.
 */
package com.jalrarel.ui.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.mediatek.leprofiles.PxpFmStatusChangeListener;
import com.mediatek.leprofiles.PxpFmStatusRegister;
import com.mediatek.wearable.DeviceInfo;
import com.mediatek.wearable.DeviceInfoListener;
import com.mediatek.wearable.DeviceNameListener;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.api.model.ClockDialInfoBody;
import com.jalrarel.app.applist.ApplistActivity;
import com.jalrarel.app.notification.NotificationAppListActivity;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.ble.SendData;
import com.jalrarel.bluetoothle.AlertSettingPreference;
import com.jalrarel.bluetoothle.LocalPxpFmpController;
import com.jalrarel.eventbus.BleConnectedEvent;
import com.jalrarel.eventbus.FindWatchEvent;
import com.jalrarel.eventbus.VersionEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.main.DeviceScanActivity;
import com.jalrarel.main.MainService;
import com.jalrarel.ui.AboutUsActivity;
import com.jalrarel.ui.PersonInfoActivity;
import com.jalrarel.ui.SettingsActivity;
import com.jalrarel.ui.clockDial.ClockDialListActivity;
import com.jalrarel.ui.keeplive.BackPermissionSettingsActivity;
import com.jalrarel.ui.music.MusicTipsActivity;
import com.jalrarel.ui.widget.ArcRunProgressView;
import com.jalrarel.ui.widget.DevicesStatesComponent;
import com.jalrarel.ui.widget.PermissionDialogHelper;
import com.jalrarel.ui.widget.SettingItemComponent;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.MulPlamTools;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.SpMannager;

/**
 * Every clickable row, button and image in the layout routes through the single onClick below,
 * which dispatches on the view id.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sent as arg1 by mPxpFmStatusChangeListener. It equals none of the codes 3, 4 or 5 that
     * updatePreference acts on, and it is not -1, so a status change skips the error handling but
     * can still reach the disconnected branch that calls MyPeripheral.disconnect.
     */
    private static final int UNKNOWN_STATE = Integer.MAX_VALUE;
    private Button btnConnect;
    SettingItemComponent findMeButton;
    TextView deviceName;
    TextView connectState;
    ImageButton itemImage;
    TextView ringingState;
    private ArcRunProgressView deviceRunBar;
    private View rlWatchTheme;
    private View rlMusic;

    private DevicesStatesComponent devicesStatesComponent;

    private boolean isCreatedView = false;
    /**
     * Both handlers use this what value. Each handler has its own message target, so
     * removeMessages on mFindMeHandler never cancels an update queued on mMainHandler.
     */
    private static final int MESSAGE_UPDATE = 1;
    /**
     * Set true when connectBt starts a connection and reset in onCreate or by updatePreference on
     * error codes 3, 4 or 5. While it is true, initMTK shows "connecting" instead of working out
     * range or disconnect text.
     */
    private boolean mInConnecting;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs the fragment. Its updates come from the find-me status listener, from the
     * 3000 ms delayed check and from findDevice.
     */
    private Handler mFindMeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "mFindMeHandler handleMessage, msg.what = " + msg.what);
            if (msg.what == MESSAGE_UPDATE) {
                updateFindMebutton();
            }
        }
    };


    /**
     * Handles the message whose what is the rl_watch_theme id, the same key that queryWatchInfo
     * passes to startTimeOut. When it arrives, the dial-info query has not been answered in time,
     * so the toast reports the end of the query and the blocking dialog is hidden.
     */
    @Override
    protected void localHandleMessage(Message message) {
        if (message.what == R.id.rl_watch_theme) {
            ToastUtils.showShort(R.string.query_device_info_over);
            DialogHelper.hideDialog();
        }
    }

    /**
     * Registered in onCreateView and unregistered in onDestroy or when a GATT device is picked.
     * Removing any pending update before posting a new one collapses bursts of status changes into
     * one repaint and also cancels a pending delayed check.
     */
    private PxpFmStatusChangeListener mStatusListener = new PxpFmStatusChangeListener() {
        @Override
        public void onStatusChange() {
            mFindMeHandler.removeMessages(MESSAGE_UPDATE);
            mFindMeHandler.obtainMessage(MESSAGE_UPDATE).sendToTarget();
        }
    };

    /**
     * Removes first and then posts, so repeated calls restart a single 3000 ms timer instead of
     * stacking several. updateFindMebutton stops the timer once find-me status is no longer 0, so
     * the check fires once per start.
     */
    private void startCheckFindDeviceStatus() {
        LogUtils.i(TAG, "start check find device status");
        stopCheckFindDeviceStatus();
        mFindMeHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, 3000);
    }

    private void stopCheckFindDeviceStatus() {
        LogUtils.i(TAG, "stop check find device status");
        mFindMeHandler.removeMessages(MESSAGE_UPDATE);
    }


    /**
     * Runs updatePreference with arg1 as the error code: -1 from a device change, the library's
     * error from a connect change, or UNKNOWN_STATE from a PXP/find-me status change.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MESSAGE_UPDATE) {
                updatePreference(msg.arg1);
            }
        }
    };

    private WearableListener mWearableListener = new WearableListener() {

        // A device change carries no error, so -1 is passed. updatePreference treats -1 as "no
        // failure" and skips the disconnect-and-reset branch.
        @Override
        public void onDeviceChange(BluetoothDevice device) {
            LogUtils.i(TAG, "==========>>onDeviceChange");
            Message msg = mMainHandler.obtainMessage();
            msg.what = MESSAGE_UPDATE;
            msg.arg1 = -1;
            mMainHandler.sendMessage(msg);
        }

        @Override
        public void onDeviceScan(BluetoothDevice device) {
        }

        // Only the error is forwarded; state is ignored, and updatePreference re-reads the
        // connection state from WearableManager.
        @Override
        public void onConnectChange(int state, int error) {
            LogUtils.i(TAG, "==========>>onConnectChange");
            Message msg = mMainHandler.obtainMessage();
            msg.what = MESSAGE_UPDATE;
            msg.arg1 = error;
            mMainHandler.sendMessage(msg);
        }

        @Override
        public void onModeSwitch(int newMode) {
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }
    };

    /**
     * Registered as both the PXP and the find-me listener in initMTK, and removed from both in
     * releaseListeners, so either kind of status change triggers a full updatePreference pass.
     */
    public PxpFmStatusChangeListener mPxpFmStatusChangeListener = new PxpFmStatusChangeListener() {
        @Override
        public void onStatusChange() {
            Message msg = mMainHandler.obtainMessage();
            msg.what = MESSAGE_UPDATE;
            msg.arg1 = UNKNOWN_STATE;
            mMainHandler.sendMessage(msg);
        }
    };

    /**
     * Chooses among three outcomes. With Bluetooth off it shows a toast. With no known device for
     * the current type it opens the scan page. With a known but unconnected device it marks the UI
     * as connecting and starts the connection on the matching stack. Otherwise it offers to
     * disconnect. Example: type 1 with a valid saved MAC and a GATT state other than
     * STATE_CONNECTED leads to scanConnectLocalGatt on that device.
     */
    void connectBt() {
        Log.d(TAG, "onClick begin");

        if (isFastDoubleClick()) {
            Log.d(TAG, "isFastDoubleClick return");
            return;
        }

        int deviceType = MyPeripheral.getInstance().getDeviceType();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = WearableManager.getInstance().getRemoteDevice();
        BluetoothDevice bleDevice = MyPeripheral.getInstance().getmLeRemoteDevice();

        // When MyPeripheral holds no LE device, the MAC saved through SpMannager is turned into a
        // device, but only if checkBluetoothAddress accepts it. This avoids getRemoteDevice
        // receiving a malformed string.
        if (bleDevice == null) {
            String address = SpMannager.getBleMacAddress();
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                bleDevice = remoteDevice;
            }

        }

        boolean isConnected = WearableManager.getInstance().isAvailable();
        // The && terms bind before ||, so this reads: (type 0 with no classic device) or (type 1
        // with no LE device) or adapter disabled. The inner check separates the disabled-adapter
        // case from the no-device case.
        if (deviceType == 0 && (device == null)
                || (deviceType == 1 && (bleDevice == null)) || !adapter.isEnabled()) {
            if (!adapter.isEnabled()) {
                Toast toast = Toast.makeText(mContext, R.string.pls_switch_bt_on, Toast.LENGTH_SHORT);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            } else {

                startScanDevicePage();
            }
        } else if ((deviceType == 0 && !isConnected)
                || (deviceType == 1 && (MyPeripheral.getInstance().getmConnectState() != BluetoothGatt.STATE_CONNECTED))) {
            mInConnecting = true;
            itemImage.setImageResource(R.mipmap.disconnect);
            connectState.setText(R.string.connecting);
            if (deviceType == 0) {
                WearableManager.getInstance().connect();
            } else {
                MyPeripheral.getInstance().scanConnectLocalGatt(bleDevice);
            }

        } else if (isConnected) {
            showDisconnectPrompt();
        }
    }

    private void startScanDevicePage() {
        Intent intent = new Intent(mContext, DeviceScanActivity.class);
        // Request code 1000 is the one onActivityResult checks, together with RESULT_DEVICE.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting here means a recreated fragment never starts out in the connecting display.
        mInConnecting = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        isCreatedView = true;
        // Inflated with a null parent, so the root's layout params come from the fragment
        // container when it is attached.
        View root = inflater.inflate(R.layout.fragment_setting, null);
        findMeButton = root.findViewById(R.id.find_me_button);
        deviceName = root.findViewById(R.id.device_name);
        connectState = root.findViewById(R.id.connect_state);
        ringingState = root.findViewById(R.id.ringing_state);
        btnConnect = root.findViewById(R.id.btn_connect);
        deviceRunBar = root.findViewById(R.id.device_run_bar);
        devicesStatesComponent = root.findViewById(R.id.devices_states_component);
        itemImage = root.findViewById(R.id.item_image);
        rlWatchTheme = root.findViewById(R.id.rl_watch_theme);
        rlMusic = root.findViewById(R.id.rl_music);


        itemImage.setOnClickListener(this);

        findMeButton.setOnClickListener(this);
        btnConnect.setOnClickListener(this);

        root.findViewById(R.id.rl_modify_name).setOnClickListener(this);
        root.findViewById(R.id.rl_device_info).setOnClickListener(this);
        root.findViewById(R.id.rl_anti_lost).setOnClickListener(this);
        root.findViewById(R.id.rl_mode_switch).setOnClickListener(this);
        root.findViewById(R.id.rl_notification).setOnClickListener(this);
        root.findViewById(R.id.rl_music).setOnClickListener(this);
        root.findViewById(R.id.rl_search_device).setOnClickListener(this);
        root.findViewById(R.id.rl_my_app).setOnClickListener(this);
        root.findViewById(R.id.ll_connect_state).setOnClickListener(this);
        root.findViewById(R.id.rl_person_info).setOnClickListener(this);
        root.findViewById(R.id.rl_update).setOnClickListener(this);
        root.findViewById(R.id.rl_about).setOnClickListener(this);
        root.findViewById(R.id.rl_watch_theme).setOnClickListener(this);
        root.findViewById(R.id.rl_settings).setOnClickListener(this);
        root.findViewById(R.id.rl_keeplive).setOnClickListener(this);
        // mStatusListener is registered on every view creation but removed only in onDestroy or on
        // a GATT pick.
        PxpFmStatusRegister.getInstance().registerFmListener(mStatusListener);

        // The initial visibility comes from the saved configuration. VersionEvent re-runs both
        // checks later.
        showOrHideWatchTheme();
        showOrHideMusic();
        // The three permission names are passed as strings, so no newer SDK constants are needed.
        // Any exception from the request is printed and swallowed, and the view is still returned.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 申请蓝牙权限
                PermissionUtils.permission("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE").request();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }
    @Override
    public void onDestroyView() {
        isCreatedView = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseListeners();
        PxpFmStatusRegister.getInstance().unregisterFmListener(mStatusListener);
        stopCheckFindDeviceStatus();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (MyPeripheral.getInstance().getDeviceType() == 0) {
            initMTK();
        } else {
            initZhanXun();
        }
    }

    /**
     * Paints the UI from MyPeripheral's current GATT state and the saved BLE name. If a non-blank
     * MAC is saved, it starts a GATT scan-and-connect to it. Later state changes arrive as
     * BleConnectedEvent in onMessageEvent.
     */
    private void initZhanXun() {
        int state = MyPeripheral.getInstance().getmConnectState();

        setConnectState(state);
        setDeviceName(SpMannager.getBleName());
        String address = SpMannager.getBleMacAddress();
        if (!StringUtils.isTrimEmpty(address)){
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            MyPeripheral.getInstance().scanConnectLocalGatt(remoteDevice);
        }

    }

    /**
     * Paints the type-0 state once and then subscribes to changes. It refreshes the find-me
     * button, sets the ringing indicator and range text, and resolves the device name. Registering
     * the listeners comes last, so their updatePreference passes repaint over this initial state.
     */
    private void initMTK() {
        updateFindMebutton();
        // Every touch phase sets a transparent background. Returning false leaves the event
        // unconsumed, so the click listener still receives the tap.
        itemImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });

        // Alert status 2 shows the in-range text and 3 the out-of-range text. Find-me status 2
        // shows the ringing label. These are the same mappings updatePreference uses.
        int status = PxpFmStatusRegister.getInstance().getPxpAlertStatus();
        if (PxpFmStatusRegister.getInstance().getFindMeStatus() == 2) {
            ringingState.setVisibility(View.VISIBLE);
        } else {
            ringingState.setVisibility(View.INVISIBLE);
        }
        if (!mInConnecting && !WearableManager.getInstance().isConnecting()) {

            if (WearableManager.getInstance().isAvailable()) {
                if (status == 2) {
                    connectState.setText(R.string.main_menu_in_range);
                    connectState.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (status == 3) {
                    connectState.setText(R.string.main_menu_out_of_range);
                    connectState.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    MyPeripheral.getInstance().connect();
                    connectState.setTextColor(mContext.getResources().getColor(R.color.white));
                    startCheckFindDeviceStatus();
                }
            } else {
                // STATE_DISCONNECTING shows the disconnecting text; every other state shows
                // disconnected.
                if (WearableManager.getInstance().getConnectState() == WearableManager.STATE_DISCONNECTING) {
                    connectState.setText(R.string.disconnecting);
                } else {
                    connectState.setText(R.string.disconnected);
                    itemImage.setImageResource(R.mipmap.disconnect);
                }
            }
        } else {
            connectState.setText(R.string.connecting);
        }


        // Name resolution: when the system reports a name, a different non-empty cached name wins;
        // otherwise the system name is shown and cached. Example: system "W1" with cached "Wrist"
        // shows "Wrist"; with nothing cached it shows "W1" and stores it under the device address.
        BluetoothDevice device = WearableManager.getInstance().getRemoteDevice();
        if (device == null) {
            setDeviceName(null);
            connectState.setText(R.string.disconnected);
            itemImage.setImageResource(R.mipmap.add_device);
        } else {
            Log.d(TAG, "[wearable][onBindView] device = "
                    + device.getName());
            if (device.getName() != null) {
                String name = queryDeviceName(device.getAddress());
                if (!TextUtils.isEmpty(name) && !name.equals(device.getName())) {
                    setDeviceName(name);
                } else {
                    setDeviceName(device.getName());
                    saveDeviceName(device.getAddress(),device.getName());
                }

            } else {
                // With no system name, the label is only replaced when it is empty or shows one of
                // the two placeholders, so a name already on screen is kept.
                String curName = (String) deviceName.getText();

                Log.d(TAG, "[wearable][onBindView] curName = "
                        + curName);
                if (TextUtils.isEmpty(curName)
                        || curName.equals(mContext.getResources()
                        .getString(R.string.str_mtksmartdevice))
                        || curName.equals(mContext.getResources()
                        .getString(R.string.unknown_device))) {
                    setDeviceName(queryDeviceName(device.getAddress()));
                }
            }
        }

        // Registering again on a later initMTK call, such as from onActivityResult, passes the
        // same listener objects.
        WearableManager.getInstance().registerWearableListener(mWearableListener);
        PxpFmStatusRegister.getInstance().registerPxpListener(mPxpFmStatusChangeListener);
        PxpFmStatusRegister.getInstance().registerFmListener(mPxpFmStatusChangeListener);
    }

    /**
     * Repaints the type-0 state in three passes, and each pass may overwrite texts set by the one
     * before. The first acts on the error code, the second sets range or connecting text from
     * WearableManager, and the third resolves the device name. Example: error 4 with no remote
     * device ends as disconnected text plus the add-device image from the last pass.
     */
    private void updatePreference(int error) {
        // Codes 3 and 5 only end the connecting display. Code 4 also resets the UI to
        // disconnected, stops the progress animation and marks the state component disconnected.
        if (error == 3
                || error == 5) {
            mInConnecting = false;
        } else if (error == 4) {
            mInConnecting = false;
            connectState.setText(R.string.disconnected);
            itemImage.setImageResource(R.mipmap.disconnect);
            // The failure toast is suppressed while the library is reconnecting on its own and
            // when the app is not in the foreground.
            if (!WearableManager.getInstance().isReConnecting() && AppUtils.isAppForeground()) {
                Toast.makeText(mContext, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }
            deviceRunBar.stopAnim();

            refreshStateUI(false);
        }


        Log.d(TAG, "[wearable][updatePreference] newState = " + error
                + " state = " + WearableManager.getInstance().getConnectState());

        // While available, the range and ringing texts follow the same status mapping as initMTK.
        // A status that is neither 2 nor 3 triggers MyPeripheral.connect and a delayed find-me
        // check.
        if (WearableManager.getInstance().isAvailable()) {


            int status = PxpFmStatusRegister.getInstance().getPxpAlertStatus();
            if (PxpFmStatusRegister.getInstance().getFindMeStatus() == 2) {
                ringingState.setVisibility(View.VISIBLE);
            } else {
                ringingState.setVisibility(View.INVISIBLE);
            }
            if (status == 2) {
                connectState.setText(R.string.main_menu_in_range);
                connectState.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (status == 3) {
                connectState.setText(R.string.main_menu_out_of_range);
                connectState.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                MyPeripheral.getInstance().connect();
                connectState.setTextColor(mContext.getResources().getColor(R.color.white));
                startCheckFindDeviceStatus();
            }
        } else {
            ringingState.setVisibility(View.INVISIBLE);
            connectState.setTextColor(mContext.getResources().getColor(R.color.white));
            if (WearableManager.getInstance().isConnecting()) {
                connectState.setText(R.string.connecting);
                btnConnect.setText(R.string.connecting);
                deviceRunBar.startAnim();
            } else if (WearableManager.getInstance().getConnectState() == WearableManager.STATE_DISCONNECTING) {
                connectState.setText(R.string.disconnecting);
                btnConnect.setText(R.string.connect_device);
            } else if (error != -1 && WearableManager.getInstance().getConnectState() != WearableManager.STATE_CONNECTED){
                connectState.setText(R.string.disconnected);
                btnConnect.setText(R.string.connect_device);
                MyPeripheral.getInstance().disconnect();
                refreshStateUI(false);

            }
            itemImage.setImageResource(R.mipmap.disconnect);
        }

        // A null remote device overrides everything above with the disconnected, add-device look.
        // Otherwise the name rules match initMTK.
        BluetoothDevice device = WearableManager.getInstance().getRemoteDevice();

        // update device name
        if (device == null) {
            setDeviceName(null);
            connectState.setText(R.string.disconnected);
            btnConnect.setText(R.string.connect_device);
            connectState.setTextColor(mContext.getResources().getColor(R.color.white));
            itemImage.setImageResource(R.mipmap.add_device);
            refreshStateUI(false);
        } else {
            Log.d(TAG, "[wearable][updatePreference] device = "
                    + device.getName());
            if (device.getName() != null) {
                String name = queryDeviceName(device.getAddress());
                if (!TextUtils.isEmpty(name) && !name.equals(device.getName())) {
                    setDeviceName(name);
                } else {
                    setDeviceName(device.getName());
                    saveDeviceName(device.getAddress(),device.getName());
                }

            } else {
                String curName = (String) deviceName.getText();

                Log.d(TAG,"updatePreference curName = "
                        + curName);
                if (TextUtils.isEmpty(curName)
                        || curName.equals(mContext.getResources()
                        .getString(R.string.str_mtksmartdevice))
                        || curName.equals(mContext.getResources()
                        .getString(R.string.unknown_device))) {
                    setDeviceName(queryDeviceName(device.getAddress()));
                }
            }
        }
    }


    /**
     * Removes the three registrations made at the end of initMTK. mStatusListener is separate and
     * is removed by its own call sites.
     */
    public void releaseListeners() {
        WearableManager.getInstance().unregisterWearableListener(mWearableListener);
        PxpFmStatusRegister.getInstance().unregisterPxpListener(mPxpFmStatusChangeListener);
        PxpFmStatusRegister.getInstance().unregisterFmListener(mPxpFmStatusChangeListener);
    }

    /**
     * Builds a two-button dialog for the connection area. The positive label is fixed when the
     * dialog is built: "disconnect" when the current type is connected, otherwise "connect". The
     * negative button always offers a new device search.
     */
    private void showSelectedConnectedPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(R.string.connected_dialog_title);


        // type and isConnected are captured once, so the listeners below judge type 0 by
        // availability at build time. The GATT state for type 1 is re-read at click time.
        int type = MyPeripheral.getInstance().getDeviceType();
        boolean isConnected = WearableManager.getInstance().isAvailable();
        int str = R.string.connect;
        if (type == 0) {
            if (isConnected) {
                str = R.string.disconnect;
            }
        } else {
            if (MyPeripheral.getInstance().getmConnectState() == BluetoothGatt.STATE_CONNECTED) {
                str = R.string.disconnect;
            }
        }
        // The search button refuses with Bluetooth off and shows a toast when already connected.
        // If a connection is still in progress, it first tears it down and then opens the scan
        // page.
        builder.setNegativeButton(R.string.research_device, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Toast toast = Toast.makeText(mContext, R.string.pls_switch_bt_on, Toast.LENGTH_SHORT);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                } else if ((type == 0 && WearableManager.getInstance().isConnecting())
                        || (type ==
                        1 && MyPeripheral.getInstance().getmConnectState() == BluetoothGatt.STATE_CONNECTING)) {

                    disconnect();
                    startScanDevicePage();

                } else if (type == 0 && isConnected || (type ==
                        1 && MyPeripheral.getInstance().getmConnectState() == BluetoothGatt.STATE_CONNECTED)) {
                    Toast toast = Toast.makeText(mContext, R.string.device_connected_tips, Toast.LENGTH_SHORT);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    startScanDevicePage();
                }
            }
        });

        // The positive button re-reads the device type. A connected device goes through
        // handDisconnect; otherwise connectBt runs and auto-connect is switched on.
        // setAutoConnectMtk(true) runs even when connectBt returns early on a fast double click.
        builder.setPositiveButton(str,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        int deviceType = MyPeripheral.getInstance().getDeviceType();
                        if ((deviceType == 0 && isConnected) || (deviceType ==
                                1 && MyPeripheral.getInstance().getmConnectState() == BluetoothGatt.STATE_CONNECTED)) {
                            handDisconnect();
                        } else {
                            connectBt();
                            MyPeripheral.getInstance().setAutoConnectMtk(true);
                        }
                    }
                });


        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Writes the one-byte command to the watch and, 500 ms later, tears down both stacks through
     * disconnect(). The delay lets the write be issued before the link teardown runs. The write
     * callbacks only log, so a failed write does not stop the teardown.
     */
    private void handDisconnect() {
        byte[] bytes = {(byte) 0xFE};
        MyPeripheral.getInstance().getDataFromRemoteDevice(bytes, new BleWriteCallback() {

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                Log.e(TAG, "disconnect send success");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.e(TAG, "disconnect excepiton" + exception.toString());
            }
        });

        mMainHandler.postDelayed(()->disconnect(), 500);
        // Runs at once, not after the delay, so the saved address is cleared even while the
        // disconnect is still pending.
        MySPUtils.setBluetoothAddress("");
    }

    /**
     * Disconnects the classic link, switches off auto-connect so MyPeripheral does not reconnect,
     * and then both disconnects and force-disconnects the LE side.
     */
    private void disconnect() {
        Log.e(TAG, "hand disconnect device");
        WearableManager.getInstance().disconnect();
        MyPeripheral.getInstance().setAutoConnectMtk(false);
        MyPeripheral.getInstance().disconnect();

        MyPeripheral.getInstance().forceDisconnect();

    }

    /**
     * Modal confirmation used by connectBt when already connected. Touching outside does not
     * dismiss it, and only OK runs handDisconnect.
     */
    private void showDisconnectPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.disconnect_dialog_title);
        builder.setMessage(R.string.disconnect_dialog_message);
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        handDisconnect();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reads the "device_name" preferences, keyed by Bluetooth address. It returns "" when no name
     * has been stored, which callers treat as "no cached name".
     */
    private String queryDeviceName(final String address) {
        SharedPreferences sp = mContext.getSharedPreferences("device_name",
                Context.MODE_PRIVATE);
        String name = sp.getString(address, "");

        Log.d(TAG, "[wearable][queryDeviceName] begin "
                + address + " " + name);

        return name;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following queryDeviceName already sees the new name.
     */
    private void saveDeviceName(final String address, final String name) {

        Log.d(TAG, "[wearable][saveDeviceName] begin "
                + address + " " + name);

        SharedPreferences sp = mContext.getSharedPreferences("device_name",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(address, name);
        editor.apply();

    }

    /**
     * Find-me state for type 1 only. It becomes true after a start command is fully written and
     * false after a stop command is fully written or a FindWatchEvent arrives.
     */
    private boolean isFindDevice = false;

    /**
     * Type 0 toggles through LocalPxpFmpController: find-me status 2 sends 0, anything else sends
     * 2. The button is then refreshed at once. Other types toggle on isFindDevice, which changes
     * only after a full write, or when the watch stops ringing by itself (FindWatchEvent).
     */
    void findDevice() {
        if (MyPeripheral.getInstance().getDeviceType() == 0) {
            int status = PxpFmStatusRegister.getInstance().getFindMeStatus();
            // The status is read before the availability check. When unavailable, the method shows
            // a toast and returns without sending or refreshing anything.
            if (!WearableManager.getInstance().isAvailable()) {
                ToastUtils.showShort(R.string.find_watch_failed_retry);
                return;
            }
            if (status == 2) {
                LocalPxpFmpController.findTargetDevice(
                        0);
            } else {
                LocalPxpFmpController.findTargetDevice(
                        2);
            }
            // Removes any pending update, which also cancels a delayed check, and posts an
            // immediate repaint of the button from the register's status.
            mFindMeHandler.removeMessages(MESSAGE_UPDATE);
            mFindMeHandler.obtainMessage(MESSAGE_UPDATE).sendToTarget();
        } else {

            if (!isFindDevice) {
                sendStartFind();
            } else {
                sendStopFind();

            }
        }

    }

    /**
     * Sends the stop command as the bytes of its string form. onWriteSuccess receives current and
     * total, so the state changes only when they are equal, after the last part is written. On
     * failure the label returns to "finding" and isFindDevice is unchanged.
     */
    private void sendStopFind() {
        String order = "cd_1_93_0_4_dc";
        MyPeripheral.getInstance().writeWatchDestopData(order.getBytes(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int i, int i1, byte[] bytes) {
                if (i == i1) {
                    isFindDevice = false;
                    if (findMeButton != null) {
                        findMeButton.setText(R.string.find_me_button);
                        ringingState.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onWriteFailure(BleException e) {
                if (findMeButton != null) {
                    findMeButton.setText(R.string.find_me_using);
                }
            }
        });
    }

    /**
     * The start counterpart of sendStopFind. isFindDevice becomes true and the ringing label is
     * shown only once the whole command is written, and a failed write puts the idle label back.
     */
    private void sendStartFind() {
        String order = "cd_1_93_1_4_dc";
        MyPeripheral.getInstance().writeWatchDestopData(order.getBytes(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int i, int i1, byte[] bytes) {
                if (i == i1) {
                    isFindDevice = true;
                    if (findMeButton != null) {
                        findMeButton.setText(R.string.find_me_using);
                        ringingState.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onWriteFailure(BleException e) {
                if (findMeButton != null) {
                    findMeButton.setText(R.string.find_me_button);
                }
            }
        });
    }

    /**
     * Maps find-me status to the button. Status 0 disables it with the grey icon; any other value
     * enables it and stops the delayed check. Status 1 shows idle text, status 2 shows the finding
     * text, and any other non-zero value keeps the current text.
     */
    private void updateFindMebutton() {
        int status = PxpFmStatusRegister.getInstance().getFindMeStatus();
        Log.d(TAG, "updateFindMebutton, status: " + status);

        if (findMeButton != null) {
            // A status of 0 while WearableManager is available still marks the screen connected
            // and caches the classic MAC. When unavailable, the connection texts are left alone.
            if (status == 0) {
                findMeButton.setText(R.string.find_me_button);
                findMeButton.getmLeftIcon().setImageResource(R.mipmap.ein_lf2);
                findMeButton.setEnabled(false);
                if (WearableManager.getInstance().isAvailable()) {
                    Log.e(TAG, "device available but FIND_ME_STATUS_DISABLED");
                    connectState.setText(R.string.connected);
                    btnConnect.setText(R.string.connected);
                    refreshStateUI(true);
                    cacheBtAndClearBleMac();

                }
            } else {
                findMeButton.getmLeftIcon().setImageResource(R.mipmap.ein_lf);
                findMeButton.setEnabled(true);
                stopCheckFindDeviceStatus();
                findMeButton.setClickable(true);
                if (status == 1) {
                    findMeButton.setText(R.string.find_me_button);
                } else if (status == 2) {
                    findMeButton.setText(R.string.find_me_using);
                }
                connectState.setText(R.string.connected);
                btnConnect.setText(R.string.connected);
                itemImage.setImageResource(R.mipmap.connecting);
                refreshStateUI(true);
                cacheBtAndClearBleMac();

            }
        }

    }

    /**
     * Stores the classic remote address only when it differs, ignoring case, from the saved one,
     * and clears the other saved Bluetooth address at the same time. Calling it with an unchanged
     * device writes nothing.
     */
    private void cacheBtAndClearBleMac() {
        BluetoothDevice remoteDevice = WearableManager.getInstance().getRemoteDevice();
        if (remoteDevice != null) {
            if (!StringUtils.equalsIgnoreCase(remoteDevice.getAddress(), MySPUtils.getClassicMac())) {
                MySPUtils.saveClassicMac(remoteDevice.getAddress());
                MySPUtils.setBluetoothAddress("");
            }
        }
    }

    void personInfo() {
        enterActivity(PersonInfoActivity.class);
    }

    /**
     * Opens the app list only when the watch is available and MainService exists and reports that
     * the app configuration has been written. Each missing condition has its own toast.
     */
    void myapp() {
        if (!WearableManager.getInstance().isAvailable()) {
            ToastUtils.showLong(R.string.no_connect);
        } else {
            if (MainService.getInstance() == null || !MainService.getInstance().getWriteAppConfigStatus()) {
                ToastUtils.showLong(R.string.write_config_not_done);
            } else {
                startActivity(new Intent(mContext, ApplistActivity.class));

            }
        }
    }

    /**
     * Bluetooth must be on, and WearableManager must be idle, before the scan page opens.
     */
    void searchDevice() {
        if (isFastDoubleClick()) {
            Log.d(TAG, "isFastDoubleClick TYPE_SCAN return");
            return;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Toast.makeText(mContext, R.string.pls_switch_bt_on, Toast.LENGTH_SHORT).show();
            return;
        }

        // Scanning is refused while connecting, while connected, and while disconnecting.
        if (WearableManager.getInstance().isConnecting() || WearableManager.getInstance().isAvailable()
                || WearableManager.getInstance().getConnectState() == WearableManager.STATE_DISCONNECTING) {
            Toast.makeText(mContext, R.string.cannot_scan, Toast.LENGTH_SHORT).show();
            return;
        }
        startScanDevicePage();
    }

    void notification() {
        startActivity(new Intent(mContext, NotificationAppListActivity.class));
    }

    /**
     * Ignores double taps and otherwise lets WearableManager switch modes. The resulting
     * onModeSwitch callback is only logged.
     */
    void modeSwitch() {
        if (isFastDoubleClick()) {
            Log.d(TAG, "isFastDoubleClick TYPE_SWITCH return");
            return;
        }
        WearableManager.getInstance().switchMode();

    }

    /**
     * Starts the alert-setting screen through mContext, using an intent built on the application
     * context.
     */
    void antiLost() {
        Intent intent = new Intent(mContext.getApplicationContext(), AlertSettingPreference.class);
        mContext.startActivity(intent);
    }

    /**
     * The listener is built before the availability check. Its result is posted with
     * mContext.runOnUiThread, so the dialog is built on the UI thread whatever thread delivers the
     * callback, and a null info shows nothing.
     */
    void deviceInfo() {
        if (isFastDoubleClick()) {
            Log.d(TAG, "isFastDoubleClick TYPE_DEVICEINFO return");
            return;
        }
        DeviceInfoListener listener = new DeviceInfoListener() {
            @Override
            public void notifyDeviceInfo(final DeviceInfo deviceInfo) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceInfo != null) {
                            showDeviceInfoDialog(deviceInfo);
                        }
                    }
                });
            }
        };
        if (!WearableManager.getInstance().isAvailable()) {
            ToastUtils.showLong(R.string.no_connect);
        } else {
            WearableManager.getInstance().getDeviceInfo(listener);
        }
    }

    private void showDeviceInfoDialog(final DeviceInfo deviceInfo) {
        Log.d(TAG, "showDeviceInfoDialog begin");
        // A second null guard, so the dialog is never built from null info even when called from
        // elsewhere.
        if (deviceInfo == null) {
            Log.d(TAG, "showDeviceInfoDialog return");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.device_info);
        builder.setMessage(deviceInfo.displayString());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens the rename dialog only while the watch is available; a fast double tap is ignored.
     */
    void modifyName() {
        if (isFastDoubleClick()) {
            Log.d(TAG, "isFastDoubleClick TYPE_CHANGENAME return");
            return;
        }
        if (!WearableManager.getInstance().isAvailable()) {
            ToastUtils.showLong(R.string.no_connect);
        } else {
            showChangeNameDialog();
        }
    }

    /**
     * Pre-fills the editor with the displayed name and places the cursor at its end. OK sends the
     * edited text to WearableManager, and DeviceNameListenerImpl applies the confirmed name when
     * the library reports it.
     */
    private void showChangeNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        final View layout = inflater.inflate(R.layout.change_name_dialog, null);
        final EditText contentSelector = layout.findViewById(R.id.content_selector);
        final String curName = getCurrentName();
        contentSelector.setText(curName);
        contentSelector.setSelection(curName != null ? curName.length() : 0);

        builder.setTitle(R.string.change_name);
        builder.setView(layout);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DeviceNameListener listener = new DeviceNameListenerImpl();

                final String newName = contentSelector.getText().toString();
                // An unchanged name sends nothing. A cleared field gives "", which differs from
                // the current name and is sent.
                if (newName.equals(curName)) {
                    Log.d(TAG, "showChangeNameDialog same name");
                    return;
                }
                WearableManager.getInstance().modifyDeviceName(newName, listener);

            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * btn_connect, item_image and ll_connect_state all open the same connection prompt.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_person_info:
                personInfo();
                break;
            case R.id.rl_my_app:
                myapp();
                break;
            case R.id.rl_search_device:
                searchDevice();
                break;
            case R.id.rl_notification:
                notification();
                break;

            case R.id.rl_mode_switch:
                modeSwitch();
                break;
            case R.id.rl_anti_lost:
                antiLost();
                break;
            case R.id.rl_device_info:
                deviceInfo();
                break;
            case R.id.rl_modify_name:
                modifyName();
                break;

            case R.id.rl_about:
                about();
                break;

            case R.id.find_me_button:
                findDevice();
                break;
            case R.id.btn_connect:
            case R.id.item_image:
            case R.id.ll_connect_state:
                showSelectedConnectedPrompt();
                break;
            case R.id.rl_watch_theme:
                enterClockDialPage(view);
                break;
            case R.id.rl_music:
                // When storage is not granted and SpMannager holds no saved status for it, an
                // explanation dialog is shown instead of a request. onDenied stores false, so
                // later taps go straight to this dialog.
                if (!PermissionUtils.isGranted("STORAGE") && !SpMannager.isPermissionStatus("STORAGE")) {
                    PermissionDialogHelper.showPermissionDialog(getActivity(), getString(R.string.file_storage_label));
                    return;
                }
                // Once granted, the music tips page opens if MyPeripheral is connected. Otherwise
                // the links are reset and reconnected through WearableManager, and the failure
                // toast is shown.
                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (MyPeripheral.getInstance().isConnectedStatus()) {
                            ActivityUtils.startActivity(MusicTipsActivity.class);
                        } else {
                            WearableManager.getInstance().disconnect();
                            MyPeripheral.getInstance().setAutoConnectMtk(false);
                            MyPeripheral.getInstance().disconnect();
                            WearableManager.getInstance().connect();
                            ToastUtils.showShort(R.string.ble_connect_failed);
                        }
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort(R.string.permission_deny);
                        SpMannager.savePermissionStatus("STORAGE", false);
                    }
                }).request();
                break;
            case R.id.rl_keeplive:
                ActivityUtils.startActivity(BackPermissionSettingsActivity.class);
                break;
            case R.id.rl_settings:
                ActivityUtils.startActivity(SettingsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Needs a connection. Dial info already stored through LitepalHelper opens the list directly;
     * otherwise the watch is queried first.
     */
    private void enterClockDialPage(View view) {
        if (!MyPeripheral.getInstance().isConnectedStatus()) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        if (LitepalHelper.getClockDialInfo() == null) {
            queryWatchInfo(view);
        } else {
            ActivityUtils.startActivity(ClockDialListActivity.class);
        }
    }

    /**
     * Re-checks the connection, starts a 5000 ms timeout keyed by the row id, and shows a
     * non-cancelable dialog before writing the query. The write callbacks are empty. The reply
     * arrives as ClockDialInfoBody in onMessageEvent; if it does not arrive, localHandleMessage
     * ends the wait.
     */
    private void queryWatchInfo(View view) {
        if (MyPeripheral.getInstance().isConnectedStatus()) {
            startTimeOut(view.getId(), 5000);
            DialogHelper.showDialog(mContext, R.string.query_clock_dial_info, false);
            MyPeripheral.getInstance().writeWatchDestopData(SendData.getDialClockInfo(), new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int i, int i1, byte[] bytes) {

                }

                @Override
                public void onWriteFailure(BleException e) {

                }
            });
        } else {
            ToastUtils.showShort(R.string.unconnected);
        }
    }



    void about() {
        startActivity(new Intent(mContext, AboutUsActivity.class));
    }

    /**
     * A non-empty name passes through MulPlamTools.filterZhanXunPlamFeature before display; null
     * or "" shows the unknown_device placeholder.
     */
    public void setDeviceName(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = MulPlamTools.filterZhanXunPlamFeature(name);
            deviceName.setText(name);
        } else {
            deviceName.setText(R.string.unknown_device);
        }
    }

    /**
     * Returns the text currently shown, which may be the unknown_device placeholder rather than a
     * real name.
     */
    public String getCurrentName() {
        return (String) deviceName.getText();
    }

    /**
     * Receives the name confirmed after modifyDeviceName. On the UI thread, a non-empty name is
     * displayed, cached and announced with the DEVICE_NAME_CHANGED broadcast; an empty name is
     * ignored.
     */
    private class DeviceNameListenerImpl implements DeviceNameListener {
        @Override
        public void notifyDeviceName(final String name) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(name)) {
                        Log.d(TAG, "notifyDeviceName name = "
                                + name);
                        setDeviceName(name);
                        saveDeviceName(name);

                        Intent intent = new Intent();
                        intent.setAction("com.jalrarel.bluetoothle.action.DEVICE_NAME_CHANGED_ACTION");
                        mContext.sendBroadcast(intent);
                    }
                }
            });
        }
    }

    /**
     * Caches the name for the current classic remote device. It returns without writing when there
     * is no device or the address fails checkBluetoothAddress.
     */
    public void saveDeviceName(String name) {

        Log.d(TAG, "[wearable][saveDeviceName] begin "
                + name);

        BluetoothDevice device = WearableManager.getInstance().getRemoteDevice();

        String address = "";
        if (device != null) {
            address = device.getAddress();
        }

        if (TextUtils.isEmpty(address)
                || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.d(TAG, "[wearable][saveDeviceName] invalid address");
            return;
        }

        // The "device_address" preferences map this address to a linked one. When that linked
        // address is valid, the name is written under both. Example: address A mapped to B stores
        // the name under A and B in one apply.
        SharedPreferences addressSP = mContext.getSharedPreferences("device_address",
                Context.MODE_PRIVATE);
        String preAddress = addressSP.getString(address, "");

        SharedPreferences sp =
                mContext.getSharedPreferences("device_name",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(address, name);

        if (!TextUtils.isEmpty(preAddress)
                && BluetoothAdapter.checkBluetoothAddress(preAddress)) {
            editor.putString(preAddress, name);
        }

        editor.apply();
    }

    /**
     * The watch-theme row is shown only when the saved config equals "999", ignoring case; every
     * other value, including null, hides it.
     */
    private void showOrHideWatchTheme() {
        String staticVersion = SpMannager.getWatchThemeConfig();
        if (StringUtils.equalsIgnoreCase(staticVersion, "999")) {
            rlWatchTheme.setVisibility(View.VISIBLE);
        } else {
            rlWatchTheme.setVisibility(View.GONE);
        }
    }

    /**
     * The music row follows the saved support flag.
     */
    private void showOrHideMusic() {
        if (SpMannager.isSupportMusic()) {
            rlMusic.setVisibility(View.VISIBLE);
        } else {
            rlMusic.setVisibility(View.GONE);
        }
    }

    /**
     * Only a connected state stops the progress animation. On disconnect the animation is left
     * running or stopped as it was, so callers that need it stopped call stopAnim themselves.
     */
    private void refreshStateUI(boolean connected) {
        devicesStatesComponent.setConnected(connected);
        if (connected) {
            deviceRunBar.stopAnim();
        }
    }


    /**
     * Handles the event-bus objects after the base class has seen them.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // A dial-info reply closes the query dialog and cancels the timeout. The list page opens
        // unless it is already on the activity stack, so a repeated reply does not open a second
        // copy.
        if (event instanceof ClockDialInfoBody) {
            DialogHelper.hideDialog();
            boolean activityExistsInStack = ActivityUtils.isActivityExistsInStack(ClockDialListActivity.class);
            if (!activityExistsInStack) {
                ActivityUtils.startActivity(ClockDialListActivity.class);
            }
            stopTimeOut(R.id.rl_watch_theme);
        } else if (event instanceof VersionEvent) {
            showOrHideWatchTheme();
            showOrHideMusic();
        } else if (event instanceof BleConnectedEvent) {
            BleConnectedEvent bleEvent = (BleConnectedEvent) event;
            if (MyPeripheral.getInstance().getDeviceType() == 1) {
                setConnectState(bleEvent.getState());
                setDeviceName(bleEvent.getBluetoothDevice().getName());
            }
        }else if (event instanceof FindWatchEvent){
            isFindDevice = false;
            findMeButton.setText(R.string.find_me_button);
            ringingState.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the three GATT states to texts, the ringing label and the find-me button.
     * STATE_DISCONNECTING and any other value leave the UI unchanged. Example: STATE_CONNECTED
     * enables find-me with the active icon and marks the state component connected.
     */
    private void setConnectState(int bleState) {
        if (bleState == BluetoothGatt.STATE_CONNECTING) {
            connectState.setText(R.string.connecting);
            connectState.setTextColor(mContext.getResources().getColor(R.color.white));
            ringingState.setVisibility(View.GONE);
            btnConnect.setText(R.string.connecting);
            findMeButton.setEnabled(false);
            findMeButton.getmLeftIcon().setImageResource(R.mipmap.ein_lf2);
        } else if (bleState == BluetoothGatt.STATE_DISCONNECTED) {
            connectState.setText(R.string.disconnected);
            connectState.setTextColor(mContext.getResources().getColor(R.color.white));
            ringingState.setVisibility(View.GONE);
            btnConnect.setText(R.string.disconnected);
            findMeButton.setEnabled(false);
            findMeButton.getmLeftIcon().setImageResource(R.mipmap.ein_lf2);
            refreshStateUI(false);
        } else if (bleState == BluetoothGatt.STATE_CONNECTED) {
            connectState.setText(R.string.connected);
            connectState.setTextColor(mContext.getResources().getColor(R.color.white));
            btnConnect.setText(R.string.connected);
            findMeButton.setEnabled(true);
            findMeButton.getmLeftIcon().setImageResource(R.mipmap.ein_lf);
            refreshStateUI(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan page returns RESULT_DEVICE with the picked device under "device", in answer
        // to request 1000 from startScanDevicePage. A device that MulPlamTools.isZhanXunBle
        // accepts takes the GATT path. Any other device is acted on only if it is classic-type;
        // the rest are ignored.
        if (requestCode == 1000 && resultCode == DeviceScanActivity.RESULT_DEVICE) {
            BluetoothDevice bleDevice = data.getParcelableExtra("device");
            if (MulPlamTools.isZhanXunBle(bleDevice)) {
                // Clears the previous LE device, then connects GATT to the picked one. The type-0
                // listeners and the find-me check are dropped because this path is updated through
                // BleConnectedEvent instead.
                MyPeripheral.getInstance().setmLeRemoteDevice(null);
                MyPeripheral.getInstance().connectLocalGatt(bleDevice);
                setDeviceName(bleDevice.getName());
                releaseListeners();
                PxpFmStatusRegister.getInstance().unregisterFmListener(mStatusListener);
                stopCheckFindDeviceStatus();

            } else {
                // initMTK runs before the picked device is handed to WearableManager, so its first
                // pass reads the previously set remote device. updatePreference repaints once the
                // registered listeners report the connection.
                if (bleDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    initMTK();
                    MyPeripheral.getInstance().setmLeRemoteDevice(bleDevice);
                    WearableManager.getInstance().setRemoteDevice(bleDevice);
                    WearableManager.getInstance().connect();
                }

            }


        }
    }
}
