/*
 * Reports itself as focused at all times, so a marquee set in the layout keeps scrolling even
 * while another view holds focus.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 一直持有焦点的 TextView，布局里设了 marquee 时可以滚动
 */
public class FoucusTextView extends AppCompatTextView {

    public FoucusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
