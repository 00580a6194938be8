// Stand-in for RxErrorHandler (not served here): where stream errors end up; it logs them.
package me.jessyan.rxerrorhandler.core;

import android.util.Log;

public class RxErrorHandler {

    private static final String TAG = "RxErrorHandler";

    public void handleError(Throwable t) {
        Log.w(TAG, "stream error", t);
    }
}
