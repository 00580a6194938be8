/*
 * Checks the workout history list. Two workouts stored on the same day, with commands 1 and 5,
 * should show as one day header followed by two rows, and clicking the command-1 row should start
 * the map screen with that workout's task id. A second test binds the group adapter by hand,
 * checking that a header holder bound to the first day and then reused for another day ends up
 * visible.
 */
package com.jalrarel.ui.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fenrozo.sport.gmap.GmapActivity;
import com.fenrozo.sport.map.HealthData;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.adapter.expand.Genre;
import com.jalrarel.ui.adapter.expand.GenreAdapter;
import com.jalrarel.ui.adapter.expand.GenreViewHolder;
import com.jalrarel.utils.MySPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

/**
 * The workout list groups the watch's workouts by day, and a workout with GPS points opens the map
 * with its task id.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsRecordActivityTest {

    /**
     * Saves one workout for the address currently held in preferences. Duration, calories and
     * distance are fixed, so only the task id, command and time differ between calls.
     */
    private static void store(long taskId, int cmd, Date date) {
        HealthData data = new HealthData();
        data.setDevid(MySPUtils.getBluetoothAddress());
        data.setTaskId(taskId);
        data.setCmd((byte) cmd);
        data.setDate(date);
        data.setDuration(600);
        data.setCal(50000);
        data.setDistance(1500);
        LitepalHelper.saveHealthData(data);
    }

    @Test
    public void workoutsAreGroupedAndARunOpensItsTrack() {
        // The same address goes into both preference stores before anything is saved or the screen
        // opens.
        MySPUtils.setBluetoothAddress("C0:FF:EE:00:00:01");
        SPUtils.getInstance().put("BLE_MAC_KEY", "C0:FF:EE:00:00:01");
        Date now = new Date();
        // Task 11 is one second older than task 12, so with the newest first it takes the second
        // workout row, adapter position 2.
        store(11, 1, new Date(now.getTime() - 1000));
        store(12, 5, now);

        SportsRecordActivity activity = Robolectric.buildActivity(SportsRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Nothing draws the activity in a Robolectric test, so the list is measured and laid out
        // by hand; without this no view holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the first day opens by itself half a second after binding
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A second layout pass after the day has expanded creates holders for its new workout
        // rows.
        list.layout(0, 0, 1080, 1920);
        // Three items: one day header plus its two workouts.
        assertEquals(3, list.getAdapter().getItemCount());

        // rows: the day, then its workouts, newest first; the run (cmd 1) has GPS points
        RecyclerView.ViewHolder run = list.findViewHolderForAdapterPosition(2);
        run.itemView.findViewById(R.id.rl_content).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(GmapActivity.class.getName(), map.getComponent().getClassName());
        // -1 is the default value, so the check fails if the task id extra is missing.
        assertEquals(11, map.getLongExtra("taskId", -1));
    }

    /** The first day's header is hidden; its holder, reused for a later day, shows that day. */
    @Test
    public void aHiddenFirstHeaderReusedForALaterDayIsShown() {
        SportsRecordActivity activity = Robolectric.buildActivity(SportsRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        HealthData walk = new HealthData();
        walk.setCmd((byte) 5);
        walk.setDate(new Date());
        Genre today = new Genre("today", Arrays.asList(walk), 0, 0, 1);
        Genre yesterday = new Genre("yesterday", Arrays.asList(walk), 0, 0, 1);
        GenreAdapter adapter = new GenreAdapter(Arrays.asList(today, yesterday));

        // One holder is bound at position 0 and then at position 1, as happens when a header
        // holder is recycled; it must end up visible.
        GenreViewHolder header = adapter.onCreateGroupViewHolder(list, 0);
        adapter.onBindGroupViewHolder(header, 0, today);
        adapter.onBindGroupViewHolder(header, 1, yesterday);
        assertEquals(View.VISIBLE, header.itemView.getVisibility());
    }
}
