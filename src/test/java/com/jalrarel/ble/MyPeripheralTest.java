package com.jalrarel.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.jalrarel.StandInServer;
import com.jalrarel.eventbus.BpEvent;
import com.jalrarel.eventbus.HrEvent;
import com.jalrarel.eventbus.TakePictureEvent;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.utils.MySPUtils;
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

    /** Asks the watch and waits for the answer's event. */
    private void ask(byte request, Class<?> answer) {
        MyPeripheral.getInstance().getDataFromRemoteDevice(new byte[]{request}, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
            }
        });
        StandInServer.waitFor(() -> last(answer) != null);
    }

    private <T> T last(Class<T> type) {
        T last = null;
        for (Object event : events) {
            if (type.isInstance(event)) last = type.cast(event);
        }
        return last;
    }

    @Test
    public void readingsAskedOverBleArriveAndAreStored() {
        watch.setHeartRate(83).setBloodPressure(128, 84);
        MySPUtils.setBluetoothAddress(watch.getMac());
        MyPeripheral.getInstance().connect();
        StandInServer.waitFor(() -> MyPeripheral.getInstance().getmConnectState() == 2);
        assertEquals(2, MyPeripheral.getInstance().getmConnectState());
        // the watch's name marks it as a BLE watch, so the app talks GATT to it
        assertEquals(1, MyPeripheral.getInstance().getDeviceType());

        ask((byte) 0x50, HrEvent.class);
        assertArrayEquals(new String[]{"50", "83"}, (String[]) last(HrEvent.class).getObject());
        assertEquals(83, LitepalHelper.getLastHeartRate().getHeart());

        ask((byte) 0x04, BpEvent.class);
        assertNotNull(last(BpEvent.class));
        BloodPressure stored = LitepalHelper.getLastBloodPressure();
        assertEquals(128, stored.getHblood());
        assertEquals(84, stored.getLblood());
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
