package com.jalrarel.api;

import static com.jalrarel.StandInServer.await;
import static com.jalrarel.StandInServer.into;
import static org.junit.Assert.assertEquals;

import com.jalrarel.StandInServer;
import com.jalrarel.api.model.geendao.sever.body.SocialLoginBody;
import com.jalrarel.api.model.geendao.sever.reponse.LoginResponse;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.litepal.HeartRate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


/**
 * HttpHelper's calls as the screens make them, against the stand-in server on the address the
 * app is set to.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.get();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void aHeartRateUploadedIsReadBackForTheUsersDevice() {
        SocialLoginBody body = new SocialLoginBody();
        body.setUid("fb-42");
        body.setSocialSource("4");
        body.setNickname("Bo");
        AtomicReference<BaseResponse<LoginResponse>> loggedIn = new AtomicReference<>();
        HttpHelper.getInstance().socialLogin(body, into(loggedIn));
        LoginResponse login = await(loggedIn).getData();
        // The later checks read DBHelper's user id and device id, so the login answer is stored
        // there first.
        DBHelper.saveLoginInfo(login.getSession(), login.getUser());

        // a new watch: the server keeps its id for the user, and so does the app on success
        String mac = "C1:22:33:44:55:66";
        HttpHelper.getInstance().updateDevid(mac);
        StandInServer.waitFor(() -> mac.equals(DBHelper.getUserInfo().getDevid()));

        HeartRate heartRate = new HeartRate(mac, "20261216081500", 72);
        // The user id starts empty. The wait below ends once the record's user id equals the
        // logged-in user's id, so it also waits for the upload to finish.
        heartRate.setUserId("");
        HttpHelper.getInstance().uploadHeartRate(heartRate);
        StandInServer.waitFor(() -> String.valueOf(DBHelper.getUserId()).equals(heartRate.getUserId()));

        AtomicReference<BaseResponse<List<HeartRate>>> loaded = new AtomicReference<>();
        HttpHelper.getInstance().loadHeartRate(into(loaded));
        List<HeartRate> rates = await(loaded).getData();
        // Exactly one record comes back, the one uploaded, matched by its date and a rate of 72.
        assertEquals(1, rates.size());
        assertEquals("20261216081500", rates.get(0).getDate());
        assertEquals(72, rates.get(0).getHeart());
    }
}
