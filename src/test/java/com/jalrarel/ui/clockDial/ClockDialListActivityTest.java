/*
 * Drives a watch face from tap to transfer. The watch tab of a saved watch opens the dial list,
 * the first default face is picked, and the test waits until the transfer dialog has shown and
 * closed again. Each stage polls a condition through StandInServer.waitFor, because the Bluetooth
 * and server work finishes on later loop turns. The final checks compare the bytes the watch holds
 * with the server's image file, the success toast and the progress bar's last value.
 */
package com.jalrarel.ui.clockDial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarel.StandInServer;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.clockDial.fragment.ClockDialMoRenFragment;
import com.jalrarel.ui.fragment.SettingFragment;
import com.jalrarel.ui.fragment.SettingFragmentTest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.watch.StandInWatch;

/**
 * A watch face from the stand-in server, sent to the stand-in watch from the watch tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockDialListActivityTest {

    @AfterClass
    public static void stopServer() throws Exception {
        // Stops the server that the test starts through get, once after all tests in the class
        // have run.
        StandInServer.stop();
    }

    @Test
    public void aDefaultWatchFaceIsDownloadedAndSentWithItsProgressToTheEnd() throws Exception {
        StandInServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // a watch that takes watch faces
        StandInWatch watch = StandInWatch.getDefault().setVersion(909, "999", "7");
        SettingFragment tab = SettingFragmentTest.savedWatchTab(watch);
        // Clicking before the row is shown would tap a hidden view, so the test polls isShown
        // first.
        StandInServer.waitFor(() -> tab.getView().findViewById(R.id.rl_watch_theme).isShown());

        // the dial info is asked from the watch, then the list opens
        StandInServer.click(tab.getView().findViewById(R.id.rl_watch_theme));
        // One-element arrays let the lambdas below store what they find, since a lambda can only
        // capture effectively final locals.
        Intent[] list = new Intent[1];
        StandInServer.waitFor(() -> {
            // Drains the started-activity queue on each poll and keeps the first intent for
            // ClockDialListActivity, skipping any other activity the tab started. Once one is
            // found, the loop condition stops consuming intents.
            for (Intent next; list[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && ClockDialListActivity.class.getName().equals(next.getComponent().getClassName())) {
                    list[0] = next;
                }
            }
            return list[0] != null;
        });
        // The activity is built from the captured intent so that it keeps the extras the tab put
        // in it.
        ClockDialListActivity page = Robolectric.buildActivity(ClockDialListActivity.class, list[0]).setup().get();
        RecyclerView[] themes = new RecyclerView[1];
        StandInServer.waitFor(() -> {
            // The fragment list is scanned again on each poll, because the default-face fragment
            // and its view may appear only after setup has returned.
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof ClockDialMoRenFragment && f.getView() != null) {
                    themes[0] = f.getView().findViewById(R.id.RecyclerView);
                }
            }
            // Done only when the list has bound the row at position 0, which the click below
            // needs.
            return themes[0] != null && themes[0].findViewHolderForAdapterPosition(0) != null;
        });
        // "Classic" has one image, so it is sent at once
        StandInServer.click(themes[0].findViewHolderForAdapterPosition(0).itemView);

        // the transfer dialog shows, and closes when the watch has taken the whole file
        Dialog[] transfer = new Dialog[1];
        // Keeps the last shown dialog that holds a progress bar. The condition holds only once
        // that dialog has been dismissed again, so a dialog that never shows keeps it false.
        StandInServer.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.findViewById(R.id.progressBar) != null) transfer[0] = dialog;
            }
            return transfer[0] != null && !transfer[0].isShowing();
        });
        assertNotNull(transfer[0]);
        assertFalse(transfer[0].isShowing());
        // The watch must hold exactly the bytes of the server's image file for theme 1. That file
        // is read by a path relative to the working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/appserver/data/themes/1/255.jpg").toPath()), watch.getDialFile());
        ProgressBar progress = transfer[0].findViewById(R.id.progressBar);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.upgrade_success), toast.getText().toString());
        // Read after the dialog closed, so it is the last value set during the transfer.
        assertEquals(1000, progress.getProgress());
    }
}
