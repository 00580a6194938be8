/*
 * Adds a tap target at the right edge of a text field that flips between hidden and visible
 * password input. The constructor loads both eye icons and applies the hidden state. Each tap
 * inside the right padding and drawable area toggles isShowPsd and redraws the field through
 * updatePsdMode.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jalrarel.legend.bt.R;

/**
 * 密码输入框：右侧眼睛图标切换明文/密文
 */
public class PasswordEditText extends AppCompatEditText {
    private Drawable mShowDrawable;
    private Drawable mHideDrawable;
    private boolean isShowPsd = false;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowDrawable = ContextCompat.getDrawable(context, R.drawable.ic_psd_show);
        mHideDrawable = ContextCompat.getDrawable(context, R.drawable.ic_psd_hide);
        // Bounds are set by hand because setCompoundDrawables draws nothing for drawables without
        // bounds.
        mShowDrawable.setBounds(0, 0, mShowDrawable.getIntrinsicWidth(), mShowDrawable.getIntrinsicHeight());
        mHideDrawable.setBounds(0, 0, mHideDrawable.getIntrinsicWidth(), mHideDrawable.getIntrinsicHeight());
        updatePsdMode();
    }

    private void updatePsdMode() {
        setInputType(InputType.TYPE_CLASS_TEXT | (isShowPsd
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // 密码类型会换成等宽字体，保持和其它输入框一致
        setTypeface(Typeface.DEFAULT);
        // The left, top and bottom drawables are kept; only the right one is swapped.
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], isShowPsd ? mShowDrawable : mHideDrawable, ds[3]);
        // Puts the cursor back at the end of the text after the mode change.
        setSelection(length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            isShowPsd = !isShowPsd;
            updatePsdMode();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
