/*
 * Process-wide singleton that binds the app to JWebSocketClientService, keeps the service's client
 * once bound, and offers send, open, close and reconnect calls on it. bindWebSocketService must
 * succeed and onServiceConnected must run before client is set. Until then, and after unbinding,
 * send returns false and the other calls only log or do nothing.
 */
package com.jalrarel.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.greendao.DBHelper;

public class WebSocketHelper {
    /**
     * Created eagerly, so getmInstance always returns this one instance.
     */
    private static WebSocketHelper mInstance = new WebSocketHelper();
    private final String TAG = "WebSocketHelper";
    private JWebSocketClient client;

    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClientService jWebSClientService;
    /**
     * Guards against binding twice and against unbinding when not bound.
     */
    private boolean isBound;

    public static WebSocketHelper getmInstance() {
        return mInstance;
    }

    public WebSocketHelper() {

    }

    public boolean sendData(String str) {
        if (client == null || !client.isOpen()) {
            Log.e(TAG, "websocket is disconnected");
            return false;
        }

        client.send(str);
        return true;
    }

    public void openWebSocket() {
        // connect is only tried when the client is not already open.
        if (client != null && !isOpen()) {
            client.connect();
            Log.e(TAG, "start open webSocket");
        } else {
            Log.e(TAG,"openWebSocket failed");
        }
    }

    public void closeWebSocket() {
        if (isOpen()) {
            client.close();
            Log.e(TAG,"start close webSocket");
        } else {
            Log.e(TAG,"closeWebSocket failed");
        }
    }

    public boolean isOpen() {
        return client != null && client.isOpen();
    }

    public void startReconnect() {
        if (WearableManager.getInstance().isAvailable()) {
            // Reconnect is tried only for a closed client and only while the watch link is
            // available.
            if (client != null && client.isClosed()) {
                ViewUtils.runOnUiThread(() -> {
                    Log.e(TAG, "startReconnect");
                    // Reads client into a local because unbinding may null the field before this
                    // runnable runs on the UI thread.
                    JWebSocketClient current = client;
                    if (current != null) current.reconnect();
                });
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "服务与活动成功绑定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
            // If the watch is not connected yet, the service's 30-second loop connects the client
            // later.
            if (WearableManager.getInstance().isAvailable())
                openWebSocket();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "服务与活动成功断开");
            closeWebSocket();
            binder = null;
            client = null;
            jWebSClientService = null;
        }
    };

    /**
     * websocket 的地址要用登录用户的 id 和 token，没登录不绑定
     */
    public void bindWebSocketService() {
        if (!isBound && DBHelper.isLogin()) {
            // isBound stores the bindService result, so a failed bind can be retried on the next
            // call.
            isBound = Utils.getApp().bindService(new Intent(Utils.getApp(), JWebSocketClientService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 解绑后服务销毁并关闭 websocket (onServiceDisconnected 只在服务意外断开时回调)
     */
    public void unbindWebSocketService() {
        if (isBound) {
            isBound = false;
            Utils.getApp().unbindService(serviceConnection);
            binder = null;
            client = null;
            // Dropping these references makes every later call a no-op until the next bind.
            jWebSClientService = null;
        }
    }
}
