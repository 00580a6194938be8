/*
 * Carries one primitive long user id, fixed at construction, so it is never null.
 */
package com.jalrarel.eventbus;

public class ChatGetUserIdEvent {
    private long userId;

    public ChatGetUserIdEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
