package com.jalrarel.ui.widget.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jalrarel.utils.MyTimeUtils;

import java.util.Date;

/**
 * 将数字转化成本周对应的星期
 */
public class WeekFormatter extends ValueFormatter {



    /**
     * called when a value (from labels inside the chart) is formatted
     * before being drawn.
     *
     * @param value float to be formatted
     * @return formatted string label
     */
    @Override
    public String getFormattedValue(float value) {
        Date futureDate = MyTimeUtils.getFutureDate(MyTimeUtils.getCurWeekFirtDay(), (int)value);
        String weekByDate = MyTimeUtils.getWeekByDate(futureDate);
        return weekByDate;
    }
}
