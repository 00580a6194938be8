/*
 * Builds HomeActivity and checks its tabs, the prompt for notification access and logging out from
 * the Mine tab. Each test starts with StandInServer running, preferences cleared and user data
 * removed, so it begins logged out. The tab helper finds a fragment by type among those the
 * activity holds. The logout test logs in through the server first, then confirms logout and
 * searches the started intents for LoginActivity. The server is stopped once after the class.
 */
package com.jalrarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrarel.StandInServer;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.main.MainActivity;
import com.jalrarel.ui.fragment.HomeFragmentNew;
import com.jalrarel.ui.fragment.MineFragment;
import com.jalrarel.ui.login.LoginActivity;
import com.jalrarel.websocket.JWebSocketClientService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The tab host: its four tabs, the notification-access prompt and logging out from the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // StandInServer.get() makes sure the server is running before any test calls it.
        StandInServer.get();
        // Clearing preferences and user data means no login or granted access carries over from
        // another test.
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    /**
     * Returns the first fragment of the given type; if there is none, it throws an AssertionError,
     * which fails the test with the type's name.
     */
    private Fragment tab(HomeActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theBottomNavigationSwitchesTheTabs() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // All four tab fragments are added at once, and switching tabs only hides and shows them,
        // which the isHidden checks below rely on.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(tab(activity, HomeFragmentNew.class).isHidden());
        assertTrue(tab(activity, MineFragment.class).isHidden());

        ((BottomNavigationView) activity.findViewById(R.id.bnve)).setSelectedItemId(R.id.item_ib_mine);
        // Running the main looper commits the fragment transaction started by the navigation
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab(activity, MineFragment.class).isHidden());
        assertTrue(tab(activity, HomeFragmentNew.class).isHidden());
    }

    @Test
    public void withoutNotificationAccessItAsksAndOpensTheSetting() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // No notification access has been granted, so setup alone shows the prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.notificationlistener_prompt_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The positive button starts an intent with the same action as
        // MainActivity.NOTIFICATION_LISTENER_INTENT.
        assertEquals(MainActivity.NOTIFICATION_LISTENER_INTENT.getAction(), next.getAction());
    }

    @Test
    public void theMineTabLogsOutAfterConfirming() {
        // Logs in through the server's social login, so Home starts logged in.
        StandInServer.socialLogin("fb-2002", "Gus");
        // Activities started during login are cleared, so the search below sees only what logout
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // Home binds the chat service once logged in (WebSocketHelper); it is not served here
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, JWebSocketClientService.class));

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bnve)).setSelectedItemId(R.id.item_ib_mine);
        // The Mine tab must be selected first, so that its view exists and its logout button can
        // be clicked.
        MineFragment mine = (MineFragment) tab(activity, MineFragment.class);
        StandInServer.click(mine.getView().findViewById(R.id.btn_logout));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Logout asks for confirmation first, with the confirm_exit_login message.
        assertEquals(app.getString(R.string.confirm_exit_login), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Home also asks for permissions on its own: look for Login among what was started
        boolean[] login = new boolean[1];
        // Each poll drains every started intent and ORs the result into a one-element array,
        // because a lambda cannot assign a local variable; once LoginActivity is seen, the flag
        // stays true.
        StandInServer.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                login[0] |= next.getComponent() != null
                        && LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
            return login[0];
        });
        assertTrue(login[0]);
        // Logging out also clears the login that DBHelper reports.
        assertFalse(DBHelper.isLogin());
    }
}
