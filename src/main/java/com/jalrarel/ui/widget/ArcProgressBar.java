/*
 * Draws an open ring gauge with a value and a caption in its centre. Attributes read in the
 * constructor override the field defaults, and onSizeChanged fits the arc's square to the view.
 * onDraw paints the full background arc, then a coloured arc covering the progress share of the
 * sweep, then two centred lines of text. setProgress and setProgressDesc request a redraw;
 * setMaxProgress only stores the value, which takes effect on the next draw.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.CanvasPaintTextUtils;

/**
 * 圆弧进度条：背景圆弧、跑动圆弧和中间的分数
 */
public class ArcProgressBar extends View {

    /**
     * Stroke width in pixels; the arc rect is inset by half of it so the round stroke stays inside
     * the square.
     */
    private float mArcWidth = 30;           //圆弧宽度
    private int mArcBgColor = 0xFFFFE1D6;   //圆弧背景色
    private int mRunColor = 0xFFF0724F;     //跑动圆弧颜色
    private int mPdDistance = 50;           //左右内距
    private int mProgressMax = 100;
    private int mProgressTextSize = 30;
    private int mProgressLabelTextSize = 12;
    private int mProgress = 0;
    private String mProgressDesc;
    private String mArcText;
    /**
     * Angles are in degrees, clockwise from 3 o'clock: starting at 135 and sweeping 270 leaves a
     * 90 degree gap centred at the bottom.
     */
    private int mStartAngle = 135;
    private int mSweepAngle = 270;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mArcRect = new RectF();

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text sizes are read as plain integers, not dimensions, and onDraw multiplies them by
        // screen density.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressBar);
        mPdDistance = typedArray.getInteger(R.styleable.ArcProgressBar_left_right_Padding, mPdDistance);
        mArcBgColor = typedArray.getColor(R.styleable.ArcProgressBar_arc_bg_color, mArcBgColor);
        mRunColor = typedArray.getColor(R.styleable.ArcProgressBar_dotted_line_run_color, mRunColor);
        mProgressMax = typedArray.getInteger(R.styleable.ArcProgressBar_progress_max, mProgressMax);
        mProgressTextSize = typedArray.getInteger(R.styleable.ArcProgressBar_progress_text_size, mProgressTextSize);
        mProgressLabelTextSize = typedArray.getInteger(R.styleable.ArcProgressBar_progress_label_text_size, mProgressLabelTextSize);
        mProgressDesc = typedArray.getString(R.styleable.ArcProgressBar_progress_desc);
        mArcText = typedArray.getString(R.styleable.ArcProgressBar_arc_text);
        if (TextUtils.isEmpty(mArcText)) {
            mArcText = "健康指数";
        }
        typedArray.recycle();

        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 400x300 view with the default padding gives size 200 and a square from
        // (100,50) to (300,250), which the inset turns into (115,65)-(285,235).
        int size = Math.min(w, h) - 2 * mPdDistance;
        mArcRect.set((w - size) / 2f, (h - size) / 2f, (w + size) / 2f, (h + size) / 2f);
        mArcRect.inset(mArcWidth / 2f, mArcWidth / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景圆弧
        mArcPaint.setColor(mArcBgColor);
        canvas.drawArc(mArcRect, mStartAngle, mSweepAngle, false, mArcPaint);
        //跑动圆弧
        mArcPaint.setColor(mRunColor);
        // Progress is capped at the max before taking the share, so the arc never runs past the
        // sweep; 50 of 100 draws 135 degrees.
        float angle = Math.min(mProgress, mProgressMax) * 1.0f / mProgressMax;
        canvas.drawArc(mArcRect, mStartAngle, angle * mSweepAngle, false, mArcPaint);

        //分数
        String text = TextUtils.isEmpty(mProgressDesc) ? String.valueOf(mProgress) : mProgressDesc;
        // With no description set, the raw progress number is shown. A size of 30 renders at 90 px
        // on a density-3 screen.
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(mProgressTextSize * density);
        mTextPaint.setColor(Color.parseColor("#2E303B"));
        int[] textWH = CanvasPaintTextUtils.getTextWH(mTextPaint, text);
        // The value's baseline sits on the arc centre, and getTextWH's measured width centres it
        // horizontally.
        canvas.drawText(text, mArcRect.centerX() - textWH[0] / 2, mArcRect.centerY(), mTextPaint);
        //标签
        mTextPaint.setTextSize(mProgressLabelTextSize * density);
        mTextPaint.setColor(Color.parseColor("#ACABAF"));
        textWH = CanvasPaintTextUtils.getTextWH(mTextPaint, mArcText);
        // The caption is drawn one and a half times its own measured height below the centre,
        // which keeps it clear of the value.
        canvas.drawText(mArcText, mArcRect.centerX() - textWH[0] / 2, mArcRect.centerY() + textWH[1] * 1.5f, mTextPaint);
    }

    public void setProgressDesc(String progressDesc) {
        mProgressDesc = progressDesc;
        postInvalidate();
    }

    /**
     * 最大进度值
     */
    public void setMaxProgress(int maxProgress) {
        this.mProgressMax = maxProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }
}
