/*
 * A greenDAO entity that caches the signed-in user's profile, keyed by the server's user id.
 * Because @Id has no autoincrement here, the id is set by the caller, and a second row with the
 * same id collides with the existing row's primary key.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 当前登录用户的资料，id 为服务器上的用户 id
 */
@Entity
public class QueryDataReponse {
    @Id
    private Long id;
    private String email;
    private String nickname;
    private String avatar;
    private String sign;
    private String devid;
    /**
     * This is a primitive int, so it reads 0 when it has never been set, and the snake_case name
     * carries over into its accessors.
     */
    private int sit_remind;

    /**
     * Full-column constructor; id should carry the server user id so that the row matches that
     * user.
     */
    public QueryDataReponse(Long id, String email, String nickname, String avatar, String sign, String devid, int sit_remind) {
        this.id = id;
        this.email = email;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sign = sign;
        this.devid = devid;
        this.sit_remind = sit_remind;
    }

    public QueryDataReponse() {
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public int getSit_remind() {
        return sit_remind;
    }

    public void setSit_remind(int sit_remind) {
        this.sit_remind = sit_remind;
    }
}
