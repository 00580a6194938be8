/*
 * Builds the watch tab for a classic-type StandInWatch picked from the scan and checks the Music
 * row end to end. mediatekTab, which SettingFragmentFindMeTest also uses, starts the server,
 * enables Bluetooth, opens Home on the watch tab, picks WATCH from the scan and waits for the
 * wearable link. The music test fills the media provider with two songs, writing their bytes to
 * the paths the provider reports. It then opens the music page from the row, ticks both songs,
 * sends them and compares the watch's files with those bytes.
 */
package com.jalrarel.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.jalrarel.StandInServer;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.ui.music.MusicTipsActivity;
import com.mediatek.wearable.WearableManager;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import standin.watch.StandInWatch;

/**
 * The watch tab's rows with a MediaTek watch (its wearable link, its LE side and its classic side).
 * The find-me test is a class of its own (so a JVM of its own): the app ignores a second connect
 * within 5 s (FastConnectBleUtils).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentMediatekTest {
    /**
     * One watch, switched on when the class loads and shared with SettingFragmentFindMeTest. Its
     * name is what pickFromScan matches in the scan list.
     */
    public static final StandInWatch WATCH = new StandInWatch("C0:FF:EE:00:00:02", "Legend M1", BluetoothDevice.DEVICE_TYPE_CLASSIC).switchOn();

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    /**
     * The watch tab with the MediaTek watch picked from the scan, once its wearable link is up.
     */
    public static SettingFragment mediatekTab() throws Exception {
        StandInServer.get();
        BluetoothAdapter.getDefaultAdapter().enable();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingFragment tab = SettingFragmentTest.watchTab(home);
        SettingFragmentTest.pickFromScan(home, tab, WATCH.getName());
        // The tab is returned only after the wearable link to the picked watch is up, which the
        // callers' Music and Find rows depend on.
        StandInServer.waitFor(WearableManager.getInstance()::isAvailable);
        assertTrue(WearableManager.getInstance().isAvailable());
        return tab;
    }

    private static byte[] addSong(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes each song's bytes the same on every run, while songs
        // of different sizes get different bytes.
        new Random(size).nextBytes(bytes);
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.DISPLAY_NAME, name + ".mp3");
        song.put(MediaStore.Audio.Media.TITLE, name);
        // The provider assigns the DATA path on insert; the path is queried back so the bytes can
        // be written where the app will read the song.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            // writeFileFromBytesByStream returns false on failure, which would otherwise leave the
            // song without its content.
            assertTrue(FileIOUtils.writeFileFromBytesByStream(saved.getString(0), bytes));
        }
        return bytes;
    }

    @Test
    public void theMusicRowOpensThePhonesSongsAndTheTickedOnesReachTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FakeMediaProvider must be registered under the MediaStore authority before addSong
        // inserts, so that the inserts and the music page's query reach the same provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Two songs of different lengths, 6000 and 300 bytes, so a swap or a truncated transfer
        // shows in the byte comparison.
        byte[] first = addSong("First", 6000);
        byte[] second = addSong("Second", 300);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tab is opened after the songs exist, so the music page finds both when it starts.
        SettingFragment tab = mediatekTab();
        // the Music row needs the watch's LE side too, which the app connects after the handshake
        StandInServer.waitFor(MyPeripheral.getInstance()::isConnectedStatus);

        StandInServer.click(tab.getView().findViewById(R.id.rl_music));
        Intent next = StandInServer.nextStarted();
        assertEquals(MusicTipsActivity.class.getName(), next.getComponent().getClassName());
        MusicTipsActivity music = Robolectric.buildActivity(MusicTipsActivity.class, next).setup().get();
        RecyclerView songs = music.findViewById(R.id.rv_music);
        // Both songs must be listed, in the order they were added, because the ticks and the byte
        // checks below assume that order.
        assertEquals(2, songs.getAdapter().getItemCount());
        StandInServer.click(songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select));
        StandInServer.click(songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select));
        StandInServer.click(music.findViewById(R.id.btn_send));

        TextView onWatch = music.findViewById(R.id.tv_watch_songs);
        StandInServer.waitFor(() -> onWatch.getText().toString().startsWith("On the watch (2)"));
        // The watch labels the songs Song 1 and Song 2 rather than by title, and its files arrive
        // in the order they were ticked.
        assertEquals("On the watch (2): Song 1, Song 2", onWatch.getText().toString());
        assertEquals(2, WATCH.getSongFiles().size());
        assertArrayEquals(first, WATCH.getSongFiles().get(0));
        assertArrayEquals(second, WATCH.getSongFiles().get(1));
        // with an activity on screen ToastUtils shows its own view around android:id/message
        TextView status = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The toast's text is read through android:id/message, as the comment above explains.
        assertEquals("status Code:0", status.getText().toString());
    }
}
