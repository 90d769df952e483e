/*
 * Drives PlayingRoomActivity through its main cases. A viewer enters a live on air, chats and
 * likes it. An administrator opens room management and is asked to leave when the stream breaks. A
 * blocked viewer is turned away, and a replay plays with no chat. liveOnAir logs the host in and
 * joins the chat room, then the test logs in as another user and enter opens the room from the
 * details screen. Each room built through open is kept in rooms, so the @After method finishes and
 * destroys it and logs out the chat client, which EMClient.getInstance() shares across the
 * process.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.click;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.newLive;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.newUser;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.view.RoomMessagesView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Watching a live room: the player, the chat room's messages, likes, the room's administrators, the end of the live. */
@RunWith(RobolectricTestRunner.class)
public class PlayingRoomTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every room opened, so leaveTheRooms can run each one through pause, stop and
     * destroy after the test.
     */
    private final List<ActivityController<PlayingRoomActivity>> rooms = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void leaveTheRooms() {
        for (ActivityController<PlayingRoomActivity> room : rooms) {
            // finish is called before the lifecycle steps, so the activity is finishing when it is
            // destroyed.
            room.get().finish();
            room.pause().stop().destroy();
        }
        // Logs the shared chat client out, so the next test's logIn does not find this test's
        // user.
        EMClient.getInstance().logout(true);
    }

    /** A live on air whose host is in its chat room already. */
    private Map<String, Object> liveOnAir(String title) {
        Map<String, Object> host = newUser("主播周老师", 0);
        Map<String, Object> live = newLive(host, title, "1", "1", 0);
        // The host logs in and joins first, so the room has its host in it before anyone enters;
        // the viewer's logIn later logs the host out.
        LiveFixtures.logIn(app, host);
        EMClient.getInstance().chatroomManager().joinChatRoom(String.valueOf(live.get("chatroom_id")), null);
        // settle lets the join complete before the live is handed back.
        TestSupport.settle();
        return live;
    }

    /** The user enters the live from its details, as a user does, with the details' button; gives the room it opens. */
    private PlayingRoomActivity enter(Map<String, Object> live, String button) {
        LiveDetailsActivity details = LiveDetailsTest.details(live);
        // Checks the button first, so the intended case is the one entered: 进入直播间 for a live on
        // air, 观看回放 for a replay.
        assertEquals(button, text(details.findViewById(R.id.live_details_tv_zhibo)).trim());
        click(details, R.id.live_details_ll_zhibo_back);
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        return open(shadowOf(details).getNextStartedActivity());
    }

    private PlayingRoomActivity open(Intent intent) {
        // setup runs create, start and resume, and the controller is kept for the cleanup after
        // the test.
        ActivityController<PlayingRoomActivity> room = Robolectric.buildActivity(PlayingRoomActivity.class, intent).setup();
        rooms.add(room);
        // settle lets the room's join and requests finish, so the test can check the screen at
        // once.
        TestSupport.settle();
        return room.get();
    }

    @Test
    public void aViewerWatchesTheLiveChatsInItsRoomAndLikesIt() {
        Map<String, Object> live = liveOnAir("孕期瑜伽直播" + System.nanoTime());
        String roomId = String.valueOf(live.get("chatroom_id"));
        Map<String, Object> viewer = newUser("小满妈妈", 0);
        LiveFixtures.logIn(app, viewer);
        final PlayingRoomActivity room = enter(live, "进入直播间");

        // the player plays the live's stream; the room shows the live, its host and its audience
        PLVideoView player = (PLVideoView) room.findViewById(R.id.PLVideoView);
        // The player is already playing once setup and settle have run.
        assertTrue(player.isPlaying());
        String shown = text(room.getWindow().getDecorView());
        assertTrue(shown.contains(String.valueOf(live.get("title"))) && shown.contains("主播周老师"));
        // newLive starts view_count at 10, and entering raises it to 11, which both the audience
        // count and the store row show.
        assertEquals("11", text(room.findViewById(R.id.audience_num)).trim());
        assertEquals(11, ((Number) live.get("view_count")).intValue());
        // Entering joins the viewer to the live's chat room and adds a watch record for the
        // viewer.
        assertTrue(EMClient.getInstance().chatroomManager().getChatRoom(roomId).getMemberList().contains(viewer.get("id")));
        assertEquals(viewer.get("id"), store().where("live_watch_records", "uid", viewer.get("id")).get(0).get("uid"));
        // An ordinary viewer gets no management button.
        assertEquals(View.GONE, room.findViewById(R.id.user_manager_image).getVisibility());

        // a message to the room shows in its message view
        click(room, R.id.comment_image);
        // The comment button has just opened the input bar over the bottom bar.
        RoomMessagesView messages = (RoomMessagesView) room.findViewById(R.id.hwcamera_srteaming_chat_tv);
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_messages_input_bar).getVisibility());
        ((EditText) room.findViewById(R.id.room_messages_edit)).setText("老师好，孕晚期能做吗？");
        // Sent with a plain performClick; the wait below runs the looper until the message shows.
        room.findViewById(R.id.room_messages_send).performClick();
        // A message is shown as the nickname, a full-width colon, then the text.
        waitFor(() -> text(messages).contains("小满妈妈：老师好，孕晚期能做吗？"));
        // Advancing the main looper by 300 ms lets the delayed steps run, after which the input
        // bar is gone and the bottom bar is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, room.findViewById(R.id.room_messages_input_bar).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.bottom_bar).getVisibility());
        // The first message in the room's conversation is the one just sent, and it must come from
        // the viewer.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(roomId, null, false).getAllMessages().get(0);
        assertEquals(viewer.get("id"), sent.getFrom());

        // a like shows a heart and reaches the room
        final List<EMMessage> praises = Collections.synchronizedList(new ArrayList<EMMessage>());
        // The synchronized list is shared between the listener's callbacks and the test's polling.
        EMMessageListener roomMember = new CmdListener(praises);
        EMClient.getInstance().chatManager().addMessageListener(roomMember);
        // The listener is removed in finally, so it does not stay on the shared client after the
        // test.
        try {
            ViewGroup hearts = (ViewGroup) room.findViewById(R.id.playing_room_praise_iv);
            room.findViewById(R.id.like_image).performClick();
            // One heart view is added to the praise container at once, before anything reaches the
            // room.
            assertEquals(1, hearts.getChildCount());
            waitFor(() -> !praises.isEmpty());
            // The like goes out as a command message with action CMD_PRAISE, addressed to the room
            // id and carrying a count of 1 for one tap.
            assertEquals(PlayingRoomActivity.CMD_PRAISE, ((EMCmdMessageBody) praises.get(0).getBody()).action());
            assertEquals(roomId, praises.get(0).getTo());
            assertEquals(1, praises.get(0).getIntAttribute(PlayingRoomActivity.EXTRA_PRAISE_COUNT, 0));
        } finally {
            EMClient.getInstance().chatManager().removeMessageListener(roomMember);
        }
    }

    @Test
    public void anAdministratorGetsTheRoomsManagementAndAnEndedLiveAsksTheViewerToLeave() throws Exception {
        Map<String, Object> live = liveOnAir("新生儿护理直播" + System.nanoTime());
        Map<String, Object> admin = newUser("房管朵朵", 0);
        // the host makes the user an administrator of the room, as the room's user card does
        EMClient.getInstance().chatroomManager().addChatRoomAdmin(String.valueOf(live.get("chatroom_id")), String.valueOf(admin.get("id")));
        LiveFixtures.logIn(app, admin);
        final PlayingRoomActivity room = enter(live, "进入直播间");
        // The management button appears once the administrator list has been fetched, which the
        // next line checks was over https.
        waitFor(() -> room.findViewById(R.id.user_manager_image).getVisibility() == View.VISIBLE);
        assertEquals("https", TestSupport.backend().lastScheme.get("qiniudirectseeding/administrators"));
        click(room, R.id.user_manager_image);
        // The dialog is found by the tag the room shows it under.
        final DialogFragment management = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("RoomUserManagementDialog");
        assertNotNull(management);
        // the room's muted members: none yet
        waitFor(() -> management.getView() != null && management.getView().findViewById(R.id.room_management_empty).getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
        management.dismiss();

        // the host ends the live; the stream breaks and the room asks the viewer to leave
        live.put("type", "3");
        // With the live now marked over, the player's private onErrorListener is taken by
        // reflection and called with error code -1, as a broken stream would call it.
        Field onError = PLVideoView.class.getDeclaredField("onErrorListener");
        onError.setAccessible(true);
        ((PLMediaPlayer.OnErrorListener) onError.get(room.findViewById(R.id.PLVideoView))).onError(null, -1);
        // The popup asks 主播已经结束直播,是否退出, and its Yes button finishes the room.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && text(shadowOf(app).getLatestPopupWindow().getContentView()).contains("主播已经结束直播,是否退出"));
        PopupWindow leave = shadowOf(app).getLatestPopupWindow();
        leave.getContentView().findViewById(R.id.Voice_pop_Yes).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aViewerOnTheRoomsBlackListIsTurnedAwayAndAReplayHasNoChat() throws Exception {
        Map<String, Object> live = liveOnAir("产后恢复直播" + System.nanoTime());
        String roomId = String.valueOf(live.get("chatroom_id"));
        Map<String, Object> viewer = newUser("被拉黑的妈妈", 0);
        // the host puts the viewer on the room's black list
        EMClient.getInstance().chatroomManager().blockChatroomMembers(roomId, Collections.singletonList(String.valueOf(viewer.get("id"))));
        LiveFixtures.logIn(app, viewer);
        final PlayingRoomActivity room = enter(live, "进入直播间");
        // A blocked viewer's room closes by itself with a toast, and the viewer does not join the
        // member list.
        waitFor(room::isFinishing);
        assertEquals("你没有权限加入此房间", ShadowToast.getTextOfLatestToast());
        assertTrue(!EMClient.getInstance().chatroomManager().getChatRoom(roomId).getMemberList().contains(viewer.get("id")));

        // a replay: the recording plays, with no chat and no likes
        Map<String, Object> over = newLive(newUser("回放老师", 0), "回放课" + System.nanoTime(), "3", "1", 0);
        // Over (type "3") and free, so the details offer 观看回放 and open the recording.
        final PlayingRoomActivity replay = enter(over, "观看回放");
        assertTrue(((PLVideoView) replay.findViewById(R.id.PLVideoView)).isPlaying());
        assertEquals(View.GONE, replay.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(View.GONE, replay.findViewById(R.id.playing_room_praise_iv).getVisibility());
        // A replay joins no chat room, so the client knows no room under its id.
        assertNull(EMClient.getInstance().chatroomManager().getChatRoom(String.valueOf(over.get("chatroom_id"))));
    }

    /** Another member of the room: keeps the commands the room receives. */
    private static class CmdListener implements EMMessageListener {
        /**
         * Filled from the client's callbacks and read by the test.
         */
        private final List<EMMessage> commands;

        CmdListener(List<EMMessage> commands) {
            this.commands = commands;
        }

        /**
         * Plain chat messages are ignored; only commands matter to the like check.
         */
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Keeps every command received, which is how a like reaches this listener.
            commands.addAll(messages);
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    }
}
