/*
 * Two-choice dialog for centimetres or inches that passes the raw row number, 1 or 2, to
 * onHeightUniteCallback, so the row order is the unit value the listener receives. Cancel only
 * reaches the listener's onCancel; the dialog does not dismiss itself.
 */
package com.jalrarel.ui.widget.dialog;

import com.jalrarel.legend.bt.R;

/**
 * 身高单位选择：回传 Constant 的单位值（1 厘米，2 英寸），不保存
 */
public class HeightUniteDialog extends ChoiseDialog {

    HeightUniteDialog.DialogListener mListener;

    public HeightUniteDialog() {
        super(R.string.cm, R.string.inch);
    }

    // With no listener set, the choices do nothing.
    @Override
    void onChoise(int which) {
        if (mListener != null) {
            mListener.onHeightUniteCallback(which);
        }
    }

    @Override
    void onCancelClicked() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public interface DialogListener {
        void onHeightUniteCallback(int which);
        void onCancel();
    }

    public void setDialogListener(HeightUniteDialog.DialogListener listener) {
        mListener = listener;
    }
}
