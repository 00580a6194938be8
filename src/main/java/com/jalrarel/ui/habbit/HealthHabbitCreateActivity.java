/*
 * Takes a habit name, sends it to the server, and on success stores the returned habit locally and
 * closes with result 17. The finish text view is the only trigger, and an empty name stops with a
 * toast before any request is made. The progress dialog opens on subscribe and is hidden in
 * onNext, onError and onComplete, so each way the request can end closes it.
 */
package com.jalrarel.ui.habbit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.UserHabbitCustomModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.widget.XEditText;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HealthHabbitCreateActivity extends NewBaseActivity {

    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.edt_input_hname)
    XEditText mEdtInputHname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_create;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.create_habbit);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText(R.string.finish);
        mTvFinish.setTextColor(Color.parseColor("#FFF84417"));
    }

    @Override
    public void initListener() {
        mTvFinish.setOnClickListener(v -> {
            // StringUtils.isEmpty rejects only null or zero-length text, so a name made of spaces
            // is still sent.
            String habbitName = mEdtInputHname.getText().toString();
            if (StringUtils.isEmpty(habbitName)) {
                ToastUtils.showShort(R.string.habbit_name_not_isempty);
                return;
            }
            addUserHabbit(habbitName);
        });
    }

    private void addUserHabbit(String habbitName) {
        HttpHelper.getInstance().saveUserHabbit(habbitName, new Observer<BaseResponse<UserHabbitCustomModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.adding_user_habbit);
            }

            @Override
            public void onNext(BaseResponse<UserHabbitCustomModel> userHabbitCustomModelBaseResponse) {
                // Hiding the dialog here as well as in onComplete closes it before the error tip
                // appears or finish runs.
                DialogHelper.hideDialog();
                if (userHabbitCustomModelBaseResponse.isSuccess()) {
                    // Only the id and name from the reply are copied into a new local habit row;
                    // no other fields are set here. The reply's data is read without a null check,
                    // so a success reply must carry a body.
                    UserHabbitModel userHabbitModel = new UserHabbitModel();
                    UserHabbitCustomModel userHabbitCustomModel = userHabbitCustomModelBaseResponse.getData();
                    userHabbitModel.setHabbitId(userHabbitCustomModel.getHabbitId());
                    userHabbitModel.setHabbitName(userHabbitCustomModel.getHabbitName());
                    DBHelper.saveHealthHabbit(userHabbitModel);
                    // Result 17 is what the add screen checks and forwards to its own caller.
                    // finish follows right away, so the result is delivered.
                    setResult(17);
                    finish();
                } else {
                    HttpErrorTips.showHttpError(userHabbitCustomModelBaseResponse.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                // onComplete does not follow an error, so the dialog must be hidden here. A
                // network error is shown.
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }
}
