package com.jalrarel.ui.widget.marker;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jalrarel.legend.bt.R;

/**
 * 步数提示框：选中柱的步数
 */
public class StepMarkerView extends MarkerView {

    private TextView tvContent;

    public StepMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(getContext().getString(R.string._n_steps, (int) e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        //显示在选中点的正上方
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
