/*
 * Account login screen offering email and password login, social sign-in through LoginHelper,
 * registration, password recovery and a skip option. initData creates a Facebook CallbackManager
 * and registers a LoginManager callback, and onActivityResult must feed results into that manager
 * for the callback to fire. A successful Facebook login starts a user request whose result comes
 * back through onCompleted, which builds a SocialLoginBody and passes it to LoginHelper.httpLogin.
 */
package com.jalrarel.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalrarel.api.model.geendao.sever.body.SocialLoginBody;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.UserProtocolActivity;
import com.jalrarel.ui.widget.PasswordEditText;
import com.jalrarel.ui.widget.XEditText;
import com.jalrarel.utils.LoginHelper;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.fb.GetUserCallback;
import com.jalrarel.utils.fb.User;
import com.jalrarel.utils.fb.UserRequest;
import com.tencent.mm.opensdk.utils.Log;

public class LoginActivity extends NewBaseActivity implements GetUserCallback.IGetUserResponse {


    /**
     * Created in initData; onActivityResult dereferences it, so initData must have run first.
     */
    private CallbackManager mCallbackManager;
    @BindView(R.id.edt_email_addr)
    XEditText mEdtEmailAddr;
    @BindView(R.id.edt_pwd)
    PasswordEditText mEdtPwd;
    @BindView(R.id.img_btn_login_wechat)
    ImageButton mImgBtnLoginWechat;

    @Override
    public void initData(Bundle savedInstanceState) {

        enableImmersionBar();


        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e(TAG, "fb onSuccess");
                        // Success does not log in yet. It asks for the user profile, which reaches
                        // this activity's onCompleted through GetUserCallback.
                        UserRequest.makeUserRequest(new GetUserCallback(LoginActivity.this).getCallback());
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "onFailure");
                        ToastUtils.showShort(R.string.login_cancel);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        ToastUtils.showShort(exception.toString());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to the CallbackManager lets the Facebook SDK resolve the login result and
        // invoke the callback registered in initData.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.tv_forget_pwd)
    public void onMTvForgetPwdClicked() {
        Intent intent = new Intent(mContext, ForgetPsdActivity.class);
        // The raw field text is passed on unchecked; ForgetPsdActivity uses it only if it
        // validates as an email.
        intent.putExtra("acount", mEdtEmailAddr.getText().toString());
        ActivityUtils.startActivity(intent);
    }

    @OnClick(R.id.btn_login)
    public void onMBtnLoginClicked() {
        //交由email登录模块登录
        String account = mEdtEmailAddr.getText().toString();
        String psd = mEdtPwd.getText().toString();
        // checkEmailPasswd shows its own toast on failure, so nothing is sent unless both checks
        // pass.
        if (checkEmailPasswd(account, psd)) {
            LoginHelper.getInstance().loginOfEmail(account, psd, LoginActivity.this);
        }
    }

    @OnClick(R.id.img_btn_login_wechat)
    public void onMImgBtnLoginWechatClicked() {
        LoginHelper.getInstance().loginOfWX(this);
    }

    @OnClick(R.id.img_btn_login_fb)
    public void onMImgBtnLoginFbClicked() {
        LoginHelper.getInstance().loginOfFB(this);
    }

    @OnClick(R.id.img_btn_login_tw)
    public void onMImgBtnLoginTwClicked() {
    }

    @OnClick(R.id.tv_register)
    public void onMTvRegisterClicked() {
        ActivityUtils.startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.tv_skip)
    public void onMTvSkipClicked() {
        ActivityUtils.startActivity(HomeActivity.class);
        MySPUtils.setSkip(true);
        ActivityUtils.finishAllActivities();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_of_account;
    }

    private void enterProtocol(boolean isUserProtocol) {
        Intent intent = new Intent(mContext, UserProtocolActivity.class);
        intent.putExtra("isUserProtocol", isUserProtocol);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Checks run in order and stop at the first failure. For "abc" with an empty password, only
     * the email toast appears. StringUtils.isEmpty rejects null or zero-length passwords, but a
     * whitespace-only password passes.
     */
    static boolean checkEmailPasswd(String email, String passwd) {
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort(R.string.please_input_correct_email_addr);
            return false;
        }
        if (StringUtils.isEmpty(passwd)) {
            ToastUtils.showShort(R.string.please_input_pwd);
            return false;
        }

        return true;

    }


    @Override
    public void onCompleted(User user) {
        // A null user means no profile came back, and no login request is sent.
        if (user != null) {
            //请求接口登录系统
            SocialLoginBody loginBody = new SocialLoginBody();
            loginBody.setUid(user.getId());
            loginBody.setSocialSource("4");//4 fb
            loginBody.setNickname(user.getName());
            loginBody.setSex(1);
            loginBody.setType(1);
            // getPicture() must be non-null here, or this line throws before httpLogin is reached.
            loginBody.setAvatar(user.getPicture().toString());

            LoginHelper.getInstance().httpLogin(loginBody);
        }
    }
}
