// Stand-in for MPAndroidChart (not served here): the bubble a chart draws over the picked point; subclasses fill its layout in refreshContent.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 选中点上方的提示框：由布局生成，每次选中时 refreshContent 填内容，再画在选中点旁
 */
public class MarkerView extends RelativeLayout {

    private Chart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // Only inflates the layout, where MPAndroidChart also measures and lays it out here; so in
        // this stub getWidth and getHeight stay zero until refreshContent runs.
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public void setChartView(Chart chart) {
        // The chart is held by a plain reference, unlike MPAndroidChart, which keeps only a weak
        // reference to it.
        mChart = chart;
    }

    public Chart getChartView() {
        return mChart;
    }

    /** 相对选中点的偏移，默认左上角对齐选中点 */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /**
     * 子类先填好内容再调用这里，按内容量出大小
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** 偏移后仍保持在图表范围内 */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        float x = offset.x;
        float y = offset.y;
        if (posX + x < 0) {
            x = -posX;
        } else if (mChart != null && posX + getWidth() + x > mChart.getWidth()) {
            x = mChart.getWidth() - posX - getWidth();
        }
        if (posY + y < 0) {
            y = -posY;
        } else if (mChart != null && posY + getHeight() + y > mChart.getHeight()) {
            y = mChart.getHeight() - posY - getHeight();
        }
        return new MPPointF(x, y);
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
