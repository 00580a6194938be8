package com.jalrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.NetWorkManager;
import com.jalrarel.api.model.geendao.sever.body.SocialLoginBody;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.ui.login.RegisterActivity;
import com.jalrarel.utils.LoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.ResourceObserver;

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

    /**
     * Registers on the register screen, types the mailed activation code, and checks that Home
     * is opened, logged in.
     */
    public static void emailRegister(String email) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_email_addr)).setText(email);
        ((EditText) register.findViewById(R.id.edt_pwd)).setText("secret1");
        click(register.findViewById(R.id.btn_register));
        waitFor(() -> register.findViewById(R.id.ll_active).isShown());
        ((EditText) register.findViewById(R.id.edt_active_code)).setText(lastMail().replaceAll("\\D", ""));
        click(register.findViewById(R.id.btn_active));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The next activity the app starts, waited for. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("nothing was started", next[0]);
        return next[0];
    }

    /** An observer that keeps the server's answer. */
    public static <T> ResourceObserver<BaseResponse<T>> into(AtomicReference<BaseResponse<T>> answer) {
        return new ResourceObserver<BaseResponse<T>>() {
            @Override public void onNext(BaseResponse<T> response) {
                answer.set(response);
            }

            @Override public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override public void onComplete() {
            }
        };
    }

    /** Results reach observers on the main thread: run its looper until the answer is there. */
    public static <T> BaseResponse<T> await(AtomicReference<BaseResponse<T>> answer) {
        waitFor(() -> answer.get() != null);
        assertNotNull("no answer from the server", answer.get());
        return answer.get();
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
