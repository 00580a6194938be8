package com.jalrarel.ui.widget.chart;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jalrarel.utils.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Labels each x value as MM/dd of a date counted from the start date given here.
 */
public class MonthFormatter extends ValueFormatter {


    BarChart mBarChart;
    Date mStartDate;
    public MonthFormatter(BarChart barChart, Date date) {
        mBarChart = barChart;
        mStartDate = date;
    }


    /**
     * called when a value (from labels inside the chart) is formatted
     * before being drawn.
     *
     * @param value float to be formatted
     * @return formatted string label
     */
    @Override
    public String getFormattedValue(float value) {
        Date date = MyTimeUtils.getFutureDate(mStartDate, (int)value);
        String dateStr = TimeUtils.date2String(date, new SimpleDateFormat("MM/dd", Locale.ENGLISH));

        return dateStr;
    }
}
