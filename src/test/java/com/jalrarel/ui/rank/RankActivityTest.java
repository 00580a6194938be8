package com.jalrarel.ui.rank;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.StandInServer;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MyTimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Each user's step ranking uploads today's steps from the watch's record; the top three stand in
 * order of their steps, the user's own row and the rest below them. The share card sums the week.
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /** Each test ranks its own users. */
    @After
    public void stopServer() throws Exception {
        StandInServer.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows below the podium, each as "rank nickname steps". */
    private static List<String> rows(RankActivity rank) {
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_rank_num)).getText() + " " + ((TextView) row.findViewById(R.id.tv_nickname)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_steps_num)).getText());
        }
        return rows;
    }

    /** A new account with today's steps on the phone opens the ranking and waits for its upload. */
    private RankActivity rankOf(String name, int steps) throws Exception {
        StandInServer.get();
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
        StandInServer.emailRegister(name + "@example.com");

        DBHelper.saveMMSteps(new StepModel(null, MyTimeUtils.getStartOfOneDay(TimeUtils.getNowDate()), DBHelper.getMacAddress(), steps, steps / 2, steps / 20));
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        String mine = String.valueOf(steps);
        StandInServer.waitFor(() -> !text(rank, R.id.tv_rank_num_one).isEmpty());
        // the upload and the query leave together; ask again if the query came back first
        if (!mine.equals(text(rank, R.id.tv_rank_num_one)) && !mine.equals(text(rank, R.id.tv_rank_num_two)) && !mine.equals(text(rank, R.id.tv_rank_num_three))) {
            rank.queryStepsRank();
            StandInServer.waitFor(() -> mine.equals(text(rank, R.id.tv_rank_num_one)) || mine.equals(text(rank, R.id.tv_rank_num_two)) || mine.equals(text(rank, R.id.tv_rank_num_three)));
        }
        return rank;
    }

    @Test
    public void theTopThreeStandInOrderOfTheirStepsAndEveryOtherBelowTheUsersRow() throws Exception {
        rankOf("ann", 3000);
        rankOf("dan", 1000);
        rankOf("eve", 2000);
        rankOf("bob", 9000);
        RankActivity rank = rankOf("cat", 6000);

        assertEquals("bob", text(rank, R.id.tv_nickname_one));
        assertEquals("9000", text(rank, R.id.tv_rank_num_one));
        assertEquals("cat", text(rank, R.id.tv_nickname_two));
        assertEquals("6000", text(rank, R.id.tv_rank_num_two));
        assertEquals("ann", text(rank, R.id.tv_nickname_three));
        assertEquals("3000", text(rank, R.id.tv_rank_num_three));
        StandInServer.waitFor(() -> rows(rank).size() == 3);
        assertEquals(Arrays.asList("2 cat 6000", "4 eve 2000", "5 dan 1000"), rows(rank));
    }

    @Test
    public void theShareCardsWeekIsTheSumOfTheWeeksStoredDays() throws Exception {
        rankOf("wes", 4000);
        Date today = MyTimeUtils.getStartOfOneDay(TimeUtils.getNowDate());
        Date monday = MyTimeUtils.getCurWeekFirtDay();
        Date otherDay = today.equals(monday) ? MyTimeUtils.getCurWeekLastDay(today) : monday;
        DBHelper.saveMMSteps(new StepModel(null, otherDay, DBHelper.getMacAddress(), 3000, 0, 0));
        // the Sunday before is last week's
        DBHelper.saveMMSteps(new StepModel(null, MyTimeUtils.getFutureDate(monday, -1), DBHelper.getMacAddress(), 9000, 0, 0));

        ShareStepsActivity share = Robolectric.buildActivity(ShareStepsActivity.class).setup().get();
        StandInServer.waitFor(() -> !text(share, R.id.tv_steps).isEmpty());
        assertEquals("4000", text(share, R.id.tv_steps));
        assertEquals("7000", text(share, R.id.tv_week_steps));
    }
}
