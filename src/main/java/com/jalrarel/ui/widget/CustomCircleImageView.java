/*
 * Wraps a CircleImageView, inflated from a layout, inside a FrameLayout and exposes it through
 * getCircleView so callers can set the image.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalrarel.legend.bt.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 带白色描边的圆形头像
 */
public class CustomCircleImageView extends FrameLayout {
    private CircleImageView mCircleView;

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_custom_circle_image, this);
        // Looked up after inflate attaches the layout to this frame.
        mCircleView = findViewById(R.id.img_circle);
    }

    public CircleImageView getCircleView() {
        return mCircleView;
    }
}
