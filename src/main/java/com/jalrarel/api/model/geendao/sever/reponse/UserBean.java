/*
 * A greenDAO entity for the user returned at login, keyed by the server user id. Because @Id has
 * no autoincrement, the id comes from the server value rather than from the database, so it is set
 * before the row is inserted.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录返回的用户，id 为服务器上的用户 id
 */
@Entity
public class UserBean {
    @Id
    private Long id;
    private String email;
    private String nickname;
    private String avatar;

    /**
     * Rebuilds a user when all four columns are already known.
     */
    public UserBean(Long id, String email, String nickname, String avatar) {
        this.id = id;
        this.email = email;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public UserBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
}
