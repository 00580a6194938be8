// Stand-in for previewlibrary (not served here): opens GPreviewActivity on a list of images.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    /** 页码指示样式 */
    public enum IndicatorType {
        Dot
    }

    private final Activity mActivity;
    private final Intent mIntent;

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> list) {
        ArrayList<String> urls = new ArrayList<>();
        for (IThumbViewInfo info : list) {
            urls.add(info.getUrl());
        }
        // In this stub only each item's getUrl() is passed on, as a list of strings; the library
        // passes the items themselves to its activity.
        mIntent.putStringArrayListExtra(GPreviewActivity.KEY_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(GPreviewActivity.KEY_INDEX, index);
        return this;
    }

    /** true 时点一下图片就关闭 */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        mIntent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /** 这里没有下拉关闭 */
    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    /** 页码总是画成圆点 */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        mActivity.startActivity(mIntent);
    }
}
