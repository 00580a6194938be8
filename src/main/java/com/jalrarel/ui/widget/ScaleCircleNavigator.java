/*
 * Draws one dot per page, centred as a group, with the selected dot larger and in the selected
 * colour, and reports taps on dots to a listener. onPageSelected moves the selection and redraws.
 * The count and colours are set by the caller and take effect on the next draw. getCircleX serves
 * both drawing and hit testing, so taps map to the positions that are drawn.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点指示器：每页一个圆点，当前页的圆点放大并换色，点击圆点回调其位置
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private int mCircleCount;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private int mCurrentIndex;
    private float mMinRadius;
    private float mMaxRadius;
    private float mCircleSpacing;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = 3 * density;
        mMaxRadius = 4 * density;
        mCircleSpacing = 8 * density;
    }

    /**
     * 第i个圆点的圆心x，所有圆点整体居中
     */
    private float getCircleX(int i) {
        // Each dot takes a slot of the large diameter plus spacing. Example at density 1 with 3
        // dots in a 100 px view: step is 16 and start is (100 - 48 + 8) / 2 + 4 = 34, so the
        // centres fall at 34, 50 and 66.
        float step = mMaxRadius * 2 + mCircleSpacing;
        float start = (getWidth() - step * mCircleCount + mCircleSpacing) / 2 + mMaxRadius;
        return start + step * i;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mCircleCount; i++) {
            boolean selected = i == mCurrentIndex;
            mPaint.setColor(selected ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(getCircleX(i), getHeight() / 2f, selected ? mMaxRadius : mMinRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mCircleClickListener != null) {
            for (int i = 0; i < mCircleCount; i++) {
                // A tap hits a dot when it lands within half a step of its centre horizontally;
                // the vertical position is ignored, and the first match wins.
                if (Math.abs(event.getX() - getCircleX(i)) <= mMaxRadius + mCircleSpacing / 2) {
                    mCircleClickListener.onClick(i);
                    break;
                }
            }
        }
        // Returning true for every event keeps the gesture coming to this view, so ACTION_UP
        // arrives.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
