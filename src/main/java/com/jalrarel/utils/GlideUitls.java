/*
 * Wraps Glide loads into an ImageView. The first two methods tie the request to the view's own
 * host, and the last one to the given Context. The avatar variants show the default avatar shape
 * while loading and when the load fails.
 */
package com.jalrarel.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrarel.legend.bt.R;

/**
 * 图片加载
 */
public class GlideUitls {

    /**
     * 加载图片，例如 assets 下的习惯图标
     */
    public static void loadImgFromSever(String url, ImageView imageView) {
        // Nothing is shown while loading or on failure, since no placeholder or error drawable is
        // set.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 加载头像，没有或失败时显示默认头像
     */
    public static void loadImgFromSever2(String url, ImageView imageView) {
        Glide.with(imageView).load(url)
                .placeholder(R.drawable.shape_default_avatar)
                .error(R.drawable.shape_default_avatar)
                .into(imageView);
    }

    /**
     * 加载本地文件或网络地址的头像
     */
    public static void loadLocal(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path)
                .placeholder(R.drawable.shape_default_avatar)
                .error(R.drawable.shape_default_avatar)
                .into(imageView);
    }
}
