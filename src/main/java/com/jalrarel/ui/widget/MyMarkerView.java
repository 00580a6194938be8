/*
 * Supplies the chart marker text for a selected entry: its y value cut to a whole number, followed
 * by " bpm". For example, 72.8 shows "72 bpm".
 */
package com.jalrarel.ui.widget;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.jalrarel.ui.widget.marker.CommonMarkerView;

/**
 * 心率图提示框：选中点的心率
 */
public class MyMarkerView extends CommonMarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    protected String getText(Entry e) {
        return (int) e.getY() + " bpm";
    }
}
