/*
 * Builds a WebSocket client on the RFC 6455 draft that only logs open and message events. On a
 * server-side close or on any error, it asks the shared WebSocketHelper to reconnect.
 */
package com.jalrarel.websocket;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    private final String TAG = "JWebSocketClient";

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
        
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(TAG, "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "onClose() code:" + code + ";reason:" + reason + ";remote:" + remote);
        // Only a close started by the server reconnects; a local close() reports remote as false,
        // so shutting down does not restart the socket.
        if (remote) {
            WebSocketHelper.getmInstance().startReconnect();
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError():" + ex.toString());
        // Every error requests a reconnect, but startReconnect acts only when the client is closed
        // and the watch link is available.
        WebSocketHelper.getmInstance().startReconnect();
    }
}
