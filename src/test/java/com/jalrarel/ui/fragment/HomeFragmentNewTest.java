/*
 * Connects MyPeripheral to the StandInWatch saved as the Bluetooth address and waits until the app
 * has read the watch's version. Then it opens HomeActivity and polls until today's steps from the
 * watch reach the steps label. The activity is built only after the link is up, so its request for
 * steps goes to a connected watch. tearDown force-disconnects the shared peripheral so a later
 * test does not inherit the link.
 */
package com.jalrarel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.jalrarel.StandInServer;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.utils.MySPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.watch.StandInWatch;

/**
 * The home tab asks the connected watch for today's steps and shows them against the step goal.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentNewTest {
    private final StandInWatch watch = StandInWatch.getDefault();

    @After
    public void tearDown() {
        MyPeripheral.getInstance().forceDisconnect();
    }

    @Test
    public void dashboardShowsTodaysStepsFromTheWatch() {
        Application app = RuntimeEnvironment.getApplication();
        watch.setSteps(3210, 40);
        // the watch saved by an earlier connect; connecting again reads its version
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MySPUtils.setBluetoothAddress(watch.getMac());
        MyPeripheral.getInstance().connect();
        // Matching version codes show that the connect has finished its version read.
        StandInServer.waitFor(() -> MyPeripheral.getVersionCode() == watch.getVersionCode());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView steps = activity.findViewById(R.id.tv_steps);
        String expected = "3210" + app.getString(R.string.step);
        StandInServer.waitFor(() -> expected.equals(steps.getText().toString()));

        // The target line shows what is left of the 5000-step default goal: 5000 - 3210 = 1790.
        assertEquals(expected, steps.getText().toString());
        // the default goal is 5000 steps
        assertEquals(app.getString(R.string.dist_n_steps_target, 1790),
                ((TextView) activity.findViewById(R.id.tv_dist_target_steps)).getText().toString());
    }
}
