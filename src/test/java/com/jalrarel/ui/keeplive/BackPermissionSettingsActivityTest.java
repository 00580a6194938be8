/*
 * Checks the background-permission guide screen under Robolectric. It builds the activity and
 * reads its tab strip and maker label, then switches the pager to the third page and clicks that
 * page's button. Finally it reads back the intent Robolectric recorded as started.
 */
package com.jalrarel.ui.keeplive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackPermissionSettingsActivityTest {

    /**
     * The guide shows the maker and the three tabs; the battery tab asks the system to stop
     * optimising the app's battery use.
     */
    @Test
    public void batteryTabAsksToIgnoreOptimizations() {
        BackPermissionSettingsActivity activity = Robolectric.setupActivity(BackPermissionSettingsActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Battery", tabs.getTabAt(2).getText().toString());
        assertEquals(android.os.Build.MANUFACTURER, ((TextView) activity.findViewById(R.id.tv_device_factory_name)).getText().toString());

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Setting the page only posts work to the main looper; idling runs it so the third page's
        // fragment and view exist before the lookup below.
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.btn_click1).performClick();

        // Robolectric records startActivity calls instead of opening anything, so the click's
        // request is read back here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }
}
