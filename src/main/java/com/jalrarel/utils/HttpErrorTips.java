/*
 * Logs a server error and, unless the caller opts out, shows it in a short toast, using a generic
 * server-error string when no message is available.
 */
package com.jalrarel.utils;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.legend.bt.R;

/**
 * 服务器返回失败时的提示
 */
public class HttpErrorTips {
    private static final String TAG = "HttpErrorTips";

    public static void showHttpError(BaseResponse.ErrorBean error) {
        showHttpError(error, true);
    }

    /**
     * @param isShowTips false 时只记日志, 不弹提示
     */
    public static void showHttpError(BaseResponse.ErrorBean error, boolean isShowTips) {
        // Logged before the flag check, so silent callers such as LoadDataUtils still leave a log
        // line.
        Log.e(TAG, "http error:" + error);
        if (!isShowTips) {
            return;
        }
        // A null error and an empty message both fall back to the generic string, so a toast is
        // always shown on this path.
        if (error == null || StringUtils.isEmpty(error.getMessage())) {
            ToastUtils.showShort(R.string.server_error);
        } else {
            ToastUtils.showShort(error.getMessage());
        }
    }
}
