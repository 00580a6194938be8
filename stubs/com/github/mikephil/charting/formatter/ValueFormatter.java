// Stand-in for MPAndroidChart (not served here): turns axis and point values into label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * 坐标轴刻度和数据点文字的格式化；默认整数不带小数，其余保留一位
 */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.ENGLISH, "%.1f", value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
