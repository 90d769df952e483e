/*
 * Tests following people through the 达人榜 ranking, a personal homepage and the 热门 topic list, with
 * users, follows and topics inserted through ForumData's store. Follow state is read two ways:
 * from forum_follows rows (follows) and from the resource id each follow icon's drawable was made
 * from (image), so a test can tell whether a screen changed its icon before or after the request's
 * answer. Row views are fetched again after each change, because getView with no convertView
 * builds a new view from the adapter's current data.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.ForumData.newTopic;
import static com.peltebex.baomaquan.ForumData.newUser;
import static com.peltebex.baomaquan.ForumData.rowOf;
import static com.peltebex.baomaquan.ForumData.tapRow;
import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltebex.baomaquan.ForumData;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.forum.DarenBangActivity;
import com.peltebex.baomaquan.activity.forum.ForumCircleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Api;

/** The 达人榜, a person's page with their topics, and follow / unfollow from the lists and the page. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    private static PersonalHomepageActivity homepage(Object uid) {
        // The uid travels as a String extra, whatever type the id given here has.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("uid", String.valueOf(uid));
        return Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
    }

    private static int image(View row, int id) {
        // The resource id the drawable was created from, such as R.mipmap.people_favor, tells
        // which follow icon the row shows.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean follows(Object uid, Object other) {
        // A row matches only when follow_uid is stored as a String equal to the text of other.
        for (Map<String, Object> row : ForumData.store().where("forum_follows", "uid", uid)) {
            if (String.valueOf(other).equals(row.get("follow_uid"))) return true;
        }
        return false;
    }

    /** A person with fans enough to be on the ranking's first page, and a topic. */
    private static Map<String, Object> star(String nickname, String topic) {
        // Her signature is checked later on her page.
        Map<String, Object> star = newUser(nickname, "signature", "分享带娃日常");
        for (int i = 0; i < 5; i++) {
            // Five new users follow her, so the ranking shows 粉丝: 5 before the test's own follow.
            ForumData.store().insert("forum_follows", Api.map("uid", newUser("粉丝" + i).get("id"), "follow_uid", star.get("id"), "create_time", "2026-12-16 10:00"));
        }
        // Her topic goes in forum "6"; it is what her page lists.
        newTopic(star.get("id"), "6", topic);
        return star;
    }

    @Test
    public void followingFromTheRankingShowsOnThePersonsPageAndUnfollowingThereUndoesIt() {
        final Map<String, Object> star = star("育儿达人小米", "带娃出门必备清单");
        final Map<String, Object> me = newUser("关注妈妈");
        // The id is cast to String, so the store must hold it as one; the login is saved before
        // any screen opens.
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) me.get("id"));

        // the ranking: the person with her fans; follow
        DarenBangActivity ranking = Robolectric.buildActivity(DarenBangActivity.class).setup().get();
        final ListView people = (ListView) ranking.findViewById(R.id.daren_bang_autolistview);
        // Waits for the ranking's answer to list her.
        waitFor(() -> rowOf(people, "育儿达人小米") > 0);
        View row = people.getAdapter().getView(rowOf(people, "育儿达人小米"), null, people);
        assertTrue(text(row).contains("粉丝:  5"));
        // people_favor is the icon before any follow; after the click the row must show
        // people_add.
        assertEquals(R.mipmap.people_favor, image(row, R.id.interested_person_favor_item_iv));
        row.findViewById(R.id.interested_person_favor_item_iv).performClick();
        // The click only sends the request; the follow row shows up once the answer has been
        // handled.
        waitFor(() -> follows(me.get("id"), star.get("id")));
        row = people.getAdapter().getView(rowOf(people, "育儿达人小米"), null, people);
        assertEquals(R.mipmap.people_add, image(row, R.id.interested_person_favor_item_iv));
        // my follows on my page
        final PersonalHomepageActivity mine = homepage(me.get("id"));
        // Her follow is this user's one follow; on one's own page the follow button is invisible.
        waitFor(() -> text(mine.getWindow().getDecorView()).contains("1\n关注"));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.personal_homepage_follower_iv).getVisibility());
        final MeActivity meScreen = Robolectric.buildActivity(MeActivity.class).setup().get(); // the forum tab's head icon
        // The me screen's interest area shows the same count.
        waitFor(() -> text(meScreen.findViewById(R.id.fragment_me_interest)).contains("1\n关注"));

        // her page: her fans and her topics; unfollow
        tapRow(people, "育儿达人小米");
        // The intent tapRow made the ranking start, used to build her page.
        Intent open = shadowOf(ranking).getNextStartedActivity();
        final PersonalHomepageActivity page = Robolectric.buildActivity(PersonalHomepageActivity.class, open).setup().get();
        final ListView topics = (ListView) page.findViewById(R.id.personal_listview);
        waitFor(() -> rowOf(topics, "带娃出门必备清单") > 0);
        View head = page.getWindow().getDecorView();
        // 6 fans: the five from star plus this user's follow.
        assertTrue(text(head).contains("育儿达人小米") && text(head).contains("6\n 粉丝") && text(head).contains("分享带娃日常"));
        // The personal page request must have gone over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("friends/personal"));
        assertEquals(R.mipmap.persion_follower, image(head, R.id.personal_homepage_follower_iv));
        head.findViewById(R.id.personal_homepage_follower_iv).performClick();
        // The icon switches at once on the click, before the unfollow answer; the toast below
        // marks that the answer arrived.
        assertEquals(R.mipmap.persion_unfollower, image(head, R.id.personal_homepage_follower_iv));
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // By the time of the toast the follow row is gone.
        assertTrue(!follows(me.get("id"), star.get("id")));
        final PersonalHomepageActivity again = homepage(star.get("id"));
        // A fresh page for her counts 5 fans again.
        waitFor(() -> text(again.getWindow().getDecorView()).contains("5\n 粉丝"));

        // one of her topics opens its page
        tapRow(topics, "带娃出门必备清单");
        Intent topic = shadowOf(page).getNextStartedActivity();
        // The topic opens in WebViewActivity with her uid as an extra.
        assertEquals(WebViewActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(star.get("id"), topic.getStringExtra("uid"));
    }

    @Test
    public void followingFromATopicListAndTheRulesOfFollowing() {
        final Map<String, Object> star = star("辅食达人阿宝", "十个月辅食一周食谱");
        // This user exists but is logged in only further down, so the first steps run as a guest.
        final Map<String, Object> me = newUser("学做辅食妈妈");

        // not logged in: following asks to log in first, from the ranking and from the page
        DarenBangActivity ranking = Robolectric.buildActivity(DarenBangActivity.class).setup().get();
        final ListView people = (ListView) ranking.findViewById(R.id.daren_bang_autolistview);
        waitFor(() -> rowOf(people, "辅食达人阿宝") > 0);
        people.getAdapter().getView(rowOf(people, "辅食达人阿宝"), null, people).findViewById(R.id.interested_person_favor_item_iv).performClick();
        // Tapping follow without a login starts LoginActivity rather than a follow.
        assertEquals(LoginActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        final PersonalHomepageActivity guest = homepage(star.get("id"));
        waitFor(() -> text(guest.getWindow().getDecorView()).contains("辅食达人阿宝"));
        guest.findViewById(R.id.personal_homepage_follower_iv).performClick();
        // The same rule holds on her page.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // nobody by that id
        homepage("999999");
        // Lets the page for an unknown id load; settle waits for its answer before the toast is
        // read.
        TestSupport.settle();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        // logged in: follow and unfollow from a row of a topic list (热门)
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) me.get("id"));
        Intent hot = new Intent(RuntimeEnvironment.getApplication(), ForumCircleActivity.class).putExtra("type", "1").putExtra("title", "热门");
        Map<String, Object> hotTopic = ForumData.store().find("forum_topics", "title", "十个月辅食一周食谱");
        // Marked hot with a high view count on the found row before the 热门 list (type 1) opens, so
        // that list includes her topic.
        hotTopic.put("is_hot", "1");
        hotTopic.put("view_count", 200000);
        ForumCircleActivity list = Robolectric.buildActivity(ForumCircleActivity.class, hot).setup().get();
        final ListView topics = (ListView) list.findViewById(R.id.forum_circle_autolistview);
        waitFor(() -> rowOf(topics, "十个月辅食一周食谱") > 0);
        View row = topics.getAdapter().getView(rowOf(topics, "十个月辅食一周食谱"), null, topics);
        // unfollow is the icon for a person not yet followed; the click sends a follow and the
        // toast 关注成功 marks its answer.
        assertEquals(R.mipmap.unfollow, image(row, R.id.forum_favor_item_iv));
        row.findViewById(R.id.forum_favor_item_iv).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows(me.get("id"), star.get("id")));
        row = topics.getAdapter().getView(rowOf(topics, "十个月辅食一周食谱"), null, topics);
        // The fresh row view shows the follow icon, and a second click unfollows.
        assertEquals(R.mipmap.follow, image(row, R.id.forum_favor_item_iv));
        row.findViewById(R.id.forum_favor_item_iv).performClick();
        waitFor(() -> !follows(me.get("id"), star.get("id")));
        // After both a follow and an unfollow there is exactly one home_messages row from this
        // user.
        assertEquals(1, ForumData.store().where("home_messages", "from_uid", me.get("id")).size()); // she was told once
    }
}
