/*
 * A compound widget that inflates a layout holding a text label and a progress bar into this
 * LinearLayout. It styles both from XML attributes once, at construction. Afterwards, the public
 * setters and the getter pass straight through to the two child views.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;

public class VerticalTextProgressBar extends LinearLayout {

    /**
     * These hold the attribute values read at construction; the setters below change the child
     * views directly and never update these fields.
     */
    private String mText;
    private int mTextColor;
    private float mTextSize;
    private int mPbBg;
    private float mPadding;
    private int mProgress;

    private ProgressBar mPb;
    private TextView mTvLabel;

    public VerticalTextProgressBar(Context context) {
        super(context);
        // With null attrs, the styled attributes resolve to the defaults given in init.
        init(context, null);
    }

    public VerticalTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Rotation is in degrees, so this tilts the whole widget by one degree.
        this.setRotation(1);
        View view = inflate(context, R.layout.layout_vertical_text_pb, this);
        mTvLabel = view.findViewById(R.id.tv_label);
        mPb = view.findViewById(R.id.pb);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextProgressBar);

        // Indices into the VerticalTextProgressBar styleable
        mText = array.getString(3);
        mTextColor = array.getColor(4, Color.BLACK);
        mTextSize = array.getInt(5, 10);
        mPbBg = array.getResourceId(0, R.drawable.progressbar_more_sleep_deep);
        // getDimension returns pixels, so the fallback is 10 pixels, cast down to whole pixels for
        // the label's bottom padding.
        mPadding = array.getDimension(6, 10);
        mProgress = array.getInteger(2, 0);
        int max = array.getInteger(1, 100);
        array.recycle();

        mTvLabel.setTextColor(mTextColor);
        mTvLabel.setTextSize(mTextSize);
        mTvLabel.setText(mText);
        mTvLabel.setPadding(0, 0, 0, (int) (mPadding));
        mPb.setProgressDrawable(getResources().getDrawable(mPbBg));
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max; with max 50 set afterward, a progress of 80 would already have become 100 and then
        // be clamped to 50.
        mPb.setMax(max);
        mPb.setProgress(mProgress);

    }

    public void setProgress(int progress) {
        mPb.setProgress(progress);
    }

    public void setMaxProgress(int max) {
        mPb.setMax(max);
    }

    public void setText(String text) {
        mTvLabel.setText(text);
    }

    public int getProgress() {
        return mPb.getProgress();
    }

    /**
     * TextView treats this size as scaled pixels.
     */
    public void setTextSize(int size) {
        mTvLabel.setTextSize(size);
    }

    public void setTextColor(int color) {
        mTvLabel.setTextColor(color);
    }
}
