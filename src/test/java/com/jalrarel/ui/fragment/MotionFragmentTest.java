/*
 * Hosts MotionFragment in a bare FragmentActivity with location permission granted and a user
 * logged in, then selects the second sport tab. Saving a PathRecord and posting SportUpdateEvent
 * for that sport refreshes the tab's total. Pressing start and confirming the dialog opens
 * SportAMapActivity or SportGMapActivity, depending on the stored map preference, with the tab's
 * sport type as an extra. The start helper repeats click, confirm and capture, so both preference
 * values are tried on one fragment.
 */
package com.jalrarel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.sever.reponse.SessionBean;
import com.jalrarel.api.model.geendao.sever.reponse.UserBean;
import com.jalrarel.eventbus.SportUpdateEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.motion.SportAMapActivity;
import com.jalrarel.ui.motion.SportGMapActivity;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.EventBusUtils;
import com.jalrarel.utils.MySPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MotionFragmentTest {

    @Test
    public void startOpensTheChosenMapForTheTabAndASavedSportRefreshesItsTotal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the stored map choice outlives a test: start from AMap, as a new phone does
        MySPUtils.setGoogleMap(false);
        // The stored user has id 7, the same user id that the sport record below carries.
        DBHelper.saveLoginInfo(new SessionBean(null, "Bearer t"), new UserBean(7L, "a@example.com", "A", ""));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MotionFragment fragment = new MotionFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling the main looper runs the work the fragment posted while it was being added,
        // before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        ((TabLayout) fragment.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        VertiBigSmallTextView total = fragment.getView().findViewById(R.id.tv_sport_result);
        assertEquals("0.0", total.getTvBigText());
        // The record's sport type 2 and user 7 match the selected tab and the logged-in user; the
        // 2500 it carries shows as 2.5 in the total.
        DBHelper.saveSportRecord(new PathRecord(null, new Date(), 2, 2500, 900, 360, 150, 7L));
        EventBusUtils.post(new SportUpdateEvent(2));
        // Checked straight after posting with no looper idle, so the fragment must have handled
        // the event by the time post returns.
        assertEquals("2.5", total.getTvBigText());

        assertEquals(SportAMapActivity.class.getName(), start(activity, fragment).getComponent().getClassName());
        // The preference is read again on the next press, so changing it without recreating the
        // fragment switches the map page.
        MySPUtils.setGoogleMap(true);
        Intent intent = start(activity, fragment);
        assertEquals(SportGMapActivity.class.getName(), intent.getComponent().getClassName());
        // The tab at index 1 starts the map page with sport_type 2, the same type used in the
        // record and the event.
        assertEquals(2, intent.getIntExtra("sport_type", 0));
    }

    private static Intent start(FragmentActivity activity, MotionFragment fragment) {
        fragment.getView().findViewById(R.id.frm_start_sport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest alert dialog is the start confirmation; pressing its positive button leads to
        // the map page.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the positive click lets its work run before the started activity is read.
        return shadowOf(activity).getNextStartedActivity();
    }
}
