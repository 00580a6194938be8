/*
 * Stores three daily step rows for one address, two in the current week and one exactly seven days
 * before its first day. It then opens the steps details screen and reads the averages on the week
 * page, first for this week and then after tapping the left arrow for the week before.
 */
package com.jalrarel.ui.steps;

import static com.jalrarel.StandInServer.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The steps screen's week page sums the stored days of the current week; its left arrow shows the
 * week before.
 */
@RunWith(RobolectricTestRunner.class)
public class StepsDetailsActivityTest {

    /**
     * Each row is keyed by its day as yyyyMMdd text and tied to the current address, so the
     * address must be set before this is called.
     */
    private static void store(Date day, int steps, int distance, int calory) {
        HistoryStep step = new HistoryStep(steps, distance, calory, 30,
                TimeUtils.date2String(day, new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)));
        step.setDevid(MySPUtils.getBluetoothAddress());
        step.save();
    }

    @Test
    public void weekPageAveragesTheStoredDaysOverSevenAndLeftShowsTheWeekBefore() {
        MySPUtils.setBluetoothAddress("C0:FF:EE:00:00:01");
        Date monday = MyTimeUtils.getCurWeekFirtDay(TimeUtils.getNowDate());
        store(monday, 7000, 5000, 300);
        store(MyTimeUtils.getFutureDate(monday, 2), 3500, 2000, 400);
        store(MyTimeUtils.getFutureDate(monday, -7), 700, 700, 70);

        StepsDetailsActivity activity = Robolectric.buildActivity(StepsDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // page 0 is the week
        View week = activity.getSupportFragmentManager().getFragments().get(0).getView();
        VertiBigSmallTextView avgSteps = week.findViewById(R.id.vbs_avg_steps);
        VertiBigSmallTextView avgDistance = week.findViewById(R.id.vbs_avg_distance);
        // This week's 7000 + 3500 steps over seven days gives 1500, and the distance of 5000 +
        // 2000 over seven days gives 1000.0, shown in metres.
        assertEquals("1500", avgSteps.getTvBigText());
        assertEquals("1000.0", avgDistance.getTvBigText());
        assertEquals("m", avgDistance.getTvLabelText());

        click(week.findViewById(R.id.cl_img_btn_left));
        // The previous week holds only the 700-step day, and 700 / 7 gives 100.
        assertEquals("100", avgSteps.getTvBigText());
    }
}
