/*
 * Receives the WeChat SDK's callbacks: each launching intent goes to handleIntent, which calls
 * onReq or onResp here. A successful login authorisation passes its code on to
 * LoginHelper.httpLogin, a cancel or an error only shows a toast, and the screen finishes after
 * every callback.
 */
package com.jalrarel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.model.geendao.sever.body.SocialLoginBody;
import com.jalrarel.eum.LoginType;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.LoginHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调：授权成功后用授权码登录服务器，由服务器向微信换取用户
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginHelper.getWXApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest callback rather than
        // the first one.
        setIntent(intent);
        LoginHelper.getWXApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type skip straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SocialLoginBody loginBody = new SocialLoginBody();
                loginBody.setUid(((SendAuth.Resp) resp).code);
                // The source value comes from LoginType's enum order, so reordering that enum
                // changes what the server receives.
                loginBody.setSocialSource(String.valueOf(LoginType.WEIXIN.ordinal() + 1));//3 微信
                loginBody.setType(1);
                LoginHelper.getInstance().httpLogin(loginBody);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort(R.string.login_cancel);
            } else {
                ToastUtils.showShort(R.string.login_failed);
            }
        }
        // Reached for every response, so this callback screen does not stay open.
        finish();
    }
}
