/*
 * Holds one chat message as a mutable value: the sender and target user ids, a one-byte type code
 * and the raw payload bytes. All four are set by the constructor and can be replaced later through
 * the setters, and toString prints the payload byte by byte.
 */
package com.jalrarel.model;

import java.util.Arrays;

public class ChatModel {
    private long fromUserId;
    private long targetUserId;
    /**
     * chatType and chatData have package access, so other classes in this package can change them
     * without going through the setters.
     */
    byte chatType;
    byte[] chatData;

    public ChatModel(long fromUserId, long targetUserId, byte chatType, byte[] chatData) {
        this.fromUserId = fromUserId;
        this.targetUserId = targetUserId;
        this.chatType = chatType;
        // The array reference is stored as given, so later changes to the caller's array show
        // through getChatData.
        this.chatData = chatData;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public byte getChatType() {
        return chatType;
    }

    public byte[] getChatData() {
        return chatData;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setChatType(byte chatType) {
        this.chatType = chatType;
    }

    public void setChatData(byte[] chatData) {
        this.chatData = chatData;
    }

    @Override
    public String toString() {
        return "ChatModel{" +
                "fromUserId=" + fromUserId +
                ", targetUserId=" + targetUserId +
                ", chatType=" + chatType +
                ", chatData=" + Arrays.toString(chatData) +
                '}';
    }
}
