/*
 * Drives MainService, the notification listener, against a watch reached through WearableManager,
 * and checks the watch apps row on the watch tab. The first test gets the MediaTek watch tab from
 * SettingFragmentMediatekTest, installs one extra package and puts the app's own package on the
 * ignore list. It then checks that the row answers with a toast until the listener connects, after
 * which the watch's app config lists the installed package but not the ignored one. The second
 * test connects to StandInWatch by its MAC, ignores one package and passes each active
 * notification to onNotificationPosted. Each test ends with a disconnect, and the server is
 * stopped once after the class.
 */
package com.jalrarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.StandInServer;
import com.jalrarel.app.applist.ApplistActivity;
import com.jalrarel.app.notification.IgnoreList;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.fragment.SettingFragment;
import com.jalrarel.ui.fragment.SettingFragmentMediatekTest;
import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.watch.StandInWatch;

/**
 * The notification listener: the app config and the notifications it writes to a MediaTek watch.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    @After
    public void disconnect() {
        // WearableManager is a singleton from getInstance, so a link opened in one test would
        // still be open in the next unless it is dropped here.
        WearableManager.getInstance().disconnect();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Stopped only once, after every test in the class has run.
        StandInServer.stop();
    }

    /**
     * The watch apps row of the watch tab with a MediaTek watch, before and after the user grants
     * notification access.
     */
    @Test
    public void withNotificationAccessTheWatchGetsTheAppConfigAndTheWatchAppsRowOpensTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        // Registering the package with the shadow package manager makes it an installed app that
        // the config written to the watch can list.
        shadowOf(app.getPackageManager()).installPackage(chat);
        // Ignoring the app's own package lets the check below show that ignored packages are left
        // out of the config.
        IgnoreList.getInstance().addIgnoreItem(app.getPackageName());
        SettingFragment tab = SettingFragmentMediatekTest.mediatekTab();
        View watchApps = tab.getView().findViewById(R.id.rl_my_app);

        // no access yet, so no service: the row says the config is not written
        StandInServer.click(watchApps);
        // The toast's text is read from its standard message view, so it can be compared with the
        // string resource.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.write_config_not_done), tip.getText().toString());

        // the system binds the service once the user grants access
        Robolectric.buildService(MainService.class).create().get().onListenerConnected();
        assertTrue(SettingFragmentMediatekTest.WATCH.getAppConfig().contains(chat.packageName));
        assertFalse(SettingFragmentMediatekTest.WATCH.getAppConfig().contains(app.getPackageName()));
        StandInServer.click(watchApps);
        // With the service connected, the same row now opens ApplistActivity instead of showing
        // the toast.
        assertEquals(ApplistActivity.class.getName(), StandInServer.nextStarted().getComponent().getClassName());
    }

    /**
     * Notifications the system posts reach the watch over the MediaTek link, but not those of an
     * app on the ignore list.
     */
    @Test
    public void notificationsOfAppsNotIgnoredReachTheWatch() {
        StandInWatch watch = StandInWatch.getDefault();
        // The remote device is looked up from the default adapter using the watch's MAC before
        // connect is called.
        WearableManager.getInstance().setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.getMac()));
        WearableManager.getInstance().connect();
        // Waits until WearableManager reports isAvailable, so the notifications below are posted
        // with the link up.
        StandInServer.waitFor(WearableManager.getInstance()::isAvailable);
        IgnoreList.getInstance().addIgnoreItem("com.example.game");
        MainService service = Robolectric.buildService(MainService.class).create().get();

        // The shadow's active notifications are what getActiveNotifications returns below, and
        // each is posted by hand as the system would post it.
        shadowOf(service).addActiveNotification("com.example.chat", 1, notification("Ann", "Lunch at one?"));
        shadowOf(service).addActiveNotification("com.example.game", 2, notification("Game", "Your turn"));
        for (StatusBarNotification posted : service.getActiveNotifications()) {
            service.onNotificationPosted(posted);
        }
        // The watch records each notification as package, title and text; a single entry shows
        // that the game's notification, from an ignored package, was filtered out.
        assertEquals(Collections.singletonList(Arrays.asList("com.example.chat", "Ann", "Lunch at one?")), watch.getNotifications());
    }

    private static Notification notification(String title, String text) {
        // The Builder constructor that takes a channel id needs one, so every notification goes on
        // the "messages" channel.
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "messages").setContentTitle(title).setContentText(text).build();
    }
}
