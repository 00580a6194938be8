// Stand-in for Umeng socialize (not served here): the sign-in and share platforms.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    GENERIC, QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, FACEBOOK, TWITTER;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
