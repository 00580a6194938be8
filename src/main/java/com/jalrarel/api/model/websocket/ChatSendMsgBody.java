/*
 * Immutable outgoing chat message. The content, recipient id and type are set once in the
 * constructor and have no getters or setters afterward.
 */
package com.jalrarel.api.model.websocket;

/**
 * 发送的聊天消息, content 为 base64 的语音
 */
public class ChatSendMsgBody {

    private String content;
    private long to;
    private int type;

    public ChatSendMsgBody(String content, long to, int type) {
        this.content = content;
        this.to = to;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChatSendMsgBody{" +
                "content='" + content + '\'' +
                ", to=" + to +
                ", type=" + type +
                '}';
    }
}
