/*
 * Exercises MyPeripheral's handling of incoming frames against a simulated watch, recording every
 * EventBus event posted meanwhile. One test opens the Mediatek link and checks that only the
 * well-formed frame raises a picture event. The other feeds one package in two notifications and
 * expects it to be reassembled.
 */
package com.jalrarel.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.jalrarel.eventbus.SongSendFinishEvent;
import com.jalrarel.eventbus.TakePictureEvent;
import com.jalrarel.utils.NumberUtils;
import com.mediatek.wearable.WearableManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.watch.StandInWatch;

/**
 * The watch link as the app uses it, with the stand-in watch on the other end.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPeripheralTest {
    private final StandInWatch watch = StandInWatch.getDefault();
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object receives every event type, since EventBus by default delivers events
     * to subscribers of their supertypes.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        BluetoothAdapter.getDefaultAdapter().enable();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // forceDisconnect drops the singleton's link, so link state from one test does not carry
        // into the next.
        MyPeripheral.getInstance().forceDisconnect();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void framesOverTheMediatekLinkReachTheParserAndBadChecksAreDropped() {
        WearableManager.getInstance().setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.getMac()));
        WearableManager.getInstance().connect();
        idle(100);
        // The 100 ms of simulated looper time gives the connection its chance to complete before
        // isAvailable is checked.
        assertTrue(WearableManager.getInstance().isAvailable());

        // a long frame whose check value is wrong ("1"+"94"+"2" is 4, not 5)
        MyPeripheral.getInstance().handleNotify("cd_1_94_2_5_dc".getBytes());
        // The watch then sends its own remote-camera frame. With the bad frame dropped, exactly
        // one picture event is expected.
        watch.remoteCamera(2);
        idle(100);

        int pictures = 0;
        for (Object event : events) {
            if (event instanceof TakePictureEvent && ((TakePictureEvent) event).isTakePicture()) pictures++;
        }
        assertEquals(1, pictures);
        WearableManager.getInstance().disconnect();
    }

    @Test
    public void aVersion2PackageSplitOverTwoNotificationsIsParsed() {
        // a song list of one song, "abc": operation 1, total 1, item 1, one name
        byte[] payload = {1, 1, 0, 1, 0, 1, 3, 'a', 'b', 'c'};
        // The first notification ends mid-payload after five bytes, so the parser has to hold it
        // until the second brings the rest and the closing part.
        MyPeripheral.getInstance().handleNotify(NumberUtils.combineBytes("cd_2_95_".getBytes(), Arrays.copyOfRange(payload, 0, 5)));
        MyPeripheral.getInstance().handleNotify(NumberUtils.combineBytes(Arrays.copyOfRange(payload, 5, 10), "_13_dc".getBytes()));
        idle(100);

        assertTrue(events.stream().anyMatch(event -> event instanceof SongSendFinishEvent));
    }
}
