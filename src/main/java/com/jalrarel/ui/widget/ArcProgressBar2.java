/*
 * Draws a square gauge: a white shadowed disc, then a ring of radial ticks with a gap at the
 * bottom, then the first mProgress ticks again in the run color. onMeasure sizes the view from the
 * screen width, and onSizeChanged turns that size into the tick radii that both tick passes share.
 * setProgress maps a value in 0..mProgressMax to a count of run ticks and asks for a redraw.
 * startAnim drives setProgress from a looping ValueAnimator, and the attach and detach callbacks
 * pause and resume that loop.
 */
package com.jalrarel.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.CanvasPaintTextUtils;

/**
 * 圆环进度条
 */
public class ArcProgressBar2 extends View {

    /**
     * Used both as the arc stroke and as the inset in onSizeChanged, so each extra pixel moves
     * both tick radii one pixel inward.
     */
    private float mArcWidth = 40;           //圆弧宽度
    private int mArcBgColor = 0xFFFF916D;//圆弧背景色,
    private int mDottedDefaultColor = 0xFF8D99A1;//虚线默认颜色
    private int mDottedRunColor = 0xFFF0724F;    //跑动部分的虚线颜色
    private float mInsideDottedLineRadius;         //虚线的内半径
    private float mExternalDottedLineRadius;       //虚线的外半径
    /**
     * Subtracted twice from the measured size in onMeasure, so it is the total margin taken from
     * each side of the view.
     */
    private int mPdDistance = 50;                //进度条左右内距，用于控制进度条宽度
    private int mArcCenterX;         //圆弧的中心点x
    private int mArcRadius;             //圆弧半径
    private Paint mArcPaint;        //圆弧画笔
    private Paint mTextPaint;        //文本画笔
    private Paint mDottedLinePaint;        //线画笔
    private RectF mArcRect;         //圆弧矩形区域
    private String mArcText = "";          //圆弧文本
    private int mDottedLineCount = 100;       //虚线的个数,  总共被分为虚线的个数*3/4
    private int mDottedLineWidth = 40;         //虚线的宽度
    private int mDottedLineHeight = 6;         //虚线的高度
    private int mLineDistance = 20;            //虚线离边框的距离，分[外距离,内距离],这里不需要内距离
    private int mScressWidth;                       //屏幕宽,px
    private int mProgressMax = 100;                 //计算度使用
    private int mProgressTextSize = 30;

    /**
     * Computed from the field default 30, so it starts as 10, not a third of any XML text size;
     * the XML label size replaces it.
     */
    private int mProgressLabelTextSize = mProgressTextSize / 3;//计分标签的文本大小
    private int mProgressTextColor = Color.parseColor("#2E303B");//计分文本颜色
    private int mProgressLabelTextColor = Color.parseColor("#ACABAF");//计分标签文本颜色
    private Paint mProgressPaint;                  //计分画笔
    private Paint mRonudRectPaint;                  //椭圆画笔
    /**
     * Stays within 0..mDottedLineCount*3/4 while the value passed to setProgress is within
     * 0..mProgressMax.
     */
    private int mProgress = 0;            //跑动虚线的条数  需要初始化
    private int mRealProgress;           //当前实际进度
    private int mStartAngle = 135;         //开始角度，时钟90度方向为基准，逆时钟为负，顺时针为正
    private int mSweepAngle = 270; //滑动的角度 ,270
    private boolean isRestart = false;
    private String mProgressDesc;

    public ArcProgressBar2(Context context) {
        this(context, null);
    }

