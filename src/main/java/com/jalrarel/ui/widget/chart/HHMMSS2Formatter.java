/*
 * Formats a chart value as seconds: it truncates the value to a long and passes it to
 * MyTimeUtils.formatseconds. Point labels use the entry's y value.
 */
package com.jalrarel.ui.widget.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jalrarel.utils.MyTimeUtils;

/**
 * 将秒数转化为时间格式
 */
public class HHMMSS2Formatter extends ValueFormatter {
    @Override
    @Deprecated
    public String getPointLabel(Entry entry) {
        final float y = entry.getY();

        return getFormattedValue(y);
    }

    @Override
    public String getFormattedValue(float value) {
        return MyTimeUtils.formatseconds((long) value);
    }
}
