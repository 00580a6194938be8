/*
 * Registers an account by email and password, waits for an activation code and, once activation
 * succeeds, logs in through LoginHelper with the same email and password. A successful register
 * saves the returned token and user id through DBHelper, locks both inputs and swaps the register
 * button for the activation area, and isWaitActive records this state. Leaving while still waiting
 * clears the saved user data in onDestroy. Each request shows a loading dialog from subscription
 * until it completes or fails.
 */
package com.jalrarel.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.reponse.ActiveOfEmail;
import com.jalrarel.api.model.geendao.sever.reponse.RegisterOfEmail;
import com.jalrarel.api.model.geendao.sever.reponse.SessionBean;
import com.jalrarel.api.model.geendao.sever.reponse.UserBean;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.widget.PasswordEditText;
import com.jalrarel.ui.widget.XEditText;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.LoginHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 邮箱注册：注册后服务器发出激活码，填入激活码激活，再用邮箱和密码登录
 */
public class RegisterActivity extends NewBaseActivity {
    private XEditText mEdtEmailAddr;
    private PasswordEditText mEdtPwd;
    private Button mBtnRegister;
    private LinearLayout mLlActive;
    private EditText mEdtActiveCode;
    /**
     * 注册成功、还未激活
     */
    private boolean isWaitActive = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.register_account);
        mEdtEmailAddr = findViewById(R.id.edt_email_addr);
        mEdtPwd = findViewById(R.id.edt_pwd);
        mBtnRegister = findViewById(R.id.btn_register);
        mLlActive = findViewById(R.id.ll_active);
        mEdtActiveCode = findViewById(R.id.edt_active_code);
    }

    @Override
    public void initListener() {
        // The email is trimmed but the password is not, so spaces around a password count toward
        // its length.
        mBtnRegister.setOnClickListener(v -> httpRegister(mEdtEmailAddr.getText().toString().trim(), mEdtPwd.getText().toString()));
        findViewById(R.id.btn_active).setOnClickListener(v -> httpActive(mEdtActiveCode.getText().toString().trim()));
    }

    /**
     * The log-in screen's checks, then a password of at least six characters.
     */
    private boolean check(String email, String psd) {
        if (!LoginActivity.checkEmailPasswd(email, psd)) {
            return false;
        }
        // For example, "abc12" has length 5 and is rejected, while "abc123" passes.
        if (psd.length() < 6) {
            ToastUtils.showShort(R.string.please_passwd_short);
            return false;
        }
        return true;
    }

    private void httpRegister(String email, String psd) {
        if (!check(email, psd)) {
            return;
        }
        HttpHelper.getInstance().registerOfEmail(email, psd, new Observer<BaseResponse<RegisterOfEmail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog opens on subscribe and is hidden by whichever of onComplete or
                // onError ends the stream.
                DialogHelper.showDialog(mContext, R.string.registering);
            }

            @Override
            public void onNext(BaseResponse<RegisterOfEmail> response) {
                if (response.isSuccess()) {
                    RegisterOfEmail data = response.getData();
                    // 激活接口带的是用户 token，先保存下来
                    DBHelper.saveLoginInfo(new SessionBean(null, data.getToken()),
                            new UserBean(data.getUserId(), data.getEmail(), null, null));
                    // From here on the inputs stay disabled, so the email and password read again
                    // at activation are the ones that were registered.
                    isWaitActive = true;
                    mEdtEmailAddr.setEnabled(false);
                    mEdtPwd.setEnabled(false);
                    mBtnRegister.setVisibility(View.GONE);
                    mLlActive.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(R.string.active_code_sent);
                } else {
                    // A failed register leaves the form editable and isWaitActive false, so the
                    // user can retry.
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is hidden here because an RxJava stream that ends in onError does not
                // also call onComplete.
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    private void httpActive(String code) {
        // The code is trimmed before this check, so a whitespace-only code is rejected without a
        // request.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.please_input_active_code);
            return;
        }
        HttpHelper.getInstance().activeOfEmail(code, new Observer<BaseResponse<ActiveOfEmail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.activating);
            }

            @Override
            public void onNext(BaseResponse<ActiveOfEmail> response) {
                if (response.isSuccess()) {
                    // Cleared before the login call, so leaving the screen afterwards no longer
                    // wipes the saved data.
                    isWaitActive = false;
                    // 激活后用注册的邮箱和密码正式登录
                    LoginHelper.getInstance().loginOfEmail(mEdtEmailAddr.getText().toString().trim(),
                            mEdtPwd.getText().toString(), mContext);
                } else {
                    // On a failed activation isWaitActive stays true, so the saved token is still
                    // cleared if the user leaves.
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 没有激活就离开：注册时保存的 token 不算登录
        if (isWaitActive) {
            DBHelper.clearUserData();
        }
        super.onDestroy();
    }
}
