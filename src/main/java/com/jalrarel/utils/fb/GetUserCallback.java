/*
 * Adapts a Graph API reply to a plain listener. The callback built in the constructor is what gets
 * handed to the request. When the reply arrives, it turns the JSON into a User, or yields null on
 * an error or an empty body.
 */
package com.jalrarel.utils.fb;

import android.net.Uri;

import com.facebook.GraphRequest;

import org.json.JSONObject;

/**
 * 把 /me 的返回解析成 User，交给 IGetUserResponse；请求失败时交出 null
 */
public class GetUserCallback {

    public interface IGetUserResponse {
        void onCompleted(User user);
    }

    private IGetUserResponse mGetUserResponse;
    private GraphRequest.Callback mCallback;

    public GetUserCallback(final IGetUserResponse getUserResponse) {
        mGetUserResponse = getUserResponse;
        mCallback = response -> {
            User user = null;
            if (response.getError() == null) {
                user = jsonToUser(response.getJSONObject());
            }
            mGetUserResponse.onCompleted(user);
        };
    }

    private User jsonToUser(JSONObject user) {
        if (user == null) {
            return null;
        }
        // A reply without a picture object gives Uri.parse(""), an empty Uri rather than null, so
        // callers get a non-null picture either way.
        Uri picture = Uri.parse(user.optJSONObject("picture") == null ? ""
                : user.optJSONObject("picture").optJSONObject("data").optString("url"));
        return new User(user.optString("id"), user.optString("name"), picture);
    }

    public GraphRequest.Callback getCallback() {
        return mCallback;
    }
}
