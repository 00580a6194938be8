/*
 * Builds a two-row label in code: a bottom-aligned row with a big text followed by a small unit
 * label, and under it a small caption, all centred horizontally. The constructor reads the colour,
 * sizes and three texts from attributes and creates each TextView with newText. The setters and
 * getters then work directly on those views.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;

/**
 * 竖排：上面大字加单位，下面小字说明，例如 "12.5 km" / "本周里程"
 */
public class VertiBigSmallTextView extends LinearLayout {
    private TextView mTvBig;
    private TextView mTvLabel;
    private TextView mTvSmall;

    public VertiBigSmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VertiBigSmallTextView);
        int color = array.getColor(R.styleable.VertiBigSmallTextView_vbsTextColor, 0xff333333);
        LinearLayout line = new LinearLayout(context);
        // Bottom gravity lines the smaller unit up with the lower edge of the big number.
        line.setGravity(Gravity.BOTTOM);
        mTvBig = newText(context, color, array.getDimension(R.styleable.VertiBigSmallTextView_vbsBigTextSize, sp(22)));
        mTvBig.setText(array.getString(R.styleable.VertiBigSmallTextView_vbsBigText));
        // The unit label and the caption both read the small-size attribute, so they always share
        // one size. The defaults are 22sp for the big text and 12sp for the small ones.
        mTvLabel = newText(context, color, array.getDimension(R.styleable.VertiBigSmallTextView_vbsSmallTextSize, sp(12)));
        mTvLabel.setText(array.getString(R.styleable.VertiBigSmallTextView_vbsLabelText));
        mTvSmall = newText(context, color, array.getDimension(R.styleable.VertiBigSmallTextView_vbsSmallTextSize, sp(12)));
        mTvSmall.setText(array.getString(R.styleable.VertiBigSmallTextView_vbsSmallText));
        array.recycle();
        line.addView(mTvBig);
        line.addView(mTvLabel);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTvSmall, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private float sp(int sp) {
        // Converts sp to pixels with the current display metrics, to match the pixel values
        // returned by getDimension.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private static TextView newText(Context context, int color, float px) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        // The size is given in pixels so it is not scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return tv;
    }

    public void setBigFontText(String text) {
        mTvBig.setText(text);
    }

    public void setSmallFontText(String text) {
        mTvSmall.setText(text);
    }

    public void setTvLabelText(String text) {
        mTvLabel.setText(text);
    }

    public String getTvBigText() {
        // A TextView set to null text holds an empty text, so this returns "" in that case.
        return mTvBig.getText().toString();
    }

    public String getTvLabelText() {
        return mTvLabel.getText().toString();
    }
}
