package com.jalrarel.ui.widget.marker;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jalrarel.legend.bt.R;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 心率提示框：测量时间(有时)和心率
 */
public class HRMarkerView extends MarkerView {

    private TextView tvContent;

    public HRMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String time = e.getData() instanceof Date ? TimeUtils.date2String((Date) e.getData(), new SimpleDateFormat("HH:mm", Locale.ENGLISH)) + " " : "";
        tvContent.setText(time + (int) e.getY() + " bpm");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        //显示在选中点的正上方
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
