// Stand-in for MPAndroidChart (not served here): draws each bar data set as bars rising from
// zero, centred on their x values; a picked bar is tinted with the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 不画柱子背后的阴影 */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** 数值文字总画在柱顶之上 */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /** x 范围留出半个柱宽，y 范围包含 0（柱子从 0 起） */
    @Override
    protected void adjustDataBounds(float[] bounds) {
        float half = mData == null ? 0.5f : mData.getBarWidth() / 2f;
        bounds[0] -= half;
        bounds[1] += half;
        bounds[2] = Math.min(bounds[2], 0f);
        bounds[3] = Math.max(bounds[3], 0f);
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                drawBar(canvas, set.getEntryForIndex(i));
            }
        }
    }

    private void drawBar(Canvas canvas, Entry e) {
        float half = mData.getBarWidth() / 2f;
        float base = toPixelY(Math.max(mYMin, Math.min(mYMax, 0f)));
        float top = toPixelY(e.getY());
        canvas.drawRect(toPixelX(e.getX() - half), Math.min(base, top), toPixelX(e.getX() + half), Math.max(base, top), mPaint);
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getHighLightColor());
        // The alpha is fixed at 120, which is BarDataSet's default highlight alpha in
        // MPAndroidChart; no other highlight alpha is applied.
        mPaint.setAlpha(120);
        drawBar(canvas, e);
        mPaint.setAlpha(255);
    }

    @Override
    protected float valueTextY(IDataSet<? extends Entry> set, Entry e) {
        // A negative bar's value sits just above the zero line, whereas MPAndroidChart draws it
        // beyond the bar's lower end.
        return toPixelY(Math.max(e.getY(), 0f)) - dp(4f);
    }
}
