/*
 * Tests the message centre reached from the home tab: its four counts, the reply, like, fan and
 * notice lists and what a tap on each row opens, and emptying each list through its popup menu.
 * Each test first calls messages() to seed the backend store with a user, another mother, a topic,
 * and one message each of types "1", "2" and "3". The screens load from that store, and waitFor
 * polls until those asynchronous loads show. kind() reads the store back to check which types an
 * emptying removed, and list() waits until a list holds at least one message.
 */
package com.peltebex.baomaquan.activity.home;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.ContentActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;

import backend.Api;
import backend.Store;

/** The replies, likes, new fans and notices a user has, each list, and emptying one. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * The backend's store, set at the start of each test by messages() and read again by kind().
     */
    private Store store;
    private Map<String, Object> me;
    private Map<String, Object> other;
    private Map<String, Object> topic;
    private String at;

    /** A logged-in user whose topic another mother answered and liked, and who was then followed by her. */
    private void messages() {
        store = TestSupport.backend().store;
        me = HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 100);
        // The nickname joins a fixed text with me's id, and the row assertions build their
        // expected text from this map rather than from a literal.
        other = store.insert("users", Api.map("nickname", "果果妈妈" + me.get("id"), "token", store.newToken(), "bmb", 0,
                "avatar64", "", "title", "LV2", "signature", "爱笑的妈妈"));
        // The topic belongs to me; its title 第一次胎动 is what the reply and like rows show as the
        // topic they are on.
        topic = store.insert("forum_topics", Api.map("uid", me.get("id"), "forum_id", "1", "title", "第一次胎动",
                "content", "今天感觉到了胎动", "images", new ArrayList<>(), "create_time", HomeUsers.today() + " 08:00",
                "view_count", 0, "support_count", 1, "is_hot", "0", "is_essence", "0", "is_top", "0"));
        // a few minutes ago
        at = LocalDateTime.now(ZoneId.of("Asia/Shanghai")).minusMinutes(5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // Type "1" is a reply on the topic; the reply list shows its content after a closing quote
        // mark ” and then the topic title.
        store.insert("home_messages", Api.map("uid", me.get("id"), "type", "1", "from_uid", other.get("id"),
                "wid", topic.get("id"), "content", "恭喜恭喜，我也是这周感觉到的", "create_time", at));
        // This is a type "2" like. The list row reads 赞了您的帖子, not this stored content, so the
        // screen supplies its own text.
        store.insert("home_messages", Api.map("uid", me.get("id"), "type", "2", "from_uid", other.get("id"),
                "wid", topic.get("id"), "content", "赞了你的帖子", "create_time", at));
        // The follow row and the type "3" message below seed the new-fan case; the fans list is
        // only asserted to contain other's nickname.
        store.insert("forum_follows", Api.map("uid", other.get("id"), "follow_uid", me.get("id"), "create_time", at));
        store.insert("home_messages", Api.map("uid", me.get("id"), "type", "3", "from_uid", other.get("id"),
                "wid", "", "content", other.get("nickname") + "关注了你", "create_time", at));
    }

    private int kind(String type) {
        int n = 0;
        // Types are compared as the strings they are stored as, so passing "1" matches while an
        // Integer 1 would match nothing.
        for (Map<String, Object> m : store.where("home_messages", "uid", me.get("id"))) if (type.equals(m.get("type"))) n++;
        return n;
    }

    private static ListView list(Activity screen, int id) {
        final ListView list = (ListView) screen.findViewById(id);
        // An emptied list's adapter still counts 2, as the emptying test asserts, so a count above
        // 2 means at least one message has loaded. Row 1 is then the first message.
        waitFor(() -> list.getAdapter().getCount() > 2);
        return list;
    }

    @Test
    public void theHomeTabLeadsToTheMessagesCountedAndListedByKind() {
        messages();
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        final View home = content.getWindow().getDecorView();
        // Waits until the seeded unread messages show the red dot before the message centre is
        // opened.
        waitFor(() -> home.findViewById(R.id.red_dot_message).getVisibility() == View.VISIBLE);
        HomeUsers.click(home.findViewById(R.id.home_message));
        // The message centre is built from the intent ContentActivity actually started, so it gets
        // the extras the app passes.
        final HomeMessageActivity messages = Robolectric.buildActivity(HomeMessageActivity.class,
                shadowOf(content).getNextStartedActivity()).setup().get();
        final TextView notices = (TextView) messages.findViewById(R.id.home_message_tv_inform);
        // The counts load asynchronously: only the notice count is waited on, and the other three
        // are read once it shows.
        waitFor(() -> !notices.getText().toString().isEmpty());
        assertEquals("1", ((TextView) messages.findViewById(R.id.home_message_tv_reply)).getText().toString());
        assertEquals("1", ((TextView) messages.findViewById(R.id.home_message_tv_praise)).getText().toString());
        assertEquals("1", ((TextView) messages.findViewById(R.id.home_message_tv_fans)).getText().toString());
        // No notices are seeded, so the expected count is whatever the backend's home_notices
        // table already holds.
        assertEquals(String.valueOf(store.table("home_notices").size()), notices.getText().toString());

        // the replies: who, what, on which topic, which opens
        HomeUsers.click(messages.findViewById(R.id.home_message_ll_reply));
        // The likes below use the same MessageReplyActivity, built from the intent their own entry
        // starts.
        Activity replies = Robolectric.buildActivity(MessageReplyActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        ListView replyList = list(replies, R.id.reply_message_autolistview);
        // text() yields each of the row's texts followed by a newline: the nickname, the reply
        // after ”, the topic title, then the time.
        View reply = replyList.getAdapter().getView(1, null, replyList);
        assertEquals(other.get("nickname") + "\n”恭喜恭喜，我也是这周感觉到的\n第一次胎动\n" + at + "\n", text(reply));
        // Tapping the topic title opens WebViewActivity, with the topic's id as the "id" extra.
        reply.findViewById(R.id.reply_msg_item_tv_replytitle).performClick();
        Intent topicPage = shadowOf(replies).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), topicPage.getComponent().getClassName());
        assertEquals(topic.get("id"), topicPage.getStringExtra("id"));

        // the likes
        HomeUsers.click(messages.findViewById(R.id.home_message_ll_praise));
        Activity likes = Robolectric.buildActivity(MessageReplyActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        ListView likeList = list(likes, R.id.reply_message_autolistview);
        assertTrue(text(likeList.getAdapter().getView(1, null, likeList)).startsWith(other.get("nickname") + "\n赞了您的帖子\n第一次胎动"));

        // the new fan, whose page opens
        HomeUsers.click(messages.findViewById(R.id.home_message_ll_fans));
        Activity fans = Robolectric.buildActivity(MessageFansActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        ListView fanList = list(fans, R.id.fans_message_autolistview);
        assertTrue(text(fanList.getAdapter().getView(1, null, fanList)).contains(String.valueOf(other.get("nickname"))));
        // lastScheme is looked up by request path and gives the scheme of that path's latest call;
        // the fans list must have been fetched over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("mycenter/fanslist"));
        // Clicking row 1 opens PersonalHomepageActivity with the fan's id as the "uid" extra.
        fanList.performItemClick(fanList.getAdapter().getView(1, null, fanList), 1, 0);
        Intent person = shadowOf(fans).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(other.get("id"), person.getStringExtra("uid"));

        // the notices
        HomeUsers.click(messages.findViewById(R.id.home_message_ll_message));
        Activity inform = Robolectric.buildActivity(InformActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        ListView noticeList = list(inform, R.id.inform_autolistview);
        // The welcome notice must come from the backend's own notices, since the test seeds none.
        assertTrue(text(noticeList).contains("欢迎来到宝妈圈"));

        // the messages seen, the home tab's red dot is gone until a new one comes
        final View again = Robolectric.buildActivity(ContentActivity.class).setup().get().getWindow().getDecorView();
        // Waiting for the due-date line, which comes from the 100 days given to
        // HomeUsers.pregnant, means the home data is loaded, so the red dot's state is final when
        // it is read.
        waitFor(() -> text(again).contains("距预产期还有100天"));
        assertEquals(View.GONE, again.findViewById(R.id.red_dot_message).getVisibility());
    }

    /** Empties the screen's list through its menu, as the user does. */
    private static void empty(Activity screen, int menu) {
        // Opens the menu; the popup it shows is taken as the application shadow's latest.
        HomeUsers.click(screen.findViewById(menu));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pop_share entry must read 删除所有消息 before it is clicked.
        TextView all = (TextView) popup.getContentView().findViewById(R.id.pop_share);
        assertEquals("删除所有消息", all.getText().toString());
        all.performClick();
        // Waits for the success toast; settle() then lets the list refresh before any count is
        // checked.
        waitFor(() -> "消息已清空".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle();
    }

    @Test
    public void emptyingAKindOfMessagesLeavesTheOthersAndNoticesStayGone() {
        messages();
        // With title 回复 and id 0 the screen is the reply list: the counts after emptying show that
        // only type "1" was removed.
        Activity replies = Robolectric.buildActivity(MessageReplyActivity.class,
                new Intent().putExtra("title", "回复").putExtra("id", 0)).setup().get();
        ListView replyList = list(replies, R.id.reply_message_autolistview);
        empty(replies, R.id.reply_message_menu);
        assertEquals(View.VISIBLE, replies.findViewById(R.id.reply_message_default).getVisibility());
        // After emptying, only the adapter's two extra rows remain and the default view shows.
        assertEquals(2, replyList.getAdapter().getCount());
        assertEquals(0, kind("1"));
        assertEquals(1, kind("2"));
        assertEquals(1, kind("3"));

        Activity fans = Robolectric.buildActivity(MessageFansActivity.class).setup().get();
        ListView fanList = list(fans, R.id.fans_message_autolistview);
        empty(fans, R.id.fans_message_menu);
        assertEquals(2, fanList.getAdapter().getCount());
        assertEquals(0, kind("3"));

        Activity inform = Robolectric.buildActivity(InformActivity.class).setup().get();
        ListView noticeList = list(inform, R.id.inform_autolistview);
        empty(inform, R.id.inform_message_menu);
        assertEquals(2, noticeList.getAdapter().getCount());
        // the notices already had are not put back
        Activity again = Robolectric.buildActivity(InformActivity.class).setup().get();
        // settle() is used instead of list(), because an emptied list never passes list()'s count
        // check.
        TestSupport.settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.inform_message_default).getVisibility());
        // No type "4" rows remain for me after the notices were emptied.
        assertEquals(0, kind("4"));

        // Replacing the stored token makes the screen's request fail: it toasts a text starting
        // 登录已失效 and starts LoginActivity.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", "expired-token");
        HomeMessageActivity expired = Robolectric.buildActivity(HomeMessageActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("登录已失效"));
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}
