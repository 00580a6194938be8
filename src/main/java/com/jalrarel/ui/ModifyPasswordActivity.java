/*
 * Changes the account password. The OK button reads both fields, check validates them locally, and
 * only valid input reaches HttpHelper.updateUserPassword. The observer shows a progress dialog on
 * subscribe. It calls loginOut on a successful response, shows the server error otherwise, and
 * hides the dialog when the stream ends by error or completion. The forget-password link opens
 * ForgetPsdActivity instead.
 */
package com.jalrarel.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.login.ForgetPsdActivity;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ModifyPasswordActivity extends NewBaseActivity {

    @BindView(R.id.edt_old_psd)
    EditText mEdtOldPsd;
    @BindView(R.id.edt_new_psd)
    EditText mEdtNewPsd;

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.modify_pwd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @OnClick({R.id.btn_ok})
    public void onMBtnOkClicked() {
        httpModifyPsd(mEdtOldPsd.getText().toString(), mEdtNewPsd.getText().toString());
    }

    @OnClick(R.id.tv_forget_psd)
    public void onForgetPsdClicked() {
        ActivityUtils.startActivity(ForgetPsdActivity.class);
    }

    /**
     * Rules are checked in order and only the first failure shows a toast: empty old password,
     * then empty new password, then a new password under six characters. The old password has no
     * length rule. For example, old "abc" and new "12345" pass the first two checks and fail on
     * length 5.
     */
    private boolean check(String oldPsd, String newPsd) {
        boolean flag = true;
        //判断输入内容是否为空
        if (StringUtils.isEmpty(oldPsd)) {
            ToastUtils.showShort(R.string.input_old_psd_null);
            flag = false;
        } else if (StringUtils.isEmpty(newPsd)) {
            ToastUtils.showShort(R.string.input_new_psd_null);
            flag = false;
        } else if (newPsd.length() < 6) {
            ToastUtils.showShort(R.string.please_passwd_short);
            flag = false;
        }
        return flag;
    }

    private void httpModifyPsd(String oldPsd, String newPsd) {
        if (check(oldPsd, newPsd)) {
            HttpHelper.getInstance().updateUserPassword(oldPsd, newPsd, new Observer<BaseResponse<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Shown before the request goes out; onError and onComplete are the two places
                    // that hide it.
                    DialogHelper.showDialog(mContext, R.string.mofifying_psd);
                }

                @Override
                public void onNext(BaseResponse<String> response) {
                    if (response.isSuccess()) {
                        ToastUtils.showShort(R.string.modify_passwd_success);
                        // loginOut runs only on a success response; other responses go to
                        // HttpErrorTips with the response's error.
                        HttpHelper.getInstance().loginOut();
                    } else {
                        HttpErrorTips.showHttpError(response.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "修改密码失败:" + e.toString());
                    DialogHelper.hideDialog();
                    ToastUtils.showShort(R.string.modify_passwd_failed);
                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();
                }
            });
        }
    }
}
