// Stand-in for Android-PickerView's WheelView (not served here): shows its items in a column
// with the chosen one centred between two dividers; dragging or tapping an item above or below
// moves the choice, which is reported to the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    /** 选中项改变时回调 */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    private boolean mCyclic = true;
    private String mLabel;
    private int mTextColorOut = Color.GRAY;
    private int mTextColorCenter = Color.BLACK;
    private int mDividerColor = Color.LTGRAY;
    private float mTextSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mOffset;
    private float mDownY, mLastY;
    private int mDownItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(20);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        setCurrentItem(mCurrentItem);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        mCurrentItem = count == 0 ? Math.max(0, index) : Math.max(0, Math.min(index, count - 1));
        mOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    /** 画在选中项后面的单位 */
    public void setLabel(String label) {
        mLabel = label;
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    /** 单位 sp */
    public void setTextSize(float size) {
        mTextSize = size * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(mTextSize);
        requestLayout();
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return mTextSize * 2f;
    }

    /** 相对当前项第 n 项的下标，非循环时超出范围为 -1 */
    private int indexAt(int n) {
        int count = itemCount();
        int index = mCurrentItem + n;
        if (count == 0) {
            return -1;
        }
        if (mCyclic) {
            return ((index % count) + count) % count;
        }
        return index < 0 || index >= count ? -1 : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centreY = getHeight() / 2f;
        float centreX = getWidth() / 2f;
        mPaint.setColor(mDividerColor);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(0, centreY - itemHeight / 2f, getWidth(), centreY - itemHeight / 2f, mPaint);
        canvas.drawLine(0, centreY + itemHeight / 2f, getWidth(), centreY + itemHeight / 2f, mPaint);
        float textCentre = (mPaint.ascent() + mPaint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int n = -half; n <= half; n++) {
            int index = indexAt(n);
            if (index < 0) {
                continue;
            }
            float y = centreY + n * itemHeight + mOffset;
            String text = String.valueOf(mAdapter.getItem(index));
            boolean centre = Math.abs(y - centreY) < itemHeight / 2f;
            if (centre && mLabel != null && mLabel.length() > 0) {
                text = text + " " + mLabel;
            }
            mPaint.setColor(centre ? mTextColorCenter : mTextColorOut);
            canvas.drawText(text, centreX, y - textCentre, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                mDownItem = mCurrentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (mOffset > itemHeight / 2f && indexAt(-1) >= 0) {
                    mCurrentItem = indexAt(-1);
                    mOffset -= itemHeight;
                }
                while (mOffset < -itemHeight / 2f && indexAt(1) >= 0) {
                    mCurrentItem = indexAt(1);
                    mOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - mDownY) < itemHeight / 4f) {
                    int step = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (indexAt(step) >= 0) {
                        mCurrentItem = indexAt(step);
                    }
                    performClick();
                }
                // Releasing the wheel just snaps back to the current item. There is no fling or
                // smooth scroll as in Android-PickerView's WheelView, so a fast swipe moves only
                // as far as the finger did.
                mOffset = 0;
                invalidate();
                if (mCurrentItem != mDownItem && mListener != null) {
                    mListener.onItemSelected(mCurrentItem);
                }
                return true;
            default:
                mOffset = 0;
                invalidate();
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
