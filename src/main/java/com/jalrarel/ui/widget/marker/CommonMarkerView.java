/*
 * Chart marker that fills its one TextView from getText before the MarkerView base lays itself
 * out, and offsets itself so it sits centred above the highlighted point. Subclasses change only
 * getText; the default shows the entry's Y value cut to an integer.
 */
package com.jalrarel.ui.widget.marker;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jalrarel.legend.bt.R;

/**
 * 柱状图提示框：选中点的数值。其它提示框继承它，只换 getText 给出的文字
 */
public class CommonMarkerView extends MarkerView {

    private TextView tvContent;

    public CommonMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent, so the base measures the marker with the
        // new text.
        tvContent.setText(getText(e));
        super.refreshContent(e, highlight);
    }

    protected String getText(Entry e) {
        // The cast truncates, so 7.9 shows as 7.
        return String.valueOf((int) e.getY());
    }

    @Override
    public MPPointF getOffset() {
        //显示在选中点的正上方
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
