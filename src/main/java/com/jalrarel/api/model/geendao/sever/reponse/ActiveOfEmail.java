/*
 * Read-only result of an email activation, made up of a user id, an email and an active flag, with
 * getters only. Nothing in the class writes these fields, so they keep their defaults (0, null,
 * false) unless they are filled reflectively.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 邮箱激活的结果
 */
public class ActiveOfEmail {

    private long userId;
    private String email;
    private boolean active;

    public long getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return "ActiveOfEmail{" +
                "userId=" + userId +
                ", email='" + email + '\'' +
                ", active=" + active +
                '}';
    }
}
