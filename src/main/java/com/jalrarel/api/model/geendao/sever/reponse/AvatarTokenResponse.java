/*
 * Read-only token and domain strings, with getters only and no toString.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 图片上传的 token 和访问域名
 */
public class AvatarTokenResponse {

    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }

}
