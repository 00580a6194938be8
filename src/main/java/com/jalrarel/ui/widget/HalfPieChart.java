/*
 * Draws a half ring of up to six coloured arcs laid end to end over a background arc, each
 * spanning its value's share of mMax out of 180 degrees, with a content string, a unit string and
 * an optional title inside. onDraw resets mTotalProgress, and each drawArcProgress call starts
 * where the previous arc ended and then advances it, so the arcs must be drawn in order within one
 * pass. mCurIndex picks the arc drawn thicker. A Handler loop advances it every ANIM_TIME ms while
 * started, and the attach and detach callbacks pause and resume that loop.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.jalrarel.legend.bt.R;

public class HalfPieChart extends View {
    private final String TAG = "HalfPieChart";
    /**
     * 180 serves both as the start angle, the left end since Canvas angles run clockwise from
     * three o'clock, and as the full sweep of the half ring.
     */
    private final int mStartAngle = 180;
    private int mColor1, mColor2, mColor3, mColor4, mColor5, mColor6;
    private int mMax, mBgColor, mValue1, mValue2, mValue3, mValue4, mValue5, mValue6;
    private String mUniteText, mContentText, mTitle;
    private int mUniteTextColor, mContentTextColor, mTitleColor;
    private float mUniteTextSize, mContentTextSize, mTitleSize;
    private int mRadius, mPadding;
    private Paint mPaint, mPaintUnite, mPaintContent, mPaintTitle;
    /**
     * Running start offset in degrees for the next segment, meaningful only within a single onDraw
     * pass.
     */
    private float mTotalProgress = 0;
    int mStrokeWidth;
    private final int MSG_ANIM = 0x100;
    private final int ANIM_TIME = 500;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, and each
     * MSG_ANIM posts the next one, so the loop runs until removeMessages clears it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_ANIM) {
                // Cycles 0 to 5: at 5 the test 5 > 4 wraps to 0, one step for each of the six
                // segments.
                mCurIndex = mCurIndex > 4 ? 0 : mCurIndex + 1;
                setSelectedIndex(mCurIndex);
                mHandler.sendEmptyMessageDelayed(MSG_ANIM, ANIM_TIME);
                invalidate();
                Log.e(TAG, "mCurIndex:" + mCurIndex);
            }
        }
    };
    private int mCurIndex = 0;

    public HalfPieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfPieChart(Context context) {
        super(context);
        init(context, null);
    }

    public HalfPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        Log.e(TAG, "init");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HalfPieChart);
        // indices into R.styleable.HalfPieChart
        mColor1 = typedArray.getColor(1, Color.parseColor("#6EA9FF"));
        mColor2 = typedArray.getColor(2, Color.parseColor("#6D83FF"));
        mColor3 = typedArray.getColor(3, Color.parseColor("#5ADEFF"));
        mColor4 = typedArray.getColor(4, Color.parseColor("#FFA800"));
        mColor5 = typedArray.getColor(5, Color.parseColor("#FE6F46"));
        mColor6 = typedArray.getColor(6, Color.parseColor("#FFDE2C00"));
        // Stroke width, max, radius and padding are read as plain integers, so the sizes are raw
        // pixels with no density scaling.
        mStrokeWidth = typedArray.getInteger(13, 30);
        mMax = typedArray.getInteger(10, 100);
        mValue1 = typedArray.getInteger(20, 0);
        mValue2 = typedArray.getInteger(21, 0);
        mValue3 = typedArray.getInteger(22, 0);
        mValue4 = typedArray.getInteger(23, 0);
        mValue5 = typedArray.getInteger(24, 0);
        mValue6 = typedArray.getInteger(25, 0);
        mBgColor = typedArray.getColor(0, Color.parseColor("#DE2C00"));
        mRadius = typedArray.getInteger(12, 100);
        mTitle = typedArray.getString(14);
        mContentText = typedArray.getString(7);
        mUniteText = typedArray.getString(17);
        // getDimension yields pixels, and the defaults 12, 15 and 12 are pixels as well.
        mTitleSize = typedArray.getDimension(16, 12);
        mContentTextSize = typedArray.getDimension(9, 15);
        mUniteTextSize = typedArray.getDimension(19, 12);
        mTitleColor = typedArray.getColor(15, Color.WHITE);
        mContentTextColor = typedArray.getColor(8, Color.WHITE);
        mUniteTextColor = typedArray.getColor(18, Color.WHITE);
        mPadding = typedArray.getInteger(11, 5);
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);

        mPaintTitle = new Paint();
        mPaintTitle.setTextSize(mTitleSize);
        mPaintTitle.setColor(mTitleColor);
        mPaintTitle.setAntiAlias(true);

        mPaintContent = new Paint();
        mPaintContent.setTextSize(mContentTextSize);
        mPaintContent.setColor(mContentTextColor);
        mPaintContent.setAntiAlias(true);
        mPaintContent.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/BEBAS-1.TTF"));

        mPaintUnite = new Paint();
        mPaintUnite.setTextSize(mUniteTextSize);
        mPaintUnite.setColor(mUniteTextColor);
        mPaintUnite.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e(TAG, "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming spec is overridden and size comes from attributes alone: with radius 100
        // and stroke 30 the view is 260 by 130, the top half of a box just wide enough for the
        // circle and its stroke.
        int w = (mRadius + mStrokeWidth) * 2;
        int h = w / 2;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.e(TAG, "onLayout");

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTotalProgress = 0;
        drawArcBg(canvas);
        drawArcProgress(canvas, mColor1, mValue1, mCurIndex == 0);
        drawArcProgress(canvas, mColor2, mValue2, mCurIndex == 1);
        drawArcProgress(canvas, mColor3, mValue3, mCurIndex == 2);
        drawArcProgress(canvas, mColor4, mValue4, mCurIndex == 3);
        drawArcProgress(canvas, mColor5, mValue5, mCurIndex == 4);
        drawArcProgress(canvas, mColor6, mValue6, mCurIndex == 5);
        drawText(canvas);
    }

    private void drawArcBg(Canvas canvas) {
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mBgColor);
        canvas.drawArc(getRectF(), mStartAngle, mStartAngle, false, mPaint);
    }

    private void drawArcProgress(Canvas canvas, int color, int progress, boolean isSelected) {
        // The selected segment is stroked 1.3 times wider, for example 39 for a stroke of 30.
        mPaint.setStrokeWidth(isSelected ? mStrokeWidth * 1.3f : mStrokeWidth);
        mPaint.setColor(color);
        RectF rectF = getRectF();
        float angle = countAngle(progress);
        // The start is shifted by the sweep accumulated so far, so each arc begins where the last
        // one ended.
        canvas.drawArc(rectF, mStartAngle + mTotalProgress, angle, false, mPaint);
        setTotalProgress(angle);
    }

    private void drawText(Canvas canvas) {
        if (mContentText != null && mUniteText != null) {
            int halfW = getWidth() / 2;
            int firstX;
            // The baseline sits at mRadius + mPadding, above the circle centre at the bottom edge
            // at the measured size whenever mPadding is smaller than mStrokeWidth.
            int firstY = mRadius + mPadding;
            int[] contentTextSize = getTextWH(mPaintContent, mContentText);
            int[] uniteTextSize = getTextWH(mPaintUnite, mUniteText);
            // Centres the combined content and unit width on the view's middle, then draws the
            // unit 10 px after the content.
            firstX = halfW - (contentTextSize[0] + uniteTextSize[0]) / 2;
            canvas.drawText(mContentText, firstX, firstY, mPaintContent);
            canvas.drawText(mUniteText, firstX + contentTextSize[0] + 10, firstY, mPaintUnite);
            if (mTitle != null){
                int[] titleTextSize = getTextWH(mPaintTitle, mTitle);
                int titleX = halfW - titleTextSize[0] / 2;
                // The title goes one content line height, font top to bottom, above the content
                // baseline.
                firstY -= contentTextSize[1];
                canvas.drawText(mTitle, titleX, firstY, mPaintTitle);
            }
        }
    }

    private RectF getRectF() {
        // The centre is (width/2, width/2), which at the measured height of width/2 lies on the
        // bottom edge, so only the upper half of the circle is visible.
        float xy = getWidth() / 2;
        int r = mRadius;
        // The stroke path has radius mRadius minus mPadding; with radius 100, padding 5 and width
        // 260, the box runs from 35 to 225 on both axes.
        return new RectF(xy - r + mPadding, xy - r + mPadding, xy + r - mPadding, xy + r - mPadding);
    }

    private float countAngle(int progress) {
        // Example: value 25 with max 100 gives 25 / 100 × 180 = 45 degrees.
        return 1.0f * progress / (mMax * 1.0f) * mStartAngle;
    }

    private void setTotalProgress(float progress) {
        // Adds only while the total is below 180, so once it reaches a half turn it stops growing
        // and every later segment starts from that same offset.
        if (mTotalProgress < mStartAngle) {
            mTotalProgress += progress;
        }
    }

    public void setColor1(int mColor1) {
        this.mColor1 = mColor1;
        invalidate();
    }

    public void setColor2(int mColor2) {
        this.mColor2 = mColor2;
        invalidate();
    }

    public void setColor3(int mColor3) {
        this.mColor3 = mColor3;
        invalidate();
    }

    public void setColor4(int mColor4) {
        this.mColor4 = mColor4;
        invalidate();
    }

    public void setColor5(int mColor5) {
        this.mColor5 = mColor5;
        invalidate();
    }

    public void setValue1(int mValue1) {
        this.mValue1 = mValue1;
        invalidate();
    }

    public void setValue2(int mValue2) {
        this.mValue2 = mValue2;
        invalidate();
    }

    public void setValue3(int mValue3) {
        this.mValue3 = mValue3;
        invalidate();
    }

    public void setValue4(int mValue4) {
        this.mValue4 = mValue4;
        invalidate();
    }

    public void setValue5(int mValue5) {
        this.mValue5 = mValue5;
        invalidate();
    }

    /**
     * 获取指定内容的宽高
     *
     * @param text
     * @return int    宽高
     */
    private int[] getTextWH(Paint paint, String text) {
        int[] wh = new int[]{0, 0};
        if (StringUtils.isEmpty(text)) return wh;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Width comes from the tight glyph bounds, while height comes from the font's
        // top-to-bottom metrics and so covers the full line rather than just the glyphs.
        wh[0] = bounds.right - bounds.left;
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        wh[1] = fontMetrics.bottom - fontMetrics.top;
        return wh;
    }

    /**
     * An index outside 0 to 5 matches no segment, so none is drawn thicker.
     */
    public void setSelectedIndex(int index) {
        mCurIndex = index;
        invalidate();
    }

    public void setContentText(String text) {
        mContentText = text;
        invalidate();
    }
    boolean isAnim = false;
    public void startAnim(){
        // The flag keeps a second message chain from starting, which would advance the selection
        // twice per interval.
        if (!isAnim) {
            isAnim = true;
            mHandler.sendEmptyMessage(MSG_ANIM);
        }
    }

    public void stopAnim(){
        if (isAnim) {
            isAnim = false;
            mHandler.removeMessages(MSG_ANIM);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any pending tick before posting one, so reattaching never doubles the chain, and
        // because isAnim survives detaching, a running animation resumes.
        if (isAnim) {
            mHandler.removeMessages(MSG_ANIM);
            mHandler.sendEmptyMessageDelayed(MSG_ANIM, ANIM_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped while isAnim stays set, which lets onAttachedToWindow restart
        // the loop.
        mHandler.removeMessages(MSG_ANIM);
        super.onDetachedFromWindow();
    }
}
