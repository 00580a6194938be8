/*
 * Shows one year of step history as a 12-bar chart, one bar of steps per month, plus monthly
 * averages of steps, distance and calories. initData sets up the chart, then loads the year of the
 * current date. The left and right arrow buttons change yearIndex and reload through the same
 * path. setYearData walks the twelve months from the year's first day, getMonthData sums the daily
 * HistoryStep records for each month, and setBarChartData swaps the new entries into the chart's
 * existing data set.
 */
package com.jalrarel.ui.steps.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.ChartViewUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 计步Activity的年页面
 */
public class YearFragment extends NewBaseFragment {

    @BindView(R.id.barChart)
    BarChart mBarChart;
    @BindView(R.id.vbs_avg_steps)
    VertiBigSmallTextView mVbsAvgSteps;
    @BindView(R.id.vbs_avg_distance)
    VertiBigSmallTextView mVbsAvgDistance;
    @BindView(R.id.vbs_avg_cal)
    VertiBigSmallTextView mVbsAvgCal;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    /**
     * Offset passed to MyTimeUtils.getYearFirstMonthDay(int); it starts at 0, the left button adds
     * one and the right button subtracts one, with no bound either way.
     */
    private int yearIndex = 0;

    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static Fragment create() {
        YearFragment fragment = new YearFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_steps_year;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Chart setup must run before setYearData, because setBarChartData reuses the chart's
        // existing first data set instead of creating one.
        ChartViewUtils.initSportYearHistoryBarChart(mBarChart);
        setYearData(TimeUtils.getNowDate());
        tvCalendar.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Both arrow buttons share this handler, which YearFragment_ViewBinding wires up; any other id
     * falls through the switch and does nothing.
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
        setYearData(MyTimeUtils.getYearFirstMonthDay(--yearIndex));
    }

    private void last() {
        setYearData(MyTimeUtils.getYearFirstMonthDay(++yearIndex));
    }

    /**
     * Any date is first normalized to its year's first day, so callers can pass any day of the
     * year. Averages always divide by 12, so months with no records still count and lower the
     * averages.
     */
    private void setYearData(Date date) {
        date = MyTimeUtils.getYearFirstMonthDay(date);
        List<BarEntry> yVals1 = new ArrayList<>();
        int sumSteps = 0;
        int sumDistance = 0;
        int sumCalories = 0;

        for (int i = 0; i < 12; i++) {
            Date firstMontDate = MyTimeUtils.getFutureMonthFirstDay(date, i);
            Log.e(TAG, "firstMontDate:" + TimeUtils.date2String(firstMontDate));
            int[] monthData = getMonthData(firstMontDate);
            sumSteps += monthData[0];
            sumDistance += monthData[1];
            sumCalories += monthData[2];
            // x is the month number, 1 to 12; y is that month's summed steps.
            BarEntry barEntry = new BarEntry(i + 1, monthData[0]);
            barEntry.setData(firstMontDate);// 在画图前需要设置日期
            yVals1.add(barEntry);
        }
        // Integer division drops the remainder: a yearly total of 30005 steps shows 2500.
        int avgSteps = sumSteps / 12;
        mVbsAvgSteps.setBigFontText(avgSteps + "");

        // 换算、设置距离
        float avgDistance = sumDistance / 12f;
        // Above 1000 the value is shown in km: a yearly sum of 18000 gives an average of 1500,
        // shown as 1.5 km. A sum of 12000 gives exactly 1000, which stays in meters.
        if (avgDistance > 1000) {
            float distance = NumberUtils.keepPrecision(avgDistance / 1000f, 2);
            mVbsAvgDistance.setBigFontText(distance + "");
            mVbsAvgDistance.setTvLabelText(getString(R.string.km));
        } else {
            mVbsAvgDistance.setBigFontText(NumberUtils.keepPrecision(avgDistance, 2) + "");
            mVbsAvgDistance.setTvLabelText(getString(R.string.meter));
        }

        // 换算、设置卡路里
        float avgCal = NumberUtils.keepPrecision(sumCalories / 12f, 2);
        // The rounded average is compared, not the raw one: a sum of 24000 gives 2000, shown as
        // 2.0 with the kcal label.
        if (avgCal > 1000) {
            float cal = NumberUtils.keepPrecision(avgCal / 1000f, 2);
            mVbsAvgCal.setBigFontText(cal + "");
            mVbsAvgCal.setTvLabelText(getString(R.string.kcal));
        } else {
            mVbsAvgCal.setBigFontText(avgCal + "");
            mVbsAvgCal.setTvLabelText(getString(R.string.cal));
        }
        setBarChartData(yVals1);
        tvCalendar.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy", Locale.ENGLISH)));
    }

    /**
     * Returns {steps, distance, calories} at indices 0, 1 and 2, summed over every calendar day of
     * the month with one database lookup per day, so a full year costs about 365 lookups. Days
     * without a HistoryStep record add zero.
     */
    private int[] getMonthData(Date date) {
        int[] ints = new int[3];
        int days = MyTimeUtils.getDaysOfMonth(date);
        int sumSteps = 0;
        int sumDistance = 0;
        int sumCalory = 0;

        for (int i = 0; i < days; i++) {
            Date date1 = MyTimeUtils.getFutureDate(date, i);
            Log.i(TAG, TimeUtils.date2String(date1) + "=========;days:" + days);
            HistoryStep findByDate = LitepalHelper.findHisStepByDate(date1);
            if (findByDate != null) {
                sumSteps += findByDate.getStep();
                sumCalory += findByDate.getCalory();
                sumDistance += findByDate.getDistance();
            }
        }

        ints[0] = sumSteps;
        ints[1] = sumDistance;
        ints[2] = sumCalory;
        return ints;
    }

    /**
     * Requires mBarChart.getData() to already hold a data set at index 0; otherwise the cast chain
     * fails on a null.
     */
    private void setBarChartData(List<BarEntry> yVals1) {
        // Pins the right axis to start at 0, so bar heights stay comparable between years.
        mBarChart.getAxisRight().setAxisMinimum(0);

        BarDataSet set1;
        set1 = (BarDataSet) mBarChart.getData()
            .getDataSetByIndex(0);
        set1.setValues(yVals1);
        // The data object recomputes its bounds from the new values, the chart then recomputes its
        // axes, and invalidate redraws; skipping either notification leaves stale scaling.
        mBarChart.getData()
            .notifyDataChanged();
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
    }
}
