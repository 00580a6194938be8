/*
 * Shows one week of daily step history as a seven-bar chart with daily averages, laid out like the
 * monthly page. setWeekData starts from MyTimeUtils.getCurWeekFirtDay of the given date, looks up
 * each of the seven days with LitepalHelper.findHisStepByDate, then fills the chart, the averages
 * and a first-to-last-day label. weekIndex records which week is shown. The arrow buttons move it
 * by one and rebuild from MyTimeUtils.getCurWeekFirtDay(weekIndex), while a date picked in
 * CalendarDialog recomputes it, so later arrow taps continue from the chosen week. mCalendarDialog
 * is created in initData and opened by the label listener set in initListener.
 */
package com.jalrarel.ui.steps.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.ui.widget.dialog.CalendarDialog;
import com.jalrarel.utils.ChartViewUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 按周显示
 */
public class WeekFragment extends NewBaseFragment {


    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.batChart)
    BarChart mBarChart;
    /**
     * Created once and shown again on each label tap; its select listener both dismisses it and
     * jumps to the picked week.
     */
    CalendarDialog mCalendarDialog;
    @BindView(R.id.vbs_avg_steps)
    VertiBigSmallTextView mVbsAvgSteps;
    @BindView(R.id.vbs_avg_distance)
    VertiBigSmallTextView mVbsAvgDistance;
    @BindView(R.id.vbs_avg_cal)
    VertiBigSmallTextView mVbsAvgCal;
    /**
     * Week offset handed to getCurWeekFirtDay(int): last() adds one, next() subtracts one, and a
     * calendar pick sets it directly.
     */
    private int weekIndex  = 0;
    public static Fragment create() {
        Fragment fragment = new WeekFragment();
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChartViewUtils.initSportWeekHistoryBarChart(mBarChart);
        setWeekData(TimeUtils.getNowDate());
        tvCalendar.setCompoundDrawables(null, null,null,null);
        initCalendarDialog();
    }
    private void initCalendarDialog() {
        mCalendarDialog = new CalendarDialog();
        mCalendarDialog.addSelectListener(selectDate -> {
            mCalendarDialog.dismiss();
            // The difference between the two week starts is divided by seven days. A date two
            // weeks back gives 14 days / 7 = 2, and a future date gives a negative value.
            // Math.round absorbs an hour lost or gained to a daylight-saving change: 13.96 days /
            // 7 is about 1.99, which rounds to 2.
            weekIndex = (int) Math.round((MyTimeUtils.getCurWeekFirtDay(TimeUtils.getNowDate()).getTime()
                    - MyTimeUtils.getCurWeekFirtDay(selectDate).getTime()) / (7.0 * TimeConstants.DAY));
            setWeekData(selectDate);
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 设置某一周的数据
     */
    private void setWeekData(Date curDate) {
        List<BarEntry> barEntries = new ArrayList<>();
        Date curWeekFirstDay = MyTimeUtils.getCurWeekFirtDay(curDate);
        int totalDistance = 0;
        int totalCalory = 0;
        int totalSteps = 0;
        // Index 0 is the first day returned by getCurWeekFirtDay; days without a record still get
        // a zero bar so all seven slots exist.
        for (int i = 0; i < 7; i++) {
            Date futureDate = MyTimeUtils.getFutureDate(curWeekFirstDay, i);
            Log.e(TAG, "dateStr:" + TimeUtils. date2String(futureDate));
            HistoryStep historyStep = LitepalHelper.findHisStepByDate(futureDate);
            if (historyStep != null) {
                BarEntry entry = new BarEntry(i, historyStep.getStep());
                entry.setData(futureDate);
                barEntries.add(entry);
                totalSteps += historyStep.getStep();
                totalDistance += historyStep.getDistance();
                totalCalory += historyStep.getCalory();
            } else {
                BarEntry barEntry = new BarEntry(i, 0);
                barEntries.add(barEntry);
            }
        }
        setBarChartData(barEntries);
        // Every average divides by 7 whether or not each day has a record, and steps use integer
        // division: 50000 steps shows 7142.
        mVbsAvgSteps.setBigFontText("" + totalSteps / 7);

        // A total of 8400 averages 1200, which is above 1000, so it shows as 1.2 with the km
        // label; an average of 1000 or less keeps the meter label.
        float averageDistance = totalDistance / 7.0f;
        if (averageDistance > 1000) {
            mVbsAvgDistance.setBigFontText("" + NumberUtils.keepPrecision(averageDistance / 1000, 2));
            mVbsAvgDistance.setTvLabelText(getString(R.string.km));
        } else {
            mVbsAvgDistance.setBigFontText("" + NumberUtils.keepPrecision(averageDistance, 2));
            mVbsAvgDistance.setTvLabelText(getString(R.string.meter));
        }

        // Rounded to two places before the threshold test. For example, 700 gives 100.0, and the
        // float is concatenated as "100.0" with the cal label.
        float averageCal = NumberUtils.keepPrecision(totalCalory / 7.0f, 2);
        if (averageCal > 1000) {
            mVbsAvgCal.setBigFontText("" + NumberUtils.keepPrecision(averageCal / 1000, 2));
            mVbsAvgCal.setTvLabelText(getString(R.string.kcal));
        } else {
            mVbsAvgCal.setBigFontText("" + averageCal);
            mVbsAvgCal.setTvLabelText(getString(R.string.cal));
        }
        String formatFirstDay  = TimeUtils.date2String(curWeekFirstDay, new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH));
        // The label joins the first day as yyyy/MM/dd and only the day-of-month of
        // MyTimeUtils.getCurWeekLastDay(curDate), with "~" between them.
        String formatLastDay = TimeUtils.date2String(MyTimeUtils.getCurWeekLastDay(curDate), new SimpleDateFormat("dd", Locale.ENGLISH));
        tvCalendar.setText(formatFirstDay + "~" + formatLastDay);
    }


    private void setBarChartData(List<BarEntry> barEntries) {
        // Fixing the right axis minimum at 0 keeps bars starting from zero instead of from an
        // auto-scaled lower bound.
        YAxis yAxis = mBarChart.getAxisRight();
        yAxis.setAxisMinimum(0);
        BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
        set1.setValues(barEntries);
        mBarChart.getData().notifyDataChanged();
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
    }

    @OnClick(R.id.vbs_avg_steps)
    public void onMVbsAvgStepsClicked() {
        // Only builds two dates and logs them; no view or field changes.
        Date futureDate = MyTimeUtils.getFutureDate(9);
        Date curWeekFirtDay = MyTimeUtils.getCurWeekFirtDay(futureDate);
        Log.e(TAG, "curDate" + TimeUtils.date2String(futureDate) + ";ooooooooo:" + TimeUtils.date2String(curWeekFirtDay));
    }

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

    private  void next() {
        weekIndex--;
        setWeekData(MyTimeUtils.getCurWeekFirtDay(weekIndex));
    }

    private void last() {
        weekIndex++;
        setWeekData(MyTimeUtils.getCurWeekFirtDay(weekIndex));
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_steps_week;
    }

    @Override
    public void initListener() {
        // The dialog is shown with the tag "week" through getFragmentManager, using the instance
        // built in initCalendarDialog.
        tvCalendar.setOnClickListener(v -> mCalendarDialog.show(getFragmentManager(), "week"));
    }
}
