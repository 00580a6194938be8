package com.jalrarel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.StandInServer;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.watch.StandInWatch;

/**
 * The watch tab with a MediaTek watch picked from the scan. A class of its own (so a JVM of its
 * own): the app ignores a second connect within 5 s (FastConnectBleUtils).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentMediatekTest {

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void aMediatekWatchPickedFromTheScanCanBeFound() throws Exception {
        StandInServer.get();
        StandInWatch watch = new StandInWatch("C0:FF:EE:00:00:02", "Legend M1", BluetoothDevice.DEVICE_TYPE_CLASSIC).switchOn();
        BluetoothAdapter.getDefaultAdapter().enable();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingFragment tab = SettingFragmentTest.watchTab(home);

        SettingFragmentTest.pickFromScan(home, tab, "Legend M1");
        View find = tab.getView().findViewById(R.id.find_me_button);
        StandInServer.waitFor(find::isEnabled);
        assertTrue(find.isEnabled());
        StandInServer.click(find);
        assertEquals(2, watch.getAlertLevel());
        assertEquals(home.getString(R.string.find_me_using), ((TextView) find.findViewById(R.id.title_big)).getText().toString());
    }
}
