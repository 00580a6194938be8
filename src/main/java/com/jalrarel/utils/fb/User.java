/*
 * An immutable Facebook profile from the /me reply: id, name and the profile-image URL as a Uri,
 * which is empty when the reply carried no picture.
 */
package com.jalrarel.utils.fb;

import android.net.Uri;

/**
 * Facebook 用户资料
 */
public class User {
    private final String id;
    private final String name;
    private final Uri picture;

    public User(String id, String name, Uri picture) {
        this.id = id;
        this.name = name;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPicture() {
        return picture;
    }
}
