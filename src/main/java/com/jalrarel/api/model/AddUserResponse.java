/*
 * Stores a friend request as a greenDAO entity row: the requesting user's id and nickname plus a
 * status code. The id is the auto-incremented key, so passing null as id to the full constructor
 * lets the database assign it on insert. The empty constructor is there for the entity framework.
 */
package com.jalrarel.api.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 好友请求：发起请求的用户和处理状态(0 未处理，1 已同意，2 已拒绝)
 */
@Entity
public class AddUserResponse {
    @Id(autoincrement = true)
    private Long id;
    private Long userId;
    private String nickname;
    /**
     * Boxed, so an unset status stays null instead of reading as 0, which is the unhandled code.
     */
    private Integer status;

    public AddUserResponse(Long id, Long userId, String nickname, Integer status) {
        this.id = id;
        this.userId = userId;
        this.nickname = nickname;
        this.status = status;
    }

    public AddUserResponse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
