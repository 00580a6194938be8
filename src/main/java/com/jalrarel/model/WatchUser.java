/*
 * Holds one user as a fixed value: an id, a nickname and a one-byte type code. All three are set
 * once by the constructor, with no setters, only getters and a toString.
 */
package com.jalrarel.model;

public class WatchUser {
    private long userId;
    private String nickName;
    private byte userType;

    public WatchUser (long uId, String name, byte type) {
        this.userId = uId;
        this.nickName = name;
        this.userType = type;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public byte getUserType() {
        return userType;
    }

    @Override
    public String toString() {
        return "WatchUser{" +
                "userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", userType=" + userType +
                '}';
    }
}
