package com.jalrarel.main;

import android.service.notification.NotificationListenerService;

/**
 * 通知使用权服务：用户授予通知使用权后由系统绑定
 */
public class MainService extends NotificationListenerService {
    private static MainService sInstance;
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

    public boolean getWriteAppConfigStatus() {
        return mWriteAppConfigStatus;
    }

    public static boolean isNotificationReceiverActived() {
        return sNotificationReceiverActived;
    }
}
