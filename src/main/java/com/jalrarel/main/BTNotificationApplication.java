/*
 * Runs once per process to set up shared libraries and databases, then wires up the watch
 * connection. onCreate stores the instance for static access and initialises the utility library,
 * LitePal, the greenDAO module and the Facebook SDK. It then registers the anti-lost listener and
 * calls initWatch last. initWatch adds MT2511Controller to WearableManager. Each time the
 * controller broadcasts its handshake action, the receiver starts the BLE data link and, if
 * MainService is running, writes the app config to the watch.
 */
package com.jalrarel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.FacebookSdk;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.WatchLostEvent;
import com.jalrarel.greendao.DBModule;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.EventBusUtils;
import com.mediatek.leprofiles.PxpFmStatusChangeListener;
import com.mediatek.leprofiles.PxpFmStatusRegister;
import com.mediatek.wearable.WearableManager;

import org.litepal.LitePal;

/**
 * 应用入口：全局初始化
 */
public class BTNotificationApplication extends Application {
    private static BTNotificationApplication sInstance;

    public static BTNotificationApplication getInstance() {
        return sInstance;
    }

    /**
     * 上次通过 MTK 链路配对的手表
     */
    public BluetoothDevice getPreRemoteDevice() {
        return WearableManager.getInstance().getRemoteDevice();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other initialisation so that code reached from the calls below can
        // already use getInstance().
        sInstance = this;
        Utils.init(this);
        LitePal.initialize(this);
        DBModule.getInstance().init(this);
        FacebookSdk.sdkInitialize(this);
        PxpFmStatusRegister.getInstance().registerPxpListener(mWatchLostListener);
        initWatch();
    }

    /**
     * 手表连接：MTK 链路注册 MT2511Controller，握手完成后连接 BLE 数据链路并写入应用配置；监听蓝牙开关
     */
    private void initWatch() {
        WearableManager.getInstance().addController(MT2511Controller.getInstance());
        BroadcastReceiver handshakeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MyPeripheral.getInstance().connect();
                // MainService.getInstance() is null before that service's onCreate and after its
                // onDestroy. In that case the write is skipped, and MainService sends the config
                // itself from onListenerConnected.
                if (MainService.getInstance() != null) {
                    MainService.getInstance().writeAppConfig();
                }
            }
        };
        IntentFilter handshakeFilter = new IntentFilter(MT2511Controller.MT2511_HANDSHAKE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later accept an export flag here; RECEIVER_NOT_EXPORTED lets only
            // broadcasts from this app reach the receiver. Older versions use the call without the
            // flag.
            registerReceiver(handshakeReceiver, handshakeFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(handshakeReceiver, handshakeFilter);
        }
        MyPeripheral.getInstance().registerBleStateReceiver(true);
    }

    /**
     * 防丢：手表离开范围（PXP 状态 3）且防丢设置打开时，提示框交给 HomeActivity 弹出
     */
    private final PxpFmStatusChangeListener mWatchLostListener = () -> {
        // Both preferences default to true, so the alert is shown unless the user has switched
        // either one off. The dialog is built on the top activity because it needs an activity
        // context, and it is only posted here, not shown.
        boolean alert = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("alert_enabled", true)
                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("range_alert", true);
        Activity top = ActivityUtils.getTopActivity();
        if (alert && top != null && PxpFmStatusRegister.getInstance().getPxpAlertStatus() == 3) {
            EventBusUtils.post(new WatchLostEvent(new AlertDialog.Builder(top)
                    .setTitle(R.string.anti_lost)
                    .setMessage(R.string.watch_lost_tips)
                    .setPositiveButton(R.string.ok, null)
                    .create()));
        }
    };
}
