/*
 * Carries the WebSocketUserBody of an add-friend request, set once at construction and read
 * through getBody.
 */
package com.jalrarel.eventbus.chat;

import com.jalrarel.api.model.websocket.WebSocketUserBody;

public class RequestAddFriendEvent {
    private WebSocketUserBody body;

    public RequestAddFriendEvent(WebSocketUserBody body) {
        this.body = body;
    }

    public WebSocketUserBody getBody() {
        return body;
    }
}
