package com.jalrarel.ui.widget.chart;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jalrarel.utils.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Labels each x value as yy/MM of the month returned by getFutureMonth for that offset from the
 * start date.
 */
public class YearFormatter extends ValueFormatter {


    BarChart mBarChart;
    private List<BarEntry> mDatas;
    Date mStartDate;
    public YearFormatter(BarChart barChart, Date date) {
        mBarChart = barChart;
        // The chart must already hold BarData with at least one data set when this is constructed.
        // Otherwise the casts or lookups fail here.
        mDatas = ((BarDataSet) mBarChart.getData().getDataSetByIndex(0)).getValues();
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
        // The offset is cut to an int, so 1.5 labels the same as 1.
        Date date = MyTimeUtils.getFutureMonth(mStartDate, (int) value);
        String dateStr = TimeUtils.date2String(date,  new SimpleDateFormat("yy/MM", Locale.ENGLISH));
        return dateStr;

    }
}
