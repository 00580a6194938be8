/*
 * Draws a filled circle, or a rounded square, of side twice the radius, with a text label centred
 * on it. init reads the XML attributes into fields and builds the shape and text paints, onMeasure
 * fixes the size from the radius, and onDraw paints the shape and then the text over it. The
 * public setters change a field or paint and request a redraw.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.CanvasPaintTextUtils;

public class PolygonView extends View {
    /**
     * Field initialisers stay in effect whenever the matching XML attribute is not set, because
     * init only overwrites fields for attributes that appear.
     */
    private int mStrokeWidth = 20;
    private int mFillColor = Color.RED;
    private int mBorderColor = Color.WHITE;
    private boolean isShowStroke = false;
    private int mRadius = 50;
    private boolean isRect = false;
    private Paint mPaint;

    private int mTextColor = Color.BLACK;
    private float mTextSize = ConvertUtils.sp2px(12);
    private Paint mTextPaint;
    private String mTextContent = "";


    public PolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PolygonView);

        if(array != null){

            int count = array.getIndexCount();

            // getIndexCount and getIndex walk only the attributes actually given in XML, so a case
            // runs only for an attribute that was set.
            for(int i=0; i<count; i++){

                // indices into R.styleable.PolygonView
                switch (array.getIndex(i)){
                    case 5: mStrokeWidth = array.getInt(5, 10); break;
                    case 1: mFillColor = array.getColor(1, Color.WHITE); break;
                    case 0: mBorderColor = array.getColor(0, Color.WHITE); break;
                    case 4: isShowStroke = array.getBoolean(4, false); break;
                    case 3: mRadius = array.getInteger(3, 50); break;
                    case 2: isRect = array.getBoolean(2, false); break;
                }
            }
            array.recycle();
        }

        mPaint = new Paint();
        mPaint.setColor(mFillColor);
        mPaint.setAntiAlias(true);

        // The stroke style is chosen once here; otherwise the paint keeps its default fill style.
        if(isShowStroke){
            mPaint.setStyle(Paint.Style.STROKE);

        }

        mPaint.setStrokeWidth(mStrokeWidth);


        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ignores the parent's constraints: the view is always a square of side 2 × mRadius, so
        // radius 50 gives 100 × 100 px.
        setMeasuredDimension(mRadius * 2, mRadius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawShape(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        int[] TextWH = CanvasPaintTextUtils.getTextWH(mTextPaint, mTextContent);
        // Centres the text on the shape: x is the radius minus half the text width, and the
        // baseline sits a quarter of the text height below the centre, using integer division. For
        // example, radius 50 and a 40 × 16 text give x = 30 and y = 54.
        canvas.drawText(mTextContent,mRadius - TextWH[0] / 2, mRadius + TextWH[1] / 2 / 2, mTextPaint);
    }

    private void drawShape(Canvas canvas) {
        // isRect picks a rounded square spanning the whole measured area; otherwise a circle
        // centred at (radius, radius) touches all four edges.
        if(isRect){
            drawRect(canvas);
        }else{
            drawCircle(canvas);
        }
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
    }

    private void drawRect(Canvas canvas) {

        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = mRadius * 2;
        rect.bottom = mRadius * 2;

        // Corner radii are a fixed 5 px whatever mRadius is.
        canvas.drawRoundRect(rect, 5, 5, mPaint);
    }


    public void setRadius(int raduis){
        mRadius = raduis;

        invalidate();
    }

    public void setFillColor(int color){
        mFillColor = color;
        mPaint.setColor(mFillColor);
        invalidate();

    }

    public void setStrokeWidth(int width){
        mStrokeWidth = width;
        invalidate();
    }
    public void setBorderColor(int color){
        mBorderColor = color;
        invalidate();
    }

    public void setShowStroke(boolean isShow){
        isShowStroke = isShow;
        invalidate();
    }

    public void setRect(boolean isRect){
        this.isRect = isRect;
        invalidate();
    }

    public void setTextColor(int color){
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size){
        mTextPaint.setTextSize(size);
        invalidate();
    }


    public void setTextContent(String content){
        mTextContent = content;
        invalidate();
    }

}
