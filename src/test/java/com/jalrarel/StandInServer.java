package com.jalrarel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalrarel.api.NetWorkManager;
import com.jalrarel.api.model.geendao.sever.body.SocialLoginBody;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.utils.LoginHelper;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * The stand-in server on the address the app is set to, shared by the screen tests, and a wait
 * that runs the main looper while the app's requests come back.
 */
public class StandInServer {
    private static AppServer server;

    public static AppServer get() throws Exception {
        if (server == null) {
            String host = NetWorkManager.getServerHost();
            server = AppServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)), new File("stubs/appserver/data"));
        }
        return server;
    }

    /** Each test class stops it when done, so others can start their own on the same port. */
    public static void stop() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The text of the last mail the server sent. */
    public static String lastMail() throws Exception {
        List<String[]> mails = get().getApi().mails;
        return mails.get(mails.size() - 1)[1];
    }

    /**
     * A tap; then the main looper runs, which also re-arms ButterKnife's debounce for the next
     * tap (its re-arm is posted and would otherwise be lost with the test's looper).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own social log-in, which makes the account on first use. */
    public static void socialLogin(String uid, String nickname) {
        SocialLoginBody body = new SocialLoginBody();
        body.setUid(uid);
        body.setSocialSource("4");
        body.setNickname(nickname);
        LoginHelper.getInstance().httpLogin(body);
        waitFor(DBHelper::isLogin);
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
