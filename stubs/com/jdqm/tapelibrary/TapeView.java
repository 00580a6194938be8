// Stand-in for TapeView (not served here): a ruler for picking a number (height, weight). It
// draws ticks from the minimum to the maximum with the value under a centre line; dragging
// moves the ruler and reports the new value.
package com.jdqm.tapelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TapeView extends View {

    /** 刻度值改变时回调 */
    public interface OnValueChangeListener {
        void onChange(float value);
    }

    private float mValue = 50f;
    private float mMinValue = 0f;
    private float mMaxValue = 100f;
    /** 每一小格的值 */
    private float mPer = 1f;
    /** 每隔几小格画一条带数字的长刻度 */
    private int mPerCount = 10;
    private OnValueChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mLastX;

    public TapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
    }

    public void setValue(float value, float minValue, float maxValue, float per, int perCount) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mPer = per;
        mPerCount = perCount;
        mValue = clamp(value);
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    private float clamp(float value) {
        float steps = Math.round((value - mMinValue) / mPer);
        return Math.max(mMinValue, Math.min(mMaxValue, mMinValue + steps * mPer));
    }

    private float gap() {
        return 10 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getWidth() / 2f;
        float gap = gap();
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.GRAY);
        int total = Math.round((mMaxValue - mMinValue) / mPer);
        float currentStep = (mValue - mMinValue) / mPer;
        for (int i = 0; i <= total; i++) {
            float x = centreX + (i - currentStep) * gap;
            if (x < -gap || x > getWidth() + gap) {
                continue;
            }
            boolean longTick = mPerCount > 0 && i % mPerCount == 0;
            canvas.drawLine(x, 0, x, (longTick ? 24 : 12) * mDensity, mPaint);
            if (longTick) {
                float v = mMinValue + i * mPer;
                String text = v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
                canvas.drawText(text, x, 40 * mDensity, mPaint);
            }
        }
        mPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        mPaint.setStrokeWidth(3 * mDensity);
        canvas.drawLine(centreX, 0, centreX, 30 * mDensity, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((mLastX - event.getX()) / gap());
                if (steps != 0) {
                    mLastX -= steps * gap();
                    float value = clamp(mValue + steps * mPer);
                    if (value != mValue) {
                        mValue = value;
                        invalidate();
                        if (mListener != null) {
                            mListener.onChange(mValue);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
