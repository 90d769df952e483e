/*
 * Robolectric tests that start ForumCircleActivity with the intent extras the forum tab passes,
 * then check which seeded topics its list shows and where a tap leads. Each test first seeds
 * users, topics and follows in the backend store through ForumData. It then logs a reader in
 * through TestSupport and, for the same-age list, stores the stage and due date with
 * SharedPrefsUtil, all before the activity is built. Lists fill asynchronously, so reads come
 * after waitFor or TestSupport.settle. The tests treat -1 from rowOf as a title that is not shown.
 */
package com.peltebex.baomaquan.activity.forum;

import static com.peltebex.baomaquan.ForumData.newTopic;
import static com.peltebex.baomaquan.ForumData.newUser;
import static com.peltebex.baomaquan.ForumData.rowOf;
import static com.peltebex.baomaquan.ForumData.tapRow;
import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.peltebex.baomaquan.ForumData;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import backend.Api;

/** The forum tab's lists (热门, 同龄圈, 朋友圈, 达人贴, 同城圈) opened as the tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class ForumCircleTest {

    /**
     * Builds the intent from alternating key/value strings, so open("type", "1", "title", "热门")
     * sets type=1 and title=热门. The loop runs while i + 1 < length, so an odd trailing key is
     * dropped, and every key and value is cast to String. setup() takes the activity through its
     * start-up lifecycle before it is returned.
     */
    private static ForumCircleActivity open(Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumCircleActivity.class);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra((String) extras[i], (String) extras[i + 1]);
        return Robolectric.buildActivity(ForumCircleActivity.class, intent).setup().get();
    }

    private static ListView list(ForumCircleActivity screen) {
        return (ListView) screen.findViewById(R.id.forum_circle_autolistview);
    }

    /**
     * The topic is seeded with is_hot 1 and 100000 views. The reader is a second user, so the list
     * is read by someone other than the author.
     */
    @Test
    public void theHotListShowsTheHottestTopicAndATapOpensItsPage() {
        Map<String, Object> author = newUser("热帖妈妈");
        Map<String, Object> topic = newTopic(author.get("id"), "6", "一周带娃心得大家都来看", "is_hot", "1", "view_count", 100000);
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) newUser("看帖妈妈").get("id"));
        ForumCircleActivity screen = open("type", "1", "title", "热门");
        final ListView list = list(screen);
        // The list loads after setup returns, so the test waits for the row before asserting on
        // the title bar or the empty page.
        waitFor(() -> rowOf(list, "一周带娃心得大家都来看") > 0);
        assertEquals("热门", text(screen.findViewById(R.id.forum_circle_text_tv)).trim());
        // forum_circle_default is the empty-page view; GONE means rows arrived.
        assertEquals(View.GONE, screen.findViewById(R.id.forum_circle_default).getVisibility());

        tapRow(list, "一周带娃心得大家都来看");
        // The tap must hand WebViewActivity the topic id, the author's uid and tag 1.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(topic.get("id"), page.getStringExtra("id"));
        assertEquals(author.get("id"), page.getStringExtra("uid"));
        assertEquals(1, page.getIntExtra("tag", 0));
    }

    /**
     * Due dates are spaced from the reader's own date: near is 10 days later and far is 90 days
     * later. With the 30-day window, only near belongs in 同龄圈. far carries recommend 1, which puts
     * it in 达人贴. Only near has a city.
     */
    @Test
    public void sameAgeSameCityAndTalentListsChooseTheirAuthors() {
        LocalDate due = LocalDate.now().plusDays(100);
        Map<String, Object> near = newUser("同月妈妈", "pregnant", "1", "pre_production_date", due.plusDays(10).toString(), "city", "洛阳");
        Map<String, Object> far = newUser("早产期妈妈", "pregnant", "1", "pre_production_date", due.plusDays(90).toString(),
                "recommend", "1");
        newTopic(near.get("id"), "2", "同月的妈妈来报到");
        newTopic(far.get("id"), "2", "达人说说孕晚期");
        Map<String, Object> me = newUser("我是新妈妈", "pregnant", "1", "pre_production_date", due.toString());
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) me.get("id"));
        // Stage 1 and the due date are saved on the device the way HomeUsers saves a pregnant
        // user, for the same-age list to read.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "user_state", 1);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "user_yuchanqi", due.toString());

        // 同龄圈: due dates at most 30 days apart
        final ListView age = list(open("type", "2", "title", "同龄圈"));
        waitFor(() -> rowOf(age, "同月的妈妈来报到") > 0);
        assertEquals(-1, rowOf(age, "达人说说孕晚期"));
        // 同城圈: the city the phone found ("洛阳市")
        final ListView city = list(open("city", "洛阳市", "title", "同城圈"));
        waitFor(() -> rowOf(city, "同月的妈妈来报到") > 0);
        assertEquals(-1, rowOf(city, "达人说说孕晚期"));
        // 达人贴: the topics of the 达人, with the crown
        final ListView talent = list(open("type", "1", "daten", "daren", "title", "达人贴"));
        waitFor(() -> rowOf(talent, "达人说说孕晚期") > 0);
        assertEquals(-1, rowOf(talent, "同月的妈妈来报到"));
        // Builds the row view straight from the adapter at the found position to inspect its crown
        // icon.
        View row = talent.getAdapter().getView(rowOf(talent, "达人说说孕晚期"), null, talent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iem_tiezi_crown).getVisibility());

        // a city where nobody posts: the empty page
        ForumCircleActivity nobody = open("city", "拉萨市", "title", "同城圈");
        TestSupport.settle();
        assertEquals(View.VISIBLE, nobody.findViewById(R.id.forum_circle_default).getVisibility());
    }

    @Test
    public void theFriendsListShowsThePeopleOneFollowsAndAsksToLogIn() {
        Map<String, Object> friend = newUser("好友妈妈");
        Map<String, Object> stranger = newUser("路人妈妈");
        newTopic(friend.get("id"), "6", "好友的新帖子");
        newTopic(stranger.get("id"), "6", "路人的新帖子");
        Map<String, Object> me = newUser("交友妈妈");
        // The follow is written straight into the store's forum_follows table, so the friends list
        // has exactly one followed author.
        ForumData.store().insert("forum_follows", Api.map("uid", me.get("id"), "follow_uid", friend.get("id"), "create_time", "2026-12-16 10:00"));

        // not logged in: the server's refusal is shown
        ForumCircleActivity guest = open("type", "3", "title", "朋友圈");
        TestSupport.settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.forum_circle_default).getVisibility());

        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) me.get("id"));
        ForumCircleActivity screen = open("type", "3", "title", "朋友圈");
        final ListView list = list(screen);
        waitFor(() -> rowOf(list, "好友的新帖子") > 0);
        assertEquals(-1, rowOf(list, "路人的新帖子"));
        // the people to follow, most fans first; one opens the person's page, the 达人榜 entry the ranking
        final GridView people = (GridView) screen.findViewById(R.id.forum_circle_gridview);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        assertFalse(text(people.getAdapter().getView(0, null, people)).contains("交友妈妈"));
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        Intent person = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), person.getComponent().getClassName());
        assertTrue(person.getStringExtra("uid").length() > 0);
        // Lets pending main-looper work finish before the 达人榜 entry is tapped and its started
        // intent is read.
        TestSupport.settle();
        screen.findViewById(R.id.forum_circle_rela2).performClick();
        assertEquals(DarenBangActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
