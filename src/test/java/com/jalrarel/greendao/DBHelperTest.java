package com.jalrarel.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * A sport as SportActivity records it: the record saved for its id, points keyed to it, the
     * record saved again each second. After a restart HomeActivity finds it unfinished with its
     * points in order; once stamped with the user id it is history for its day, week and month
     * and mode only; deleting it takes its points along.
     */
    @Test
    public void sportRecordWithItsPoints() {
        Date start = TimeUtils.string2Date("2026-12-16 08:00:00");
        PathRecord record = new PathRecord();
        record.setDate(start);
        record = DBHelper.getPathRecordById(DBHelper.saveSportRecord(record));
        for (int i = 0; i < 3; i++) {
            TrackModel point = new TrackModel(new Date(start.getTime() + (3 - i) * 1000), 22.5 + i, 113.9);
            point.setKeyId(record.getId());
            DBHelper.saveTrackModel(point);
            record.setMode(2);
            record.setDistance(record.getDistance() + 10);
            record.setDuration(i + 1L);
            DBHelper.saveSportRecord(record);
        }

        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
        PathRecord unfinished = DBHelper.getExceptionExitPathRecord();
        assertEquals(record.getId(), unfinished.getId());
        assertEquals(3L, unfinished.getDuration());
        List<TrackModel> points = DBHelper.getTracksByRecodId(unfinished.getId());
        assertEquals(3, points.size());
        assertEquals(24.5, points.get(0).getLat(), 0);
        assertTrue(DBHelper.getSportRecordForOneDay(2, start).isEmpty());

        unfinished.setUserId(7);
        DBHelper.saveSportRecord(unfinished);
        assertNull(DBHelper.getExceptionExitPathRecord());
        assertEquals(1, DBHelper.getSportRecordForOneDay(2, MyTimeUtils.getStartOfOneDay(start)).size());
        assertEquals(1, DBHelper.getSportRecordForWeek(MyTimeUtils.getCurWeekFirtDay(start), 2).size());
        assertEquals(1, DBHelper.getSportRecordForMonth(2, MyTimeUtils.getFirstDayOfMonth(start)).size());
        assertTrue(DBHelper.getSportRecordForOneDay(2, MyTimeUtils.getFutureDate(start, 1)).isEmpty());
        assertTrue(DBHelper.getSportRecordForWeek(MyTimeUtils.getCurWeekFirtDay(MyTimeUtils.getFutureDate(start, 7)), 2).isEmpty());
        assertTrue(DBHelper.getSportRecordForMonth(1, start).isEmpty());

        DBHelper.deletePathRecord(unfinished);
        assertNull(DBHelper.getPathRecordById(unfinished.getId()));
        assertTrue(DBHelper.getTracksByRecodId(unfinished.getId()).isEmpty());
    }

    /**
     * MyPeripheral saves the real-time steps on every update; Home reads back the latest count of
     * the bound watch for today, not a second row or another watch's.
     */
    @Test
    public void todayStepsKeepOneRowPerWatch() {
        MySPUtils.setBluetoothAddress("AA:BB");
        DBHelper.saveMMSteps(steps("AA:BB", 100));
        DBHelper.saveMMSteps(steps("AA:BB", 250));
        DBHelper.saveMMSteps(steps("CC:DD", 900));
        assertEquals(250, DBHelper.getTodayMMSteps().getTotalSteps());
        assertEquals(250, DBHelper.getTodaySteps());
        assertEquals(2, DBHelper.getDaoSession().getStepModelDao().count());
    }

    private static StepModel steps(String devId, int total) {
        StepModel stepModel = new StepModel();
        stepModel.setDate(MyTimeUtils.getStartOfOneDay(TimeUtils.getNowDate()));
        stepModel.setDevId(devId);
        stepModel.setTotalSteps(total);
        return stepModel;
    }
}
