/*
 * Registers a new email account before each test and drives the habit pages against StandInServer.
 * The first test opens the picker from the list, adds the first preset from the eating tab and
 * hands the picker's result back, so the list reloads with it. The second creates habit 2001
 * through HttpHelper, opens its details from the list and signs it. It then checks the labels, the
 * calendar mark, the stored streak and the ranking page. Rows are read through row, which first
 * lays the list out at a fixed size so that RecyclerView binds its view holders.
 */
package com.jalrarel.ui.habbit;

import static com.jalrarel.StandInServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarel.StandInServer;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.UserHabbitCustomModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.habbit.habbits.HabbitEatFragment;
import com.ldf.calendar.Utils;
import com.ldf.calendar.model.CalendarDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The habit list of a new account: a preset habit added from the picker is listed, and signing a
 * listed habit today shows it signed with a streak of one.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthHabbitListActivityTest {
    /**
     * Counts registrations across tests, so each setUp registers a different address: habits1,
     * habits2 and so on.
     */
    private static int accounts;

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        // Preferences and stored user data are cleared before registering, so the pages use the
        // new account's token.
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
        StandInServer.emailRegister("habits" + (++accounts) + "@example.com");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 before each lookup makes RecyclerView bind the
        // rows that fit. Data that arrived since the last call is therefore found when the waits
        // poll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null means no row is bound at that position yet, which the waits below poll on.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPresetHabitAddedFromThePickerIsListed() {
        HealthHabbitListActivity list = Robolectric.buildActivity(HealthHabbitListActivity.class).setup().get();
        StandInServer.click(list.findViewById(R.id.tv_finish));
        Intent pick = nextStarted();
        assertEquals(HealthHabbitAddActivity.class.getName(), pick.getComponent().getClassName());

        HealthHabbitAddActivity add = Robolectric.buildActivity(HealthHabbitAddActivity.class, pick).setup().get();
        // The picker's first fragment must be the eating tab, whose first preset is the one added
        // below.
        Fragment eat = add.getSupportFragmentManager().getFragments().get(0);
        assertTrue(eat instanceof HabbitEatFragment);
        RecyclerView presets = eat.getView().findViewById(R.id.recyclerView);
        StandInServer.waitFor(() -> row(presets, 0) != null);
        assertEquals("Eat breakfast", text(row(presets, 0), R.id.tv_habbit_name));

        StandInServer.click(row(presets, 0).findViewById(R.id.imgbtn_add_habbit));
        // Waiting for the add button to turn selected covers the request the click starts, before
        // the result code is read.
        StandInServer.waitFor(() -> row(presets, 0).findViewById(R.id.imgbtn_add_habbit).isSelected());
        assertTrue(row(presets, 0).findViewById(R.id.imgbtn_add_habbit).isSelected());
        assertEquals(17, shadowOf(add).getResultCode());

        // Handing the picker's result back to the list is what makes it reload, using the result
        // code the picker set.
        shadowOf(list).receiveResult(pick, 17, null);
        RecyclerView habbits = list.findViewById(R.id.habbit_list);
        StandInServer.waitFor(() -> row(habbits, 0) != null);
        assertEquals("Eat breakfast", text(row(habbits, 0), R.id.tv_nickname));
        assertEquals(1, habbits.getAdapter().getItemCount());
    }

    @Test
    public void signingAListedHabitTodayShowsTheStreak() {
        UserHabbitCustomModel[] created = new UserHabbitCustomModel[1];
        // Creates habit 2001 for the new account through the app's own API client, outside any
        // page, so the list has one habit when it opens. created[0] is set only in onNext and
        // errors are ignored, so a failed request leaves the wait below unmet.
        HttpHelper.getInstance().createUserHabbit(2001, new Observer<BaseResponse<UserHabbitCustomModel>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(BaseResponse<UserHabbitCustomModel> response) { created[0] = response.getData(); }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { }
        });
        StandInServer.waitFor(() -> created[0] != null);

        HealthHabbitListActivity list = Robolectric.buildActivity(HealthHabbitListActivity.class).setup().get();
        RecyclerView habbits = list.findViewById(R.id.habbit_list);
        StandInServer.waitFor(() -> row(habbits, 0) != null);
        assertEquals("Run", text(row(habbits, 0), R.id.tv_nickname));
        StandInServer.click(row(habbits, 0).findViewById(R.id.rl_habbit_list));
        Intent open = nextStarted();
        // The row passes the habit id as a long extra; a default of -1 makes a missing extra fail
        // this check.
        assertEquals(2001, open.getLongExtra("habbitId", -1));

        HealthHabbitDetailsActivity details = Robolectric.buildActivity(HealthHabbitDetailsActivity.class, open).setup().get();
        assertEquals("Sign today", text(details.getWindow().getDecorView(), R.id.tv_sign_status));
        StandInServer.click(details.findViewById(R.id.tv_sign_status));
        // The sign label turns selected once signing is done, and every count below is read after
        // that point.
        StandInServer.waitFor(() -> details.findViewById(R.id.tv_sign_status).isSelected());

        View root = details.getWindow().getDecorView();
        assertEquals("Signed today", text(root, R.id.tv_sign_status));
        // Only the start of these labels is checked, so any text after the count does not matter.
        assertTrue(text(root, R.id.tv_continue_days).startsWith("1"));
        assertTrue(text(root, R.id.tv_total_days).startsWith("1"));
        assertEquals("1 people signed today", text(root, R.id.tv_signed_num));
        // Calendar marks are keyed by date string, and today's date must be among them after
        // signing.
        assertTrue(Utils.loadMarkData().containsKey(new CalendarDate().toString()));
        assertEquals(17, shadowOf(details).getResultCode());
        // The local database copy of the habit must show the same streak of one as the page.
        assertEquals(1, DBHelper.getHabbitByHabbitId(2001).getContinueDays());

        StandInServer.click(details.findViewById(R.id.ll_habbit_rank));
        Intent ranking = nextStarted();
        assertEquals(HealthHabbitRankListActivity.class.getName(), ranking.getComponent().getClassName());
        HealthHabbitRankListActivity rank = Robolectric.buildActivity(HealthHabbitRankListActivity.class, ranking).setup().get();
        RecyclerView ranks = rank.findViewById(R.id.rankList);
        StandInServer.waitFor(() -> row(ranks, 0) != null);
        // With only this account signed, the ranking's first row is the logged-in user, with a
        // count of 1 and rank 1.
        assertEquals(DBHelper.getUserInfo().getNickname(), text(row(ranks, 0), R.id.tv_nickname));
        assertEquals("1", text(row(ranks, 0), R.id.tv_steps_num));
        assertEquals("My rank:1", text(rank.getWindow().getDecorView(), R.id.tv_cur_rank_num));
    }
}
