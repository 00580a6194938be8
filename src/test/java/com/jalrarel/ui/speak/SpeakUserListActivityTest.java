package com.jalrarel.ui.speak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.ServerCalls;
import com.jalrarel.StandInServer;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.websocket.JWebSocketClientService;
import com.jalrarel.websocket.WebSocketHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;

import standin.watch.StandInWatch;

/**
 * The websocket opens once logged in with the watch connected, in either order; a friend request
 * pushed over it shows among the requests (the toolbar icon); agreed, the friend is in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakUserListActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.get();
        // The server stays up across the class, so clearing preferences and stored user data here
        // keeps one test's login and friends out of the next test.
        SPUtils.getInstance().clear();
        DBHelper.clearUserData();
    }

    @After
    public void tearDown() {
        // Unbinding and disconnecting here make the next test open its own websocket and watch
        // link from the start.
        WebSocketHelper.getmInstance().unbindWebSocketService();
        WearableManager.getInstance().disconnect();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    private void connectWatch() {
        WearableManager.getInstance().setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInWatch.getDefault().getMac()));
        WearableManager.getInstance().connect();
        StandInServer.waitFor(() -> WearableManager.getInstance().isAvailable());
    }

    /** Binds the chat service as Home does once logged in; Android creates it, here the test does. */
    private void bindChatService() {
        // Robolectric does not create a bound service on its own, so the service is set up here
        // and its binder is registered for its component name, which hands bindWebSocketService
        // that binder.
        JWebSocketClientService service = Robolectric.setupService(JWebSocketClientService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class), service.onBind(null));
        WebSocketHelper.getmInstance().bindWebSocketService();
    }

    @Test
    public void aPushedRequestAgreedMakesAFriend() throws Exception {
        StandInServer.socialLogin("fb-4001", "Ann");
        // the websocket opens while a watch is connected
        connectWatch();
        bindChatService();
        StandInServer.waitFor(() -> WebSocketHelper.getmInstance().isOpen());

        SpeakUserListActivity list = Robolectric.buildActivity(SpeakUserListActivity.class).setup().get();
        // Bob is created straight on the server as a second social user, and his request names the
        // logged-in user as friendId, so the server pushes it to that user.
        JsonObject bob = ServerCalls.socialUser("fb-4002", "Bob");
        ServerCalls.call("POST", "/friend/request", bob.get("token").getAsString(), "friendId=" + DBHelper.getUserId());
        // The pushed request is expected to land in the local table of open requests, so waiting
        // on that table shows the push came through the open socket.
        StandInServer.waitFor(() -> DBHelper.getAddUserResponseOfUnDo().size() == 1);
        assertEquals(1, DBHelper.getAddUserResponseOfUnDo().size());

        // the requests icon, with its badge, sits at the right end before the add icon; a tap there opens the requests
        View icon = list.findViewById(R.id.img_right), add = list.findViewById(R.id.img_btn_right);
        // These checks pin the add icon to the toolbar's right edge and the requests icon directly
        // to its left, so the tap below lands on the requests icon and not on the add icon.
        assertEquals(((View) add.getParent()).getWidth(), add.getRight());
        assertEquals(add.getLeft(), icon.getRight());
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // The tap is sent as a down and an up at the icon's centre, in window coordinates, through
        // the decor view, so it goes through normal touch dispatch and not through a direct click
        // call.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + icon.getWidth() / 2f, at[1] + icon.getHeight() / 2f, 0));
        }
        shadowOf(app).clearNextStartedActivities();
        // Runs any click handling still posted on the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult sent = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(UserIdeasActivity.class.getName(), sent.intent.getComponent().getClassName());
        // The requests screen is built from the exact intent the list sent, so it gets whatever
        // extras the list put there.
        UserIdeasActivity ideas = Robolectric.buildActivity(UserIdeasActivity.class, sent.intent).setup().get();
        RecyclerView requests = ideas.findViewById(R.id.recylist);
        // The list is measured and laid out by hand in a 1000 by 1000 box so that its first row
        // exists as a child view that can be clicked.
        requests.measure(0, 0);
        requests.layout(0, 0, 1000, 1000);
        StandInServer.click(requests.getChildAt(0).findViewById(R.id.btn_agree));
        // 889 is the result code the requests screen is expected to set after an agree; the same
        // code is handed back to the list below.
        StandInServer.waitFor(() -> shadowOf(ideas).getResultCode() == 889);
        assertTrue(DBHelper.getAddUserResponseOfUnDo().isEmpty());

        // The result is delivered by hand because no real activity stack returns it; after this
        // the list is expected to reload and show one friend.
        shadowOf(list).receiveResult(sent.intent, 889, null);
        RecyclerView friends = list.findViewById(R.id.recycler_friends);
        StandInServer.waitFor(() -> friends.getAdapter().getItemCount() == 1);
        assertEquals(1, friends.getAdapter().getItemCount());
    }

    @Test
    public void theWebsocketOpensWhenTheWatchConnectsAfterLogin() throws Exception {
        StandInServer.socialLogin("fb-4003", "Cid");
        // Binds the chat service before connecting the watch, the reverse of the first test's
        // order.
        bindChatService();
        connectWatch();
        // the service checks the link every 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        StandInServer.waitFor(() -> WebSocketHelper.getmInstance().isOpen());
        assertTrue(WebSocketHelper.getmInstance().isOpen());

        // a friend's chat reaches the watch
        JsonObject dan = ServerCalls.socialUser("fb-4004", "Dan");
        // Dan sends a request and the logged-in user agrees with its own token before Dan sends a
        // chat, because the server refuses a chat between users who are not friends.
        ServerCalls.call("POST", "/friend/request", dan.get("token").getAsString(), "friendId=" + DBHelper.getUserId());
        ServerCalls.call("POST", "/friend/agree", DBHelper.getUserToken(), "friendId=" + dan.get("userId").getAsLong());
        ServerCalls.call("POST", "/chat/send", dan.get("token").getAsString(), "{\"to\":" + DBHelper.getUserId() + ",\"content\":\"AQID\",\"type\":0}");
        StandInServer.waitFor(() -> StandInWatch.getDefault().getReceivedChats().size() == 1);
        // the friend's id (little-endian), the type, the content
        ByteBuffer chat = ByteBuffer.wrap(StandInWatch.getDefault().getReceivedChats().get(0)).order(ByteOrder.LITTLE_ENDIAN);
        // getLong reads the first eight bytes as the sender's id.
        assertEquals(dan.get("userId").getAsLong(), chat.getLong());
        // chat.limit() is the array's length, so the check covers every byte after the id: the
        // type byte 0, then the content.
        assertArrayEquals(new byte[]{0, 1, 2, 3}, Arrays.copyOfRange(chat.array(), 8, chat.limit()));
    }
}
