/*
 * Handles login by email and password, WeChat or Facebook, and sends every server login through
 * one shared observer. Email login calls the server directly. WeChat and Facebook only start the
 * third-party authorization, and their result must come back through httpLogin, which posts a
 * SocialLoginBody. The observer shows a loading dialog on subscribe. On success it saves the
 * session and user, requests the user info, opens HomeActivity and finishes all activities; on
 * failure it shows the server error or a network toast. mContext holds the screen that started the
 * attempt, and onComplete clears it.
 */
package com.jalrarel.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.login.LoginManager;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.body.SocialLoginBody;
import com.jalrarel.api.model.geendao.sever.reponse.LoginResponse;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 登录：邮箱密码、微信、Facebook，最后都由 httpLogin/邮箱登录接口换取会话，保存后进入首页
 */
public class LoginHelper {
    private static LoginHelper sInstance;
    /**
     * Context for the loading dialog. The three login entry points set it; httpLogin does not, so
     * it uses whatever the WeChat or Facebook call left, or the top activity.
     */
    private Context mContext;

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LoginHelper();
        }
        return sInstance;
    }

    /**
     * 微信开放平台的 AppID，写在 strings 里
     */
    public static IWXAPI getWXApi(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        // The application context is used, and the true argument asks the WeChat SDK to check the
        // app signature; the app is registered again on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }

    public void loginOfEmail(String email, String password, Context context) {
        mContext = context;
        HttpHelper.getInstance().loginOfEmail(email, password, mLoginObserver);
    }

    /**
     * 拉起微信授权，结果回到 WXEntryActivity
     */
    public void loginOfWX(Activity activity) {
        mContext = activity;
        IWXAPI api = getWXApi(activity);
        // Without the WeChat app only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wechat_not_installed);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo is the WeChat scope for profile access, and WeChat returns the state
        // value unchanged in its response.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    /**
     * 拉起 Facebook 登录，结果回到 LoginActivity 注册的回调
     */
    public void loginOfFB(Activity activity) {
        mContext = activity;
        // Only the public profile permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    /**
     * 第三方授权拿到用户后，登录自己的服务器
     */
    public void httpLogin(SocialLoginBody body) {
        HttpHelper.getInstance().socialLogin(body, mLoginObserver);
    }

    private Observer<BaseResponse<LoginResponse>> mLoginObserver = new Observer<BaseResponse<LoginResponse>>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Falls back to the top activity when no context was set by an entry point.
            Context context = mContext == null ? ActivityUtils.getTopActivity() : mContext;
            if (context != null) {
                DialogHelper.showDialog(context, R.string.logining);
            }
        }

        @Override
        public void onNext(BaseResponse<LoginResponse> response) {
            if (response.isSuccess()) {
                LoginResponse data = response.getData();
                // Saved before navigating, so the session and user are stored by the time
                // HomeActivity starts.
                DBHelper.saveLoginInfo(data.getSession(), data.getUser());
                // 用户资料（签名、设备等）再单独取一次，取到后发 UpgradeUsrInfoEvent
                HttpHelper.getInstance().queryUserInfo();
                ActivityUtils.startActivity(HomeActivity.class);
                ActivityUtils.finishAllActivities();
            } else {
                // The dialog stays up until onComplete hides it.
                HttpErrorTips.showHttpError(response.getError());
            }
        }

        @Override
        public void onError(Throwable e) {
            // onError ends the stream without onComplete, so the dialog is hidden here; mContext
            // is not cleared on this path.
            DialogHelper.hideDialog();
            ToastUtils.showShort(R.string.network_error);
        }

        @Override
        public void onComplete() {
            DialogHelper.hideDialog();
            // The next attempt that sets no context then falls back to the top activity.
            mContext = null;
        }
    };
}
