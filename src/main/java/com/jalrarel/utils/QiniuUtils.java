/*
 * Uploads user files to Qiniu storage under generated object keys. One static UploadManager, built
 * with a fixed zone from NetWorkManager's server host and plain HTTP, serves both upload methods;
 * each call draws a fresh key and hands the caller's token, handler and options to put.
 */
package com.jalrarel.utils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.api.NetWorkManager;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Random;

public class QiniuUtils {
    /**
     * One shared UploadManager serves every upload from this class. It uploads to the app server's
     * host (setting app_server_host), which hands out the upload tokens.
     */
    static UploadManager mUploadManager = new UploadManager(new Configuration.Builder()
            .zone(new FixedZone(new String[]{NetWorkManager.getServerHost()}))
            .useHttps(false)
            .build());

    public static String getAvatarKey(){
        long currentMillis = TimeUtils.getNowMills() ;
        Random random = new Random();

        // The key is the Base64 of the current time's decimal millisecond string followed by a
        // random 0–9999 with no padding, so the suffix is one to four digits; two calls in the
        // same millisecond collide only when the random numbers match.
        String key = new String(EncodeUtils.base64Encode("" + currentMillis)) + random.nextInt(10000);

        return "user/avatar/"+key;
    }

    /**
     * Same key scheme as getAvatarKey, only the prefix differs.
     */
    public static String getAdviceKey(){
        long currentMillis = TimeUtils.getNowMills() ;
        Random random = new Random();

        String key = new String(EncodeUtils.base64Encode("" + currentMillis)) + random.nextInt(10000);

        return "user/advice/"+key;
    }

    public static void uploadAvatarFile(File file, String token, UpCompletionHandler upCompletionHandler, UploadOptions uploadOptions) {
        mUploadManager.put(file, getAvatarKey(), token, upCompletionHandler, uploadOptions);
    }

    public static void uploadAdviceFile(File file, String token, UpCompletionHandler upCompletionHandler, UploadOptions uploadOptions) {
        mUploadManager.put(file, getAdviceKey(), token, upCompletionHandler, uploadOptions);
    }
}
