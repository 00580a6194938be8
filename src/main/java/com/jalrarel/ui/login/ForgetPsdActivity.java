/*
 * Lets a user request a password reset email. initData fills in the address from the stored user
 * record or from the "acount" extra, records in isLoginEnter whether a stored user was found, and
 * configures a countdown timer. The send button validates the address, calls
 * HttpHelper.resetPasswordOfEmail, and on success locks the form, starts the timer and logs out a
 * logged-in user. onBackPressed then uses isLoginEnter to choose between a normal back and a fresh
 * LoginActivity.
 */
package com.jalrarel.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.reponse.QueryDataReponse;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.widget.XEditText;
import com.jalrarel.utils.CountDownTimerUtils;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetPsdActivity extends NewBaseActivity {

    @BindView(R.id.edt_email_addr)
    XEditText mEdtEmailAddr;
    @BindView(R.id.btn_send_pwd)
    Button mBtnSendPwd;
    @BindView(R.id.tv_already_send_psd)
    TextView mTvAlreadySendPsd;
    private CountDownTimerUtils mCountDownTimerUtils;


    @Override
    public void initData(Bundle savedInstanceState) {

        setTitle("");
        boolean login = false;
        QueryDataReponse userInfo = DBHelper.getUserInfo();
        String email = getIntent().getStringExtra("acount");
        // A stored user takes priority over the extra, and the field is then locked, so the reset
        // can only target that record's address.
        if (userInfo != null) {
            mEdtEmailAddr.setText(userInfo.getEmail());
            mEdtEmailAddr.setEnabled(false);
            mEdtEmailAddr.setDisableClear(true);
            login = true;
        } else if (email != null && RegexUtils.isEmail(email)) {
            mEdtEmailAddr.setText(email);
            mEdtEmailAddr.setSelection(email.length());
            login = false;
        }

        isLoginEnter = login;

        // The timer is only configured here; it is started after a successful reset response in
        // onNext.
        mCountDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
        mCountDownTimerUtils.setMillisInFuture(10050);
        mCountDownTimerUtils.setCountDownInterval(1000);
    }

    private boolean isLoginEnter;

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_send_pwd)
    public void onViewClicked() {
        String email = mEdtEmailAddr.getText().toString().trim();
        // A blank or invalid address never reaches the network; a toast is shown instead.
        if (RegexUtils.isEmail(email)) {
            //发送邮件
            HttpHelper.getInstance().resetPasswordOfEmail(email, new Observer<BaseResponse<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The progress dialog opened on subscribe is hidden only in onComplete or
                    // onError, so one of those terminal events must arrive for it to close.
                    DialogHelper.showDialog(mContext, getString(R.string.resetting_pwd));
                }

                @Override
                public void onNext(BaseResponse<String> response) {
                    // The button is disabled and the timer started only on success. A failed
                    // response shows the server error and leaves the form usable for another try.
                    if (response.isSuccess()) {
                        mBtnSendPwd.setEnabled(false);
                        mTvAlreadySendPsd.setVisibility(View.VISIBLE);
                        mBtnSendPwd.setAlpha(0.8F);
                        mEdtEmailAddr.setTextColor(getResources().getColor(R.color.gray));
                        mCountDownTimerUtils.start();
                        if (DBHelper.isLogin()) {
                            HttpHelper.getInstance().loginOut();
                        }
                    } else {
                        HttpErrorTips.showHttpError(response.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DialogHelper.hideDialog();
                    ToastUtils.showShort(R.string.reset_pwd_failed);
                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();
                }
            });
        } else {
            ToastUtils.showShort(R.string.please_input_correct_email_addr);
        }
    }

    @Override
    public void onBackPressed() {
        // If the screen was entered with a stored user who is no longer logged in, for example
        // after the logout in onNext, back clears the activity stack and opens LoginActivity
        // instead of returning to the previous screen.
        if (isLoginEnter && !DBHelper.isLogin()) {
            ActivityUtils.finishAllActivities();
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }


}
