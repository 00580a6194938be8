/*
 * Picks share targets for the Umeng share board by which apps are installed, and builds the
 * board's title and cancel texts. getCanShareApps checks three package names and adds WeChat and
 * its circle, then QQ and Qzone, then Facebook, in that order, so the array holds 0 to 5 entries.
 * For example, with only QQ installed the result is [QQ, QZONE].
 */
package com.jalrarel.utils;

import com.blankj.utilcode.util.AppUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.UIHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具
 */
public class ShareUtils {

    public static SHARE_MEDIA[] getCanShareApps() {
        List<SHARE_MEDIA> data = new ArrayList<>();
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            data.add(SHARE_MEDIA.WEIXIN);
            data.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            data.add(SHARE_MEDIA.QQ);
            data.add(SHARE_MEDIA.QZONE);
        }
        if (AppUtils.isAppInstalled("com.facebook.katana")) {
            data.add(SHARE_MEDIA.FACEBOOK);
        }
        SHARE_MEDIA[] medias = new SHARE_MEDIA[data.size()];
        for (int i = 0; i < data.size(); i++) {
            medias[i] = data.get(i);
        }
        return medias;
    }

    /**
     * 获取UMShareboard的配置文件
     */
    public static ShareBoardConfig getShareConfig() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setCancelButtonText(UIHelper.getString(R.string.cancel_share));
        config.setTitleText(UIHelper.getString(R.string.choise_share_plarm));
        return config;
    }

}
