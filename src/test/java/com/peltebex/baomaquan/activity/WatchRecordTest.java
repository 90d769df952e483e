/*
 * Drives the me screens end to end under Robolectric. A logged-in user enters two replays through
 * their details screens and collects the second. The test then checks the watch-record list and
 * the collection screen's video tab against the backend store. The watch helper enters a replay
 * the way the lists do. tapRow finds a list row by its text and returns the intent its tap starts,
 * so each row can be followed to the live it opens. The second test also sends a guest to
 * LoginActivity and shows that a user with no watches gets an empty, visible list.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.click;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.newLive;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.newUser;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.activity.directbradcast.LiveFixtures;
import com.peltebex.baomaquan.activity.directbradcast.PlayingRoomActivity;
import com.peltebex.baomaquan.activity.me.MeCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The lives a user watched and the lives the user collected, from the me screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchRecordTest {
    /**
     * Application context used to build intents and passed to LiveFixtures.logIn, which saves the
     * login into it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called for its effect before each test; later steps reach the backend's store through
        // LiveFixtures.store().
        TestSupport.backend();
    }

    /** Opens the live's details as the lists do and taps its button: 观看回放 enters the replay. */
    private LiveDetailsActivity watch(Map<String, Object> live) {
        // Both extras are strings built with String.valueOf, the form that tapRow's results are
        // checked against through getStringExtra.
        Intent intent = new Intent(app, LiveDetailsActivity.class)
                .putExtra("forum_id", String.valueOf(live.get("forum_id"))).putExtra("sowing_id", String.valueOf(live.get("id")));
        final LiveDetailsActivity details = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        // Waits until the details have loaded a finished live, so the tap below acts on a replay
        // and not on an unloaded button.
        waitFor(() -> text(details.findViewById(R.id.live_details_tv_zhibo)).contains("观看回放"));
        click(details, R.id.live_details_ll_zhibo_back);
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it with getNextStartedActivity.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(PlayingRoomActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Returned so the caller can keep acting on the same screen, as the test does to collect
        // the second live.
        return details;
    }

    /** Taps the row of the list that shows the text, and gives the live's details it opens. */
    private static Intent tapRow(Activity screen, ListView list, String shown) {
        // Only rows currently laid out as children of the list are searched; a row outside them is
        // not found and ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shown)) {
                // The tap lands on the row's item_me_collection_video_rl child, the same id in
                // both the watch-record list and the collection list.
                list.getChildAt(i).findViewById(R.id.item_me_collection_video_rl).performClick();
                // Gives null if the tap started nothing, and the caller's getComponent call then
                // fails.
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    @Test
    public void theLivesAUserWatchedAndCollectedAreListedOnTheMeScreens() {
        // No coins are needed because both lives below are free (charge "1").
        Map<String, Object> user = newUser("看直播的妈妈", 0);
        LiveFixtures.logIn(app, user);
        Map<String, Object> host = newUser("回放老师", 0);
        // Type "3" makes a finished live, so its details offer 观看回放; the user's id in the title
        // keeps the text checks to this test's lives.
        Map<String, Object> first = newLive(host, "先看的回放" + user.get("id"), "3", "1", 0);
        Map<String, Object> second = newLive(host, "后看的回放" + user.get("id"), "3", "1", 0);
        watch(first);
        // Watched second, so it must be listed first.
        LiveDetailsActivity last = watch(second);
        click(last, R.id.live_details_iv_favor);
        // The favour tap is saved in the background; waiting for the live_collections row means
        // the collection screen will find it.
        waitFor(() -> !store().where("live_collections", "uid", user.get("id")).isEmpty());

        // 观看记录: the last watched first
        final WatchRecordActivity records = Robolectric.buildActivity(WatchRecordActivity.class).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.mLv_pop);
        // The first title is listed last, so once it shows, both rows have loaded.
        waitFor(() -> text(list).contains(String.valueOf(first.get("title"))));
        String shown = text(list);
        // Order is checked by position in the list's joined text: the second live's title must
        // start at a smaller index than the first's.
        assertTrue(shown.indexOf(String.valueOf(second.get("title"))) < shown.indexOf(String.valueOf(first.get("title"))));
        // newLive stores view_count 10, and the list is expected to show 11 after the one watch of
        // each live.
        assertTrue(shown.contains("播放:11"));
        // Two watches of two different lives leave exactly two live_watch_records rows for the
        // user.
        assertEquals(2, store().where("live_watch_records", "uid", user.get("id")).size());
        Intent opened = tapRow(records, list, String.valueOf(first.get("title")));
        assertEquals(LiveDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The row's intent carries the live's id under sowing_id, the same key that watch sets.
        assertEquals(first.get("id"), opened.getStringExtra("sowing_id"));

        // 我的收藏 - 视频: the collected live
        final MeCollectionActivity collections = Robolectric.buildActivity(MeCollectionActivity.class).setup().get();
        // This tap switches the collection screen to its video tab; the wait below polls the whole
        // screen for the collected title.
        click(collections, R.id.fragment_RepliesCard);
        waitFor(() -> text(collections.getWindow().getDecorView()).contains(String.valueOf(second.get("title"))));
        // Only the second live was collected, so the first title must not appear anywhere on the
        // screen.
        assertTrue(!text(collections.getWindow().getDecorView()).contains(String.valueOf(first.get("title"))));
        // The test takes the fragment at index 1 of the manager's list as the video tab's.
        ListView videos = (ListView) collections.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.fragment_broadcast_listview);
        Intent collected = tapRow(collections, videos, String.valueOf(second.get("title")));
        assertEquals(second.get("id"), collected.getStringExtra("sowing_id"));
    }

    @Test
    public void aUserWhoWatchedNothingSeesAnEmptyListAndAGuestIsAskedToLogIn() {
        // Built before any login in this test, so the tap must lead to LoginActivity.
        MeActivity guest = Robolectric.buildActivity(MeActivity.class).setup().get();
        click(guest, R.id.fragment_me_live_tv);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> user = newUser("新来的妈妈", 0);
        LiveFixtures.logIn(app, user);
        // A new MeActivity is built after the login, so it starts out with the saved login.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        click(me, R.id.fragment_me_live_tv);
        Intent intent = shadowOf(me).getNextStartedActivity();
        assertEquals(WatchRecordActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the very intent MeActivity started, so any extras it set reach the records
        // screen.
        WatchRecordActivity records = Robolectric.buildActivity(WatchRecordActivity.class, intent).setup().get();
        // settle lets the records request finish before the list is checked for emptiness.
        TestSupport.settle();
        assertEquals("直播观看记录", text(records.findViewById(R.id.include_text_tv)).trim());
        ListView list = (ListView) records.findViewById(R.id.mLv_pop);
        // An empty record may leave no adapter at all or an adapter with zero rows; both pass.
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
        // Having no rows does not hide the list.
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
