/*
 * Checks the live screen's browse path against the classes and lives the backend store holds. It
 * covers the tab strip built from the top classes, the recommendation tab, a class tab with
 * sub-classes, and a sub-class's list with the details it opens. It also covers the empty notice
 * and the ten-per-page paging of a class list. The first test relies on rows with fixed ids,
 * namely lives 301, 306, 307 and 308 and class 11. The second test makes its own classes and lives
 * and removes them in finally. open, toBottom and currentPage reproduce a user's ways into and
 * through these lists.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Api;
import backend.Store;

/** The live screen's classes, the recommendation tab, a class tab and a sub-class's list. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {
    /**
     * The backend's store, fetched again in setUp before each test.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.backend().store;
    }

    /**
     * Looks up a live's title by id, so the checks follow whatever titles the store holds; an id
     * that is not in the store ends in a NullPointerException.
     */
    private String title(String sowingId) {
        return String.valueOf(store.find("live_sowings", "id", sowingId).get("title"));
    }

    @Test
    public void theLiveScreenListsClassesAndLivesDownToALiveDetail() {
        final DirectBroadcastActivity live = Robolectric.buildActivity(DirectBroadcastActivity.class).setup().get();
        final View screen = live.getWindow().getDecorView();
        // the tabs: the recommendation and each top class of the server
        waitFor(() -> live.mDirectBroadcastTitle.getTabCount() == 1 + store.where("live_classes", "pid", "0").size());
        assertEquals("推荐", String.valueOf(live.mDirectBroadcastTitle.getTabAt(0).getText()));
        // lastScheme keeps the scheme of the last request to each path, so this checks that the
        // class list was requested over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("directseeding/newwaveclass"));
        // the recommendation tab: the recommended live in the banner, each class's lives below
        waitFor(() -> text(screen).contains(title("308")) && text(screen).contains("育儿讲堂"));
        assertTrue(text(screen).contains(title("301")));

        // the class tab "孕期课堂" has sub-classes: a strip of them, and a group each
        TabLayout.Tab classTab = live.mDirectBroadcastTitle.getTabAt(1);
        assertEquals("孕期课堂", String.valueOf(classTab.getText()));
        // Selecting the tab moves the pager, and that page then loads its sub-classes and lives.
        classTab.select();
        waitFor(() -> text(screen).contains("产检知识") && text(screen).contains(title("307")));

        // a sub-class opens its own list, as the strip does
        GridView strip = (GridView) currentPage(live).findViewById(R.id.live_myhlv);
        // The strip is found through currentPage, inside the selected tab's fragment, and its
        // first cell is clicked as a tap does.
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveSubclassificationActivity.class.getName(), next.getComponent().getClassName());
        // mid 11 is the id of the first sub-class under 孕期课堂.
        assertEquals("11", next.getStringExtra("mid"));
        final LiveSubclassificationActivity sub = Robolectric.buildActivity(LiveSubclassificationActivity.class, next).setup().get();
        final View subScreen = sub.getWindow().getDecorView();
        // Live 306 belongs to this sub-class; 307, which shows on the class tab, must not appear
        // here.
        waitFor(() -> text(subScreen).contains(title("306")));
        assertEquals("https", TestSupport.backend().lastScheme.get("directseeding/newcolumnbroadcast"));
        assertTrue(text(subScreen).contains("孕期营养") && text(subScreen).contains(title("301")));
        assertTrue(!text(subScreen).contains(title("307")));

        // a live of the list opens its details
        GridView grid = (GridView) sub.findViewById(R.id.activity_live_subclassification_gv);
        // The first cell's live must belong to class 11 and be on air, with type "1".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent details = shadowOf(sub).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), details.getComponent().getClassName());
        Map<String, Object> first = store.find("live_sowings", "id", details.getStringExtra("sowing_id"));
        assertEquals("11", first.get("forum_id"));
        assertEquals("1", first.get("type"));
    }

    @Test
    public void aClassWithoutLivesSaysSoAndALongClassLoadsItsNextPageAtTheBottom() {
        // pid "test" keeps both classes out of the top classes, whose pid is "0".
        Map<String, Object> empty = store.insert("live_classes", Api.map("pid", "test", "title", "空的分类"));
        Map<String, Object> full = store.insert("live_classes", Api.map("pid", "test", "title", "长的分类"));
        Map<String, Object> host = LiveFixtures.newUser("分页老师", 0);
        List<Map<String, Object>> lives = new ArrayList<>();
        try {
            // Eleven lives make one more than a page of ten, so exactly one moves to a second
            // page.
            for (int i = 1; i <= 11; i++) {
                Map<String, Object> live = LiveFixtures.newLive(host, "分页直播" + full.get("id") + "-" + i + "号", "3", "1", 0);
                // Moved from the fixtures' own class into the long class.
                live.put("forum_id", full.get("id"));
                // Dates run from 2026-11-01 to 2026-11-11, so live 1 is the oldest, and
                // newest-first ordering leaves it for the second page.
                live.put("create_time", String.format("2026-11-%02d 20:00", i));
                lives.add(live);
            }
            final LiveSubclassificationActivity none = open(empty);
            TestSupport.settle();
            assertEquals(View.VISIBLE, none.findViewById(R.id.Text_null).getVisibility());
            // A class with no lives shows Text_null with 暂无直播.
            assertTrue(text(none.findViewById(R.id.Text_null)).contains("暂无直播"));

            // ten a page, newest first: the oldest comes with the next page, at the bottom of the list
            final LiveSubclassificationActivity sub = open(full);
            final String oldest = String.valueOf(lives.get(0).get("title"));
            // lives.get(1) is the second oldest and the last live on page one; once it shows, the
            // first page is complete and the oldest must still be absent.
            waitFor(() -> text(sub.getWindow().getDecorView()).contains(String.valueOf(lives.get(1).get("title"))));
            assertTrue(!text(sub.getWindow().getDecorView()).contains(oldest));
            assertEquals(View.GONE, sub.findViewById(R.id.Text_null).getVisibility());
            // Reaching the bottom asks for the next page, which brings the oldest live.
            toBottom(sub);
            waitFor(() -> text(sub.getWindow().getDecorView()).contains(oldest));
            toBottom(sub);
            // A second scroll finds no further page, so the footer reads 已加载全部内容 and the adapter
            // holds all 11.
            waitFor(() -> text(sub.findViewById(R.id.live_subclassification_tv_upload)).contains("已加载全部内容"));
            assertEquals(11, ((GridView) sub.findViewById(R.id.activity_live_subclassification_gv)).getAdapter().getCount());
        } finally {
            // Runs even when a check fails, so later tests that read the store do not see these
            // classes and lives.
            store.table("live_sowings").removeAll(lives);
            store.table("live_classes").remove(empty);
            store.table("live_classes").remove(full);
        }
    }

    /** Opens a class's list as the live screen's class strip does. */
    private static LiveSubclassificationActivity open(Map<String, Object> liveClass) {
        // Passes mid and title as strings, the extras the sub-class screen reads, matching the mid
        // seen on the strip's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSubclassificationActivity.class)
                .putExtra("mid", String.valueOf(liveClass.get("id"))).putExtra("title", String.valueOf(liveClass.get("title")));
        return Robolectric.buildActivity(LiveSubclassificationActivity.class, intent).setup().get();
    }

    /** Scrolls the list to its end, as a user's swipe does. */
    private static void toBottom(LiveSubclassificationActivity sub) {
        ScrollView scroll = (ScrollView) sub.findViewById(R.id.live_subclassification_scrollview);
        // Scrolls to the content child's full height; ScrollView.scrollTo clamps this to the
        // furthest position the view can reach.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Idling the main looper runs what the scroll posted, including the request for the next
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View currentPage(DirectBroadcastActivity live) {
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its pages,
        // built here for the selected tab.
        return live.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.direct_broadcast_vp + ":"
                + live.mDirectBroadcastTitle.getSelectedTabPosition()).getView();
    }
}
