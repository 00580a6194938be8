/*
 * Shows two strings joined in one TextView, the first at a large absolute size and the second at a
 * small one. The constructor reads both strings and pixel sizes from attributes, with defaults of
 * 24sp and 12sp. Each setter rebuilds the whole spanned text through refresh, so the other part is
 * kept.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarel.legend.bt.R;

/**
 * 一行里的大字加小字，例如 "8000" + "步"
 */
public class BigSmallTextView extends AppCompatTextView {
    private String mBigText = "";
    private String mSmallText = "";
    private int mBigSize;
    private int mSmallSize;

    public BigSmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BigSmallTextView);
        mBigText = nonNull(array.getString(R.styleable.BigSmallTextView_bsBigText));
        mSmallText = nonNull(array.getString(R.styleable.BigSmallTextView_bsSmallText));
        mBigSize = array.getDimensionPixelSize(R.styleable.BigSmallTextView_bsBigTextSize, ConvertUtils.sp2px(24));
        mSmallSize = array.getDimensionPixelSize(R.styleable.BigSmallTextView_bsSmallTextSize, ConvertUtils.sp2px(12));
        array.recycle();
        refresh();
    }

    /**
     * Null becomes empty, so the span ranges in refresh always use valid lengths.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public void setBigFontText(String text) {
        mBigText = nonNull(text);
        refresh();
    }

    public void setSmallFontText(String text) {
        mSmallText = nonNull(text);
        refresh();
    }

    private void refresh() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mBigText);
        builder.setSpan(new AbsoluteSizeSpan(mBigSize), 0, mBigText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The small span starts where the big text ends; for example, "8000" plus "km" gives size
        // spans over 0-4 and 4-6.
        int start = builder.length();
        builder.append(mSmallText);
        builder.setSpan(new AbsoluteSizeSpan(mSmallSize), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
