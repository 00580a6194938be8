/*
 * Stores one night's sleep for a set watch address, opens the sleep details screen, and checks
 * that its first fragment, the day page, shows that night's hours, deep-sleep share, start time
 * and quality word.
 */
package com.jalrarel.ui.sleep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.MySPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sleep screen's day page shows last night's stored sleep.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepDetailsActivityTest {

    @Test
    public void dayPageShowsLastNightsSleep() {
        MySPUtils.setBluetoothAddress("C0:FF:EE:00:00:01");
        // ends at 06:30, so it is filed under the day before today
        LitepalHelper.saveSleep("23:00:00", "06:30:00", 1, 300, 150);

        SleepDetailsActivity activity = Robolectric.buildActivity(SleepDetailsActivity.class).setup().get();
        // Runs the main looper's pending work so the fragments exist and their views are filled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // page 0 is the day
        View day = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // The night runs 7.5 hours from 23:00 to 06:30, and the hour field, with its "h" removed,
        // is expected to read 7.
        assertEquals("7", ((TextView) day.findViewById(R.id.bs_slp_h)).getText().toString().replace("h", ""));
        assertEquals("33%", ((TextView) day.findViewById(R.id.tv_deep_sleep_percent)).getText().toString());
        assertEquals("23:00", ((TextView) day.findViewById(R.id.tv_start_sleep_time)).getText().toString());
        assertEquals(activity.getString(R.string.sleep_status_2),
                ((VertiBigSmallTextView) day.findViewById(R.id.vbs_slp_quality)).getTvBigText());
    }
}
