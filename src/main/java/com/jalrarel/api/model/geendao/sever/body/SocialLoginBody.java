/*
 * A mutable request for signing in through an outside account. It holds the account's uid and
 * source name, a profile nickname and avatar, and two int codes, sex and type, whose values this
 * class does not constrain.
 */
package com.jalrarel.api.model.geendao.sever.body;

/**
 * 第三方登录
 */
public class SocialLoginBody {

    private String uid;
    private String socialSource;
    private String nickname;
    /**
     * Both int codes stay 0 until their setters are called, so 0 is what the getters return for an
     * untouched body.
     */
    private int sex;
    private int type;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSocialSource() {
        return socialSource;
    }

    public void setSocialSource(String socialSource) {
        this.socialSource = socialSource;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
