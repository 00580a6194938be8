/*
 * Shows a clear icon at the right of the field only while the field is focused and has text and
 * clearing is not disabled; tapping the icon empties the field. Text changes, focus changes and
 * setDisableClear all recompute the icon through updateClearIcon.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jalrarel.legend.bt.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空
 */
public class XEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    private boolean isDisableClear = false;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        // Bounds are needed for setCompoundDrawables to draw the icon.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
    }

    /**
     * 不显示清除按钮，例如只读的邮箱地址
     */
    public void setDisableClear(boolean disableClear) {
        isDisableClear = disableClear;
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = !isDisableClear && hasFocus() && length() > 0;
        Drawable[] ds = getCompoundDrawables();
        // Only the right drawable is replaced; the left, top and bottom ones stay as set.
        setCompoundDrawables(ds[0], ds[1], show ? mClearDrawable : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap clears only when the icon is showing and the tap lands in the right padding area.
        // setText then fires onTextChanged, which hides the icon again.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
