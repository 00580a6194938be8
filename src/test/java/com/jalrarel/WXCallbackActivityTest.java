/*
 * Checks that a successful WeChat sign-in answer delivered to the callback activity closes that
 * activity at once. After the server round trip, it also checks that the user is logged in and
 * Home has been opened.
 */
package com.jalrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.wxapi.WXEntryActivity;
import com.jalrarel.ui.HomeActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat's answer to the sign-in request (WeChat itself is not here) logs in through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clearing preferences and stored user data before each test means the login checked at
        // the end can only come from this answer.
        StandInServer.get();
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void anAuthorizedAnswerLogsInAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is built with no intent from WeChat, and the answer is handed to onResp
        // directly, carrying ERR_OK and an authorization code.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        activity.onResp(resp);
        assertTrue(activity.isFinishing());

        Intent[] next = new Intent[1];
        // Login finishes asynchronously, so the main looper runs until an activity start is
        // recorded on the application. waitFor gives up silently after ten seconds, which leaves
        // the null check to fail.
        StandInServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(DBHelper.isLogin());
    }
}
