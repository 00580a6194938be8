/*
 * Read-only pair whose two parts are both greenDAO entities, so the session and the user can each
 * be stored in their own table.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 登录(邮箱或第三方)的结果: 会话(token)和用户
 */
public class LoginResponse {

    private SessionBean session;
    private UserBean user;

    public SessionBean getSession() {
        return session;
    }

    public UserBean getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "session=" + session +
                ", user=" + user +
                '}';
    }
}
