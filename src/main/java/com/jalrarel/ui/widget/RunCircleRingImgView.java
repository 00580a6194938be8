/*
 * Animates a progress ring around an image. initValue reads the image and colours from XML and
 * prepares the paints, onMeasure sizes the view and builds a sweep gradient centred in it, and
 * onDraw paints the image, the arc and two dots on each frame. startAnim runs a repeating 0–360
 * animator whose updates store mCurrentAngle and invalidate, so the arc's sweep and the moving dot
 * both follow it; stopAnim cancels that animator. The gradient on the arc paint is set during
 * measuring, and all ring geometry uses the laid-out width and height.
 */
package com.jalrarel.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.ImageUtils;
import com.jalrarel.legend.bt.R;

/**
 * Draws a bitmap centred in a view that is mExpandWidth larger than it, with a gradient arc and
 * two dots on a ring around it; the arc's end follows a rotating angle from 0 to 360.
 */
class RunCircleRingImgView extends View {

    private static final String TAG = "RunCircleRingImgView";
    private float mCurrentAngle;
    private Paint mPaintOval;
    /**
     * Total extra width and height around the bitmap; the bitmap is drawn inset by half of it on
     * each side, e.g. 50 px.
     */
    private int mExpandWidth = 100;
    Paint mPaintCircle;
    /**
     * Inset of the ring from the view edges, used by the arc rectangle and by both dot positions.
     */
    float mOvlPadding = 20;
    private SweepGradient mShader;
    Bitmap mBitmap;
    private int mCircle1Color;
    private int mCircle2Color;
    private int[] mShaderColors;
    ValueAnimator mValueAnimator;
    boolean isRunAnimation = false;

    public RunCircleRingImgView(Context context) {
        super(context);
        initValue(context, null);
    }

    public RunCircleRingImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValue(context, attrs);
    }

    public RunCircleRingImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initValue(Context context, AttributeSet attrs){

        // indices into R.styleable.RunCircleRingImgPreference
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RunCircleRingImgPreference);

        int imgId = array.getResourceId(0, R.mipmap.home_hr_hr_icon);
        int strokerColor = array.getColor(3, getResources().getColor(R.color.main_color));
        mCircle1Color = array.getColor(1, getResources().getColor(R.color.main_color));
        mCircle2Color = array.getColor(2, getResources().getColor(R.color.main_color));
        // Nine colours with no positions array are spread evenly round the sweep. The white
        // highlight therefore sits one eighth of a turn after the first stop, and the rest of the
        // ring stays in the stroke colour.
        mShaderColors = new int[]{strokerColor,Color.WHITE,strokerColor,strokerColor,strokerColor,strokerColor,strokerColor,strokerColor,strokerColor };
        array.recycle();

        mBitmap = ImageUtils.getBitmap(imgId);

        mPaintOval = new Paint();
        mPaintOval.setColor(0xFFCCCCCC);
        mPaintOval.setStrokeWidth(5);
        mPaintOval.setStyle(Paint.Style.STROKE);

        mPaintCircle = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // Each dimension becomes an exact measure spec of the bitmap size with mExpandWidth added
        // to it, so a 200 px bitmap yields a 300 px view.
        int widthSize = MeasureSpec.makeMeasureSpec(mBitmap.getWidth(), MeasureSpec.EXACTLY) + mExpandWidth;
        int heightSize = MeasureSpec.makeMeasureSpec(mBitmap.getHeight(), MeasureSpec.EXACTLY) + mExpandWidth;


        // The gradient is rebuilt on every measure pass, centred on the measured size, e.g. (150,
        // 150) for a 300 px view.
        mShader = new SweepGradient(MeasureSpec.getSize(widthSize)/2,MeasureSpec.getSize(heightSize)/2, mShaderColors,null);
        mPaintOval.setShader(mShader);


        super.onMeasure(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(mBitmap,mExpandWidth/2,mExpandWidth/2,new Paint());
        drawOutArc(canvas);
        drawCircleTwo(canvas);
        drawCircleOne(canvas);
    }

    private void drawOutArc(Canvas canvas){
        RectF rectF = new RectF(mOvlPadding,mOvlPadding,getWidth() - mOvlPadding,getHeight() - mOvlPadding);
        // Starts at −90°, the top of the ring, and sweeps clockwise by mCurrentAngle, so the arc
        // grows from nothing to a full circle during each cycle.
        canvas.drawArc(rectF,-90,mCurrentAngle,false,mPaintOval);

    }
    private void drawCircleOne(Canvas canvas){
        mPaintCircle.setColor(mCircle1Color);

        // Shifting by −90° puts angle 0 at the top of the ring. In a 300 px view r is 130, so at
        // mCurrentAngle 90 the dot lands at (280, 150), on the right side of the ring.
        float angle = mCurrentAngle-90;
        int r = (int)(getWidth()/2 - mOvlPadding);
        double x1 = getWidth()/2 + r*(Math.cos(Math.PI*angle/180));
        double y1 = getHeight()/2 + r*(Math.sin(Math.PI*angle/180));
        canvas.drawCircle((float) x1, (float) y1,12,mPaintCircle);
    }
    private void drawCircleTwo(Canvas canvas){
        mPaintCircle.setColor(mCircle2Color);

        // Fixed at the top of the ring where the arc begins, e.g. (150, 20) for a 300 px view.
        float angle = -90;
        int r = (int)(getWidth()/2 - mOvlPadding);
        double x1 = getWidth()/2 + r*(Math.cos(Math.PI*angle/180));
        double y1 = getHeight()/2  + r*(Math.sin(Math.PI*angle/180));
        canvas.drawCircle((float) x1, (float) y1,12,mPaintCircle);
    }


    public void startAnim(){
        if(mValueAnimator == null){
            mValueAnimator = ValueAnimator.ofFloat(0,360);

            mValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    Log.e(TAG, "onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Log.e(TAG, "onAnimationEnd");
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    Log.e(TAG, "onAnimationCancel");
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Log.e(TAG, "onAnimationRepeat");
                }
            });
        }

        // The flag keeps repeated calls from starting the animator again while it is marked as
        // running.
        if(!isRunAnimation){
            isRunAnimation = true;
            // A 5000 ms duration with linear timing and infinite repeat (-1) gives one
            // constant-speed revolution every five seconds.
            mValueAnimator.setDuration(5000);
            mValueAnimator.setRepeatCount(-1);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(animation -> {
                mCurrentAngle = (Float) animation.getAnimatedValue();
                invalidate();
            });
            mValueAnimator.start();
        }
    }

    public void stopAnim(){
        if(mValueAnimator != null && isRunAnimation){
            mValueAnimator.cancel();
        }
    }

}
