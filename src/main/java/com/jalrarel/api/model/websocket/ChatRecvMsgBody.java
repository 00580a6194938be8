/*
 * Read-only incoming chat message. Only the sender and the content have getters, while the
 * receiver and type appear only in toString, which prints the full content string.
 */
package com.jalrarel.api.model.websocket;

/**
 * 收到的聊天消息, content 为 base64 的语音
 */
public class ChatRecvMsgBody {

    private long from;
    private long to;
    private String content;
    private int type;

    public long getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "ChatRecvMsgBody{" +
                "from=" + from +
                ", to=" + to +
                ", content='" + content + '\'' +
                ", type=" + type +
                '}';
    }
}
