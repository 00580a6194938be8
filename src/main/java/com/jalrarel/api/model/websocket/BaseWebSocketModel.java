/*
 * A mutable envelope for one websocket message, holding a topic, sender and receiver ids, a
 * timestamp and an untyped body. Because body is an Object, its runtime type depends on how the
 * message was parsed. A reader therefore has to look at topic before converting body to a type
 * such as ChatRecvMsgBody or WebSocketUserBody.
 */
package com.jalrarel.api.model.websocket;

/**
 * websocket 推送的消息, body 按 topic 解析
 */
public class BaseWebSocketModel {

    private String topic;
    /**
     * These are boxed, so from and to can be null, unlike the primitive timestamp, which reads 0
     * when it is missing.
     */
    private Long from;
    private Long to;
    private long timestamp;
    private Object body;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public Long getTo() {
        return to;
    }

    public void setTo(Long to) {
        this.to = to;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "BaseWebSocketModel{" +
                "topic='" + topic + '\'' +
                ", from=" + from +
                ", to=" + to +
                ", timestamp=" + timestamp +
                ", body=" + body +
                '}';
    }
}
