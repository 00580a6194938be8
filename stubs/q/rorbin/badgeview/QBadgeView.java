// Stand-in for BadgeView (not served here): draws a red circle with the number at the top
// right corner of the view it is bound to ("99+" above 99, hidden at 0). Binding puts the target
// and the badge together in a frame where the target stood.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private int mBadgeNumber;
    private float mOffset;
    private View mTarget;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public QBadgeView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(10 * mDensity);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        mOffset = isDpValue ? offset * mDensity : offset;
        invalidate();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        mTarget = targetView;
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(targetView.getId());
            frame.addView(targetView, new FrameLayout.LayoutParams(params.width == ViewGroup.LayoutParams.MATCH_PARENT ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    params.height == ViewGroup.LayoutParams.MATCH_PARENT ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
        return this;
    }

    /** The badge lies over its target, so the frame keeps the target's size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mTarget.getMeasuredWidth(), mTarget.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0 || mTarget == null) {
            return;
        }
        // In this stub a negative number is drawn as its digits, whereas QBadgeView draws a dot
        // without text for any number below zero.
        String text = mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        float radius = Math.max(8 * mDensity, mPaint.measureText(text) / 2f + 3 * mDensity);
        float cx = Math.min(mTarget.getRight() - radius - mOffset, getWidth() - radius);
        float cy = Math.max(mTarget.getTop() + radius + mOffset, radius);
        mPaint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(text, cx, cy - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
    }
}
