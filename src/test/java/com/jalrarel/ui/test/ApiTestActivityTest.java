/*
 * Logs in a social user, opens the API test screen and taps the first button in its first row. It
 * then polls the server's sleep records for one fixed device until a record appears, and checks
 * that record's end time.
 */
package com.jalrarel.ui.test;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.jalrarel.ServerCalls;
import com.jalrarel.StandInServer;
import com.jalrarel.greendao.DBHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The test screen's first button uploads a night's sleep to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTestActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void uploadSleepReachesTheServer() throws Exception {
        StandInServer.socialLogin("fb-13001", "Tester");

        ApiTestActivity activity = Robolectric.buildActivity(ApiTestActivity.class).setup().get();
        // The first child of the content frame is the screen's root; the root's first child is a
        // group whose own first child is the button tapped.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StandInServer.click(((ViewGroup) buttons.getChildAt(0)).getChildAt(0));

        // The one-slot array lets the lambda pass the latest answer out to the assertions.
        JsonArray[] onServer = new JsonArray[1];
        StandInServer.waitFor(() -> {
            try {
                // The devid is URL-encoded, with %3A standing for each colon.
                onServer[0] = ServerCalls.call("GET", "/health/sleep?devid=12%3A34%3A15%3A58", DBHelper.getUserToken(), null).getAsJsonArray();
            } catch (Exception e) {
                // Any failure of the server call is rethrown as an AssertionError.
                throw new AssertionError(e);
            }
            return onServer[0].size() > 0;
        });
        assertEquals(1, onServer[0].size());
        assertEquals("12:24:32", onServer[0].get(0).getAsJsonObject().get("endTime").getAsString());
    }
}
