/*
 * Two-choice dialog for the picture source: row 1 calls onTakePicture and row 2 calls onAblum on
 * the listener set through setDialogListener. Cancel goes to the listener's onCancel, and no path
 * here dismisses the dialog, which leaves closing it to the listener.
 */
package com.jalrarel.ui.widget.dialog;

import com.jalrarel.legend.bt.R;

/**
 * 头像来源：拍照或相册
 */
public class TakePictureDialog extends ChoiseDialog {

    TakePictureDialog.DialogListener mListener;

    public TakePictureDialog() {
        super(R.string.take_picture, R.string.album);
    }

    // With no listener set, the choices do nothing.
    @Override
    void onChoise(int which) {
        if (mListener == null) {
            return;
        }
        if (which == 1) {
            mListener.onTakePicture();
        } else {
            mListener.onAblum();
        }
    }

    @Override
    void onCancelClicked() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public interface DialogListener {
        void onTakePicture();
        void onAblum();
        void onCancel();
    }

    public void setDialogListener(TakePictureDialog.DialogListener listener) {
        mListener = listener;
    }
}
