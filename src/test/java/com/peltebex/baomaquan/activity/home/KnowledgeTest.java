/*
 * Robolectric tests of KnowledgeTodayActivity, the daily knowledge screen. It is reached from the
 * home tab's more link, pages back by a pull down and forward by autoLoad, and ends in failed
 * states when the day route errors or no stage is stored. Users are pregnant 140 days before the
 * due date, either logged in through HomeUsers or as a guest whose stage and due date are only
 * saved with SharedPrefsUtil. The screen first shows two day groups. titles() flattens the
 * expandable list so order can be checked as one string, and pull() drives the refresh layout with
 * raw touch events.
 */
package com.peltebex.baomaquan.activity.home;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.ContentActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import java.time.Duration;

import okhttp3.Request;

/** Today's knowledge, from the home tab, paged by days, and one article's page. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    /** The titles of the groups and their children, in the list's order. */
    private static String titles(ExpandableListView list) {
        // Builds each group and child view from the adapter instead of reading laid-out rows, so
        // children of collapsed groups still count. Every title ends with a newline; one group
        // with one child gives "A\nB\n".
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            out.append(((TextView) adapter.getGroupView(g, true, null, list).findViewById(R.id.tv_item_today_only_title)).getText()).append('\n');
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                out.append(((TextView) adapter.getChildView(g, c, false, null, list).findViewById(R.id.tv_item_today_child_title)).getText()).append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void theHomeTabOpensTodaysKnowledgeAndAnArticlesPage() throws Exception {
        // At 140 days before the due date, the home tab's article for that day is 大排畸前要准备什么.
        HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 140);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        final View home = content.getWindow().getDecorView();
        // the tab shows today's article (day 140 of the pregnancy)
        waitFor(() -> text(home).contains("大排畸前要准备什么"));
        // A plain performClick can be swallowed by ButterKnife's debounce, hence HomeUsers.click.
        HomeUsers.click(home.findViewById(R.id.home_include2_item_more_tv));
        Intent more = shadowOf(content).getNextStartedActivity();
        assertEquals(KnowledgeTodayActivity.class.getName(), more.getComponent().getClassName());

        KnowledgeTodayActivity knowledge = Robolectric.buildActivity(KnowledgeTodayActivity.class, more).setup().get();
        final ExpandableListView list = (ExpandableListView) knowledge.findViewById(R.id.today_listview);
        // The first load shows exactly two day groups: today's and the next.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        String shown = text(knowledge.getWindow().getDecorView());
        assertTrue(shown, shown.contains("大排畸前要准备什么") && shown.contains("糖耐量检查注意事项"));

        // Clicking the first group must open WebHomeActivity with the knowledge_today_id/7 URL and
        // no network-failure text.
        list.performItemClick(list.getExpandableListAdapter().getGroupView(0, true, null, list), 0, 0);
        Intent article = shadowOf(knowledge).getNextStartedActivity();
        WebHomeActivity page = Robolectric.buildActivity(WebHomeActivity.class, article).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/FriendsHtml/knowledge/knowledge_today_id/7"));
        String pageShown = text(page.getWindow().getDecorView());
        assertTrue(pageShown, !pageShown.contains("网络连接失败"));
        // the page the WebView loads is the article
        String body = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(body.contains("大排畸前要准备什么") && body.contains("不需要空腹"));
    }

    @Test
    public void aGuestPullsDownForEarlierDaysAndUpForLaterOnesUntilTheEnd() {
        KnowledgeTodayActivity knowledge = openAsAGuest();
        final ExpandableListView list = (ExpandableListView) knowledge.findViewById(R.id.today_listview);
        final PullToRefreshLayout refresh = (PullToRefreshLayout) knowledge.findViewById(R.id.todat_refresh_view);

        // A pull down loads earlier days, so the count goes from 2 to 4 and the earlier titles
        // come first.
        pull(refresh);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        assertTrue(titles(list).startsWith("孕吐严重怎么办\nNT检查是什么\n大排畸前要准备什么"));

        // autoLoad pages forward, from 4 groups to 6. The last day holds two articles, so its
        // second title follows as a child.
        refresh.autoLoad();
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 6);
        // a day with two articles: the first heads the group, the other is its child
        assertTrue(titles(list).endsWith("孕晚期怎么数胎动\n孕晚期睡姿\n待产包清单\n"));
        // past the last day there is no more
        TestSupport.settle();
        refresh.autoLoad();
        TestSupport.settle();
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aPullThatFailsOrGetsAnErrorPageEndsAsFailed() {
        KnowledgeTodayActivity knowledge = openAsAGuest();
        final ExpandableListView list = (ExpandableListView) knowledge.findViewById(R.id.today_listview);
        final PullToRefreshLayout refresh = (PullToRefreshLayout) knowledge.findViewById(R.id.todat_refresh_view);
        // route replaces the handler for Home/getTodayList and returns the one it replaced. The
        // finally block puts it back so later tests get real days.
        Backend.Route days = TestSupport.backend().route("Home/getTodayList", r -> {
            throw new IllegalStateException("the connection drops");
        });
        try {
            pull(refresh);
            waitFor(() -> text(refresh).contains("刷新失败"));
            // The second failure is a successful response whose body is an HTML error page instead
            // of data. It must also end as 刷新失败.
            TestSupport.backend().route("Home/getTodayList", r -> "<html><body>502 Bad Gateway</body></html>");
            // Advances the main looper two seconds of clock time before the next pull.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            pull(refresh);
            // Checked right after the pull: the head must show 正在刷新 before the failed response
            // arrives.
            assertTrue(text(refresh).contains("正在刷新"));
            waitFor(() -> text(refresh).contains("刷新失败"));
        } finally {
            TestSupport.backend().route("Home/getTodayList", days);
        }
        // Neither failure may change the list, so the first two groups remain.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    /** Today's knowledge for a guest 140 days before her due date, once its first two days show. */
    private static KnowledgeTodayActivity openAsAGuest() {
        // The backend is started but no one logs in. Only the stage and due date are saved, as for
        // a guest.
        TestSupport.backend();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putValue(app, "user_state", 1);
        SharedPrefsUtil.putValue(app, "user_yuchanqi", HomeUsers.today().plusDays(140).toString());
        KnowledgeTodayActivity knowledge = Robolectric.buildActivity(KnowledgeTodayActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) knowledge.findViewById(R.id.today_listview);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        return knowledge;
    }

    /** A pull down past the head, as a finger does. */
    private static void pull(PullToRefreshLayout refresh) {
        // Down at y=10, a move to y=1500 and up, with all events sharing one down time. The
        // 1490-pixel drag is meant to go well past the head's refresh distance.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    @Test
    public void withoutAStoredStageAPullEndsAtOnce() {
        TestSupport.backend();
        KnowledgeTodayActivity knowledge = Robolectric.buildActivity(KnowledgeTodayActivity.class).setup().get();
        TestSupport.settle();
        final PullToRefreshLayout refresh = (PullToRefreshLayout) knowledge.findViewById(R.id.todat_refresh_view);
        pull(refresh);
        assertTrue(text(refresh).contains("刷新失败"));
        refresh.autoLoad();
        assertTrue(text(refresh).contains("加载失败"));
    }
}
