/*
 * Edits the profile through PersonalInfoActivity after a social login via StandInServer. It then
 * checks the local user in DBHelper, the screens and the server's copy fetched by serverProfile.
 * The nickname test builds HomeActivity first and follows the for-result round trip to
 * PersonalInfoSubActivity by hand. The avatar test answers the album request with a
 * PictureSelector result for a file it writes, then downloads the avatar URL the server holds and
 * compares its bytes.
 */
package com.jalrarel.ui.personinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalrarel.ServerCalls;
import com.jalrarel.StandInServer;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.ui.fragment.MineFragment;
import com.jalrarel.ui.widget.dialog.TakePictureDialog;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.websocket.JWebSocketClientService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The nickname edited on the profile goes to the server, and Mine shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        // Cleared so the social login in each test gives the only saved user.
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    /**
     * Asks the server for the profile of the saved user id, authorised with the saved token.
     */
    private JsonObject serverProfile() throws Exception {
        return ServerCalls.call("GET", "/user/info?userId=" + DBHelper.getUserId(), DBHelper.getUserToken(), null)
                .getAsJsonObject();
    }

    @Test
    public void aNewNicknameReachesTheServerAndMine() throws Exception {
        StandInServer.socialLogin("fb-3001", "Amy");
        // Home binds the chat service once logged in; here it is not served
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), JWebSocketClientService.class));
        // Home is built before the change so its Mine page exists and can be checked after the new
        // nickname arrives.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        StandInServer.click(info.findViewById(R.id.ll_nickname));
        // The nickname row starts the editor for a result; the recorded intent both builds the
        // editor and later routes its result back.
        ShadowActivity.IntentForResult sent = shadowOf(info).getNextStartedActivityForResult();
        PersonalInfoSubActivity sub = Robolectric.buildActivity(PersonalInfoSubActivity.class, sent.intent).setup().get();
        assertEquals("Amy", ((EditText) sub.findViewById(R.id.tv_nickname)).getText().toString());
        ((EditText) sub.findViewById(R.id.tv_nickname)).setText("Amy Pond");
        StandInServer.click(sub.findViewById(R.id.tv_finish));
        // Finishing the editor sets PersonalInfoActivity.NICK_NAME as the result code, which
        // receiveResult then passes, with the result intent, to the profile screen.
        assertEquals(PersonalInfoActivity.NICK_NAME, shadowOf(sub).getResultCode());
        shadowOf(info).receiveResult(sent.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());

        // Waits until the local user holds the new nickname and no DialogHelper dialog is shown,
        // before the server copy is read.
        StandInServer.waitFor(() -> "Amy Pond".equals(DBHelper.getUserInfo().getNickname()) && !DialogHelper.isShown());
        assertEquals("Amy Pond", serverProfile().get("nickname").getAsString());
        assertEquals("Amy Pond", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        // Only a MineFragment among Home's fragments is checked, through its name view.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                assertEquals("Amy Pond", ((VertiBigSmallTextView) f.getView().findViewById(R.id.tv_name_id)).getTvBigText());
            }
        }
    }

    /**
     * An avatar picked from the album goes up with the server's upload token, and the profile on
     * the server then points at it.
     */
    @Test
    public void aPickedAvatarIsUploadedAndSetOnTheServer() throws Exception {
        StandInServer.socialLogin("fb-3002", "Rory");

        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        StandInServer.click(info.findViewById(R.id.circle_header));
        // The picture dialog is found by the tag it is shown under.
        TakePictureDialog dialog = (TakePictureDialog) info.getSupportFragmentManager().findFragmentByTag("aaaaa");
        StandInServer.click(dialog.getView().findViewById(R.id.tv_second));
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        // the picture as the picker hands it back, cropped and compressed
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        File file = new File(info.getCacheDir(), "avatar.jpg");
        Files.write(file.toPath(), picture);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Path, cut path and compress path all name the same file, so whichever the app uploads
        // gives these bytes.
        media.setCutPath(file.getPath());
        media.setCompressPath(file.getPath());
        // The album request's result is built by PictureSelector.putIntentResult from a one-item
        // list and delivered as RESULT_OK.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // The avatar counts as set once it is an http URL rather than a local path and no
        // DialogHelper dialog is shown.
        StandInServer.waitFor(() -> DBHelper.getUserInfo().getAvatar() != null
                && DBHelper.getUserInfo().getAvatar().startsWith("http") && !DialogHelper.isShown());
        String avatar = serverProfile().get("avatar").getAsString();
        assertEquals(DBHelper.getUserInfo().getAvatar(), avatar);
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(avatar).openStream()) {
            byte[] buf = new byte[4096];
            // Reads the served file in 4096-byte chunks until read returns -1.
            for (int n; (n = in.read(buf)) != -1; ) served.write(buf, 0, n);
        }
        assertArrayEquals(picture, served.toByteArray());
    }
}
