/*
 * Shows one calendar month of daily step history as a bar chart, plus daily averages for steps,
 * distance and calories. setWeekMonth walks every day of the month that contains the given date
 * and looks each one up with LitepalHelper.findHisStepByDate. It adds one bar per day, with height
 * zero where no record exists, sums the totals, then writes the averages and a label for the
 * month. monthIndex is a month offset: the left button raises it, the right button lowers it, and
 * the page is rebuilt from MyTimeUtils.getFirstDayOfMonth(monthIndex). initData prepares the chart
 * before the first setWeekMonth, because setBarChartData only replaces values in the chart's
 * existing first data set.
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
 * 按月显示
 */
public class MonthFragment extends NewBaseFragment {

    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.barChart)
    BarChart mBarChart;
    @BindView(R.id.vbs_avg_steps)
    VertiBigSmallTextView mVbsAvgSteps;
    @BindView(R.id.vbs_avg_distance)
    VertiBigSmallTextView mVbsAvgDistance;
    @BindView(R.id.vbs_avg_cal)
    VertiBigSmallTextView mVbsAvgCal;

    /**
     * Starts at 0 while initData shows the month of the current date; last() adds one, next()
     * subtracts one.
     */
    private int monthIndex  = 0;
    public static Fragment create() {
        Fragment fragment = new MonthFragment();
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }
    @Override
    public void initData(Bundle savedInstanceState) {

        ChartViewUtils.initSportMonthHistoryBarChart(mBarChart);
        setWeekMonth(TimeUtils.getNowDate());
        tvCalendar.setCompoundDrawables(null, null,null,null);
    }

    /**
     * 设置某一月的数据
     */
    private void setWeekMonth(Date curDate) {
        Date curFirstDay = MyTimeUtils.getFirstDayOfMonth(curDate);
        int days  = MyTimeUtils.getDaysOfMonth(curDate);
        List<BarEntry> barEntries = new ArrayList<>();
        int totalSteps = 0;
        int totalCalory = 0;
        int totalDistance = 0;
        // The x value is the zero-based day of the month, so day 1 sits at x 0. Days without a
        // record still get a zero bar, so every day keeps its slot.
        for (int i = 0; i < days; i++) {
            Date futureDate = MyTimeUtils.getFutureDate(curFirstDay, i);
            Log.i(TAG,TimeUtils.date2String(futureDate) + ";days:"+days);
            HistoryStep historyStep = LitepalHelper.findHisStepByDate(futureDate);
            if (historyStep != null) {
                BarEntry entry = new BarEntry(i, historyStep.getStep());
                entry.setData(futureDate);
                barEntries.add(entry);
                totalSteps += historyStep.getStep();
                totalCalory += historyStep.getCalory();
                totalDistance += historyStep.getDistance();
            } else {
                BarEntry barEntry = new BarEntry(i, 0);
                barEntries.add(barEntry);
            }
        }

        // The averages divide by every day of the month, including days with no record, and steps
        // use integer division: 100000 steps over 31 days shows 3225.
        mVbsAvgSteps.setBigFontText("" + totalSteps / days);

        // Distance switches to the km label only above 1000. For example, 45000 over 30 days
        // averages 1500, shown as 1.5 km, while an average of exactly 1000 stays in meters.
        float averageDistance = totalDistance / (days * 1.0f);
        if (averageDistance > 1000) {
            mVbsAvgDistance.setBigFontText("" + NumberUtils.keepPrecision(averageDistance / 1000, 2));
            mVbsAvgDistance.setTvLabelText(getString(R.string.km));
        } else {
            mVbsAvgDistance.setBigFontText("" + NumberUtils.keepPrecision(averageDistance, 2));
            mVbsAvgDistance.setTvLabelText(getString(R.string.meter));
        }

        // Calories are rounded to two places before the threshold test. For example, 36000 over 30
        // days gives 1200.0, shown as 1.2 with the kcal label.
        float averageCal = NumberUtils.keepPrecision(totalCalory / (days * 1.0f), 2);
        if (averageCal > 1000) {
            mVbsAvgCal.setBigFontText("" + NumberUtils.keepPrecision(averageCal / 1000, 2));
            mVbsAvgCal.setTvLabelText(getString(R.string.kcal));
        } else {
            mVbsAvgCal.setBigFontText("" + averageCal);
            mVbsAvgCal.setTvLabelText(getString(R.string.cal));
        }

        setBarChartData(barEntries);
        // The label shows only the month's first day, as yyyy/MM/dd with English digits whatever
        // the device locale.
        String formatFirstDay  = TimeUtils.date2String(curFirstDay, new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH));
        tvCalendar.setText(formatFirstDay);
    }


    /**
     * The cast assumes data set 0 is a BarDataSet. Both the chart data and the chart are notified
     * so their ranges are recomputed from the new values, and invalidate then redraws.
     */
    private void setBarChartData(List<BarEntry> barEntries) {
        BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
        set1.setValues(barEntries);
        mBarChart.getData().notifyDataChanged();
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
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
        monthIndex--;
        setWeekMonth(MyTimeUtils.getFirstDayOfMonth(monthIndex));
    }

    private void last() {
        monthIndex++;
        setWeekMonth(MyTimeUtils.getFirstDayOfMonth(monthIndex));
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_steps_month;
    }

    @Override
    public void initListener() {

    }
}
