package com.jalrarel.ui.motion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MySPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportSettingsActivityTest {

    @Test
    public void settingsAreKeptAndGoogleMapsNeedsPlayServices() {
        // the stored settings outlive a test: start from those of a new phone
        MySPUtils.setKeepScreen(false);
        MySPUtils.setVoicePlay(false);
        MySPUtils.setGoogleMap(false);
        SportSettingsActivity activity = Robolectric.setupActivity(SportSettingsActivity.class);
        activity.findViewById(R.id.switch_screen).performClick();
        activity.findViewById(R.id.switch_voice).performClick();
        assertTrue(MySPUtils.isKeepScreen());
        assertTrue(MySPUtils.isVoicePlay());

        // this host has no Google Play services, so the choice stays with AMap
        activity.findViewById(R.id.radio_gmap).performClick();
        assertFalse(MySPUtils.isGoogleMap());
    }
}
