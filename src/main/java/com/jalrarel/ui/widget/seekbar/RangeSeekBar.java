/*
 * Custom view that draws a thin track with a filled part and a knob for one value, with the tick
 * mark labels spread evenly below it. Labels and colours come from XML attributes or from
 * setTickMarkTextArray, and setValue stores the value and redraws. getValuePercent turns the value
 * into a fraction of the width that lines up with where onDraw places the labels.
 */
package com.jalrarel.ui.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarel.legend.bt.R;

/**
 * 分段刻度条：刻度文字等分排列，滑块按数值落在刻度之间
 */
public class RangeSeekBar extends View {

    /**
     * When there are two or more labels, they must parse as numbers and be in ascending order,
     * because getValuePercent reads them with Float.parseFloat.
     */
    private String[] mTickMarkTextArray = new String[0];
    private int mProgressColor = Color.parseColor("#F84417");
    private int mDefaultColor = Color.parseColor("#E6E9F5");
    private float mValue;
    private Paint mPaint;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default colours stay when the attributes are absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        CharSequence[] marks = ta.getTextArray(R.styleable.RangeSeekBar_rsb_tickMarkTextArray);
        if (marks != null) {
            mTickMarkTextArray = new String[marks.length];
            for (int i = 0; i < marks.length; i++) {
                mTickMarkTextArray[i] = marks[i].toString();
            }
        }
        mProgressColor = ta.getColor(R.styleable.RangeSeekBar_rsb_progressColor, mProgressColor);
        mDefaultColor = ta.getColor(R.styleable.RangeSeekBar_rsb_progressDefaultColor, mDefaultColor);
        ta.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // 12 times the display density, which is 12dp.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setTickMarkTextArray(String[] tickMarkTextArray) {
        // This does not invalidate, so the new labels appear on the next draw, for example after
        // setValue.
        mTickMarkTextArray = tickMarkTextArray;
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    /**
     * 数值在条上的位置(0..1)：第i个刻度在(i+1)/(n+1)，刻度之间线性插值
     */
    private float getValuePercent() {
        int n = mTickMarkTextArray.length;
        if (n < 2) {
            // With fewer than two labels there is no scale, so the knob sits in the middle.
            return 0.5f;
        }
        float first = Float.parseFloat(mTickMarkTextArray[0]);
        float last = Float.parseFloat(mTickMarkTextArray[n - 1]);
        float step = (last - first) / (n - 1);
        // A linear guess from evenly stepped labels covers values below the first label or at or
        // above the last one, which the loop never matches. With labels 0, 10 and 20, the value 25
        // gives (2.5+1)/4 = 0.875.
        float percent = ((mValue - first) / step + 1) / (n + 1);
        for (int i = 0; i < n - 1; i++) {
            float a = Float.parseFloat(mTickMarkTextArray[i]);
            float b = Float.parseFloat(mTickMarkTextArray[i + 1]);
            if (mValue >= a && mValue < b) {
                // Inside a gap the guess is replaced: with labels 0, 10 and 20, the value 5 gives
                // (1+0.5)/4 = 0.375.
                percent = (i + 1 + (mValue - a) / (b - a)) / (n + 1);
            }
        }
        // Clamped so the knob stays on the view; with labels 0, 10 and 20, the value 50 gives
        // (5+1)/4 = 1.5, which is drawn at the right edge.
        return Math.max(0, Math.min(1, percent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        // The track runs a third of the way down, and the labels sit on the bottom edge.
        float lineY = getHeight() / 3f;
        float lineH = 4 * getResources().getDisplayMetrics().density;
        mPaint.setColor(mDefaultColor);
        canvas.drawRect(0, lineY - lineH / 2, w, lineY + lineH / 2, mPaint);
        float x = w * getValuePercent();
        mPaint.setColor(mProgressColor);
        canvas.drawRect(0, lineY - lineH / 2, x, lineY + lineH / 2, mPaint);
        // The knob radius is twice the track thickness.
        canvas.drawCircle(x, lineY, lineH * 2, mPaint);
        mPaint.setColor(Color.parseColor("#ACABAF"));
        int n = mTickMarkTextArray.length;
        for (int i = 0; i < n; i++) {
            String text = mTickMarkTextArray[i];
            // Centres each label on (i+1)/(n+1) of the width, the same positions that
            // getValuePercent uses for the knob.
            float tx = w * (i + 1) / (n + 1) - mPaint.measureText(text) / 2;
            canvas.drawText(text, tx, getHeight() - mPaint.descent(), mPaint);
        }
    }
}
