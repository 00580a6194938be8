/*
 * Drives the login screen through four paths: sign-in by password, skip, the forgotten-password
 * screen and a Facebook profile, with StandInServer answering the app's calls. Each test starts
 * from empty preferences and no saved user, and builds a fresh LoginActivity. Where a test needs
 * an account, it first creates and activates one through HttpHelper. Results are read from
 * DBHelper, MySPUtils, toasts and the next started intent, and StandInServer.waitFor is given the
 * condition that a following assertion checks.
 */
package com.jalrarel.ui.login;

import static com.jalrarel.StandInServer.into;
import static com.jalrarel.StandInServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarel.StandInServer;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.reponse.ActiveOfEmail;
import com.jalrarel.api.model.geendao.sever.reponse.RegisterOfEmail;
import com.jalrarel.api.model.geendao.sever.reponse.SessionBean;
import com.jalrarel.api.model.geendao.sever.reponse.UserBean;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.fb.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;


/**
 * Signing in as a user does it on the login screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.get();
        // Cleared before the activity is built, so it is created with no stored preferences and no
        // logged-in user.
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Stopped once after all tests of the class, while setUp calls StandInServer.get() before
        // each one.
        StandInServer.stop();
    }

    /** An activated account made the way the register screen makes one. */
    private void registerAndActivate(String email, String password) throws Exception {
        // The into callbacks fill these references, and the waitFor conditions check for a stored
        // response before getData is read.
        AtomicReference<BaseResponse<RegisterOfEmail>> registered = new AtomicReference<>();
        HttpHelper.getInstance().registerOfEmail(email, password, into(registered));
        StandInServer.waitFor(() -> registered.get() != null);
        RegisterOfEmail account = registered.get().getData();
        // The new account's token and id are saved as the logged-in session before activeOfEmail
        // runs, and cleared again at the end, so each test still starts logged out.
        DBHelper.saveLoginInfo(new SessionBean(null, account.getToken()), new UserBean(account.getUserId(), email, null, null));
        AtomicReference<BaseResponse<ActiveOfEmail>> activated = new AtomicReference<>();
        // Only the digits of the last mail are kept as the code: a mail reading "Your code is
        // 482913" would give "482913".
        HttpHelper.getInstance().activeOfEmail(StandInServer.lastMail().replaceAll("\\D", ""), into(activated));
        StandInServer.waitFor(() -> activated.get() != null);
        DBHelper.clearUserData();
    }

    private void login(String email, String password) {
        ((EditText) activity.findViewById(R.id.edt_email_addr)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText(password);
        StandInServer.click(activity.findViewById(R.id.btn_login));
    }

    @Test
    public void aWrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        registerAndActivate("ann@example.com", "secret1");
        login("ann@example.com", "secret2");
        StandInServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        // with an activity on screen ToastUtils shows its own view around android:id/message
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Wrong e-mail or password", message.getText().toString());
        assertFalse(DBHelper.isLogin());
        assertFalse(activity.isFinishing());
        // Idling the main looper first lets any posted navigation run, so the null check below
        // would also catch a Home start that was only scheduled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRightPasswordLogsInAndOpensHome() throws Exception {
        registerAndActivate("bo@example.com", "secret1");
        login("bo@example.com", "secret1");
        // nextStarted gives the intent recorded as started; a good login must open HomeActivity
        // and store the typed address as the user's e-mail.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(DBHelper.isLogin());
        assertEquals("bo@example.com", DBHelper.getUserInfo().getEmail());
    }

    @Test
    public void skipOpensHomeAndIsRemembered() {
        StandInServer.click(activity.findViewById(R.id.tv_skip));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The test registers no account; the flag read from MySPUtils shows the skip choice was
        // stored.
        assertTrue(MySPUtils.isSkip());
    }

    @Test
    public void theForgottenPasswordScreenGetsTheTypedAddressAndSendsTheMail() throws Exception {
        registerAndActivate("cy@example.com", "secret1");
        ((EditText) activity.findViewById(R.id.edt_email_addr)).setText("cy@example.com");
        StandInServer.click(activity.findViewById(R.id.tv_forget_pwd));
        Intent intent = nextStarted();
        // The recorded intent is used to build the next screen by hand, since Robolectric launches
        // nothing itself.
        ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class, intent).setup().get();
        assertEquals("cy@example.com", ((EditText) forget.findViewById(R.id.edt_email_addr)).getText().toString());

        StandInServer.click(forget.findViewById(R.id.btn_send_pwd));
        StandInServer.waitFor(() -> forget.findViewById(R.id.tv_already_send_psd).isShown());
        assertTrue(forget.findViewById(R.id.tv_already_send_psd).isShown());
        // The reset mail is the last one StandInServer holds once the sent notice is visible.
        assertTrue(StandInServer.lastMail().startsWith("Your new password is"));
    }

    @Test
    public void aFacebookProfileLogsInThroughTheServer() {
        // onCompleted is called directly with a profile object, without the Facebook SDK; the name
        // given here must end up as the saved nickname.
        activity.onCompleted(new User("fb-1001", "Dee", Uri.parse("http://127.0.0.1/dee.png")));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(DBHelper.isLogin());
        assertEquals("Dee", DBHelper.getUserInfo().getNickname());
    }
}
