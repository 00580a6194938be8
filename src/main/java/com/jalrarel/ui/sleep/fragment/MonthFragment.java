/*
 * Shows a month of sleep as a bar chart, one bar per day, plus the month's total and per-night
 * averages. setSleepData2UI moves any date to the first day of its month and looks up a record for
 * each day. Each bar's height is that day's deep plus light minutes, and the sums feed the
 * headline and the averages. The arrow buttons change index, an int passed to
 * MyTimeUtils.getFirstDayOfMonth, and reload. The chart set-up in initData must come before the
 * first load.
 */
package com.jalrarel.ui.sleep.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.UIHelper;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.ui.widget.chart.MonthFormatter;
import com.jalrarel.utils.ChartViewUtils;
import com.jalrarel.utils.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthFragment extends NewBaseFragment {
    @BindView(R.id.bs_slp_h)
    BigSmallTextView bsSlpH;
    @BindView(R.id.bs_slp_min)
    BigSmallTextView bsSlpMin;
    @BindView(R.id.tv_deep_sleep_time)
    TextView tvDeepSleepTime;
    @BindView(R.id.tv_light_sleep_time)
    TextView tvLightSleepTime;
    @BindView(R.id.tv_sleep_start_end)
    TextView tvSleepStartEnd;
    @BindView(R.id.vbs_slp_quality)
    VertiBigSmallTextView vbsSlpQuality;
    @BindView(R.id.cl_img_btn_left)
    ImageButton clImgBtnLeft;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.barChart)
    BarChart barChart;


    public static Fragment create() {
        MonthFragment fragment = new MonthFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_sleep_month;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setBarChartData reuses the chart's existing first BarDataSet instead of creating one, so
        // the chart must hold data before it runs. This set-up call comes first.
        ChartViewUtils.initSleepMonthHistoryBarChart(barChart);

        setSleepData2UI(TimeUtils.getNowDate());
        // Clears the label's icons. This screen binds no click to tv_calendar.
        tvCalendar.setCompoundDrawables(null, null, null, null);
    }

    private void setSleepData2UI(Date date) {
        Date firstDayOfMonth = MyTimeUtils.getFirstDayOfMonth(date);
        // X values are day offsets from firstDayOfMonth, so the formatter is given that date to
        // turn them into labels.
        barChart.getXAxis().setValueFormatter(new MonthFormatter(barChart, firstDayOfMonth));

        int daysOfMonth = MyTimeUtils.getDaysOfMonth(firstDayOfMonth);

        tvCalendar.setText(TimeUtils.date2String(firstDayOfMonth, new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)));


        List<BarEntry> list = new ArrayList<>();
        int totalSleepInMIn = 0;
        int totalSleepDays = 0;
        int totalDeepInMIn = 0;
        int totalLightInMIn = 0;
        for (int i = 0; i < daysOfMonth; i++) {
            Date futureDate = MyTimeUtils.getFutureDate(firstDayOfMonth, i);
            // Every day gets an entry, starting at 0 minutes, so x index i always means day i+1
            // and days without a record show an empty bar. The entry also carries its date.
            BarEntry barEntry = new BarEntry(i, 0);
            barEntry.setData(futureDate);
            Sleep sleep;
            sleep = LitepalHelper.findSleepByDate(futureDate);
            if (sleep != null) {
                int totalSleep = sleep.getDeepSleep() + sleep.getLightSleep();
                totalDeepInMIn += sleep.getDeepSleep();
                totalLightInMIn += sleep.getLightSleep();
                barEntry.setY(totalSleep);
                totalSleepInMIn += totalSleep;
                totalSleepDays++;
            }
            list.add(barEntry);
        }

        setBarChartData(list);
        int[] totalSleepArrays = MyTimeUtils.formatterSleepTimeArrays(totalSleepInMIn);
        bsSlpH.setBigFontText(totalSleepArrays[0] + "");
        bsSlpMin.setBigFontText(totalSleepArrays[1] + "");

        // Averages count only days with a record, using integer division. For example, nights of
        // 420, 480 and 300 min give 1200 / 3 = 400 min, about 6.7 h, which rates as
        // sleep_status_2.
        if (totalSleepDays > 0) {
            int avgSleep = totalSleepInMIn / totalSleepDays;
            vbsSlpQuality.setBigFontText(getSleepQuality(avgSleep));
            tvDeepSleepTime.setText(MyTimeUtils.formatterSleepTime(totalDeepInMIn / totalSleepDays));
            tvLightSleepTime.setText(MyTimeUtils.formatterSleepTime(totalLightInMIn / totalSleepDays));
            // The percentage comes from the month's totals, not the averages, and light is shown
            // as the remainder to 100.
            int deepPercent = (int) (totalDeepInMIn / (totalSleepInMIn * 1.0f) * 100);
            tvDeepSleepPercent.setText(deepPercent + "%");
            tvLightSleepPercent.setText((100 - deepPercent) + "%");
        } else {
            vbsSlpQuality.setBigFontText("None");
            tvDeepSleepTime.setText(MyTimeUtils.formatterSleepTime(0));
            tvLightSleepTime.setText(MyTimeUtils.formatterSleepTime(0));
            tvDeepSleepPercent.setText("0%");
            tvLightSleepPercent.setText("0%");
        }


    }

    /**
     * Replaces the values of the chart's first data set in place. It then notifies both the data
     * and the chart and redraws. The right axis is pinned to start at 0.
     */
    private void setBarChartData(List<BarEntry> list) {
        barChart.getAxisRight().setAxisMinimum(0);
        BarDataSet dataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        dataSet.setValues(list);
        barChart.getData().notifyDataChanged();
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    /**
     * The argument is the average nightly total from setSleepData2UI. The thresholds match
     * DayFragment's: more than 6 and less than 8 hours, 8 hours or more, otherwise status 1.
     */
    private String getSleepQuality(int totalDeepInMIn) {
        if (totalDeepInMIn <= 0) {
            return UIHelper.getString(R.string.none);
        }

        float hours = totalDeepInMIn / 60f;
        if (hours > 6 && hours < 8) {
            return UIHelper.getString(R.string.sleep_status_2);
        } else if (hours >= 8) {
            return UIHelper.getString(R.string.sleep_status_3);
        }

        return UIHelper.getString(R.string.sleep_status_1);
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
    /**
     * Starts at 0. Left adds one and right subtracts one before the value is passed to
     * getFirstDayOfMonth.
     */
    private int index = 0;
    private void next() {
        Date date = MyTimeUtils.getFirstDayOfMonth(--index);
        setSleepData2UI(date);
    }
    private void last() {
        Date date = MyTimeUtils.getFirstDayOfMonth(++index);
        setSleepData2UI(date);
    }

    @Override
    public void initListener() {

    }

    /**
     * These are bound like the other fields even though they are declared at the end.
     */
    @BindView(R.id.tv_deep_sleep_percent)
    TextView tvDeepSleepPercent;
    @BindView(R.id.tv_light_sleep_percent)
    TextView tvLightSleepPercent;
}
