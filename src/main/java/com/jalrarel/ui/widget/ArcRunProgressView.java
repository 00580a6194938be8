/*
 * Draws a spinner on a rotated canvas: a pale background ring, an arc that starts at mStartAngle
 * and sweeps mEndAngle degrees (with a sweep gradient by default), a dot at the top and stacked
 * dots at the arc's end point. startAnim spins the whole view about its centre with an endless
 * RotateAnimation, and stopAnim clears it. The isAnimRun flag, read and written in both
 * synchronized methods, keeps repeated start or stop calls from stacking.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.jalrarel.legend.bt.R;

/**
 * 转圈的自定义View
 */
public class ArcRunProgressView extends View {

    private static final String TAG = "RunCircleRingImgView";
    private int mExpandWidth = 100;
    private int mCircle1Color;
    private int mCircle2Color;
    private int mEndLableColor;
    /**
     * The same inset is used for the ring, the arc rect and every dot's radius, so all of them lie
     * on one circle.
     */
    float mOvlPadding = 30;

    private float mCircle1StrokeWidth;
    private float mCircle2StrokeWidth;
    private float mEndLableCircleRadius;

    private float mStartAngle = -90;
    /**
     * This value is passed to drawArc as the sweep, so it is the arc's length in degrees counted
     * from mStartAngle.
     */
    private float mEndAngle = 200;
    private boolean isAnimRun = false;
    private int mRotateAngle;
    private boolean isShowGradient;

    private Paint mPaintOval;
    private Paint mPaintRingBg;
    private Paint mPaintCircle;
    private RotateAnimation animation;

    public ArcRunProgressView(Context context) {
        super(context);
        initValue(context, null);

    }

