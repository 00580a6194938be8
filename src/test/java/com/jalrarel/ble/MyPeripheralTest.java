package com.jalrarel.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.jalrarel.eventbus.TakePictureEvent;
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
import java.util.List;

import standin.watch.StandInWatch;

/**
 * The watch link as the app uses it, with the stand-in watch on the other end.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPeripheralTest {
    private final StandInWatch watch = StandInWatch.getDefault();
    private final List<Object> events = new ArrayList<>();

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
        assertTrue(WearableManager.getInstance().isAvailable());

        // a long frame whose check value is wrong ("1"+"94"+"2" is 4, not 5)
        MyPeripheral.getInstance().handleNotify("cd_1_94_2_5_dc".getBytes());
        watch.remoteCamera(2);
        idle(100);

        int pictures = 0;
        for (Object event : events) {
            if (event instanceof TakePictureEvent && ((TakePictureEvent) event).isTakePicture()) pictures++;
        }
        assertEquals(1, pictures);
        WearableManager.getInstance().disconnect();
    }
}
