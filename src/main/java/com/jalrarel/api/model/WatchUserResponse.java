/*
 * Describes one friend of the watch user: the friend's user id, nickname and avatar string. The
 * class has only getters, so these values are set only by reflective deserialization, and the
 * boxed friendUserId may be null.
 */
package com.jalrarel.api.model;

/**
 * 手表好友
 */
public class WatchUserResponse {

    private Long friendUserId;
    private String friendNickname;
    private String friendAvatar;

    public Long getFriendUserId() {
        return friendUserId;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }

    @Override
    public String toString() {
        return "WatchUserResponse{" +
                "friendUserId=" + friendUserId +
                ", friendNickname='" + friendNickname + '\'' +
                ", friendAvatar='" + friendAvatar + '\'' +
                '}';
    }
}
