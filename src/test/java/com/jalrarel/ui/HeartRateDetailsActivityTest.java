/*
 * Connects MyPeripheral to StandInWatch set to a given heart rate, opens HeartRateDetailsActivity
 * and presses measure. The test waits until the big number on the heart-rate view matches the
 * watch. The first test checks that today's average and maximum equal that single reading. The
 * second steps back one day and expects zeros and an empty chart. The After hook force-disconnects
 * the shared peripheral.
 */
package com.jalrarel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.jalrarel.StandInServer;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.MySPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.watch.StandInWatch;

/**
 * The heart-rate screen measures over the stand-in watch and shows its reading.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateDetailsActivityTest {
    private final StandInWatch watch = StandInWatch.getDefault();

    /**
     * Moves the main looper's clock forward by millis and runs any tasks that fall due in that
     * time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Enables the adapter, binds the watch's MAC and waits for a GATT connection, so a measure
     * pressed afterwards goes over a live link.
     */
    private void connect() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MySPUtils.setBluetoothAddress(watch.getMac());
        MyPeripheral.getInstance().connect();
        StandInServer.waitFor(watch::isGattConnected);
    }

    @After
    public void tearDown() {
        MyPeripheral.getInstance().forceDisconnect();
    }

    @Test
    public void measureShowsTheWatchesHeartRateAndTodaysSummary() {
        watch.setHeartRate(88);
        connect();
        HeartRateDetailsActivity activity = Robolectric.buildActivity(HeartRateDetailsActivity.class).setup().get();

        activity.findViewById(R.id.btn_start_measure).performClick();
        VertiBigSmallTextView now = activity.findViewById(R.id.vbs_heart_rate);
        StandInServer.waitFor(() -> "88".equals(now.getTvBigText()));

        assertEquals("88", ((VertiBigSmallTextView) activity.findViewById(R.id.vbs_heart_rate)).getTvBigText());
        // With one reading today, both the day average and the highest value equal it: 88.
        assertEquals("88", ((VertiBigSmallTextView) activity.findViewById(R.id.vbs_day_avg)).getTvBigText());
        assertEquals("88", ((VertiBigSmallTextView) activity.findViewById(R.id.vbs_sum_most_high)).getTvBigText());
    }

    @Test
    public void aDayWithNothingStoredShowsZeros() {
        watch.setHeartRate(70);
        connect();
        HeartRateDetailsActivity activity = Robolectric.buildActivity(HeartRateDetailsActivity.class).setup().get();
        activity.findViewById(R.id.btn_start_measure).performClick();
        VertiBigSmallTextView now = activity.findViewById(R.id.vbs_heart_rate);
        // The reading has to arrive before stepping back, so that today has data and yesterday's
        // zeros come from the date change.
        StandInServer.waitFor(() -> "70".equals(now.getTvBigText()));

        // one day back: nothing was measured then
        activity.findViewById(R.id.cl_img_btn_left).performClick();
        // Lets 100 ms of main-looper time pass so the work queued by the date change runs before
        // the views are read.
        idle(100);

        assertEquals("0", ((VertiBigSmallTextView) activity.findViewById(R.id.vbs_day_most_high)).getTvBigText());
        // Yesterday's data set exists but holds no entries.
        assertEquals(0, activity.mHrLChart.getData().getDataSetByIndex(0).getEntryCount());
    }
}
