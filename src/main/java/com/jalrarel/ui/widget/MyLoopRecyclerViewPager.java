/*
 * Makes a horizontal RecyclerView snap page by page. A drag start records the current page; when
 * scrolling stops off a page boundary, the dragged fraction picks the page to settle on. fling
 * turns velocity into a page count from the same start. Both paths go through scrollToPage, which
 * clamps to the adapter range and stores the result as the new start.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向一页一页翻的 RecyclerView：松手后停在整页上，
 * 拖过一页宽度的 triggerOffset 即翻到下一页；fling 速度乘以 flingFactor
 */
public class MyLoopRecyclerViewPager extends RecyclerView {

    private float mTriggerOffset = 0.25f;
    private float mFlingFactor = 0.15f;
    private int mStartPosition = 0;

    public MyLoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public MyLoopRecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTriggerOffset(float triggerOffset) {
        mTriggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        mFlingFactor = flingFactor;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (Math.abs(velocityX) < getMinFlingVelocity()) {
            return false;
        }
        // Example: velocity 3000 with factor 0.15 on a 900 px view gives 450/900 = 0 pages, which
        // the next step raises to one; velocity 12000 gives 2 pages.
        int pages = (int) (velocityX * mFlingFactor / Math.max(1, getWidth()));
        if (pages == 0 && velocityX != 0) {
            pages = velocityX > 0 ? 1 : -1;
        }
        scrollToPage(mStartPosition + pages);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            // The page where the drag starts is the base for both fling and the settle step below.
            mStartPosition = currentPage();
        } else if (state == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
            // 拖动后停下时，按拖过的距离决定回到本页还是翻页
            View first = getLayoutManager().getChildAt(0);
            if (first != null && first.getLeft() != 0) {
                int position = getChildAdapterPosition(first);
                // moved is the share of the first visible child scrolled off to the left; left =
                // -300 on a 1200 px child gives 0.25.
                float moved = -first.getLeft() / (float) Math.max(1, first.getWidth());
                // Dragging forward advances only past triggerOffset. Dragging back settles on the
                // earlier page only if more than triggerOffset of it is showing; otherwise it
                // returns to position + 1.
                if (position >= mStartPosition) {
                    scrollToPage(moved > mTriggerOffset ? position + 1 : position);
                } else {
                    scrollToPage(moved < 1 - mTriggerOffset ? position : position + 1);
                }
            }
        }
    }

    private int currentPage() {
        View first = getLayoutManager() == null ? null : getLayoutManager().getChildAt(0);
        if (first == null) {
            return mStartPosition;
        }
        int position = getChildAdapterPosition(first);
        // A first child scrolled more than halfway off to the left counts as the next page.
        return first.getLeft() < -first.getWidth() / 2 ? position + 1 : position;
    }

    private void scrollToPage(int position) {
        if (getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        mStartPosition = Math.max(0, Math.min(getAdapter().getItemCount() - 1, position));
        smoothScrollToPosition(mStartPosition);
    }
}
