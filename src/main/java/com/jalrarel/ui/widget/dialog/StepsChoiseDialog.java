/*
 * Gives WheelDialog the step unit label and a wheel of step goals that starts on the goal stored
 * in MySPUtils, and forwards confirm and cancel to the listener.
 */
package com.jalrarel.ui.widget.dialog;

import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MySPUtils;

/**
 * Step goal picker, 1000 to 100000 steps in steps of 500. It reports the goal through the
 * listener and does not save it.
 */
public class StepsChoiseDialog extends WheelDialog {

    StepsChoiseDialog.DialogListener mListener;

    @Override
    int getUnite() {
        return R.string.step;
    }

    @Override
    void addOptions() {
        // 1000 to 100000 by 500 gives 199 entries, and both lists get the same number because
        // steps need no conversion. A stored goal off this grid, such as 1250, opens the wheel on
        // the first item, 1000.
        for (int i = 1000; i <= 100000; i += 500) {
            mSourceOptions.add(i);
            mOptions.add(i);
        }
    }

    @Override
    int getCurrentValue() {
        return MySPUtils.getTargetSteps();
    }

    @Override
    void onConfirm(int value) {
        if (mListener != null) {
            mListener.onConfirm(value);
        }
    }

    @Override
    void onCancelClicked() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public interface DialogListener {
        void onConfirm(int targetSteps);

        void onCancel();
    }

    public void setDialogListener(StepsChoiseDialog.DialogListener listener) {
        mListener = listener;
    }
}
