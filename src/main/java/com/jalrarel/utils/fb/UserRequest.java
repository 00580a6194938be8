/*
 * Sends an asynchronous GET to the Graph API's /me for the current access token, asking only for
 * picture, name and id. The reply goes to the given callback, and GetUserCallback reads exactly
 * these three fields.
 */
package com.jalrarel.utils.fb;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * 用当前的 Facebook 登录令牌请求用户资料
 */
public class UserRequest {
    private static final String ME_ENDPOINT = "/me";

    public static void makeUserRequest(GraphRequest.Callback callback) {
        Bundle params = new Bundle();
        params.putString("fields", "picture,name,id");

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                ME_ENDPOINT,
                params,
                HttpMethod.GET,
                callback);
        request.executeAsync();
    }
}
