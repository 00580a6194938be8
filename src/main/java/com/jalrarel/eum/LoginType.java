package com.jalrarel.eum;

/**
 * 第三方登录平台，顺序与 UmengHelper 的平台列表一致
 */
public enum LoginType {
    QQ, SINA, WEIXIN, FACEBOOK, TWITTER
}
