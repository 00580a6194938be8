package com.jalrarel.litepal;

import static org.junit.Assert.assertEquals;

import com.jalrarel.utils.MySPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LitepalHelperTest {

    /**
     * Heart rates as MyPeripheral saves them are found for the bound watch and the day asked,
     * oldest first; the newest is the last measured.
     */
    @Test
    public void heartRateSavedAndFoundByDeviceAndDay() {
        MySPUtils.setBluetoothAddress("AA:BB:CC'1");
        LitepalHelper.saveHeartRate(new HeartRate("AA:BB:CC'1", "20261216203000", 80));
        LitepalHelper.saveHeartRate(new HeartRate("AA:BB:CC'1", "20261216081500", 70));
        LitepalHelper.saveHeartRate(new HeartRate("AA:BB:CC'1", "20261215230000", 60));
        LitepalHelper.saveHeartRate(new HeartRate("11:22:33", "20261216090000", 90));

        List<HeartRate> day = LitepalHelper.findAllHeartRate("20261216");
        assertEquals(2, day.size());
        assertEquals(70, day.get(0).getHeart());
        assertEquals(80, day.get(1).getHeart());
        assertEquals("20261216203000", LitepalHelper.getLastHeartRate().getDate());
    }

    /** A reading loaded again from the server updates the stored one instead of doubling it. */
    @Test
    public void aHeartRateSavedAgainIsKeptOnceWithTheNewUser() {
        MySPUtils.setBluetoothAddress("AA:BB:CC'1");
        LitepalHelper.saveHeartRate(new HeartRate("AA:BB:CC'1", "20261216203000", 80));
        HeartRate fromServer = new HeartRate("AA:BB:CC'1", "20261216203000", 80);
        fromServer.setUserId("7");
        LitepalHelper.saveHeartRate(fromServer);

        List<HeartRate> day = LitepalHelper.findAllHeartRate("20261216");
        assertEquals(1, day.size());
        assertEquals("7", day.get(0).getUserId());
    }
}
