/*
 * Launches SplashActivity and checks where it goes next. Each test starts with preferences and
 * user data cleared, so the launch counts as a first run by a logged-out user. nextAfterSplash
 * builds the splash and waits for the first activity it starts. The tests cover Login with the
 * first-run ignore list, Home once login info is saved, and the consent dialog shown on one
 * channel before anything starts.
 */
package com.jalrarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarel.StandInServer;
import com.jalrarel.api.model.geendao.sever.reponse.SessionBean;
import com.jalrarel.api.model.geendao.sever.reponse.UserBean;
import com.jalrarel.app.notification.IgnoreList;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.login.LoginActivity;
import com.jalrarel.utils.SpMannager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher: the first-run ignore list, the consent dialog on its channel, then Login or Home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing preferences removes FIRST_LAUNCH, so every test runs the first-run setup.
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    /**
     * Builds the splash, then polls until it starts an activity and returns that intent; if the
     * wait ends with nothing started, the assertion fails with a message.
     */
    private Intent nextAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        StandInServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("the splash started nothing", next[0]);
        return next[0];
    }

    @Test
    public void loggedOutGoesToLoginAndTheFirstRunIgnoresAllButTheDefaultApps() {
        assertEquals(LoginActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
        // this app is installed and not on the default-on list
        assertTrue(IgnoreList.getInstance().getIgnoreList().contains(app.getPackageName()));
        // The first run stores FIRST_LAUNCH as false; true is the default used when the key is
        // absent.
        assertFalse(SPUtils.getInstance().getBoolean("FIRST_LAUNCH", true));
    }

    @Test
    public void loggedInGoesToHome() {
        // Saving a session and a user with id 7 is enough for the splash to treat the user as
        // logged in.
        DBHelper.saveLoginInfo(new SessionBean(null, "Bearer t"), new UserBean(7L, "ann@example.com", "Ann", ""));
        assertEquals(HomeActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    @Test
    public void onItsChannelTheConsentDialogComesFirstAndAgreeingIsKept() {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The app's package info may have no metadata bundle, so one is created before the channel
        // value is put in it.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "hiwatch2");

        Robolectric.buildActivity(SplashActivity.class).setup();
        // On this channel the splash shows the consent dialog before it starts anything.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains(app.getString(R.string.user_protocol)));

        StandInServer.click(dialog.findViewById(R.id.confirm_button));
        // Confirming stores the agreement, and only then does the splash move on.
        assertTrue(SpMannager.isAgreeProtocol());
        Intent[] next = new Intent[1];
        StandInServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Setup cleared the login, so after consent the splash goes to Login.
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
