/*
 * Registers an account through RegisterActivity, activating it with the digits of the last mail
 * sent, and lands on Home. It then changes the password in ModifyPasswordActivity and expects
 * LoginActivity and a logged-out state. Logging in with the new password through LoginHelper leads
 * to Home again. Each test starts from cleared preferences and user data with the server running,
 * and the server is stopped once after the class.
 */
package com.jalrarel.ui;

import static com.jalrarel.StandInServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarel.StandInServer;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.login.LoginActivity;
import com.jalrarel.ui.login.RegisterActivity;
import com.jalrarel.utils.LoginHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Changing the password of a signed-in account ends the session and returns to Login, and the new
 * password is the one that logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // StandInServer.get() makes sure the server is running for the registration and login
        // calls.
        StandInServer.get();
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void aChangedPasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_email_addr)).setText("fay@example.com");
        ((EditText) register.findViewById(R.id.edt_pwd)).setText("secret1");
        StandInServer.click(register.findViewById(R.id.btn_register));
        // The activation block is shown only after the server accepts the registration, so the
        // wait also covers that request.
        StandInServer.waitFor(() -> register.findViewById(R.id.ll_active).isShown());
        ((EditText) register.findViewById(R.id.edt_active_code)).setText(StandInServer.lastMail().replaceAll("\\D", ""));
        // The code is typed in as every digit of the last mail, with anything that is not a digit
        // removed.
        StandInServer.click(register.findViewById(R.id.btn_active));
        // Activating the account also logs it in, which is why ModifyPasswordActivity below has a
        // session to work with.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_old_psd)).setText("secret1");
        ((EditText) activity.findViewById(R.id.edt_new_psd)).setText("secret2");
        StandInServer.click(activity.findViewById(R.id.btn_ok));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A successful change ends the session as well as opening Login.
        assertFalse(DBHelper.isLogin());

        LoginHelper.getInstance().loginOfEmail("fay@example.com", "secret2", app);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The new password both reaches Home and restores the logged-in state, which shows the
        // server now holds it.
        assertTrue(DBHelper.isLogin());
    }
}
