/*
 * Builds a horizontal label row from an inflated layout holding a PolygonView, a spacer View and a
 * TextView. It then applies the styleable attributes set in XML to those children, and callers
 * reach the text child later through getTvContent.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarel.legend.bt.R;

public class HLabelTextView extends LinearLayout {
    private PolygonView mDot;
    private View mSpace;
    private TextView mTvContent;

    public HLabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below search this view's own tree.
        View rootView = inflate(context, R.layout.layout_hlabel_textview, this);
        mDot = rootView.findViewById(R.id.dot);
        mSpace = rootView.findViewById(R.id.space);
        mTvContent = rootView.findViewById(R.id.tv_content);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HLabelTextView);
        if (typedArray != null) {
            // getIndexCount covers only attributes actually present, so any attribute the XML
            // omits leaves the child with its layout default.
            int count = typedArray.getIndexCount();
            // indices into R.styleable.HLabelTextView
            for (int i = 0; i < count; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == 7) {
                    mTvContent.setText(typedArray.getString(attr));
                } else if (attr == 8) {
                    mTvContent.setTextColor(typedArray.getColor(attr, Color.BLACK));
                } else if (attr == 9) {
                    // getDimension returns pixels while setTextSize(float) expects sp, hence the
                    // conversion; the default 20 here is in pixels.
                    int sp = ConvertUtils.px2sp(typedArray.getDimension(attr, 20));
                    mTvContent.setTextSize(sp);
                } else if (attr == 1) {
                    mDot.setFillColor(typedArray.getColor(attr, Color.BLACK));
                } else if (attr == 2) {
                    mDot.setRadius(typedArray.getInteger(attr, 50));
                } else if (attr == 6) {
                    // Read as a plain integer, so the left padding is raw pixels with no density
                    // scaling.
                    int width = typedArray.getInteger(attr, 10);
                    mSpace.setPadding(width, 0, 0, 0);
                } else if (attr == 0) {
                    mDot.setRect(typedArray.getBoolean(attr, false));
                }else if (attr == 4) {
                    mDot.setTextColor(typedArray.getColor(attr, Color.BLACK));
                }else if (attr == 3) {
                    mDot.setTextContent(typedArray.getString(attr));
                }else if (attr == 5) {
                    float sp = typedArray.getDimension(attr, 10);
                    mDot.setTextSize(sp);
                }
            }
            // Recycled only after the loop, since the array must not be read once recycled.
            typedArray.recycle();
        }
    }

    public TextView getTvContent() {
        return mTvContent;
    }
}
