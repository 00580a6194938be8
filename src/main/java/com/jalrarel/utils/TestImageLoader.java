/*
 * A Glide-backed loader for the zoomable preview library: it is given an activity, a path or URL
 * and a target view, and Glide loads into that view, bound to the activity's lifecycle.
 */
package com.jalrarel.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * 大图预览(GPreviewBuilder)用的图片加载
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView) {
        Glide.with(activity).load(path).into(imageView);
    }
}
