/*
 * Sleep marker that passes the bar's Y value, truncated to an integer, to
 * MyTimeUtils.formatterSleepTime and shows the result.
 */
package com.jalrarel.ui.widget.marker;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.jalrarel.utils.MyTimeUtils;

/**
 * 睡眠提示框：选中柱的睡眠时长(分钟)
 */
public class SleepMarkerView extends CommonMarkerView {

    public SleepMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    protected String getText(Entry e) {
        return MyTimeUtils.formatterSleepTime((int) e.getY());
    }
}