    public ArcProgressBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiAttributes(context, attrs);
        initView();
    }

    /**
     * 获取xml参数
     */
    private void intiAttributes(Context context, AttributeSet attrs) {
        // The styled array must be recycled once every value has been read, which happens at the
        // end of this method.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressBar);
        // These integer attributes are used as raw pixels, not as dimensions scaled for density.
        mPdDistance = typedArray.getInteger(R.styleable.ArcProgressBar_left_right_Padding, mPdDistance);
        mArcBgColor = typedArray.getColor(R.styleable.ArcProgressBar_arc_bg_color, mArcBgColor);
        mDottedDefaultColor = typedArray.getColor(R.styleable.ArcProgressBar_dotted_line_default_color, mDottedDefaultColor);
        mDottedRunColor = typedArray.getColor(R.styleable.ArcProgressBar_dotted_line_run_color, mDottedRunColor);
        mDottedLineCount = typedArray.getInteger(R.styleable.ArcProgressBar_dotted_line_count, mDottedLineCount);
        mDottedLineWidth = typedArray.getInteger(R.styleable.ArcProgressBar_dotted_line_width, mDottedLineWidth);
        mDottedLineHeight = typedArray.getInteger(R.styleable.ArcProgressBar_dotted_line_height, mDottedLineHeight);
        mLineDistance = typedArray.getInteger(R.styleable.ArcProgressBar_line_disrance, mLineDistance);
        mProgressMax = typedArray.getInteger(R.styleable.ArcProgressBar_progress_max, mProgressMax);
        mProgressTextSize = typedArray.getInteger(R.styleable.ArcProgressBar_progress_text_size, mProgressTextSize);
        mProgressLabelTextSize = typedArray.getInteger(R.styleable.ArcProgressBar_progress_label_text_size, mProgressLabelTextSize);
        mProgressDesc = typedArray.getString(R.styleable.ArcProgressBar_progress_desc);
        mArcText = typedArray.getString(R.styleable.ArcProgressBar_arc_text);
        // A missing attribute gives null, and null and "" both fall back to the default label.
        if (TextUtils.isEmpty(mArcText)) {
            mArcText = "限时特卖";
        }
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initView() {
        int[] screenWH = getScreenWH();
        // The integer division comes first: a 1080 px screen gives 1080 / 3 * 2 = 720.
        mScressWidth = screenWH[0] / 3 * 2;
        //带背景的圆弧画笔
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);//消除锯齿
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);//设置画笔的宽度
        mArcPaint.setColor(mArcBgColor);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);//把线帽设置为圆形

        //文本画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);//消除锯齿
        mTextPaint.setTextSize(dp2px(getResources(), 16));
        mTextPaint.setColor(Color.WHITE);

        //外圆的虚线画笔
        mDottedLinePaint = new Paint();
        mDottedLinePaint.setAntiAlias(true);//消除锯齿
        // Ticks are radial lines, so the stroke width is the tick's thickness and mDottedLineWidth
        // is its length.
        mDottedLinePaint.setStrokeWidth(mDottedLineHeight);//设置画笔的宽度
        mDottedLinePaint.setColor(mDottedDefaultColor);

        //画圆角矩形
        mRonudRectPaint = new Paint();
        mRonudRectPaint.setAntiAlias(true);//消除锯齿
        mRonudRectPaint.setColor(mDottedRunColor);
        mRonudRectPaint.setStyle(Paint.Style.FILL);

        //计分画笔
        mProgressPaint = new Paint();                //进度
        mProgressPaint.setAntiAlias(true);//消除锯齿
        mProgressPaint.setColor(mDottedRunColor);
        mProgressPaint.setTextSize(dp2px(getResources(), mProgressTextSize));

    }

    /**
     * 指定view的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs do not change the result: with 720 and the default padding 50
        // the view is 620 x 620. Height equals width, and the tick code relies on that by using
        // mArcCenterX as the y centre too.
        int width = mScressWidth - 2 * mPdDistance;//中间定下宽高
        setMeasuredDimension(width, width);
    }

    /**
     * 获取view宽高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //对位置，距离 参数的设置
        mArcCenterX = (int) (w / 2f);//中心点x,y,radius
        mArcRect = new RectF();
        mArcRect.top = 0;
        mArcRect.left = 0;
        mArcRect.right = w;
        mArcRect.bottom = h;
        // Insetting by half the stroke keeps a stroke centred on the rect's edge inside the view
        // bounds.
        mArcRect.inset(mArcWidth / 2f, mArcWidth / 2f);
        // For w = 620 and a 40 px arc, the rect is 580 wide and the radius is 290.
        mArcRadius = (int) (mArcRect.width() / 2f);

        double c = Math.sqrt(mArcRadius * mArcRadius + mArcRadius * mArcRadius);
        bDistance = mArcRadius * Math.cos(Math.toRadians(45));
        aDistance = mArcRadius * Math.sin(Math.toRadians(45));
        // With radius 290 this is 290 - 20 - 20 = 250, the outer end of every tick.
        mExternalDottedLineRadius = mArcRadius - mArcWidth / 2 - mLineDistance;
        // 250 - 40 = 210, so each tick spans radii 210..250.
        mInsideDottedLineRadius = mExternalDottedLineRadius - mDottedLineWidth;

        mRountRect = new RectF();
        mRountRect.left = (float) (mArcCenterX * 2 - aDistance * 2) / 2 - mArcWidth / 2 + 40;
        mRountRect.top = (float) (mArcCenterX + bDistance) - 20;
        mRountRect.right = (float) (mArcCenterX * 2 - (mArcCenterX * 2 - aDistance * 2) / 2) - mArcWidth / 2 - 40;
        mRountRect.bottom = (mArcRadius + mArcRadius) - 20;


    }

    private RectF mRountRect;
    private double bDistance, aDistance;

    /**
     * 重写绘制方法，需要自定义内容
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mArcPaint.setColor(mArcBgColor);
        Paint mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setShadowLayer(15, 0, 0, Color.parseColor("#D5FBA98E"));
        mCirclePaint.setAntiAlias(true);
        // getWidth() / 3 is integer division, so a 620 px view gives a 206 px disc that sits
        // behind the ticks.
        canvas.drawCircle(mArcRect.centerX(), mArcRect.centerY(), getWidth() / 3, mCirclePaint);

        //画虚线
        drawDottedLineArc(canvas);
        // The run pass is drawn second so that its ticks cover the grey ticks at the same angles.
        drawRunDottedLineArc(canvas);
    }


    /**
     * 绘制带背景的圆弧
     */
    private void drawRunArc(Canvas canvas) {
        mArcPaint.setColor(mDottedRunColor);
        float angle = mProgress * 1.0f / mProgressMax * 1.0f;
        canvas.drawArc(mArcRect, mStartAngle, mStartAngle + angle * (mSweepAngle - mStartAngle), false, mArcPaint);//绘制圆弧
    }

    /**
     * 绘制文本
     */
    private void drawRunText(Canvas canvas) {
        String text = mRealProgress + "";
        if (!TextUtils.isEmpty(mProgressDesc)) {
            text = mProgressDesc;
        }

        mProgressPaint.setTextSize(dp2px(getResources(), mProgressTextSize));
        mProgressPaint.setColor(mProgressTextColor);
        int[] textWH = CanvasPaintTextUtils.getTextWH(mProgressPaint, text);
        canvas.drawText(text, mArcCenterX - textWH[0] / 2, mArcCenterX, mProgressPaint);

        mProgressPaint.setTextSize(dp2px(getResources(), mProgressLabelTextSize));
        mProgressPaint.setColor(mProgressLabelTextColor);
        textWH = CanvasPaintTextUtils.getTextWH(mProgressPaint, "健康指数");
        canvas.drawText("健康指数", mArcCenterX - textWH[0] / 2, mArcCenterX + textWH[1], mProgressPaint);

    }

    /**
     * 重新开始进度条绘制
     */
    public void restart() {
        // Resets the number, the description and mProgress, which decides how many run ticks
        // are drawn.
        isRestart = true;
        mRealProgress = 0;
        mProgress = 0;
        mProgressDesc = "";
        invalidate();
    }

    public void setProgressDesc(String progressDesc) {
        mProgressDesc = progressDesc;
        // postInvalidate only queues a redraw, so this setter can be called off the UI thread.
        postInvalidate();
    }

    /**
     * 最大进度值
     *
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        // Neither mProgress nor the screen is updated until the next setProgress, and an animator
        // built earlier keeps its old 0..max range.
        this.mProgressMax = maxProgress;
    }


    public void setProgress(int progress) {
        mRealProgress = progress;//实际值
        isRestart = false;
        // Evaluated left to right in integers: with 100 ticks and max 100, progress 50 gives 100 *
        // 3 / 4 = 75, then 75 * 50 / 100 = 37 run ticks.
        mProgress = mDottedLineCount * 3 / 4 * progress / mProgressMax;
        postInvalidate();
    }

    /**
     * 绘制跑动的虚线
     */
    private void drawRunDottedLineArc(Canvas canvas) {
        // Both passes share this paint, so each one sets its own color before drawing.
        mDottedLinePaint.setColor(mDottedRunColor);

        float pi2 = (float) (Math.PI * 2);
        // With 100 ticks the step is 2π/100, which is 3.6°.
        float oneAngle = pi2 / mDottedLineCount;//单个的角度
        // Angles run clockwise from 12 o'clock. 225° + 1.8° = 226.8° is the angle of grey tick 63,
        // the first one after the bottom gap, so the run ticks sit exactly on grey ones.
        float startAngle = (float) (5 * Math.PI / 4 + oneAngle / 2);//起始点应该偏移下画笔的角度
        // Each tick is one step further clockwise, wrapping past 12 o'clock: the 75th lands at
        // 226.8 + 74 × 3.6 = 493.2°, that is 133.2°, which is grey tick 37, the last one before
        // the gap.
        for (int i = 0, length = mProgress; i < length; i++) {
            float angle = startAngle + oneAngle * i;//将每次画虚线的角度一维累加

            // sin gives x and minus cos gives y, so angle 0 points straight up and angles grow
            // clockwise on the y-down canvas.
            float startX = mArcCenterX + (float) (Math.sin(angle) * mInsideDottedLineRadius);
            float startY = mArcCenterX - (float) (Math.cos(angle) * mInsideDottedLineRadius);
            float stopX = mArcCenterX + (float) (Math.sin(angle) * mExternalDottedLineRadius);
            float stopY = mArcCenterX - (float) (Math.cos(angle) * mExternalDottedLineRadius);
            canvas.drawLine(startX, startY, stopX, stopY, mDottedLinePaint);
        }
    }

    /**
     * 绘制带缺口的虚线圆环，135°到225°之间（底部）留空
     */
    private void drawDottedLineArc(Canvas canvas) {

        mDottedLinePaint.setColor(mDottedDefaultColor);
        float pi2 = (float) (Math.PI * 2);
        float oneAngle = pi2 / mDottedLineCount;
        for (int i = 0; i < mDottedLineCount; i++) {
            float angle = i * oneAngle;//将每次画虚线的角度一维累加
            // Both bounds are strict: with 100 ticks, ticks 38 (136.8°) to 62 (223.2°) are
            // skipped, 25 in all, leaving the 75 ticks that setProgress can fill.
            if (!(angle > Math.toRadians(135) && angle < Math.toRadians(225))) {
                float startX = mArcCenterX + (float) (Math.sin(angle) * mInsideDottedLineRadius);
                float startY = mArcCenterX - (float) (Math.cos(angle) * mInsideDottedLineRadius);
                float stopX = mArcCenterX + (float) (Math.sin(angle) * mExternalDottedLineRadius);
                float stopY = mArcCenterX - (float) (Math.cos(angle) * mExternalDottedLineRadius);
                canvas.drawLine(startX, startY, stopX, stopY, mDottedLinePaint);
            }
        }
    }

    /**
     * 获取当前屏幕宽高
     */
    private int[] getScreenWH() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the default display's metrics in pixels, so mScressWidth does not depend on the
        // view's parent.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int w = outMetrics.widthPixels;
        int h = outMetrics.heightPixels;
        return new int[]{w, h};
    }

    /**
     * dp转像素px
     */
    private float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5 is added but the result is not truncated: 16 dp at density 3 gives 48.5.
        return dp * scale + 0.5f;
    }

    ///////////////////////////////////////////动画效果/////////////////////////////////////////////

    //使用普通动画
    ValueAnimator valueAnimator;

    public void startAnim() {
        if (valueAnimator == null) {
            valueAnimator = new ValueAnimator();
            // The range is fixed when the animator is first built; a later setMaxProgress does not
            // reach it.
            valueAnimator = ValueAnimator.ofInt(0, mProgressMax);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // Each cycle takes 5 s to go from 0 to max, then repeats from 0 with no end.
            valueAnimator.setDuration(5000);
            valueAnimator.addUpdateListener(animation -> {
                Integer value = (Integer) animation.getAnimatedValue();
                // Every frame passes through setProgress, so the real value and the run tick count
                // follow the animation.
                setProgress(value);

            });
        }
        // Calling start on the existing animator starts it again from 0.
        valueAnimator.start();
    }

    private boolean mAnimWasRunning;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before restarting, so the resume happens once per detach.
        if (mAnimWasRunning) {
            mAnimWasRunning = false;
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This must be read before stopAnim, because cancel ends the running state and isRunning
        // would then report false.
        mAnimWasRunning = valueAnimator != null && valueAnimator.isRunning();
        stopAnim();
        super.onDetachedFromWindow();
    }

    public void stopAnim() {
        if (valueAnimator != null) {
            // Cancelling leaves mProgress at its last value, so the ticks drawn at that moment
            // stay on screen.
            valueAnimator.cancel();
        }


    }
}
