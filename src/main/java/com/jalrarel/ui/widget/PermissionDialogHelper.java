/*
 * Shows a two-button alert saying the given permissions were not granted; cancelling only closes
 * it, while confirming closes it and opens this app's system details settings page.
 */
package com.jalrarel.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.jalrarel.legend.bt.R;

public class PermissionDialogHelper {

    public static void showPermissionDialog(Activity activity, String permissions){

        //返回提示
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle( R.string.alert_setting);
        // The permissions string is passed as the format argument of the message resource.
        builder.setMessage(activity.getString(R.string.permission_not_pass_msg,permissions));
        builder.setNegativeButton(R.string.cancel, (doialog, i)->{
            doialog.dismiss();
        });

        builder.setPositiveButton( R.string.ok, (doialog, i)->{
            doialog.dismiss();
            ActivityUtils.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(AppUtils.getAppPackageName()));
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
