package com.jalrarel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrarel.StandInServer;
import com.jalrarel.legend.bt.R;
import com.jalrarel.main.DeviceScanActivity;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.SpMannager;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.watch.StandInWatch;

/**
 * The watch tab as Home opens it: scanning for the stand-in watch and connecting to the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    /**
     * Switches Home to the watch tab and returns the tab.
     */
    public static SettingFragment watchTab(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bnve)).setSelectedItemId(R.id.item_ib_device);
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) return (SettingFragment) f;
        }
        throw new AssertionError("no watch tab");
    }

    /**
     * Opens Home with Bluetooth on and the watch saved as an earlier connect leaves it, and
     * returns its watch tab, which reconnects to it.
     */
    public static SettingFragment savedWatchTab(StandInWatch watch) {
        BluetoothAdapter.getDefaultAdapter().enable();
        MySPUtils.setBluetoothAddress(watch.getMac());
        SpMannager.saveBleName(watch.getMac(), watch.getName());
        return watchTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /**
     * Opens the scan page from the tab's search row, picks the watch listed under this name and
     * hands the page's answer back to Home; returns how many watches the page listed.
     */
    static int pickFromScan(HomeActivity home, SettingFragment tab, String name) {
        StandInServer.click(tab.getView().findViewById(R.id.rl_search_device));
        ShadowActivity.IntentForResult scan;
        do {
            scan = shadowOf(home).getNextStartedActivityForResult();
        } while (!DeviceScanActivity.class.getName().equals(scan.intent.getComponent().getClassName()));
        DeviceScanActivity scanPage = Robolectric.buildActivity(DeviceScanActivity.class, scan.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = scanPage.findViewById(R.id.device_list);
        int position = 0;
        while (position < list.getCount() && !name.equals(list.getItemAtPosition(position))) position++;
        shadowOf(list).performItemClick(position);
        assertTrue(scanPage.isFinishing());
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanPage).getResultCode(), shadowOf(scanPage).getResultIntent());
        return list.getCount();
    }

    @Test
    public void theWatchPickedFromTheScanIsConnectedShownAndSaved() throws Exception {
        StandInServer.get();
        StandInWatch watch = StandInWatch.getDefault();
        BluetoothAdapter.getDefaultAdapter().enable();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingFragment tab = watchTab(home);

        assertEquals(1, pickFromScan(home, tab, "Legend W1"));

        TextView state = tab.getView().findViewById(R.id.connect_state);
        String connected = home.getString(R.string.connected);
        StandInServer.waitFor(() -> connected.contentEquals(state.getText()));
        assertEquals(connected, state.getText().toString());
        assertTrue(watch.isGattConnected());
        assertEquals("Legend W1", ((TextView) tab.getView().findViewById(R.id.device_name)).getText().toString());
        assertEquals(watch.getMac(), MySPUtils.getBluetoothAddress());
    }
}
