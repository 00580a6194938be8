/*
 * Pairs a friend's user id with that friend's step count for today. There are no setters, so only
 * reflective deserialization can fill these fields.
 */
package com.jalrarel.api.model;

/**
 * 好友今天的步数
 */
public class WatchFriendStepResponse {

    private Long userId;
    private int step;

    public Long getUserId() {
        return userId;
    }

    public int getStep() {
        return step;
    }

    @Override
    public String toString() {
        return "WatchFriendStepResponse{" +
                "userId=" + userId +
                ", step=" + step +
                '}';
    }
}
