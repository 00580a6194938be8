/*
 * A greenDAO entity that holds one login token. A new session is created with a null id so that
 * autoincrement assigns the key on insert, and the token string is stored without any parsing or
 * prefix handling.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录会话。token 按用户接口发送的原样保存(例如 "Bearer xxx")
 */
@Entity
public class SessionBean {
    @Id(autoincrement = true)
    private Long id;
    private String token;

    public SessionBean(Long id, String token) {
        this.id = id;
        this.token = token;
    }

    public SessionBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
