/*
 * Runs Umeng OAuth login, user-info lookup and account unbinding for social platforms. A static
 * SnsPlatform list is built once from QQ, SINA, WEIXIN, FACEBOOK and TWITTER. startAuthVerify and
 * getUserInfo pick a platform from that list by the LoginType's ordinal, so the LoginType
 * constants must stay in that same order. deleteAuthVerify instead takes the platform directly and
 * runs on the top activity.
 */
package com.jalrarel.utils;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalrarel.eum.LoginType;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.Map;

public class UmengHelper {
    private static final String TAG = UmengHelper.class.getSimpleName();
    private static ArrayList<SnsPlatform> mPlatforms = new ArrayList<>();

    static {
        for (SHARE_MEDIA mShareMedia : new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.TWITTER}) {
            // An entry whose name matches GENERIC is skipped, which would shift every later index
            // against the LoginType ordinals.
            if (!mShareMedia.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                SnsPlatform mTmpSnsPlatform = mShareMedia.toSnsPlatform();
                mPlatforms.add(mTmpSnsPlatform);
            }
        }
    }

    public static void startAuthVerify(Activity mActivity, LoginType mLoginType, UMAuthListener mUMAuthListener) {
        // An ordinal past the list's last index makes get throw IndexOutOfBoundsException before
        // any OAuth starts.
        UMShareAPI.get(mActivity).doOauthVerify(mActivity,
                mPlatforms.get(mLoginType.ordinal()).mPlatform, mUMAuthListener);
    }

    //解绑账号
    public static void deleteAuthVerify(final SHARE_MEDIA share_media) {
        Activity topActivity = ActivityUtils.getTopActivity();
        // With no top activity, or one that is already destroyed, nothing is unbound and no
        // callback runs.
        if(topActivity != null && !topActivity.isDestroyed()){
            UMShareAPI.get(topActivity).deleteOauth(topActivity, share_media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // Only completion is logged; start, error and cancel are ignored.
                    Log.e(TAG, "delete auth complete....");
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                }
            });
        }
    }

    public static void getUserInfo(Activity mActivity, LoginType mLoginType, UMAuthListener mUMAuthListener) {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, mPlatforms.get(mLoginType.ordinal()).mPlatform, mUMAuthListener);
    }
}
