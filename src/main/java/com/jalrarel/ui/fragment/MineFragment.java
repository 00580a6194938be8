/*
 * Runs the "mine" tab. It shows the user's profile, totals this week's walking and offers profile,
 * feedback, about, password and login/logout actions. onResume and the user-info update event both
 * lead to refreshData. refreshData always recomputes the week totals from the per-day step
 * records, and fills in profile fields only for a logged-in user. Logout goes through a confirm
 * dialog and then a server call. Only a successful response clears local user data and restarts
 * the app at the login screen.
 */
package com.jalrarel.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.reponse.QueryDataReponse;
import com.jalrarel.eventbus.UpgradeUsrInfoEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.AboutUsActivity;
import com.jalrarel.ui.ModifyPasswordActivity;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.feedback.FeedbackActivity;
import com.jalrarel.ui.login.LoginActivity;
import com.jalrarel.ui.personinfo.PersonalInfoActivity;
import com.jalrarel.ui.widget.CustomCircleImageView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.GlideUitls;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.UnitConvertUtils;
import com.jalrarel.websocket.WebSocketHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;

public class MineFragment extends NewBaseFragment {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_avator)
    CustomCircleImageView mImgAvator;
    @BindView(R.id.tv_name_id)
    VertiBigSmallTextView mTvNameId;
    @BindView(R.id.tv_modify_pwd)
    TextView mTvModifyPwd;
    @BindView(R.id.space_modify_psd)
    View spaceMPsd;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.tv_week_km)
    VertiBigSmallTextView mTvWeekKm;
    @BindView(R.id.tv_week_steps)
    VertiBigSmallTextView mTvWeekSteps;
    @BindView(R.id.tv_week_best_record)
    VertiBigSmallTextView mTvWeekBestRecord;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Walks the seven days starting at the current week's first day, looking up each day's step
     * record and printing the date.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Date startDate = MyTimeUtils.getCurWeekFirtDay();
        for (int i = 0; i < 7; i++) {
            Date date = MyTimeUtils.getFutureDate(startDate,i);
            LitepalHelper.findHisStepByDate(date);
            System.out.println("date:" +TimeUtils.date2String(date));
        }
    }

    /**
     * The avatar image and the personal-info row both open PersonalInfoActivity.
     */
    @OnClick({R.id.img_avator, R.id.tv_person_info})
    public void onMTvPersonInfoClicked() {
        ActivityUtils.startActivity(PersonalInfoActivity.class);
    }

    /**
     * 建议与反馈
     */
    @OnClick(R.id.tv_feedback)
    public void onMTvFeedbackClicked() {
        // The feedback screen opens only when CommonUtils.isLoginTips() returns true.
        if(CommonUtils.isLoginTips()){
            ActivityUtils.startActivity(FeedbackActivity.class);
        }
    }

    @OnClick(R.id.tv_about_me)
    public void onMTvAboutMeClicked() {
        ActivityUtils.startActivity(AboutUsActivity.class);
    }

    @OnClick(R.id.tv_modify_pwd)
    public void onMTvModifyPwdClicked() {
        ActivityUtils.startActivity(ModifyPasswordActivity.class);
    }

    /**
     * The same button acts as login when nobody is logged in. refreshData sets its text to
     * R.string.logout only for a logged-in user.
     */
    @OnClick(R.id.btn_logout)
    public void onMBtnLogoutClicked() {
        if(DBHelper.isLogin()){
            AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
            builder.setTitle(this.getString(R.string.tips_txt));
            builder.setMessage(this.getString(R.string.confirm_exit_login));
            // A null listener on the neutral button just dismisses the dialog, so cancelling
            // leaves the session untouched.
            builder.setNeutralButton(this.getString(R.string.cancel),null);
            builder.setPositiveButton(this.getString(R.string.ok),(di,i)->{
                logout();
            });
            builder.show();
        }else{
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    /**
     * The progress dialog is shown in onSubscribe and hidden in both onError and onComplete.
     * Whichever way the call ends, the dialog is hidden.
     */
    private void logout() {
        HttpHelper.getInstance().loginOut(new Observer<BaseResponse<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.logout);
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.hideDialog();
                // A network failure keeps all local user data and leaves the user logged in.
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                // Only a successful response tears down the session. Otherwise the server's error
                // is shown and nothing local changes.
                if(response.isSuccess()){
                    WebSocketHelper.getmInstance().unbindWebSocketService();
                    DBHelper.clearUserData();
                    DBHelper.clearUploadedData();
                    // The login screen is started before all activities are finished, so the app
                    // still has a screen to land on after the rest close.
                    ActivityUtils.startActivity(LoginActivity.class);
                    ActivityUtils.finishAllActivities();
                }else{
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * 用户资料更新后（登录后取到资料、个人信息修改成功）刷新
     */
    @Override
    public void onMessageEvent(Object event) {
        // Besides onResume, this event refreshes the profile after login or a profile edit. It is
        // ignored unless isCreate() returns true.
        if (event instanceof UpgradeUsrInfoEvent && isCreate()) {
            refreshData();
        }
    }

    private void refreshData() {
        showWeekSportData();
        if(DBHelper.isLogin()){
            QueryDataReponse uInfo = DBHelper.getUserInfo();
            GlideUitls.loadImgFromSever2(uInfo.getAvatar(),mImgAvator.getCircleView());
            mTvNameId.setSmallFontText("ID:"+uInfo.getId());
            mTvNameId.setBigFontText(uInfo.getNickname());
            // The modify-password row and its spacer are made visible only for accounts with a
            // non-empty email. They are never hidden again here.
            if(!StringUtils.isEmpty(DBHelper.getUserInfo().getEmail())){
                mTvModifyPwd.setVisibility(View.VISIBLE);
                spaceMPsd.setVisibility(View.VISIBLE);
            }
            mBtnLogout.setText(R.string.logout);
        }
    }

    private void showWeekSportData() {
        Date startDate = MyTimeUtils.getCurWeekFirtDay();
        // The week starts at getCurWeekFirtDay, and each of the next seven days is looked up by
        // date. A missing record counts as zero steps and zero distance.
        int totalSteps = 0;
        float totalDist = 0;
        int bestSteps = 0;
        for (int i = 0; i < 7; i++) {
            Date date = MyTimeUtils.getFutureDate(startDate,i);
            HistoryStep hisStepEntityOne = LitepalHelper.findHisStepByDate(date);
            if(hisStepEntityOne!=null){
                int steps = hisStepEntityOne.getStep();
                totalSteps+=hisStepEntityOne.getStep();
                totalDist+=(float)hisStepEntityOne.getDistance();
                // bestSteps is the largest single-day count and stays 0 if no day has a record.
                // Example: days of 3000 and 5000 steps give a total of 8000 and a best of 5000.
                if(bestSteps<steps){
                    bestSteps = steps;
                }
            }
        }
        mTvWeekSteps.setBigFontText(totalSteps+"");
        // The summed distance is divided by 1000 before unit conversion. For example, 2100 plus
        // 3400 gives 5500, and 5.5 is passed to getConvertDist. The label beside it comes from the
        // same converter, so value and unit stay consistent.
        mTvWeekKm.setBigFontText(NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(totalDist/1000f),1,3)+"");
        mTvWeekKm.setTvLabelText(UnitConvertUtils.getConvertMileUnite());
        mTvWeekBestRecord.setBigFontText(bestSteps+"");
    }
}
