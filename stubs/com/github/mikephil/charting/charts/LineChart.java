// Stand-in for MPAndroidChart (not served here): draws each line data set as a straight or
// smoothed line through its points, with optional fill below, dots and highlight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet iSet : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) iSet;
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX());
                float py = toPixelY(e.getY());
                if (i == 0) {
                    line.moveTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float cx = (prevX + px) / 2f;
                    // CUBIC_BEZIER is drawn here with both control points at the midpoint x, so
                    // each segment leaves and enters its points flat. The library instead builds
                    // the controls from the neighbouring points and the data set's cubic
                    // intensity, and any other mode, such as stepped, is drawn here as straight
                    // lines.
                    line.cubicTo(cx, prevY, cx, py, px, py);
                } else {
                    line.lineTo(px, py);
                }
                prevX = px;
                prevY = py;
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, toPixelX(set.getEntryForIndex(0).getX()), prevX);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            if (set.isDrawCirclesEnabled()) {
                drawCircles(canvas, set);
            }
        }
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, float firstX, float lastX) {
        Path fill = new Path(line);
        fill.lineTo(lastX, mContent.bottom);
        fill.lineTo(firstX, mContent.bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) firstX, (int) mContent.top, (int) Math.ceil(lastX), (int) mContent.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            // The fill alpha is fixed at 85 here. The library reads the data set's fill alpha
            // instead, which is 85 only by default.
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
    }

    private void drawCircles(Canvas canvas, LineDataSet set) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPixelX(e.getX());
            float py = toPixelY(e.getY());
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, dp(set.getCircleRadius()), mPaint);
            if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                // The hole is always white here. The library paints it in the data set's circle
                // hole colour, which is white by default.
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, dp(set.getCircleHoleRadius()), mPaint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> iSet, Entry e) {
        LineDataSet set = (LineDataSet) iSet;
        float px = toPixelX(e.getX());
        float py = toPixelY(e.getY());
        mPaint.setStyle(Paint.Style.STROKE);
        // The highlight width is fixed at 1 dp here. The library uses the data set's highlight
        // line width, which is 0.5 dp by default.
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(set.getHighLightColor());
        mPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
        }
        mPaint.setPathEffect(null);
    }

    @Override
    protected float valueTextY(IDataSet<? extends Entry> set, Entry e) {
        // Values sit the circle radius plus 4 dp above the point here, whether or not circles are
        // drawn. The library offsets by 1.75 times the radius and halves that when circles are
        // off.
        return toPixelY(e.getY()) - dp(((LineDataSet) set).getCircleRadius() + 4f);
    }
}
