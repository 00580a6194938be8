package com.jalrarel.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jalrarel.legend.bt.R;

/**
 * 心率图提示框：选中点的心率
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText((int) e.getY() + " bpm");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        //显示在选中点的正上方
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
