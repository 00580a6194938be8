/*
 * Formats a chart value as a whole number with a "bpm" suffix, truncating the fraction, e.g. 72.9
 * becomes "72bpm".
 */
package com.jalrarel.ui.widget.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 将数字转化成心率文字，如 72bpm
 */
public class BPMFormatter extends ValueFormatter {


    public BPMFormatter() {
    }


    @Override
    public String getFormattedValue(float value) {

        return (int)value+"bpm";
    }
}
