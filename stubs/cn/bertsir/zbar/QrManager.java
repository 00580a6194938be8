// Stand-in for ZBar's scanner (not served here). The camera is a device: this scan is a dialog
// that takes the text the code would hold and hands it to the callback as the scan result.
package cn.bertsir.zbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

public class QrManager {

    /** 扫描结果回调 */
    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    private static final QrManager INSTANCE = new QrManager();
    private QrConfig mConfig = new QrConfig.Builder().create();

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public void init(QrConfig config) {
        mConfig = config;
    }

    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final EditText input = new EditText(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString();
                    if (text.length() > 0 && callback != null) {
                        callback.onScanSuccess(text);
                    }
                });
        if (mConfig.showTitle) {
            builder.setTitle(mConfig.titleText);
        }
        if (mConfig.showDes && mConfig.desText.length() > 0) {
            builder.setMessage(mConfig.desText);
        }
        builder.show();
    }
}
