/*
 * Shows one habit's signing state, streak and total counts, a month calendar with signed days
 * marked, and a rank panel with signer avatars and a signer count. initData loads the habit row
 * from the local database using the intent's habbitId, fills the header from it, builds the
 * calendar, and then starts two requests: one for rank data and one for the list of signed days.
 * Signing today or a tapped past day goes through httpSign, which updates the view, the shared
 * mark map and the stored row, and sets result 17. Every click handler and request reads
 * mCurHabbitDetails, so it must be loaded first.
 */
package com.jalrarel.ui.habbit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.HabbitRankConfigModel;
import com.jalrarel.api.model.geendao.HabbitRankModel;
import com.jalrarel.api.model.geendao.UserHabbitDetailsModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.api.model.geendao.UserHabbitSignModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.calender.CustomDayView;
import com.jalrarel.utils.GlideUitls;
import com.jalrarel.utils.HabbitNameConverter;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.MyTimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HealthHabbitDetailsActivity extends NewBaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.ll_habbit_rank)
    LinearLayout mLlHabbitRank;
    @BindView(R.id.tv_sign_status)
    TextView mTvSignStatus;
    @BindView(R.id.btn_recard)
    Button mBtnRecard;
    @BindView(R.id.calendar_view)
    MonthPager mCalendarView;
    @BindView(R.id.tv_calendar)
    TextView mTvCurrentTimes;
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.tv_continue_days_label)
    TextView mTvContinueDaysLabel;
    @BindView(R.id.tv_continue_days)
    BigSmallTextView mTvContinueDays;
    @BindView(R.id.tv_total_days_label)
    TextView mTvTotalDaysLabel;
    @BindView(R.id.tv_total_days)
    BigSmallTextView mTvTotalDays;

    /**
     * Seed date of the month page last selected; it is set only in onPageSelected.
     */
    private CalendarDate currentDate;
    private CalendarViewAdapter mCalendarAdapter;
    /**
     * The adapter's reused calendar pages, re-read on each page change; pager positions are mapped
     * onto this list with a modulo.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    /**
     * Signer count from the rank reply, kept so that a sign made today can raise the shown count
     * without another request.
     */
    private int mSignPersons;

    @BindView(R.id.tv_signed_num)
    TextView mTvSignedNum;
    @BindView(R.id.img_rank_more)
    ImageView mImgRankMore;

    int[] mAvatarsArray = new int[]{
            R.id.img_rank_one,
            R.id.img_rank_two,
            R.id.img_rank_three,
            R.id.img_rank_four
    };
    /**
     * Signed days keyed by yyyy-MM-dd with the value "1". It is filled from the details reply and
     * from each successful sign, and passed whole to the calendar adapter each time; a repeated
     * day collapses onto one key.
     */
    HashMap<String, String> mMarkData = new HashMap<>();

    /**
     * The tapped day at midnight, null until a day is tapped; used as the date for a make-up sign.
     */
    Date mCalendarSelectDate;
    /**
     * Local database row for this habit; it is updated in place after a sign and saved back.
     */
    UserHabbitModel mCurHabbitDetails;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_details;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives -1. Ids of 10000 or more hide the rank panel, but the rank request
        // below still runs for them.
        long habbitId = getIntent().getLongExtra("habbitId", -1);
        Log.i(TAG, "habbitId:" + habbitId);
        if (habbitId >= 10000) {
            mLlHabbitRank.setVisibility(View.GONE);
        }
        // A row must exist for this id, because the code below calls its getters without a null
        // check.
        mCurHabbitDetails = DBHelper.getHabbitByHabbitId(habbitId);
        // If the converter returns -1, the title comes from the stored name instead of a string
        // resource.
        int habbitName = HabbitNameConverter.getHabbitNameByHabbitId(habbitId);
        if (habbitName != -1) {
            setTitle(habbitName);
        } else {
            setTitle(mCurHabbitDetails.getHabbitName());
        }

        Date lastSignDate = mCurHabbitDetails.getLastSign();
        // A habit that was never signed has no last sign date and counts as not signed today.
        boolean isTodaySign = lastSignDate == null ? false : TimeUtils.isToday(lastSignDate);
        setSignStatus(isTodaySign);

        mTvContinueDays.setBigFontText("" + mCurHabbitDetails.getContinueDays());
        mTvTotalDays.setBigFontText("" + mCurHabbitDetails.getTotalDays());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String nowDateStr = TimeUtils.getNowString(format);
        mTvCurrentTimes.setText(nowDateStr);
        initCalendarView();
        httpGetHabbitRankConfig();
        httpGetHabbitDetails();
    }

    /**
     * The text and the selected state always change together.
     */
    private void setSignStatus(boolean daKa) {
        mTvSignStatus.setText(getString(daKa ? R.string.today_habbit_signed : R.string.today_not_sign));
        mTvSignStatus.setSelected(daKa);
    }

    private void initCalendarView() {
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);
        customDayView.setCurDateTvColor(Color.WHITE);
        mCalendarAdapter = new CalendarViewAdapter(
                mContext,
                new OnSelectDateListener() {
                    @Override
                    public void onSelectDate(CalendarDate date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        // The library date's text is parsed as yyyy-MM-dd, so the selection
                        // becomes midnight of that day; canCardDate compares against this value.
                        mCalendarSelectDate = TimeUtils.string2Date(date.toString(), format);
                    }

                    @Override
                    public void onSelectOtherMonth(int offset) {
                    }
                },
                CalendarAttr.WeekArrayType.Monday,
                customDayView);
        mCalendarView.setAdapter(mCalendarAdapter);
        mCalendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);

        // Page alpha is sqrt(1 - |position|). The centred page (0) is opaque, a page three
        // quarters aside (0.75) gets sqrt(0.25) = 0.5, and a page fully aside (1) is transparent.
        mCalendarView.setPageTransformer(false, (page, position) -> page.setAlpha((float) Math.sqrt(1 - Math.abs(position))));
        mCalendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentCalendars = mCalendarAdapter.getPagers();
                // The pager has many positions but the adapter keeps few page views, so the
                // position is taken modulo their count; with three pages, position 1000 maps to
                // index 1.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    mTvCurrentTimes.setText(currentDate.toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initListener() {
    }

    @OnClick(R.id.tv_sign_status)
    public void onMBtnSgnClicked() {
        // Signs with the current date and time. The click is not blocked when today is already
        // signed, so the server reply decides.
        httpSign(mCurHabbitDetails.getHabbitId(), TimeUtils.getNowDate());
    }

    @OnClick(R.id.btn_recard)
    public void onMBtnRecardClicked() {
        if (canCardDate()) {
            httpSign(mCurHabbitDetails.getHabbitId(), mCalendarSelectDate);
        } else {
            // The gravity is set on the shared default toast maker, which later toasts also use,
            // and is overwritten with -1 values 100 ms later.
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.showShort(R.string.recard_failed_description);
            new Handler().postDelayed(() -> ToastUtils.getDefaultMaker().setGravity(-1, -1, -1), 100);
        }
    }

    @OnClick(R.id.ll_habbit_rank)
    public void onMImgRankMoreClicked() {
        Intent intent = new Intent(mContext, HealthHabbitRankListActivity.class);
        // Uses the same extra name that initData reads.
        intent.putExtra("habbitId", mCurHabbitDetails.getHabbitId());
        startActivity(intent);
    }

    private boolean canCardDate() {
        if (mCalendarSelectDate != null) {
            // 1. 是否在三天内
            Date threeDayAgoStart = MyTimeUtils.getStartOfOneDay(MyTimeUtils.getOldDate1(4));
            Date todayStart = MyTimeUtils.getStartOfOneDay(TimeUtils.getNowDate());
            boolean is3DayBefore = false;
            // Both bounds are strict and the selection sits at midnight, so the boundary day and
            // today are both excluded; only the days between them pass.
            if (threeDayAgoStart.getTime() < mCalendarSelectDate.getTime() && mCalendarSelectDate.getTime() < todayStart.getTime()) {
                is3DayBefore = true;
            }
            Log.i(TAG, is3DayBefore ? "三天以内" : "三天以外");

            // 2.是否已经打卡了
            HashMap<String, String> map = Utils.loadMarkData();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // This check reads the calendar library's stored mark map by the day's yyyy-MM-dd key,
            // not mMarkData.
            boolean cardedBefore = map.containsKey(TimeUtils.date2String(mCalendarSelectDate, format));
            Log.i(TAG, cardedBefore ? "已打卡" : "未打卡");

            if (is3DayBefore && !cardedBefore) {
                return true;
            }
        }
        return false;
    }

    private void httpGetHabbitDetails() {
        // Runs without a dialog; a network failure is only logged and leaves the calendar
        // unmarked.
        HttpHelper.getInstance().queryUserHabbitListDetails(mCurHabbitDetails.getHabbitId(), new Observer<BaseResponse<UserHabbitDetailsModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<UserHabbitDetailsModel> userHabbitSignModelBaseResponse) {
                if (userHabbitSignModelBaseResponse.isSuccess()) {
                    UserHabbitDetailsModel userHabbitModel = userHabbitSignModelBaseResponse.getData();
                    if (userHabbitModel != null) {
                        List<Date> signDays = userHabbitModel.getSignDays();
                        if (signDays != null) {
                            for (Date signDay : signDays) {
                                // Each sign day becomes a yyyy-MM-dd key with the value "1"; the
                                // adapter then receives the whole accumulated map, not just these
                                // days.
                                mMarkData.put(TimeUtils.date2String(signDay, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)), "1");
                            }
                            mCalendarAdapter.setMarkData(mMarkData);
                        }
                    }
                } else {
                    HttpErrorTips.showHttpError(userHabbitSignModelBaseResponse.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void httpGetHabbitRankConfig() {
        HttpHelper.getInstance().getHabbitRankSignCount(mCurHabbitDetails.getHabbitId(), new Observer<BaseResponse<HabbitRankConfigModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<HabbitRankConfigModel> habbitRankConfigModelBaseResponse) {
                if (habbitRankConfigModelBaseResponse.isSuccess()) {
                    HabbitRankConfigModel habbitRankConfigModel = habbitRankConfigModelBaseResponse.getData();
                    // The data is used without a null check, so a success reply must carry a body.
                    mSignPersons = habbitRankConfigModel.getSignCount();
                    mTvSignedNum.setText(getString(R.string._n_persons, habbitRankConfigModel.getSignCount()));
                    List<HabbitRankModel> ranks = habbitRankConfigModel.getRanks();
                    if (ranks != null) {
                        // Avatars fill slots in list order, starting with the first id in
                        // mAvatarsArray. The list must hold at most four entries, one per id
                        // there.
                        for (int i = 0; i < ranks.size(); i++) {
                            GlideUitls.loadLocal(mContext, ranks.get(i).getAvator(), (ImageView) findViewById(mAvatarsArray[i]));
                        }
                    }
                } else {
                    HttpErrorTips.showHttpError(habbitRankConfigModelBaseResponse.getError());
                    // toString is called on the error, so an error reply must carry one.
                    Log.i(TAG, habbitRankConfigModelBaseResponse.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 签到或补打卡
     * 1.若是今天，设置今天已打卡，否则提示补打卡成功
     * 2.若是今天，人数+1
     */
    private void httpSign(long habbitId, Date performData) {
        // On success the steps run in this order: the status and last sign are updated for today
        // only, the count is raised for today only, the day is marked, the counters are taken from
        // the reply, and then the row is saved and the result set. For a make-up sign, the success
        // toast replaces the first two steps.
        HttpHelper.getInstance().signUserHabbit(habbitId, performData, new Observer<BaseResponse<UserHabbitSignModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<UserHabbitSignModel> userHabbitSignModelBaseResponse) {
                if (userHabbitSignModelBaseResponse.isSuccess()) {
                    if (TimeUtils.isToday(performData)) {
                        setSignStatus(true);
                        mCurHabbitDetails.setLastSign(performData);
                    } else {
                        ToastUtils.showShort(R.string.recard_success);
                    }
                    if (TimeUtils.isToday(performData)) {
                        // Pre-increment shows the new count; for example, 12 signers becomes 13.
                        // The count is kept locally and is not re-read from the server.
                        mTvSignedNum.setText(getString(R.string._n_persons, ++mSignPersons));
                    }
                    // Marking the day here keeps the calendar in step without repeating the
                    // details request.
                    mMarkData.put(TimeUtils.date2String(performData, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)), "1");
                    mCalendarAdapter.setMarkData(mMarkData);
                    UserHabbitSignModel userHabbitSignModel = userHabbitSignModelBaseResponse.getData();
                    // Streak and total come from the sign reply, not from local arithmetic, and
                    // are copied into the stored row before it is saved.
                    mTvContinueDays.setBigFontText("" + userHabbitSignModel.getContinueDays());
                    mTvTotalDays.setBigFontText("" + userHabbitSignModel.getTotalDays());
                    mCurHabbitDetails.setTotalDays(userHabbitSignModel.getTotalDays());
                    mCurHabbitDetails.setContinueDays(userHabbitSignModel.getContinueDays());
                    DBHelper.saveHealthHabbit(mCurHabbitDetails);
                    // Result 17 lets the opener know the habit data changed; the screen stays
                    // open.
                    setResult(17);
                } else {
                    Log.i(TAG, userHabbitSignModelBaseResponse.getError().toString());
                    HttpErrorTips.showHttpError(userHabbitSignModelBaseResponse.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, e.toString());
                // A failed request changes nothing on screen or in the database; only a network
                // toast is shown.
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
