/*
 * Two-choice dialog for kilograms or pounds that hands the row number straight to
 * onWeightCallback, so row 1 must stay kilograms and row 2 pounds for the value passed on to mean
 * the right unit. Cancel only calls the listener's onCancel and leaves dismissing to it.
 */
package com.jalrarel.ui.widget.dialog;

import com.jalrarel.legend.bt.R;

/**
 * 体重单位选择：回传 Constant 的单位值（1 公斤，2 磅），不保存
 */
public class WeigthUniteDialog extends ChoiseDialog {

    WeigthUniteDialog.WeightListener mListener;

    public WeigthUniteDialog() {
        super(R.string.kg, R.string.pound);
    }

    // With no listener set, the choices do nothing.
    @Override
    void onChoise(int which) {
        if (mListener != null) {
            mListener.onWeightCallback(which);
        }
    }

    @Override
    void onCancelClicked() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public interface WeightListener {
        void onWeightCallback(int which);
        void onCancel();
    }

    public void setWeightListener(WeigthUniteDialog.WeightListener listener) {
        mListener = listener;
    }
}
