/*
 * Bound service that owns the chat WebSocket. onCreate builds the client from the server host and
 * the logged-in user's id and token, shows a foreground notification on Android O and later, and
 * starts a 30-second handler loop that reopens the socket while the watch link is available.
 * Incoming JSON is parsed into a topic and a body and routed by topic to voice sync, friend events
 * and watch commands. WebSocketHelper binds to it and reads the client field through the binder,
 * so both share one client instance. onDestroy closes the client and stops the loop.
 */
package com.jalrarel.websocket;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.google.gson.Gson;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.NetWorkManager;
import com.jalrarel.api.model.websocket.BaseWebSocketModel;
import com.jalrarel.api.model.websocket.ChatRecvMsgBody;
import com.jalrarel.api.model.websocket.WebSocketUserBody;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.chat.AgreeAddFriendEvent;
import com.jalrarel.eventbus.chat.DeleteFriendEvent;
import com.jalrarel.eventbus.chat.RequestAddFriendEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.model.ChatModel;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.EventBusUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.chat.ChatSyncHelper;
import com.jalrarel.utils.chat.ProtocolUtils;

import java.net.URI;

public class JWebSocketClientService extends Service {

    /**
     * Prefixing the package name keeps the channel id distinct per app.
     */
    public static final String NOTIFICATION_CHANNEL_ID = AppUtils.getAppPackageName() + "JWebSocketClientService.Running";
    private final String TAG = "JWebSocketClientService";
    public JWebSocketClient client;
    private URI uri;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();


    /**
     * 在 onCreate 里建，构造时可能还没登录(token 为空)
     */
    private void initClient() {
        uri = URI.create(String.format("ws://%1$s/websocket/%2$s/%3$s", NetWorkManager.getServerHost(), DBHelper.getUserId(), DBHelper.getUserToken().replaceAll(" ", "-")));
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e(TAG, "message:" + message);
                BaseWebSocketModel model = new Gson().fromJson(message, BaseWebSocketModel.class);
                // The body is turned into a JSON string so each topic can parse it into its own
                // type.
                String s = CommonUtils.convertJson(model.getBody());
                // Topics not listed here are ignored.
                switch (model.getTopic()) {
                    case "receiveMsg":
                        ChatRecvMsgBody body = new Gson().fromJson(s, ChatRecvMsgBody.class);
                        Log.i(TAG, "receiveMsg:" + body.toString());

                        // Voice content is forwarded only while the watch link is up; otherwise
                        // this message goes nowhere.
                        if (WearableManager.getInstance().isAvailable() ) {
                            // The content arrives base64-encoded and is decoded to raw bytes
                            // before syncing.
                            ChatSyncHelper.getInstance().syncVoice(new ChatModel(DBHelper.getUserId(), body.getFrom(), (byte) 0, EncodeUtils.base64Decode(body.getContent())));
                        }

                        break;
                    case "addFriendRequest":
                        WebSocketUserBody userBody = new Gson().fromJson(s, WebSocketUserBody.class);
                        EventBusUtils.post(new RequestAddFriendEvent(userBody));
                        Log.i(TAG, "addFriendRequest:" + userBody.toString());
                        // Re-queries the pending add-user list after a new request arrives.
                        HttpHelper.getInstance().queryAddUserList();
                        break;

                    case "addFriendAgree":
                        WebSocketUserBody agreeBody = new Gson().fromJson(s, WebSocketUserBody.class);
                        EventBusUtils.post(new AgreeAddFriendEvent(agreeBody));
                        // The add-user command is sent only when the watch is reachable, while
                        // delFriend sends its command without this check.
                        if (WearableManager.getInstance().isAvailable()) {
                            MT2511Controller.getInstance().sendCommand(ProtocolUtils.getAddUserBytes(agreeBody.getUserId(), agreeBody.getNickname()));
                        }
                        break;
                    case "delFriend":
                        // For delFriend, the body is a bare number parsed as the user id.
                        Long userId = new Gson().fromJson(s, Long.class);
                        Log.i(TAG, "delete friend:" + userId);
                        // Command 103's payload is a zero byte followed by the id in little-endian
                        // order.
                        MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol2Bytes(103, NumberUtils.combineBytes(new byte[]{0}, NumberUtils.longToBytes_Little(userId))));
                        // The whole parsed model is posted, not only the id.
                        EventBusUtils.post(new DeleteFriendEvent(model));
                        break;
                }
            }
        };
    }

    private void checkReconnect() {
        // Without the watch link, the socket is not touched; the handler loop tries again in 30
        // seconds.
        if (!WearableManager.getInstance().isAvailable()) {
            Log.e(TAG, "spp is disconnected");
            return;
        }

        // reconnect is meant for a client that has already closed, so it is used only then; a
        // never-started client takes the connect branch.
        if (client.isClosed()) {
            client.reconnect();
            Log.i(TAG, "websocket disconnected reconnectting");
        } else if (client.getSocket() == null) {
            // 绑定时手表还没连上，从没连过(reconnect 会一直等它关闭)
            client.connect();
        }
        Log.i(TAG, "checkReconnect");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initClient();
        startNotifi();
        // The first check runs 30 seconds after creation; handleMessage keeps rescheduling it.
        mHandler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_DURATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationUtils.cancel(1005);
        // A local close reports remote as false, so JWebSocketClient does not request a reconnect
        // here.
        client.close();
        mHandler.removeMessages(MSG_RECONNECT);
    }

    private void startNotifi() {
        android.app.Notification notification;
        // Below Android O, no channel or foreground notification is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "MainService", NotificationManager.IMPORTANCE_LOW);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);

            notification = new NotificationCompat.Builder(this.getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("JWebSocketClientService running...")
                    .setOnlyAlertOnce(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .build();
            // The id 1005 must match the cancel in onDestroy.
            startForeground(1005, notification);
        }
    }

    private final int MSG_RECONNECT = 1000;
    /**
     * 30 * 1000 = 30000 ms between checks.
     */
    private final int RECONNECT_DURATION = 30 * 1000;

    /**
     * A Handler built without a Looper uses the looper of the thread creating the service, so
     * checks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RECONNECT) {
                checkReconnect();
                // Rescheduling after each check makes the check repeat until onDestroy removes
                // pending messages.
                mHandler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_DURATION);
            }
        }
    };

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            // Returns the service itself so a same-process binder can read its client directly.
            return JWebSocketClientService.this;
        }
    }
}
