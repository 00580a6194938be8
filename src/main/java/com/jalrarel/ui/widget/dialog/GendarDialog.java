/*
 * Two-choice dialog that maps choice 1 to onMan and choice 2 to onWman on the listener set through
 * setListener. Cancel closes the dialog itself and does not tell the listener.
 */
package com.jalrarel.ui.widget.dialog;

import com.jalrarel.legend.bt.R;

/**
 * 性别选择：男或女，只通过监听回传，不保存
 */
public class GendarDialog extends ChoiseDialog {

    GendarDialog.DialogListener mListener;

    public GendarDialog() {
        super(R.string.man, R.string.wman);
    }

    // With no listener set, the choices do nothing.
    @Override
    void onChoise(int which) {
        if (mListener == null) {
            return;
        }
        // Any value other than 1 is treated as the second option.
        if (which == 1) {
            mListener.onMan();
        } else {
            mListener.onWman();
        }
    }

    @Override
    void onCancelClicked() {
        dismiss();
    }

    public interface DialogListener {
        void onMan();
        void onWman();
    }

    public void setListener(GendarDialog.DialogListener listener) {
        mListener = listener;
    }
}
