/*
 * Heart-rate marker text: when the entry carries a Date as its data, the time as HH:mm goes before
 * the value, followed by bpm, for example 08:05 72 bpm; without a Date only 72 bpm shows.
 */
package com.jalrarel.ui.widget.marker;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 心率提示框：测量时间(有时)和心率
 */
public class HRMarkerView extends CommonMarkerView {

    public HRMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    protected String getText(Entry e) {
        String time = e.getData() instanceof Date ? TimeUtils.date2String((Date) e.getData(), new SimpleDateFormat("HH:mm", Locale.ENGLISH)) + " " : "";
        return time + (int) e.getY() + " bpm";
    }
}
