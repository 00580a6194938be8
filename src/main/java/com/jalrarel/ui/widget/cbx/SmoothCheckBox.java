/*
 * Draws a round check box that toggles on every click through its own click listener. setChecked
 * stores the state and redraws. onDraw fills a circle with a white tick when checked and outlines
 * a circle when not, with all sizes taken from the view's shorter side.
 */
package com.jalrarel.ui.widget.cbx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形勾选框：选中时填充圆并画勾，点击切换（禁用时不可切换）
 */
public class SmoothCheckBox extends View implements Checkable {

    private boolean mChecked;
    private Paint mPaint;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        setOnClickListener(v -> toggle());
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Sizes follow the radius: a 48 px box gives r 24 and a stroke of 4.
        float r = Math.min(w, h) / 2f;
        float stroke = r / 6f;
        mPaint.setStrokeWidth(stroke);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#F84417"));
            canvas.drawCircle(w / 2, h / 2, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            // The tick runs from left of centre down to a point just left of centre, then up to
            // the right, in two round-capped strokes.
            canvas.drawLine(w / 2 - r / 2, h / 2, w / 2 - r / 8, h / 2 + r / 3, mPaint);
            canvas.drawLine(w / 2 - r / 8, h / 2 + r / 3, w / 2 + r / 2, h / 2 - r / 3, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.parseColor("#DFDFDF"));
            // The outline is shrunk by half the stroke so it is not clipped at the view's edge.
            canvas.drawCircle(w / 2, h / 2, r - stroke / 2, mPaint);
        }
    }
}
