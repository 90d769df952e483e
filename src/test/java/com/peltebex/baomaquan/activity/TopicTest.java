/*
 * Builds forum data (circles, users, topics, replies) directly in the backend store through
 * ForumData, then opens TopicDetailActivity and WebViewActivity the way the forum tab and a topic
 * row do. The circle page's counts, pinned list, essence filter and topic rows are read with rowOf
 * and tapRow. Each tap's started Intent is passed to the next screen. On a topic page the test
 * fetches the loaded URL's HTML with page and calls the page's JavaScript interface object
 * directly. It uses the popup menu to report and delete, checking both toasts and store rows.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.ForumData.newTopic;
import static com.peltebex.baomaquan.ForumData.newUser;
import static com.peltebex.baomaquan.ForumData.page;
import static com.peltebex.baomaquan.ForumData.rowOf;
import static com.peltebex.baomaquan.ForumData.tapRow;
import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peltebex.baomaquan.ForumData;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Api;
import backend.Store;

/** A circle's page (head, pinned topics, its topics) and a topic's page, with report and delete. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /** The circle's page as the forum tab opens it. */
    private static TopicDetailActivity openCircle(Map<String, Object> circle) {
        // The circle's id goes in as a String extra under "topic_id", next to a fixed "name".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("name", "育儿圈").putExtra("topic_id", (String) circle.get("id"));
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    private static Map<String, Object> newCircle(String name) {
        // Each circle is made in stage "2" with empty logo and background.
        return ForumData.store().insert("forum_circles", Api.map("name", name, "logo", "", "background", "", "group", "育儿圈", "stage", "2"));
    }

    /** Taps the menu of the topic's page and gives the menu shown. */
    private static View menu(WebViewActivity page) {
        page.findViewById(R.id.include_letter_iv).performClick();
        // The menu is read as the latest popup window and must be showing before its items are
        // clicked.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    @Test
    public void theCirclePageListsItsTopicsAndATopicOpensItsPageWithItsReplies() {
        Store store = ForumData.store();
        Map<String, Object> circle = newCircle("早教分享");
        Map<String, Object> author = newUser("早教妈妈");
        Map<String, Object> replier = newUser("回帖妈妈");
        // The trailing pairs set extra topic fields; "is_top" 1 puts this topic in the pinned list
        // at the head.
        Map<String, Object> pinned = newTopic(author.get("id"), circle.get("id"), "本圈规则请先看", "is_top", "1");
        Map<String, Object> topic = newTopic(author.get("id"), circle.get("id"), "绘本怎么选");
        newTopic(replier.get("id"), circle.get("id"), "亲子游戏十个", "is_essence", "1");
        store.insert("forum_replies", Api.map("uid", replier.get("id"), "wid", topic.get("id"), "content", "推荐洞洞书", "create_time", "2026-12-16 09:00"));
        Map<String, Object> me = newUser("看帖妈妈");
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) me.get("id"));

        final TopicDetailActivity detail = openCircle(circle);
        waitFor(() -> text(detail.findViewById(R.id.topic_detail_type_name_tv)).contains("早教分享"));
        // There are 2 participants, the author and the replier, and 3 posts, which include the
        // pinned topic.
        assertEquals("参与人数:2", text(detail.findViewById(R.id.topic_detail_participants_tv)).trim());
        assertEquals("帖子:3", text(detail.findViewById(R.id.topic_detail_invitation_tv)).trim());
        final ListView topics = (ListView) detail.findViewById(R.id.topic_detail_foot_lv);
        waitFor(() -> rowOf(topics, "亲子游戏十个") >= 0);
        assertTrue(rowOf(topics, "绘本怎么选") >= 0);
        ListView pins = (ListView) detail.findViewById(R.id.topic_detail_head_lv);
        // The head list holds only the pinned topic.
        assertEquals(1, pins.getAdapter().getCount());
        tapRow(pins, "本圈规则请先看");
        assertEquals(pinned.get("id"), shadowOf(detail).getNextStartedActivity().getStringExtra("id"));

        // 精华: only the essence topic
        TestSupport.settle();
        detail.findViewById(R.id.topic_detail_essence_rb).performClick();
        waitFor(() -> rowOf(topics, "绘本怎么选") < 0);
        // With the essence filter on, only the essence topic is left, at row 0.
        assertEquals(0, rowOf(topics, "亲子游戏十个"));
        TestSupport.settle();
        detail.findViewById(R.id.topic_detail_whole_rb).performClick();
        waitFor(() -> rowOf(topics, "绘本怎么选") >= 0);

        // a topic opens its page: the stand-in's page of the topic, with its replies
        tapRow(topics, "绘本怎么选");
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(topic.get("id"), open.getStringExtra("id"));
        // The topic's page gets the topic id and its author's uid as extras.
        assertEquals(author.get("id"), open.getStringExtra("uid"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals("帖子详情", text(page.findViewById(R.id.include_main_text_tv)).trim());
        WebView web = (WebView) page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL ends with the topic id and the viewer's token, and it must be https.
        assertTrue(url, url.endsWith("/weibo_id/" + topic.get("id") + "/token/" + me.get("token")));
        assertTrue(url, url.startsWith("https://"));
        // The HTML the URL returns holds the topic, the replier's name and the reply.
        String html = page(url);
        assertTrue(html.contains("绘本怎么选") && html.contains("回帖妈妈") && html.contains("推荐洞洞书"));
        // the author's name on the page opens the author's homepage, the circle's name the circle
        WebViewActivity.User user = (WebViewActivity.User) shadowOf(web).getJavascriptInterface("user");
        user.setUsername((String) author.get("id"));
        Intent person = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(author.get("id"), person.getStringExtra("uid"));
        // gotoTopic takes an int, so the circle's String id is parsed; it opens the circle with
        // the id as "topic_id".
        user.gotoTopic(Integer.parseInt((String) circle.get("id")));
        assertEquals(circle.get("id"), shadowOf(page).getNextStartedActivity().getStringExtra("topic_id"));
    }

    @Test
    public void othersReportATopicOnceAndOnlyItsAuthorDeletesIt() {
        Map<String, Object> circle = newCircle("睡眠训练");
        Map<String, Object> author = newUser("发帖妈妈");
        Map<String, Object> reader = newUser("较真妈妈");
        Map<String, Object> topic = newTopic(author.get("id"), circle.get("id"), "这个帖子有广告");
        String wid = (String) topic.get("id");
        // The reader's reply lets the delete later be shown to remove a topic's replies too.
        ForumData.store().insert("forum_replies", Api.map("uid", reader.get("id"), "wid", wid, "content", "确实是广告", "create_time", "2026-12-16 09:00"));

        // a reader: report, not delete; a second report is refused
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) reader.get("id"));
        TopicDetailActivity detail = openCircle(circle);
        final ListView topics = (ListView) detail.findViewById(R.id.topic_detail_foot_lv);
        waitFor(() -> rowOf(topics, "这个帖子有广告") >= 0);
        tapRow(topics, "这个帖子有广告");
        Intent open = shadowOf(detail).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        View menu = menu(page);
        // For someone other than the author the delete item is hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.pop_delete).getVisibility());
        menu.findViewById(R.id.pop_report).performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reader.get("id"), ForumData.store().find("forum_reports", "wid", wid).get("uid"));
        // The menu is opened again, and a second report by the same reader is refused with a toast
        // and adds no row.
        menu(page).findViewById(R.id.pop_report).performClick();
        waitFor(() -> "您已经举报过该帖子了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ForumData.store().where("forum_reports", "wid", wid).size());

        // the author: delete; the page closes and the circle's list no longer has it
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) author.get("id"));
        // The same Intent is reopened after logging in as the author, so the page now offers
        // delete instead of report.
        WebViewActivity own = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        menu = menu(own);
        assertEquals(View.GONE, menu.findViewById(R.id.pop_report).getVisibility());
        menu.findViewById(R.id.pop_delete).performClick();
        waitFor(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The page finishes with result code 255, and once that code is handed to the circle page,
        // its list and post count are refreshed.
        assertEquals(255, shadowOf(own).getResultCode());
        assertNull(ForumData.store().find("forum_topics", "id", wid));
        assertTrue(ForumData.store().where("forum_replies", "wid", wid).isEmpty());
        shadowOf(detail).receiveResult(open, 255, null);
        TestSupport.settle();
        assertEquals(0, topics.getAdapter().getCount()); // it was the circle's only topic
        assertEquals("帖子:0", text(detail.findViewById(R.id.topic_detail_invitation_tv)).trim());
    }
}
