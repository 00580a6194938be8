/*
 * Formats a minute count as zero-padded hours and minutes, and labels chart points by their y
 * value.
 */
package com.jalrarel.ui.widget.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 将分钟数转化为时间格式:07:30
 */
public class HHMM2Formatter extends ValueFormatter {
    @Override
    @Deprecated
    public String getPointLabel(Entry entry) {
        final float y = entry.getY();

        return getFormattedValue(y);
    }

    @Override
    public String getFormattedValue(float value) {
        // Truncates to whole minutes and then splits them, e.g. 450.7 gives 450, so hour 7 and
        // minute 30, which is "07:30". Hours do not wrap at 24, so 1500 gives "25:00".
        int minutes = (int)value;
        int hour =  (minutes / 60);
        int miniute = minutes % 60;
        String hourStr;
        String minStr;
        if(hour < 10){
            hourStr = "0"+hour;
        }else{
            hourStr = hour+"";
        }

        if(miniute < 10){
            minStr = "0"+miniute;
        }else{
            minStr = miniute+"";
        }

        return hourStr+":"+minStr;
    }
}
