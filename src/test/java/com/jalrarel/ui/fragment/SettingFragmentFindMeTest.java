/*
 * Picks the MediaTek watch from the scan through SettingFragmentMediatekTest.mediatekTab and waits
 * until the Find watch button is enabled. It then taps the button and checks the watch's alert
 * level and the button's in-use label.
 */
package com.jalrarel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalrarel.StandInServer;
import com.jalrarel.legend.bt.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The watch tab's Find watch button with a MediaTek watch picked from the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentFindMeTest {

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void aMediatekWatchPickedFromTheScanCanBeFound() throws Exception {
        SettingFragment tab = SettingFragmentMediatekTest.mediatekTab();

        View find = tab.getView().findViewById(R.id.find_me_button);
        StandInServer.waitFor(find::isEnabled);
        assertTrue(find.isEnabled());
        StandInServer.click(find);
        // No waitFor sits between the click and this check, so the alert level must already be set
        // when click returns.
        assertEquals(2, SettingFragmentMediatekTest.WATCH.getAlertLevel());
        assertEquals(tab.getString(R.string.find_me_using), ((TextView) find.findViewById(R.id.title_big)).getText().toString());
    }
}
