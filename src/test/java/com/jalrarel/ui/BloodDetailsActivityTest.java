/*
 * Connects MyPeripheral to StandInWatch after setting the watch's blood pressure to 128 over 84,
 * then opens BloodDetailsActivity and presses measure. The test waits for the high average to show
 * 128, then checks the low average, the chart's first entry and that the button label is back to
 * begin_measure. The After hook force-disconnects the shared peripheral, so every test starts
 * unconnected.
 */
package com.jalrarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.jalrarel.StandInServer;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MySPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.watch.StandInWatch;

/**
 * The blood-pressure screen measures over the stand-in watch and shows the reading as systolic
 * over diastolic, in today's averages and chart.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodDetailsActivityTest {
    private final StandInWatch watch = StandInWatch.getDefault();

    @After
    public void tearDown() {
        MyPeripheral.getInstance().forceDisconnect();
    }

    @Test
    public void measureShowsTheWatchesReadingHighOverLow() {
        watch.setBloodPressure(128, 84);
        // Bluetooth must be enabled on the shadow adapter before connect is called, or there is no
        // link to open.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MySPUtils.setBluetoothAddress(watch.getMac());
        MyPeripheral.getInstance().connect();
        // The screen opens only once the watch reports a GATT connection, so the measure request
        // goes over a live link.
        StandInServer.waitFor(watch::isGattConnected);
        BloodDetailsActivity activity = Robolectric.buildActivity(BloodDetailsActivity.class).setup().get();

        activity.findViewById(R.id.btn_start_measure).performClick();
        // Only the start of the text is compared, which leaves room for anything shown after the
        // number.
        StandInServer.waitFor(() -> activity.mBsAvgHigh.getText().toString().startsWith("128"));

        assertTrue(activity.mBsAvgHigh.getText().toString().startsWith("128"));
        assertTrue(activity.mBsAvgLow.getText().toString().startsWith("84"));
        assertEquals(128f, activity.mHrLChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        // The label being back to begin_measure shows that the measurement has finished and the
        // screen is ready to measure again.
        assertEquals(activity.getString(R.string.begin_measure), activity.mBtnStartMeasure.getText().toString());
    }
}
