/*
 * Registers an address on RegisterActivity, reads the activation code from the last mail
 * StandInServer holds and enters it. It then checks that Home opens with the address saved as the
 * logged-in user's e-mail.
 */
package com.jalrarel.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarel.StandInServer;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering by e-mail, activating with the mailed code and landing on Home logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        // Cleared so the registration starts with no stored preferences and no saved user.
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void registerThenActivateWithTheMailedCodeLogsIn() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_email_addr)).setText("eve@example.com");
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText("secret1");
        StandInServer.click(activity.findViewById(R.id.btn_register));
        // The code is typed only after the activation block, brought up by the reply to the
        // register click, is visible.
        StandInServer.waitFor(() -> activity.findViewById(R.id.ll_active).isShown());
        assertTrue(activity.findViewById(R.id.ll_active).isShown());

        ((EditText) activity.findViewById(R.id.edt_active_code)).setText(StandInServer.lastMail().replaceAll("\\D", ""));
        StandInServer.click(activity.findViewById(R.id.btn_active));
        assertEquals(HomeActivity.class.getName(), StandInServer.nextStarted().getComponent().getClassName());
        assertTrue(DBHelper.isLogin());
        assertEquals("eve@example.com", DBHelper.getUserInfo().getEmail());
    }
}
