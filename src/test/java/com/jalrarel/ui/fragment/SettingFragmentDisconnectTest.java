package com.jalrarel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.StandInServer;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.SpMannager;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standin.watch.StandInWatch;

/**
 * The watch tab reconnecting to the saved watch on start, finding it twice, and disconnecting it,
 * with the state line following the link. A class of its own (so a JVM of its own): the app
 * ignores a second connect within 5 s (FastConnectBleUtils).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentDisconnectTest {

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void theSavedWatchIsReconnectedAndDisconnectAsksItToCloseTheLink() throws Exception {
        StandInServer.get();
        StandInWatch watch = StandInWatch.getDefault();
        SettingFragment tab = SettingFragmentTest.savedWatchTab(watch);
        Activity home = tab.getActivity();
        TextView state = tab.getView().findViewById(R.id.connect_state);
        String connected = home.getString(R.string.connected);
        StandInServer.waitFor(() -> connected.contentEquals(state.getText()) && !SpMannager.getWatchThemeConfig().isEmpty());
        assertEquals(connected, state.getText().toString());
        TextView stateLine = tab.getView().findViewById(R.id.tv_device_state);
        assertEquals(home.getString(R.string.device_connected), stateLine.getText().toString());
        // let the writes that follow the connect (version, the health tabs' reads) go out first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));

        // find the watch, it stops ringing by itself, and the next tap finds it again
        View find = tab.getView().findViewById(R.id.find_me_button);
        TextView findLabel = find.findViewById(R.id.title_big);
        for (int round = 0; round < 2; round++) {
            StandInServer.click(find);
            StandInServer.waitFor(() -> watch.getAlertLevel() == 2);
            assertEquals(2, watch.getAlertLevel());
            watch.stopRinging();
            StandInServer.waitFor(() -> home.getString(R.string.find_me_button).contentEquals(findLabel.getText()));
        }

        StandInServer.click(tab.getView().findViewById(R.id.btn_connect));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.disconnect), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the watch closes the link on 0xFE, before the app's own disconnect 500 ms later
        for (int ms = 0; ms < 450 && watch.isGattConnected(); ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(watch.isGattConnected());
        String disconnected = home.getString(R.string.disconnected);
        StandInServer.waitFor(() -> disconnected.contentEquals(state.getText()));
        assertEquals(disconnected, state.getText().toString());
        assertEquals(home.getString(R.string.device_disconnected), stateLine.getText().toString());
        assertEquals("", MySPUtils.getBluetoothAddress());
    }
}
