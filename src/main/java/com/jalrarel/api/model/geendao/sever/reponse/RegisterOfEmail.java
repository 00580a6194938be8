/*
 * Read-only result of an email registration, with a user id, an email and a token.
 * Register2Response extends it unchanged, so both versions expose the same three getters.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 邮箱注册的结果, 激活时用这个 token
 */
public class RegisterOfEmail {

    private long userId;
    private String email;
    private String token;

    public long getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "RegisterOfEmail{" +
                "userId=" + userId +
                ", email='" + email + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
