/*
 * Makes every dialog that extends it sit at the bottom of the screen, full width and as tall as
 * its content, by changing the window in onStart. ChoiseDialog and WheelDialog build their own
 * views and keep this placement.
 */
package com.jalrarel.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * 底部弹出、占满宽度、高度随内容的对话框：ChoiseDialog 和 WheelDialog 的基类
 */
public abstract class BottomDialog extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //设置背景色透明
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(params);
    }
}
