package com.jalrarel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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

    @Test
    public void theWatchPickedFromTheScanIsConnectedShownAndSaved() throws Exception {
        StandInServer.get();
        StandInWatch watch = StandInWatch.getDefault();
        BluetoothAdapter.getDefaultAdapter().enable();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingFragment tab = watchTab(home);

        StandInServer.click(tab.getView().findViewById(R.id.rl_search_device));
        ShadowActivity.IntentForResult scan;
        do {
            scan = shadowOf(home).getNextStartedActivityForResult();
        } while (!DeviceScanActivity.class.getName().equals(scan.intent.getComponent().getClassName()));
        DeviceScanActivity scanPage = Robolectric.buildActivity(DeviceScanActivity.class, scan.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = scanPage.findViewById(R.id.device_list);
        assertEquals(1, list.getCount());
        assertEquals("Legend W1", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        assertTrue(scanPage.isFinishing());
        Intent result = shadowOf(scanPage).getResultIntent();
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanPage).getResultCode(), result);

        TextView state = tab.getView().findViewById(R.id.connect_state);
        String connected = home.getString(R.string.connected);
        StandInServer.waitFor(() -> connected.contentEquals(state.getText()));
        assertEquals(connected, state.getText().toString());
        assertTrue(watch.isGattConnected());
        assertEquals("Legend W1", ((TextView) tab.getView().findViewById(R.id.device_name)).getText().toString());
        assertEquals(watch.getMac(), MySPUtils.getBluetoothAddress());
    }
}
