/*
 * Every show overload funnels into the private showDialog, which first dismisses any held dialog,
 * then returns early for a finishing Activity, and otherwise inflates the loading layout with the
 * message and keeps the new Dialog in the static field. hideDialog dismisses the held dialog and
 * clears the field. The Disposable variant hides the dialog only when it actually disposes a live
 * request. isShown reports whether the held dialog is currently on screen.
 */
package com.jalrarel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;

import io.reactivex.disposables.Disposable;

/**
 * 全局唯一的加载提示框
 */
public class DialogHelper {
    /**
     * Null means no dialog is held; every show replaces it and every hide clears it.
     */
    private static Dialog mDialog;

    public static void showDialog(Context context, int msgId) {
        showDialog(context, context.getString(msgId), true);
    }

    public static void showDialog(Context context, int msgId, boolean cancelable) {
        showDialog(context, context.getString(msgId), cancelable);
    }

    public static void showDialog(Context context, String msg) {
        showDialog(context, msg, true);
    }

    public static void showLoadDialog(Context context) {
        showDialog(context, R.string.loadding_data);
    }

    private static void showDialog(Context context, String msg, boolean cancelable) {
        // 同时只显示一个，新的替换旧的
        hideDialog();
        // The old dialog is already gone here, so a finishing Activity ends with no dialog at all.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(msg);
        mDialog = new Dialog(context);
        mDialog.setContentView(view);
        mDialog.setCancelable(cancelable);
        // Outside touches never cancel; the back key cancels only when cancelable is true.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void hideDialog() {
        if (mDialog != null) {
            // dismiss can throw once the host window is gone; the field is cleared either way.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                // 界面已销毁
            }
            mDialog = null;
        }
    }

    /**
     * Disposes a request still in flight and hides the loading dialog that its onComplete would
     * have hidden.
     */
    public static void hideDialog(Disposable request) {
        // A null or already disposed request leaves the dialog untouched.
        if (request != null && !request.isDisposed()) {
            request.dispose();
            hideDialog();
        }
    }

    public static boolean isShown() {
        return mDialog != null && mDialog.isShowing();
    }
}
