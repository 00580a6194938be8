package com.jalrarel.api.model.geendao.sever;

/**
 * 邮箱注册(第二版)的结果
 */
public class Register2Response {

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
        return "Register2Response{" +
                "userId=" + userId +
                ", email='" + email + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
