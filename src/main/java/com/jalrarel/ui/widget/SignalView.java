/*
 * Draws three bars that rise in height from left to right and lights the first ones up to the
 * signal value. setSignalValue clamps the value to 0-3 and redraws. One lit bar is drawn red, more
 * are green, and unlit bars are grey.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * GPS 信号格：三格由低到高，亮起的格数即信号值 0~3
 */
public class SignalView extends View {

    private static final int MAX_SIGNAL = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSignalValue = 0;

    public SignalView(Context context) {
        this(context, null);
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignalValue(int value) {
        mSignalValue = Math.max(0, Math.min(MAX_SIGNAL, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into nine parts: each bar takes two and the gap after it one. At 90
        // px wide, the bars are 20 px with 10 px gaps, starting at 0, 30 and 60.
        float gap = getWidth() / (MAX_SIGNAL * 3f);
        float barWidth = gap * 2;
        for (int i = 0; i < MAX_SIGNAL; i++) {
            // 信号弱时亮格为红色，其余为绿色；未亮的格为灰色
            if (i < mSignalValue) {
                mPaint.setColor(mSignalValue == 1 ? Color.RED : Color.GREEN);
            } else {
                mPaint.setColor(Color.LTGRAY);
            }
            float left = i * (barWidth + gap);
            // Bar i starts (2 - i) thirds down, so the bars are one, two and three thirds of the
            // height tall.
            float top = getHeight() * (MAX_SIGNAL - 1 - i) / (float) MAX_SIGNAL;
            canvas.drawRect(left, top, left + barWidth, getHeight(), mPaint);
        }
    }
}
