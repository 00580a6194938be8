/*
 * Read-only acknowledgement that carries only a user id, visible solely through toString.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 修改用户资料的结果
 */
public class UpdateUserInfoResponse {

    private long userId;

    @Override
    public String toString() {
        return "UpdateUserInfoResponse{" +
                "userId=" + userId +
                '}';
    }
}
