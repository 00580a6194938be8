/*
 * Runs the feedback flow against StandInServer with a newly logged-in social account. The history
 * page first shows its empty box, and its button starts the form for a result. The text sent from
 * the form is read back through a direct server call, and the returned result makes the history
 * reload to one row. The second test destroys the history page straight after setup and expects
 * the loading dialog to be gone.
 */
package com.jalrarel.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.jalrarel.ServerCalls;
import com.jalrarel.StandInServer;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.DialogHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Feedback written in the form reaches the server and shows in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        // Clearing both preferences and stored user data before each test keeps one test's token
        // and cached data out of the next.
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void sentFeedbackShowsInTheHistory() throws Exception {
        // Each test logs in with a different account id, so this account's feedback list starts
        // empty and the empty box shows.
        StandInServer.socialLogin("fb-5001", "Cat");

        FeedbackListActivity history = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        View empty = history.findViewById(R.id.no_alarm_tip_box);
        StandInServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        StandInServer.click(history.findViewById(R.id.enterAdvice));
        // The request is kept because the result is handed back later with this same intent.
        ShadowActivity.IntentForResult sent = shadowOf(history).getNextStartedActivityForResult();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, sent.intent).setup().get();
        ((EditText) form.findViewById(R.id.edt_feedback)).setText("The strap is loose");
        StandInServer.click(form.findViewById(R.id.tv_finish));
        StandInServer.waitFor(form::isFinishing);
        assertEquals(17, shadowOf(form).getResultCode());

        // Reads the list straight from the server with the stored token, so this check does not
        // rely on the app's own list code.
        JsonArray onServer = ServerCalls.call("GET", "/feedback/list", DBHelper.getUserToken(), null).getAsJsonArray();
        assertEquals("The strap is loose", onServer.get(0).getAsJsonObject().get("content").getAsString());
        // Feeding the form's result code back to the history page is what makes it load the list
        // again.
        shadowOf(history).receiveResult(sent.intent, 17, null);
        RecyclerView list = history.findViewById(R.id.advice_list);
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(empty.getVisibility() == View.GONE);
    }

    /** Leaving while the list loads: the late answer is dropped and the loading dialog goes. */
    @Test
    public void leavingWhileTheListLoadsClosesTheDialogAndDropsTheAnswer() {
        StandInServer.socialLogin("fb-5002", "Dog");

        // Pause, stop and destroy all run before the list request can answer, so the answer
        // arrives at a destroyed page.
        Robolectric.buildActivity(FeedbackListActivity.class).setup().pause().stop().destroy();
        StandInServer.waitFor(() -> !DialogHelper.isShown());
        assertFalse(DialogHelper.isShown());
    }
}
