/*
 * Draws a full background ring and, on top of it, a progress arc whose sweep is the share of
 * progress in max. Colours and stroke width come from attributes in the constructor. setMax and
 * setProgress store their value and invalidate, and the ring's bounds are recomputed from the
 * current size on every draw.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarel.legend.bt.R;

/**
 * 圆环进度：底环加按 progress / max 画出的弧
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mBgColor;
    private int mProgressColor;
    private float mStrokeWidth;
    private int mMax = 100;
    private int mProgress = 0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        mBgColor = array.getColor(R.styleable.CircleProgressView_cpvBgColor, 0xffe0e0e0);
        mProgressColor = array.getColor(R.styleable.CircleProgressView_cpvProgressColor, 0xff2f80ed);
        mStrokeWidth = array.getDimension(R.styleable.CircleProgressView_cpvStrokeWidth, 20);
        array.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        // Insetting by half the stroke keeps the stroke inside the view; a view that is not square
        // gets an oval.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mBgColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // A max of zero or less skips the progress arc. The arc starts at -90, the top, and runs
        // clockwise; progress 25 of 100 sweeps 90 degrees, and values above max are capped.
        if (mMax > 0) {
            mPaint.setColor(mProgressColor);
            canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mPaint);
        }
    }
}
