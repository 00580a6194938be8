/*
 * Relays phone data to the watch over the MTK link once the system binds this
 * NotificationListenerService. Each notification posted by a package outside IgnoreList is sent as
 * command 109, packed as three length-prefixed UTF-8 fields: package, title and text.
 * writeAppConfig sends the names of installed packages outside IgnoreList as command 108. The
 * config is written when the listener connects, and again from BTNotificationApplication's
 * handshake receiver, which reaches this service through the static sInstance.
 */
package com.jalrarel.main;

import android.app.Notification;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.jalrarel.app.notification.IgnoreList;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.utils.NumberUtils;
import com.mediatek.wearable.WearableManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 通知使用权服务：用户授予通知使用权后由系统绑定。
 * 经 MTK 链路（MT2511Controller）把应用配置写入手表，并转发 IgnoreList 之外应用的通知
 */
public class MainService extends NotificationListenerService {
    /**
     * 应用配置：IgnoreList 之外的已安装应用的包名
     */
    private static final int CMD_APP_CONFIG = 108;
    /**
     * 通知：包名、标题、内容
     */
    private static final int CMD_NOTIFICATION = 109;

    private static MainService sInstance;
    /**
     * Static so it can be read without an instance; it is true only between onListenerConnected
     * and onListenerDisconnected or onDestroy.
     */
    private static boolean sNotificationReceiverActived = false;
    /**
     * 应用配置（IgnoreList 之外的应用）是否已写入手表
     */
    private boolean mWriteAppConfigStatus = false;

    public static MainService getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sNotificationReceiverActived = true;
        writeAppConfig();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        sNotificationReceiverActived = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sNotificationReceiverActived = false;
        sInstance = null;
    }

    /**
     * MTK 链路已连接时写入应用配置，写完置位；链路握手完成后也会调用
     */
    public void writeAppConfig() {
        // Returns without setting mWriteAppConfigStatus when no link is available, so a later call
        // from the handshake receiver can write the config.
        if (!WearableManager.getInstance().isAvailable()) {
            return;
        }
        // Names are appended one at a time, so N matching packages give N length-prefixed names;
        // for example, package "a.b" adds the byte 3 followed by its three characters. Packages
        // without applicationInfo are skipped.
        byte[] config = new byte[0];
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && !IgnoreList.getInstance().getIgnoreList().contains(info.packageName)) {
                config = NumberUtils.combineBytes(config, lengthPrefixed(info.packageName));
            }
        }
        MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol2Bytes(CMD_APP_CONFIG, config));
        mWriteAppConfigStatus = true;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (IgnoreList.getInstance().getIgnoreList().contains(sbn.getPackageName())) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol2Bytes(CMD_NOTIFICATION, lengthPrefixed(sbn.getPackageName(),
                extras.getCharSequence(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT))));
    }

    /**
     * 每段文字：一字节长度加 UTF-8 内容（最多 255 字节），同手表歌单中歌名的格式
     */
    private static byte[] lengthPrefixed(CharSequence... texts) {
        byte[] out = new byte[0];
        for (CharSequence text : texts) {
            // A null title or text becomes an empty field, so every notification still produces
            // exactly three fields.
            byte[] bytes = String.valueOf(text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
            // Caps each field at 255 bytes so its length fits in one prefix byte; for example, a
            // 300-byte text is cut to 255 bytes and prefixed with (byte) 255.
            bytes = Arrays.copyOf(bytes, Math.min(bytes.length, 255));
            out = NumberUtils.combineBytes(out, new byte[]{(byte) bytes.length}, bytes);
        }
        return out;
    }

    public boolean getWriteAppConfigStatus() {
        return mWriteAppConfigStatus;
    }

    public static boolean isNotificationReceiverActived() {
        return sNotificationReceiverActived;
    }
}
