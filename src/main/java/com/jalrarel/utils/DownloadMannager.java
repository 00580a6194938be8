/*
 * Downloads a URL to a local file with one shared OkHttp client and reports the outcome on the
 * main thread through an optional listener. startDownLoad calls onStartDownload on the caller's
 * thread and then enqueues the request. The network callback runs on an OkHttp thread, writes the
 * body to localPath, and posts success or failure through mHandler. The listener is read only when
 * each posted message runs, so replacing it during a download sends the result to the new one.
 */
package com.jalrarel.utils;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：把 url 的内容保存到本地路径，结果在主线程回调
 */
public class DownloadMannager {
    /**
     * Shared by every instance, so all downloads use one connection pool and dispatcher.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private DownLoadListener mDownLoadListener;

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        mDownLoadListener = downLoadListener;
    }

    public void startDownLoad(String url, final String localPath) {
        if (mDownLoadListener != null) {
            mDownLoadListener.onStartDownload();
        }
        Request request;
        try {
            // The builder throws IllegalArgumentException for a malformed or non-http(s) URL; it
            // is reported through onFailed and nothing is enqueued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFailed(e.getMessage());
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // 下载失败时不写文件
                    if (!response.isSuccessful()) {
                        // A 404, for example, is reported as "http 404".
                        postFailed("http " + response.code());
                    } else if (!FileIOUtils.writeFileFromIS(localPath, response.body().byteStream())) {
                        // A failed write reports the target path as the error message.
                        postFailed(localPath);
                    } else {
                        mHandler.post(() -> {
                            if (mDownLoadListener != null) {
                                mDownLoadListener.onSuccess(localPath);
                            }
                        });
                    }
                } finally {
                    // Closing in finally releases the connection whether the write succeeded,
                    // failed or threw.
                    response.close();
                }
            }
        });
    }

    private void postFailed(String errorMsg) {
        // Posted to the main looper so listeners can touch views; with no listener set the message
        // is dropped.
        mHandler.post(() -> {
            if (mDownLoadListener != null) {
                mDownLoadListener.onFailed(errorMsg);
            }
        });
    }

    public interface DownLoadListener {
        void onStartDownload();

        void onSuccess(String filePath);

        void onFailed(String errorMsg);
    }
}
