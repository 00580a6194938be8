/*
 * Saves two blood-pressure readings for the bound watch, one today and one yesterday, then opens
 * BpHistoryActivity. It checks that the list and the summary count only today's reading.
 */
package com.jalrarel.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The blood-pressure history lists the readings of the day shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BpHistoryActivityTest {

    /**
     * Builds a stored date string from the day daysAgo days before today in yyyyMMdd, followed by
     * 083000, which is 08:30:00; for example, time(1) is yesterday at 08:30:00.
     */
    private static String time(int daysAgo) {
        return TimeUtils.date2String(MyTimeUtils.getTheDayBefore(daysAgo), new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)) + "083000";
    }

    @Test
    public void listsOnlyTodaysReadings() {
        MySPUtils.setBluetoothAddress("C0:FF:EE:00:00:01");
        LitepalHelper.saveBloodPressure(new BloodPressure(MySPUtils.getBluetoothAddress(), time(0), 120, 80));
        // Yesterday's 150 over 95 must be left out, so the list count and the summary test the day
        // filter.
        LitepalHelper.saveBloodPressure(new BloodPressure(MySPUtils.getBluetoothAddress(), time(1), 150, 95));

        BpHistoryActivity activity = Robolectric.buildActivity(BpHistoryActivity.class).setup().get();

        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_bloodpressures)).getAdapter().getCount());
        // The summary is summaryStr2 formatted with 1 and 120, which come from today's single
        // reading.
        assertEquals(activity.getString(R.string.summaryStr2, 1, 120), ((TextView) activity.findViewById(R.id.tv_summary)).getText().toString());
    }
}
