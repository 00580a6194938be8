/*
 * Passes one AlertDialog reference, set at construction, to whatever code reads getAlertDialog.
 */
package com.jalrarel.eventbus;

import android.app.AlertDialog;

/**
 * 手表超出范围时弹出的提示框
 */
public class WatchLostEvent {
    private AlertDialog alertDialog;

    public WatchLostEvent(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
