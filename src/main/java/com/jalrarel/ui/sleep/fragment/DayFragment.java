/*
 * Shows one night's sleep record for a chosen date: total hours and minutes, the deep and light
 * split with percentages, a quality label, start and end times, and a SleepView graph. Choosing a
 * date in the calendar dialog and pressing the left or right arrow all lead to setHistoryData.
 * That method stores the date in mCurSelectedDate, so the arrows step one day from whatever was
 * shown last. When no record exists for the date, the fields are reset to zero, "None" or a dash.
 */
package com.jalrarel.ui.sleep.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.UIHelper;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.ui.widget.calender.CustomDayView;
import com.jalrarel.ui.widget.dialog.CalendarDialog;
import com.jalrarel.ui.widget.sleep.SleepView;
import com.jalrarel.utils.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayFragment extends NewBaseFragment {

    @BindView(R.id.tv_calendar)
    TextView mTvCalendar;

    @BindView(R.id.bs_slp_h)
    BigSmallTextView mBsSlpH;
    @BindView(R.id.bs_slp_min)
    BigSmallTextView mBsSlpMin;
    @BindView(R.id.tv_sleep_start_end)
    TextView mTvSleepStartEnd;
    @BindView(R.id.tv_deep_sleep_time)
    TextView mTvSleepDeep;
    @BindView(R.id.tv_light_sleep_time)
    TextView mTvSleepLight;
    @BindView(R.id.vbs_slp_quality)
    VertiBigSmallTextView mVbsSlpQuality;
    @BindView(R.id.sleepView)
    SleepView mSleepView;
    @BindView(R.id.tv_start_sleep_time)
    TextView mTvStartSleepTime;
    @BindView(R.id.tv_end_sleep_time)
    TextView mTvEndSleepTime;

    private CalendarDialog mCalendarDialog;
    /**
     * Last date passed to setHistoryData, and the base that next and last offset from. initData
     * sets it before any arrow can be pressed.
     */
    private Date mCurSelectedDate;

    public static Fragment create() {
        DayFragment fragment = new DayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_sleep_day;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initCalendarAdapter();

        // Opens on the date from getTheDayBefore(1), which also seeds mCurSelectedDate.
        setHistoryData(MyTimeUtils.getTheDayBefore(1));
    }

    /**
     * Builds the dialog once, and the click on tv_calendar only shows it. A chosen date closes the
     * dialog and reloads the screen for that day.
     */
    private void initCalendarAdapter() {
        mCalendarDialog = new CalendarDialog();
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);
        CalendarViewAdapter calendarAdapter = new CalendarViewAdapter(
                mContext,
                new OnSelectDateListener() {
                    @Override
                    public void onSelectDate(CalendarDate date) {
                        mCalendarDialog.dismiss();
                        mTvCalendar.setText(date.toString());
                        // CalendarDate's string form is parsed with the yyyy-MM-dd pattern, so it
                        // must use that layout. The text set just above is replaced at once by
                        // setHistoryData's yyyy/MM/dd form.
                        setHistoryData(TimeUtils.string2Date(date.toString(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
                    }

                    @Override
                    public void onSelectOtherMonth(int offset) {
                    }
                },
                CalendarAttr.WeekArrayType.Monday
                ,
                customDayView);
        mCalendarDialog.setCalendarAdapter(calendarAdapter);
    }

    private void setHistoryData(Date date) {
        mCurSelectedDate = date;
        mTvCalendar.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)));
        Sleep sleep = LitepalHelper.findSleepByDate(date);
        Date startTime = null;
        Date endTime = null;
        if (sleep != null) {
            mTvSleepStartEnd.setVisibility(View.VISIBLE);
            String strStartTime = sleep.getStartTime();
            String strEndTime = sleep.getEndTime();
            // Only a time of day is stored, so the parsed Date falls on the epoch day. Only its
            // hour and minute are used, for the HH:mm labels below.
            startTime = TimeUtils.string2Date(strStartTime, new SimpleDateFormat("HH:mm:ss", Locale.CHINA));
            endTime = TimeUtils.string2Date(strEndTime, new SimpleDateFormat("HH:mm:ss", Locale.CHINA));
            TimeUtils.getValueByCalendarField(startTime, Calendar.HOUR_OF_DAY);
            TimeUtils.getValueByCalendarField(endTime, Calendar.HOUR_OF_DAY);
            int deepSleepInMin = sleep.getDeepSleep();
            int lightSleepInMin = sleep.getLightSleep();
            int totalSleepInMin = deepSleepInMin + lightSleepInMin;
            int[] totalSleepArrays = MyTimeUtils.formatterSleepTimeArrays(totalSleepInMin);
            mBsSlpH.setBigFontText(totalSleepArrays[0] + "");
            mBsSlpMin.setBigFontText(totalSleepArrays[1] + "");
            // Float division avoids integer truncation to 0. For example, 120 min deep and 360 min
            // light give 120/480 = 0.25, shown as 25%, and light is shown as 100 − 25 = 75%, so
            // the two always add to 100. A record holding 0 and 0 gives NaN, which the int cast
            // turns into 0.
            int deepPercent = (int) (deepSleepInMin/ (totalSleepInMin * 1.0f) * 100);
            mTvSleepDeep.setText(MyTimeUtils.formatterSleepTime(deepSleepInMin));
            mTvSleepLight.setText(MyTimeUtils.formatterSleepTime(lightSleepInMin));
            mVbsSlpQuality.setBigFontText(getSleepQuality(sleep));
            mSleepView.setSleep(sleep);
            tvDeepSleepPercent.setText(deepPercent+"%");
            tvLightSleepPercent.setText((100-deepPercent)+"%");
        } else {
            mBsSlpH.setBigFontText("0");
            mBsSlpMin.setBigFontText("0");
            // This empty branch hides this view; a found record shows it again.
            mTvSleepStartEnd.setVisibility(View.GONE);
            mTvSleepDeep.setText(MyTimeUtils.formatterSleepTime(0));
            mTvSleepLight.setText(MyTimeUtils.formatterSleepTime(0));
            mVbsSlpQuality.setBigFontText("None");
            tvDeepSleepPercent.setText("0%");
            tvLightSleepPercent.setText("0%");
            mSleepView.setSleep(null);
        }
        new SimpleDateFormat("MM/dd", Locale.ENGLISH);

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // Both times stay null together when no record is found, so startTime alone decides the
        // dash for both labels.
        mTvStartSleepTime.setText(startTime == null ? "--" : TimeUtils.date2String(startTime, formatter));
        mTvEndSleepTime.setText(startTime == null ? "--" : TimeUtils.date2String(endTime, formatter));
    }


    @OnClick(R.id.tv_calendar)
    public void onMTvCalendarClicked() {
        mCalendarDialog.show(getFragmentManager(), "dddd");
    }

    /**
     * Rates a night by its total minutes. Zero or less gives none, more than 6 and less than 8
     * hours gives sleep_status_2, and 8 hours or more gives sleep_status_3. Everything else gives
     * sleep_status_1, including exactly 6 hours: 360 min is 6.0 h and gets status_1, while 420 min
     * is 7 h and gets status_2.
     */
    private String getSleepQuality(Sleep sleep) {

        long totalSleepInMin = sleep.getLightSleep() + sleep.getDeepSleep();

        if (totalSleepInMin <= 0) {
            return UIHelper.getString(R.string.none);
        }

        float hours = totalSleepInMin / 60f;
        if (hours > 6 && hours < 8) {
            return UIHelper.getString(R.string.sleep_status_2);
        } else if (hours >= 8) {
            return UIHelper.getString(R.string.sleep_status_3);
        }

        return UIHelper.getString(R.string.sleep_status_1);
    }

    /**
     * Both arrows share this handler and are told apart by view id. Left goes back one day and
     * right goes forward one.
     */
    @OnClick({R.id.cl_img_btn_left, R.id.cl_img_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_img_btn_left:
                last();
                break;
            case R.id.cl_img_btn_right:
                next();
                break;
        }
    }

    private void next() {
        // No upper or lower limit applies, so stepping can go past any date that has records. Such
        // dates then show the empty state.
        Date date = MyTimeUtils.getFutureDate(mCurSelectedDate, 1);
        setHistoryData(date);
    }

    private void last() {
        Date date = MyTimeUtils.getFutureDate(mCurSelectedDate, -1);
        setHistoryData(date);
    }

    @Override
    public void initListener() {

    }

    /**
     * These are bound like the fields at the top even though they are declared at the end.
     */
    @BindView(R.id.tv_deep_sleep_percent)
    TextView tvDeepSleepPercent;
    @BindView(R.id.tv_light_sleep_percent)
    TextView tvLightSleepPercent;
}