    public ArcRunProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcRunProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValue(context, attrs);
    }

    private void initValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcRunProgressViewPreference);
        mCircle1Color = typedArray.getColor(R.styleable.ArcRunProgressViewPreference_circle1_color, getResources().getColor(R.color.main_color));
        mCircle2Color = typedArray.getColor(R.styleable.ArcRunProgressViewPreference_circle2_color, getResources().getColor(R.color.main_color));
        mEndLableColor = typedArray.getColor(R.styleable.ArcRunProgressViewPreference_endlable_color, getResources().getColor(R.color.main_color));
        mCircle1StrokeWidth = typedArray.getDimension(R.styleable.ArcRunProgressViewPreference_circle1_width, 20);
        mCircle2StrokeWidth = typedArray.getDimension(R.styleable.ArcRunProgressViewPreference_circle2_width, 10);
        mEndLableCircleRadius = typedArray.getDimension(R.styleable.ArcRunProgressViewPreference_circle3_radius, 20);
        // Angles are whole degrees, measured clockwise from 3 o'clock on the y-down canvas.
        mStartAngle = typedArray.getInteger(R.styleable.ArcRunProgressViewPreference_start_angle, -90);
        mEndAngle = typedArray.getInteger(R.styleable.ArcRunProgressViewPreference_end_angle, 200);
        isShowGradient = typedArray.getBoolean(R.styleable.ArcRunProgressViewPreference_show_gradient, true);
        // Applied in onDraw as a fixed turn of everything drawn, apart from the spin added by
        // startAnim.
        mRotateAngle = typedArray.getInteger(R.styleable.ArcRunProgressViewPreference_rotate_angle, 0);
        typedArray.recycle();

        //渐变效果的大圆设置
        mPaintOval = new Paint();
        mPaintOval.setColor(mCircle1Color);
        mPaintOval.setStrokeWidth(mCircle1StrokeWidth);
        mPaintOval.setStyle(Paint.Style.STROKE);
        mPaintOval.setAntiAlias(true);  // 消除锯齿

        //背景圈效果设置
        mPaintRingBg = new Paint();
        mPaintRingBg.setColor(Color.parseColor("#FEC1AF"));
        mPaintRingBg.setStrokeWidth(mCircle2StrokeWidth);
        mPaintRingBg.setStyle(Paint.Style.STROKE);
        mPaintRingBg.setAntiAlias(true);  // 消除锯齿

        //小圆点 红点[起点圆点]/橙色点 [结束圆点]效果设置
        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setColor(mEndLableColor);
    }


    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating before any drawing turns the ring, arc, gradient and dots together about the
        // view centre.
        canvas.rotate(mRotateAngle, getWidth() / 2, getHeight() / 2);
        drawCircleRing(canvas);
        drawOutArc(canvas);
        drawCircle1(canvas);
        drawCircle2(canvas);
        drawCircle3(canvas);

    }

    private void drawCircleRing(Canvas canvas) {
        // The radius comes from the width and the centre from both sides, so the ring lines up
        // with the arc only when the view is square.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - mOvlPadding, mPaintRingBg);
    }

    private void drawOutArc(Canvas canvas) {
        //设置渐变色
        int x = getWidth() / 2;
        int y = getHeight() / 2;

        if (isShowGradient) {
            //渐变色需要配合路径进行旋转，所以放在Paint中配置
            SweepGradient sweepGradient = new SweepGradient(x, y, mColors, null);
            mPaintOval.setShader(sweepGradient);//加入到画笔中
        }

        // Inset by mOvlPadding on every side, which for a square view gives the arc the same
        // radius as the background ring.
        RectF ovl = new RectF(mOvlPadding, mOvlPadding, getWidth() - mOvlPadding, getHeight() - mOvlPadding);
        canvas.drawArc(ovl, mStartAngle, mEndAngle, false, mPaintOval);
    }

    //渐变颜色
    int[] mColors = {Color.parseColor("#F84417"), Color.parseColor("#FB5D07")};

    //终点处圆小圆点
    private void drawCircle3(Canvas canvas) {
        mPaintCircle.setColor(mEndLableColor);
        // The arc's end angle when it starts at -90: the default sweep 200 gives 110°, below and
        // left of the centre.
        float circleStartAngle = mEndAngle - 90;
        int radius = (int) (getWidth() / 2 - mOvlPadding);
        float cx = (float) (getWidth() / 2 + radius * Math.cos(circleStartAngle * Math.PI / 180));
        float cy = (float) (getHeight() / 2 + radius * Math.sin(circleStartAngle * Math.PI / 180));
        //不是在x轴上绘制,没办法
        canvas.drawCircle(cx, cy, mEndLableCircleRadius, mPaintCircle);
    }

    //起点处小圆点
    private void drawCircle1(Canvas canvas) {
        mPaintCircle.setColor(mCircle2Color);
        int radius = (int) (getWidth() / 2 - mOvlPadding);
        // Fixed at -90 (12 o'clock) whatever mStartAngle is, so it marks the arc start only with
        // the default start angle.
        float circleStartAngle = -90;  //小圆点起始角度固定
        float cx = (float) (getWidth() / 2 + radius * Math.cos(circleStartAngle * Math.PI / 180));
        float cy = (float) (getHeight() / 2 + radius * Math.sin(circleStartAngle * Math.PI / 180));
        //不是在x轴上绘制,没办法
        canvas.drawCircle(cx, cy, mPaintOval.getStrokeWidth() / 2f, mPaintCircle);
    }

    //终点处圆小圆点
    private void drawCircle2(Canvas canvas) {
        // Drawn at the same point as drawCircle3, which onDraw calls afterwards, so the end-label
        // dot covers this one wherever its radius is larger.
        mPaintCircle.setColor(mCircle2Color);
        float circleStartAngle = mEndAngle - 90;
        int radius = (int) (getWidth() / 2 - mOvlPadding);
        float toX = (float) (getWidth() / 2 + radius * Math.cos(circleStartAngle * Math.PI / 180));
        float toY = (float) (getHeight() / 2 + radius * Math.sin(circleStartAngle * Math.PI / 180));
        //不是在x轴上绘制,没办法
        canvas.drawCircle(toX, toY, mPaintOval.getStrokeWidth() / 2f, mPaintCircle);
    }

    public synchronized void stopAnim() {
        // The flag keeps clearAnimation from running when no spin was started.
        if (isAnimRun) {
            isAnimRun = false;
            clearAnimation();
        }
    }


    public synchronized void startAnim() {
        if (!isAnimRun) {
            isAnimRun = true;
            // Turns 0 to 359 degrees about the view's centre, once every 1.2 s with a linear
            // interpolator and no end.
            animation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//绕中心旋转
            animation.setDuration(1200);
            animation.setRepeatCount(Animation.INFINITE);//无限循环
            LinearInterpolator lin = new LinearInterpolator();//设置插值器
            animation.setInterpolator(lin);//为动画设置插值器
            startAnimation(animation);//开始动画
        }
    }


}
