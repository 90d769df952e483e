/*
 * Drives the 我的帖子 screen (MePostActivity) and the collection screen through Robolectric, against
 * rows written straight into the backend's store before each screen opens. Each check polls with
 * waitFor until the screen's text or list rows show the expected data, because answers come back
 * on OkHttp threads and reach the views only when the main looper runs. Screens opened from the me
 * screen are built from the intent it started, as MeTest.started returns it. The helpers shown and
 * rows find the visible list tab and count its data rows.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.peltebex.baomaquan.MeSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.me.MeCollectionActivity;
import com.peltebex.baomaquan.fragment.MePostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Api;
import backend.Store;

/** My posts, my replies and my collected posts, opened from the me screen. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    /**
     * The Robolectric application, given to MeSupport.newUser as the context of each new user.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called for its effect only, so the backend is reached before any screen sends a request;
        // the returned Backend is not kept.
        TestSupport.backend();
    }

    /**
     * Inserts a topic in forum 1 with zero counts, no images and a fixed creation time, and
     * returns the stored row, whose "id" the tests compare with intent extras.
     */
    private static Map<String, Object> topic(Object uid, String title) {
        return TestSupport.backend().store.insert("forum_topics", Api.map("uid", uid, "forum_id", "1", "title", title,
                "content", title, "images", new java.util.ArrayList<>(), "create_time", "2026-12-15 21:00",
                "view_count", 0, "support_count", 0, "topic_name_url", ""));
    }

    @Test
    public void myPostsRepliesAndCollectionsListWhatTheUserDid() {
        Map<String, Object> user = MeSupport.newUser(app, "豆豆妈妈");
        Store store = TestSupport.backend().store;
        // The user's own topic belongs on the posts tab only.
        topic(user.get("id"), "孕晚期睡不好怎么办");
        // A topic by uid "1" that the user replies to and collects, so it belongs on the replies
        // tab and the collection screen, not on the posts tab.
        Map<String, Object> other = topic("1", "分享我的待产包清单");
        store.insert("forum_replies", Api.map("uid", user.get("id"), "wid", other.get("id"), "content", "很实用，谢谢",
                "create_time", "2026-12-16 08:00"));
        store.insert("forum_collections", Api.map("uid", user.get("id"), "wid", other.get("id"), "create_time", "2026-12-16 08:01"));

        final MeActivity me = MeTest.openMe();
        // The card is clicked only once the nickname shows, that is, after the me screen has
        // loaded the user.
        waitFor(() -> text(me.getWindow().getDecorView()).contains("豆豆妈妈"));
        me.findViewById(R.id.fragment_me_card_tv).performClick();
        final MePostActivity posts = Robolectric.buildActivity(MePostActivity.class, started(me, MePostActivity.class)).setup().get();
        waitFor(() -> text(posts.getWindow().getDecorView()).contains("孕晚期睡不好怎么办"));
        // The backend records the scheme of the last request for each path, and the posts list
        // must have gone over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("mycenter/mypost"));
        assertFalse(text(posts.getWindow().getDecorView()).contains("分享我的待产包清单"));

        // Switching to the replies tab hides the posts tab, so the user's own topic must no longer
        // show.
        posts.findViewById(R.id.fragment_RepliesCard).performClick();
        waitFor(() -> text(posts.getWindow().getDecorView()).contains("分享我的待产包清单"));
        assertFalse(text(posts.getWindow().getDecorView()).contains("孕晚期睡不好怎么办"));
        // a reply row opens the topic it answered
        shadowOf((ListView) shown(posts).getView().findViewById(R.id.fragment_broadcast_listview)).performItemClick(1);
        Intent topic = started(posts, WebViewActivity.class);
        assertEquals(other.get("id"), topic.getStringExtra("id"));
        // getIntExtra gives 0 when "tag" is missing, so this fails unless the reply row sent tag
        // 1.
        assertEquals(1, topic.getIntExtra("tag", 0));

        // Lets the topic request and any other pending load finish before the me screen is used
        // again.
        TestSupport.settle();
        me.findViewById(R.id.fragment_me_collection_tv).performClick();
        final MeCollectionActivity collected = Robolectric.buildActivity(MeCollectionActivity.class,
                started(me, MeCollectionActivity.class)).setup().get();
        waitFor(() -> text(collected.getWindow().getDecorView()).contains("分享我的待产包清单"));
        assertTrue(text(collected.getWindow().getDecorView()).contains("我的收藏"));
    }

    @Test
    public void aUserWithNothingSeesTheEmptyNotice() {
        MeSupport.newUser(app, "米粒妈妈");
        final MePostActivity posts = Robolectric.buildActivity(MePostActivity.class).setup().get();
        // A user with no topics, replies or collections gets the Text_null notice on the posts
        // tab.
        waitFor(() -> posts.findViewById(R.id.Text_null).getVisibility() == View.VISIBLE);
        posts.findViewById(R.id.fragment_RepliesCard).performClick();
        // The replies tab is the fragment whose argument "key" is 1, and it must show its own
        // empty notice; shown can be null for a moment while the tabs switch.
        waitFor(() -> shown(posts) != null && shown(posts).getArguments().getInt("key") == 1
                && shown(posts).getView().findViewById(R.id.Text_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theNextPageIsAddedBelowAndADeletedPostReloadsTheFirstPage() {
        Map<String, Object> user = MeSupport.newUser(app, "糖糖妈妈");
        Map<String, Object> newest = null;
        // Twelve topics: a full first page holds ten, so two come on the second; the last one
        // inserted is kept as newest.
        for (int i = 1; i <= 12; i++) newest = topic(user.get("id"), "第" + i + "篇");
        final MePostActivity posts = Robolectric.buildActivity(MePostActivity.class).setup().get();
        // rows leaves out the header and footer, so 10 means a full first page.
        waitFor(() -> shown(posts) != null && rows(posts) == 10);
        ListView list = (ListView) shown(posts).getView().findViewById(R.id.fragment_broadcast_listview);
        // Scrolls down, so the list's position can be checked after the next page is added.
        list.setSelection(8);
        TestSupport.settle();
        // The adapter's last item is the footer; clicking a fresh view of it asks for the next
        // page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();   // 加载更多
        waitFor(() -> rows(posts) == 12);
        TestSupport.settle();
        // A list reset to the top would give 0 here.
        assertTrue(list.getFirstVisiblePosition() > 0);    // the list stays where it was

        // the newest post, deleted on its page, which answers 255
        shadowOf(list).performItemClick(1);
        // Position 0 is the header, so position 1 is the first data row, which must be the newest
        // topic.
        Intent opened = started(posts, WebViewActivity.class);
        assertEquals(newest.get("id"), opened.getStringExtra("id"));
        TestSupport.backend().store.table("forum_topics").remove(newest);
        // The page answers 255 for a deleted post; with the topic gone from the store the screen
        // reloads its first page, which holds 10 of the 11 topics left rather than the 12 rows
        // shown before.
        shadowOf(posts).receiveResult(opened, 255, null);
        waitFor(() -> rows(posts) == 10);
    }

    /** The rows that the shown list tab holds, without its header and footer. */
    private static int rows(MePostActivity screen) {
        // Minus 2 for the header and footer rows: an adapter count of 12 means 10 topics.
        return ((ListView) shown(screen).getView().findViewById(R.id.fragment_broadcast_listview)).getAdapter().getCount() - 2;
    }

    /** The list tab the screen shows, or null while none is. */
    private static MePostFragment shown(MePostActivity screen) {
        // The first MePostFragment that is neither hidden nor without a view wins; hidden tabs
        // stay in the manager and are skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MePostFragment && !f.isHidden() && f.getView() != null) return (MePostFragment) f;
        }
        return null;
    }
}
