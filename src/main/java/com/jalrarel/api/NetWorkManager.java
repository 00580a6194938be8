/*
 * Builds one Retrofit client for the app's HTTP API and hands out its CommonService proxy.
 * getInstance creates the manager on first call, and the private constructor sets up an OkHttp
 * client with connect and read timeouts, a Gson converter with a fixed date pattern, and an
 * RxJava2 call adapter so service methods can return reactive types. The base URL comes from a
 * string resource through getServerHost and is read once, when the manager is built.
 */
package com.jalrarel.api;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrarel.legend.bt.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理: Retrofit + RxJava2 + Gson, 只创建一次
 */
public class NetWorkManager {

    private static NetWorkManager mInstance;

    private final CommonService mCommonService;

    /**
     * The method is synchronized, so two threads that call it first at the same moment still share
     * one instance; every later call returns the cached one.
     */
    public static synchronized NetWorkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetWorkManager();
        }
        return mInstance;
    }

    private NetWorkManager() {
        // Dates go over the wire as yyyyMMddHHmmss, the same as CommonUtils.convertJson writes them.
        Gson gson = new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + getServerHost() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mCommonService = retrofit.create(CommonService.class);
    }

    public CommonService getCommonService() {
        return mCommonService;
    }

    /**
     * 服务器地址 host:port (设置 app_server_host), HTTP 接口和 websocket 共用
     */
    public static String getServerHost() {
        return Utils.getApp().getString(R.string.app_server_host);
    }
}
