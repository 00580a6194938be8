// Stand-in for Android-PickerView (not served here): a bottom dialog holding the app's picker
// layout; its first WheelView (one is added when the layout has none) shows the options, and
// returnData hands the chosen index to the select listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView {

    private final OptionsPickerBuilder mBuilder;
    private final Dialog mDialog;
    private final View mContentView;
    private final WheelView mWheel;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        mDialog = new Dialog(builder.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(builder.context);
        if (builder.layoutRes != 0) {
            LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, true);
        }
        WheelView wheel = findWheel(root);
        if (wheel == null) {
            wheel = new WheelView(builder.context);
            root.addView(wheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mWheel = wheel;
        mContentView = root;
        if (builder.textColorCenter != null) {
            mWheel.setTextColorCenter(builder.textColorCenter);
        }
        // Only the first label and cyclic flag are used, because this picker shows a single wheel.
        mWheel.setLabel(builder.labels[0]);
        mWheel.setCyclic(builder.cyclic[0]);
        mWheel.setOnItemSelectedListener(index -> {
            if (mBuilder.changeListener != null) {
                // The second and third options are always reported as 0 here, where the real
                // picker can link up to three wheels.
                mBuilder.changeListener.onOptionsSelectChanged(index, 0, 0);
            }
        });
        if (builder.customListener != null) {
            builder.customListener.customLayout(root);
        }
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static WheelView findWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WheelView wheel = findWheel(group.getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    public void setPicker(List<?> options) {
        mWheel.setAdapter(new ArrayWheelAdapter<>(options));
    }

    public void setSelectOptions(int option1) {
        mWheel.setCurrentItem(option1);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** 把当前选中项交给选择监听 */
    public void returnData() {
        if (mBuilder.selectListener != null) {
            // As in the change listener, only the first wheel's index is real; the other two
            // options are always 0.
            mBuilder.selectListener.onOptionsSelect(mWheel.getCurrentItem(), 0, 0, mContentView);
        }
    }
}
