/*
 * Step marker that puts the bar's Y value, truncated to an integer, into the _n_steps string
 * resource through the view's context.
 */
package com.jalrarel.ui.widget.marker;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.jalrarel.legend.bt.R;

/**
 * 步数提示框：选中柱的步数
 */
public class StepMarkerView extends CommonMarkerView {

    public StepMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    protected String getText(Entry e) {
        return getContext().getString(R.string._n_steps, (int) e.getY());
    }
}
