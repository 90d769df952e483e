/*
 * Robolectric tests of a host starting a live broadcast. A live and its host are made through
 * LiveFixtures, the host is logged in, and startFromDetails taps the start button on
 * LiveDetailsActivity and returns the intent for HWCameraStreamingActivity. open builds that
 * screen and records its controller in screens, which @After finishes and destroys, then the chat
 * client is logged out. The chat room, message view and audience count are checked through
 * EMClient.getInstance().
 */
package com.peltebex.baomaquan.qiniu;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.click;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.newLive;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.activity.directbradcast.LiveFixtures;
import com.peltebex.baomaquan.base.MyBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The host starts a live from its details: the streaming screen with the push address, its chat room, its audience. */
@RunWith(RobolectricTestRunner.class)
public class HostLiveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every streaming screen that open builds is kept here, both for teardown and for tests that
     * need the screen after permissions were granted.
     */
    private final List<ActivityController<HWCameraStreamingActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // The backend has to exist before any fixture writes a user or a live into it.
        TestSupport.backend();
    }

    @After
    public void closeTheScreens() {
        // Each screen is finished and then taken through pause, stop and destroy, so no streaming
        // screen from this test is left running into the next.
        for (ActivityController<HWCameraStreamingActivity> screen : screens) {
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        // The chat login is cleared so the next test's logIn starts from no chat user.
        EMClient.getInstance().logout(true);
    }

    /** The host taps 开始直播 on the live's details; gives the intent that opens the streaming screen. */
    private Intent startFromDetails(Map<String, Object> live) {
        // The live's forum_id and id are sent as strings, the extras LiveDetailsActivity is opened
        // with.
        Intent intent = new Intent(app, LiveDetailsActivity.class)
                .putExtra("forum_id", String.valueOf(live.get("forum_id"))).putExtra("sowing_id", String.valueOf(live.get("id")));
        final LiveDetailsActivity details = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        // Waits for the details to load; the start text shows only after the server answered.
        waitFor(() -> text(details.findViewById(R.id.live_details_tv_zhibo)).contains("开始直播"));
        click(details, R.id.live_details_ll_zhibo_back);
        // The start goes through the server first, so the intent appears later; peek leaves it in
        // place for the getNextStartedActivity call below.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(HWCameraStreamingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private HWCameraStreamingActivity open(Intent intent) {
        // The controller is stored before settle so teardown covers the screen even if a later
        // check throws.
        ActivityController<HWCameraStreamingActivity> screen = Robolectric.buildActivity(HWCameraStreamingActivity.class, intent).setup();
        screens.add(screen);
        TestSupport.settle();
        return screen.get();
    }

    @Test
    public void theHostGoesOnAirAndChatsWithTheRoom() {
        Map<String, Object> host = newUser("主播林老师", 0);
        Map<String, Object> live = newLive(host, "宝宝辅食直播" + host.get("id"), "2", "1", 0);
        String roomId = String.valueOf(live.get("chatroom_id"));
        // Logged in as the host, whom the details offer 开始直播.
        LiveFixtures.logIn(app, host);
        // Permissions are granted before the screen opens, so it does not ask and starts the live
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = startFromDetails(live);
        // the server put the live on air with a fresh push address
        assertEquals("1", live.get("type"));
        // Example: for live id 7 with publish_key k the push address must end in "live7?key=k".
        assertTrue(intent.getStringExtra("push").endsWith("live" + live.get("id") + "?key=" + live.get("publish_key")));
        final HWCameraStreamingActivity screen = open(intent);
        String shown = text(screen.getWindow().getDecorView());
        assertTrue(shown.contains(String.valueOf(live.get("title"))) && shown.contains("主播林老师"));
        // This live keeps portrait; the landscape test below sets "anyway" to "0" and expects
        // landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        // The room's owner is the host, so the screen joined the room as the host.
        assertEquals(host.get("id"), EMClient.getInstance().chatroomManager().getChatRoom(roomId).getOwner());

        // 开始 starts the stream
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hwcamera_srteaming_start_bt).getVisibility());
        click(screen, R.id.hwcamera_srteaming_start_bt);
        // liveState on the application is the flag that the stream is running.
        assertTrue(MyBaseApplication.getInstance().liveState);
        assertEquals(View.GONE, screen.findViewById(R.id.hwcamera_srteaming_start_bt).getVisibility());

        // the host's message shows in the room's message view
        click(screen, R.id.comment_image);
        ((EditText) screen.findViewById(R.id.room_messages_edit)).setText("大家好，今天讲宝宝第一口辅食");
        screen.findViewById(R.id.room_messages_send).performClick();
        waitFor(() -> text(screen.findViewById(R.id.hwcamera_srteaming_chat_tv)).contains("主播林老师：大家好，今天讲宝宝第一口辅食"));
        // Runs the main looper 300 ms further, so work posted after the send has run before the
        // input bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, screen.findViewById(R.id.room_messages_input_bar).getVisibility());

        // a viewer comes in: the audience grows
        String before = text(screen.findViewById(R.id.audience_num)).trim();
        // Logging in a second user switches the chat client's current user, so the join below
        // counts as a viewer.
        LiveFixtures.logIn(app, newUser("来看直播的妈妈", 0));
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, null);
        // Waits for the number to change, then checks that it grew rather than only changed.
        waitFor(() -> !before.equals(text(screen.findViewById(R.id.audience_num)).trim()));
        assertTrue(Integer.parseInt(text(screen.findViewById(R.id.audience_num)).trim()) > Integer.parseInt(before));
        // The audience list endpoint qiniudirectseeding/administrators must have been reached over
        // https.
        assertEquals("https", TestSupport.backend().lastScheme.get("qiniudirectseeding/administrators"));
    }

    @Test
    public void withoutTheCameraNothingStartsALandscapeLiveTurnsTheScreenAndClosingAsksFirst() {
        Map<String, Object> host = newUser("主播宋医生", 0);
        Map<String, Object> live = newLive(host, "横屏直播" + host.get("id"), "2", "1", 0);
        // "anyway" is changed in the live's row before the details load it.
        live.put("anyway", "0");
        // No permissions are granted yet, so opening the screen must stop at the request.
        LiveFixtures.logIn(app, host);

        // no camera permission: the screen asks for it and starts nothing
        Intent intent = startFromDetails(live);
        HWCameraStreamingActivity asking = open(intent);
        assertEquals("请开启相机和读写存储权限", ShadowToast.getTextOfLatestToast());
        // No chat room means the screen started nothing.
        assertNull(EMClient.getInstance().chatroomManager().getChatRoom(String.valueOf(live.get("chatroom_id"))));

        // granted: the screen starts the live; a landscape live turns the screen; closing asks first
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The test calls the result callback itself, as the system would after the user allows
        // both permissions; 1 is the request code the test passes.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.settle();
        // Only one screen was opened, so screens.get(0) is the same activity that asked.
        final HWCameraStreamingActivity screen = screens.get(0).get();
        assertEquals(host.get("id"), EMClient.getInstance().chatroomManager().getChatRoom(String.valueOf(live.get("chatroom_id"))).getOwner());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        click(screen, R.id.img_bt_close);
        // The close button shows a popup instead of finishing straight away.
        PopupWindow close = shadowOf(app).getLatestPopupWindow();
        assertTrue(text(close.getContentView()).contains("是否确认退出"));
        // Only the Voice_pop_Yes answer finishes the screen.
        close.getContentView().findViewById(R.id.Voice_pop_Yes).performClick();
        assertTrue(screen.isFinishing());
    }
}
