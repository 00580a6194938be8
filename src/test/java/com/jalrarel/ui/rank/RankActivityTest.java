package com.jalrarel.ui.rank;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.StandInServer;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MyTimeUtils;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each user's step ranking uploads today's steps from the watch's record; the top three stand in
 * order of their steps.
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    private static String text(RankActivity rank, int id) {
        return ((TextView) rank.findViewById(id)).getText().toString();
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
    public void theTopThreeStandInOrderOfTheirUploadedSteps() throws Exception {
        rankOf("ann", 3000);
        rankOf("bob", 9000);
        RankActivity rank = rankOf("cat", 6000);

        assertEquals("bob", text(rank, R.id.tv_nickname_one));
        assertEquals("9000", text(rank, R.id.tv_rank_num_one));
        assertEquals("cat", text(rank, R.id.tv_nickname_two));
        assertEquals("6000", text(rank, R.id.tv_rank_num_two));
        assertEquals("ann", text(rank, R.id.tv_nickname_three));
        assertEquals("3000", text(rank, R.id.tv_rank_num_three));
    }
}
