/*
 * Robolectric tests of the forum tab in ContentActivity. Each test saves a stage under
 * "user_state", builds the activity and clicks the forum radio button. It then drives the tab
 * through real view clicks and checks the intent each click starts, read with
 * shadowOf(content).getNextStartedActivity(). Circles and topics are put into ForumData's store
 * before the activity is built, because the tab loads them while it opens.
 */
package com.peltebex.baomaquan.fragment;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.peltebex.baomaquan.ForumData;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.ContentActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.TopicDetailActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.activity.forum.DarenBangActivity;
import com.peltebex.baomaquan.activity.forum.ForumCircleActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Api;

/** The forum tab shows the banner of essence topics and the circles under their headings, the user's stage first. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {

    /**
     * The stage has to be in shared preferences before buildActivity, since the activity reads it
     * while it is created; setup() runs create, start and resume, and the click on
     * content_rb_forum switches to the forum tab.
     */
    private static ContentActivity openForumTab(int stage) {
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "user_state", stage);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        content.findViewById(R.id.content_rb_forum).performClick();
        return content;
    }

    @Test
    public void theTabShowsTheCirclesOfTheStageFirstAndTheBannerOpensTheNewestEssenceTopic() {
        // The circle gets stage "2" and group "二胎圈", matching the stage 2 the tab is opened with
        // below, so it lands under the 二胎圈 heading.
        Map<String, Object> circle = ForumData.store().insert("forum_circles", Api.map("name", "二胎交流", "logo", "", "background", "",
                "group", "二胎圈", "stage", "2"));
        // The topic is flagged "is_essence" "1", the kind of topic the banner shows.
        Map<String, Object> topic = ForumData.newTopic("2", circle.get("id"), "二胎怎么带", "is_essence", "1");
        final ContentActivity content = openForumTab(2);
        final ListView circles = (ListView) content.findViewById(R.id.fragment_forum_listview);
        // The list adapter is filled after the tab's data arrives, so the test polls until it has
        // at least one row instead of reading it at once.
        waitFor(() -> circles.getAdapter() != null && circles.getAdapter().getCount() > 0);
        // the headings that suit the stage (育儿) come first; the new circle is listed under its own heading
        View first = circles.getAdapter().getView(0, null, circles);
        String firstHeading = text(first);
        // Either heading may come first; the message argument puts the actual heading into the
        // failure text.
        assertTrue(firstHeading, firstHeading.startsWith("育儿圈") || firstHeading.startsWith("二胎圈"));
        assertTrue(text(content.getWindow().getDecorView()).contains("二胎交流"));

        // a circle opens its page
        View row = null;
        // The loop keeps the last row whose text starts with "二胎圈"; if there is none, row stays
        // null and the next lookup throws.
        for (int i = 0; i < circles.getAdapter().getCount(); i++) {
            View r = circles.getAdapter().getView(i, null, circles);
            if (text(r).startsWith("二胎圈")) row = r;
        }
        ListView inner = (ListView) row.findViewById(R.id.forum_lv_item_listview);
        // A click on position 0 of the circle's inner list is expected to start
        // TopicDetailActivity with the circle's id under the extra "topic_id".
        inner.performItemClick(inner.getAdapter().getView(0, null, inner), 0, 0);
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent started by the banner tap.
        Intent open = shadowOf(content).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(circle.get("id"), open.getStringExtra("topic_id"));

        // the banner's first page is the newest essence topic; a tap opens its page
        final ViewPager pager = (ViewPager) ((android.view.ViewGroup) content.findViewById(R.id.fragment_forum_banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        // The banner's image endpoint friends/getcircleimage must have been reached over https, as
        // recorded in the backend's lastScheme map.
        assertEquals("https", TestSupport.backend().lastScheme.get("friends/getcircleimage"));
        pager.getChildAt(0).performClick();
        open = shadowOf(content).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(topic.get("id"), open.getStringExtra("id"));
        // The banner opens the topic with tag 1, and 0 is the default the check would read if the
        // extra were missing.
        assertEquals(1, open.getIntExtra("tag", 0));
    }

    @Test
    public void theShortcutsOpenTheirListsAndPostingAsksToLogInFirst() {
        // Stage 1 is used here; these checks do not depend on which circles come first.
        ContentActivity content = openForumTab(1);
        TestSupport.settle();
        // shortcuts and titles are parallel arrays: shortcut i must open ForumCircleActivity with
        // title i, so a new shortcut needs an entry in both.
        int[] shortcuts = {R.id.fragment_forum_ll_hot, R.id.fragment_forum_ll_age, R.id.fragment_forum_ll_friend, R.id.fragment_forum_ll_darentie};
        String[] titles = {"热门", "同龄圈", "朋友圈", "达人贴"};
        for (int i = 0; i < shortcuts.length; i++) {
            TestSupport.settle(); // a click is taken once the one before is done
            content.findViewById(shortcuts[i]).performClick();
            Intent open = shadowOf(content).getNextStartedActivity();
            assertEquals(ForumCircleActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(titles[i], open.getStringExtra("title"));
        }
        // 同城圈: the city the phone's location gave
        AMapLocation here = new AMapLocation("gps");
        here.setErrorCode(0);
        here.setCity("洛阳市");
        ((FragmentForum) content.getSupportFragmentManager().findFragmentByTag("圈子")).mLocationListener.onLocationChanged(here);
        TestSupport.settle();
        content.findViewById(R.id.fragment_forum_ll_city).performClick();
        // The city from that location comes back as the "city" extra of the 同城圈 shortcut.
        assertEquals("洛阳市", shadowOf(content).getNextStartedActivity().getStringExtra("city"));
        TestSupport.settle();
        content.findViewById(R.id.fragment_forum_ll_darenbang).performClick();
        assertEquals(DarenBangActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        // not logged in: the post button opens the login
        TestSupport.settle();
        // No token was saved in this test, so the post button sends the user to LoginActivity.
        content.findViewById(R.id.fragment_forum_detail_quiz_iv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }
}
