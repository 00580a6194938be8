/*
 * Wraps one image URL from feedback or a reply so that the preview library can show it through
 * IThumbViewInfo's getUrl.
 */
package com.jalrarel.api.model.geendao;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 反馈和回复里的一张图片, 给图片预览用
 */
public class ReplyImageInfo implements IThumbViewInfo {

    private String url;

    public ReplyImageInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
