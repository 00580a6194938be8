/*
 * A mutable user record with a boxed userId that can be null, plus nickname and avatar strings.
 * All three have getters and setters, and toString prints them together.
 */
package com.jalrarel.api.model.websocket;

/**
 * 加好友相关推送里的用户
 */
public class WebSocketUserBody {

    private Long userId;
    private String nickname;
    private String avatar;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "WebSocketUserBody{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
