/*
 * Installs a fake app into Robolectric's package manager, opens the notification app list, finds
 * the app's row and toggles it twice, checking IgnoreList after each click.
 */
package com.jalrarel.app.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.jalrarel.legend.bt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationAppListActivityTest {

    /**
     * An app is listed checked while it may notify the watch; unchecking it puts it on the
     * ignore list, checking it again takes it off.
     */
    @Test
    public void uncheckingAnAppIgnoresItsNotifications() {
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.name = "Chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
        // Taking the package off the ignore list first makes the row start checked, whatever
        // earlier runs left there.
        IgnoreList.getInstance().removeIgnoreItem(chat.packageName);

        NotificationAppListActivity activity = Robolectric.setupActivity(NotificationAppListActivity.class);
        ListView list = activity.findViewById(R.id.app_list);
        int position = 0;
        // The row is matched on the item's toString, which must mention either the label or the
        // package name.
        while (!list.getItemAtPosition(position).toString().contains("Chat")
                && !list.getItemAtPosition(position).toString().contains(chat.packageName)) {
            position++;
        }
        assertTrue(list.isItemChecked(position));

        // performItemClick needs a row view, so one is made from the adapter, and the position
        // doubles as the id argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(IgnoreList.getInstance().getIgnoreList().contains(chat.packageName));

        // A second click on the same row reverses the first.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(IgnoreList.getInstance().getIgnoreList().contains(chat.packageName));
    }
}
