/*
 * Exercises the live details screen under Robolectric from the user's side. It covers searching
 * for a live and opening the hit, replying on the 互动 tab, and collecting then uncollecting a live.
 * It also covers paying coins for a paid replay, the login and empty-text guards, the reminder on
 * an announced live, and a search with no hits or one hit. Each test makes its own users and lives
 * through LiveFixtures and acts through taps that run the main looper. It checks both what the
 * screens show and the store rows the actions leave. The static details and shown helpers are
 * package-visible so PlayingRoomTest opens details the same way.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.click;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.newLive;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.newUser;
import static com.peltebex.baomaquan.activity.directbradcast.LiveFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.me.MePayActivity;
import com.peltebex.baomaquan.activity.smallUtils.EatSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Finding a live, its details and replies, collecting it, and paying coins to watch a paid live. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailsTest {
    /**
     * Application context used to build intents and to log users in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called for its effect before each test; the store is reached later through
        // LiveFixtures.store().
        TestSupport.backend();
    }

    /** Opens a live's details as the lists do. */
    static LiveDetailsActivity details(Map<String, Object> live) {
        // Uses RuntimeEnvironment's application instead of the field because the method is static
        // and is also called from PlayingRoomTest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class)
                .putExtra("forum_id", String.valueOf(live.get("forum_id"))).putExtra("sowing_id", String.valueOf(live.get("id")));
        final LiveDetailsActivity screen = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        // The title shows only after the details request returns, so this wait means the screen
        // has its data.
        waitFor(() -> text(screen.getWindow().getDecorView()).contains(String.valueOf(live.get("title"))));
        // settle then runs what is still queued, so callers can read the button and the tabs at
        // once.
        TestSupport.settle();
        return screen;
    }

    /**
     * All text under the window's decor view, so a check matches a string wherever it is on the
     * screen.
     */
    static String shown(Activity screen) {
        return text(screen.getWindow().getDecorView());
    }

    /**
     * Text of one view only, for checks that must not match the same words elsewhere on the
     * screen.
     */
    static String shown(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    @Test
    public void aLiveFoundBySearchShowsItsDetailsTakesARepliesAndIsCollected() {
        Map<String, Object> user = newUser("小满妈妈", 0);
        LiveFixtures.logIn(app, user);
        Map<String, Object> host = newUser("胎教王老师", 0);
        // The host's id in the word makes the search match only the two lives made here, which is
        // why the result count is exactly 2.
        String word = "胎教" + host.get("id");
        Map<String, Object> first = newLive(host, word + "入门", "3", "1", 0);
        // A second match makes the search list its results instead of opening a single hit, which
        // the last test shows one hit does.
        newLive(host, word + "进阶", "3", "1", 0);

        // the live screen's search
        DirectBroadcastActivity lives = Robolectric.buildActivity(DirectBroadcastActivity.class).setup().get();
        click(lives, R.id.direct_broadcast_search_iv);
        Intent searchIntent = shadowOf(lives).getNextStartedActivity();
        assertEquals(EatSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        final EatSearchActivity search = Robolectric.buildActivity(EatSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.eat_search_editText)).setText(word);
        click(search, R.id.eat_search_text);
        // 共有2条搜索结果: reports the two lives made with this word.
        waitFor(() -> shown(search).contains("共有2条搜索结果:"));
        assertTrue(shown(search).contains(word + "入门") && shown(search).contains("胎教王老师"));
        ListView results = (ListView) search.findViewById(R.id.eat_search_listview);
        // The test does not rely on the order of the two results: it picks row 0 if the first
        // child shows 入门, otherwise row 1.
        int row = text(results.getChildAt(0)).contains(word + "入门") ? 0 : 1;
        // Clicks the item as a tap on the list does, with the row's view and position and an id of
        // 0.
        results.performItemClick(results.getChildAt(row), row, 0);
        Intent detailsIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(first.get("id"), detailsIntent.getStringExtra("sowing_id"));

        // the details: what the live is, free to watch again
        final LiveDetailsActivity screen = Robolectric.buildActivity(LiveDetailsActivity.class, detailsIntent).setup().get();
        // newLive sets the outline to the title followed by 的大纲, so this text shows the details
        // have loaded.
        waitFor(() -> shown(screen).contains(word + "入门的大纲"));
        // 回放 and 免费 follow from the type "3" and charge "1" given to newLive.
        assertTrue(shown(screen).contains("胎教王老师") && shown(screen).contains("回放") && shown(screen).contains("免费"));
        assertEquals("观看回放", shown(screen, R.id.live_details_tv_zhibo).trim());

        // a reply on the 互动 tab
        click(screen, R.id.live_details_tv_quiz);
        // Before any reply the hint view live_details_ll_tishi is visible; it is gone once a reply
        // is listed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_details_ll_tishi).getVisibility());
        ((EditText) screen.findViewById(R.id.live_details_ed_text)).setText("请问几个月开始胎教合适？");
        click(screen, R.id.live_details_tv_send);
        // The send posts the reply and the list reloads, so the wait polls the list's text.
        waitFor(() -> shown(screen, R.id.live_details_listview).contains("请问几个月开始胎教合适？"));
        assertTrue(shown(screen, R.id.live_details_listview).contains("小满妈妈"));
        assertEquals(View.GONE, screen.findViewById(R.id.live_details_ll_tishi).getVisibility());
        // The row is found by its content, and it must carry the live's id and the logged-in
        // user's id.
        Map<String, Object> reply = store().find("live_replies", "content", "请问几个月开始胎教合适？");
        assertEquals(first.get("id"), reply.get("sowing_id"));
        assertEquals(user.get("id"), reply.get("uid"));

        // collected, then no longer
        click(screen, R.id.live_details_iv_favor);
        // Each favour tap toggles: the first adds a live_collections row and toasts 收藏成功, the
        // second removes it and toasts 取消收藏成功.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store().where("live_collections", "uid", user.get("id")).size());
        click(screen, R.id.live_details_iv_favor);
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store().where("live_collections", "uid", user.get("id")).isEmpty());
    }

    @Test
    public void aPaidLiveIsPaidOnceFromTheCoinsAndRefusedWhenTheyAreShort() {
        // 30 coins against a price of 50 leaves the first attempt 20 short.
        Map<String, Object> user = newUser("豆豆妈", 30);
        LiveFixtures.logIn(app, user);
        // charge "0" makes the live a paid one, at 50 coins.
        Map<String, Object> live = newLive(newUser("营养师", 0), "双胎营养课" + user.get("id"), "3", "0", 50);
        final LiveDetailsActivity screen = details(live);
        assertTrue(shown(screen).contains("50宝妈币"));
        assertEquals("支付50宝妈币观看", shown(screen, R.id.live_details_tv_zhibo).trim());

        // short of coins: the pay box offers a top-up instead, nothing is paid
        click(screen, R.id.live_details_ll_zhibo_back);
        // The pay box is a PopupWindow, so it is read from the application shadow's latest popup
        // once it is showing.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow pay = shadowOf(app).getLatestPopupWindow();
        assertTrue(text(pay.getContentView()).contains("精彩回放直播需支付50宝妈币"));
        assertTrue(text(pay.getContentView()).contains("当前余额:30宝妈币"));
        // When coins are short, the confirm button reads 去充值 and leads to MePayActivity instead of
        // paying.
        assertEquals("去充值", text(pay.getContentView().findViewById(R.id.Voice_pop_Yes)).trim());
        pay.getContentView().findViewById(R.id.Voice_pop_Yes).performClick();
        assertEquals(MePayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        TestSupport.settle();
        // Still 30 coins and no live_purchases row: nothing was charged.
        assertEquals(30, ((Number) user.get("bmb")).intValue());
        assertTrue(store().where("live_purchases", "uid", user.get("id")).isEmpty());

        // with enough coins it is paid, and the replay opens
        user.put("bmb", 80);
        // After bmb is set to 80 above, a second tap opens a new pay box, which the wait tells
        // apart from the first by identity.
        click(screen, R.id.live_details_ll_zhibo_back);
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != pay);
        PopupWindow pay2 = shadowOf(app).getLatestPopupWindow();
        // With enough coins the same button reads 支付 and pays.
        assertEquals("支付", text(pay2.getContentView().findViewById(R.id.Voice_pop_Yes)).trim());
        pay2.getContentView().findViewById(R.id.Voice_pop_Yes).performClick();
        // Once paid, the button turns to 观看回放 and the replay room is started.
        waitFor(() -> shown(screen, R.id.live_details_tv_zhibo).contains("观看回放"));
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayingRoomActivity.class.getName(), room.getComponent().getClassName());
        // tag 3 matches the live's type "3", and the pull address contains live followed by the
        // live's id.
        assertEquals(3, room.getIntExtra("tag", 0));
        assertTrue(room.getStringExtra("pull").contains("live" + live.get("id")));
        // 80 less the price of 50 leaves 30, with exactly one purchase row.
        assertEquals(30, ((Number) user.get("bmb")).intValue());
        assertEquals(1, store().where("live_purchases", "uid", user.get("id")).size());
        assertTrue(shown(screen).contains("已购买"));

        // bought once: entering again takes no coins
        click(screen, R.id.live_details_ll_zhibo_back);
        // A bought live goes straight to the room without a pay box.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PlayingRoomActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Still 30 coins and still one purchase, so the second entry is not charged.
        assertEquals(30, ((Number) user.get("bmb")).intValue());
        assertEquals(1, store().where("live_purchases", "uid", user.get("id")).size());
    }

    @Test
    public void repliesAndCollectingNeedALoginAndTextAndAnAnnouncedLiveOnlyTakesAReminder() {
        // Type "2" makes an announced live; nanoTime keeps the title unique, since no user exists
        // yet to lend an id.
        Map<String, Object> live = newLive(newUser("林老师", 0), "产后修复预告" + System.nanoTime(), "2", "1", 0);
        // No login has happened yet in this test, so the details open as a guest.
        LiveDetailsActivity guest = details(live);
        click(guest, R.id.live_details_iv_favor);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // Sending from the 互动 tab without a login also leads to LoginActivity.
        click(guest, R.id.live_details_tv_quiz);
        click(guest, R.id.live_details_tv_send);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> user = newUser("安安妈", 0);
        LiveFixtures.logIn(app, user);
        // The details are built again after the login, so the new screen starts out with the
        // login.
        final LiveDetailsActivity screen = details(live);
        // an empty reply is not sent
        click(screen, R.id.live_details_tv_quiz);
        click(screen, R.id.live_details_tv_send);
        // The toast stops an empty reply, and even after settle no live_replies row exists for the
        // live.
        assertEquals("亲,您还没写内容呦!", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertTrue(store().where("live_replies", "sowing_id", live.get("id")).isEmpty());

        // announced: it can't be entered yet, but the user can ask to be reminded
        click(screen, R.id.live_details_tv_recommend);
        assertEquals("直播未开始", shown(screen, R.id.live_details_tv_zhibo).trim());
        click(screen, R.id.live_details_ll_zhibo_back);
        assertEquals("直播还未开始，请耐心等待", ShadowToast.getTextOfLatestToast());
        // No room is started for an announced live; the toast is the only response.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("开播提醒", shown(screen, R.id.live_details_tv_dingshi).trim());
        click(screen, R.id.live_details_tv_dingshi);
        // The reminder is kept as a live_collections row for this live, the same table that
        // collecting uses.
        waitFor(() -> shown(screen, R.id.live_details_tv_dingshi).contains("已设提醒"));
        assertEquals(live.get("id"), store().where("live_collections", "uid", user.get("id")).get(0).get("sowing_id"));
    }

    @Test
    public void aSearchWithoutHitsSaysSoAndOneHitOpensTheLive() {
        // Built straight from an intent with the id extra 2, not through the live screen.
        final EatSearchActivity search = Robolectric.buildActivity(EatSearchActivity.class,
                new Intent(app, EatSearchActivity.class).putExtra("id", 2)).setup().get();
        ((EditText) search.findViewById(R.id.eat_search_editText)).setText("没有这样的直播" + System.nanoTime());
        click(search, R.id.eat_search_text);
        // A word that no live contains shows the eat_search_null view.
        waitFor(() -> search.findViewById(R.id.eat_search_null).getVisibility() == View.VISIBLE);

        // Made after the first search with a unique title, so searching for the full title finds
        // exactly one hit.
        Map<String, Object> live = newLive(newUser("宋医生", 0), "唯一的直播" + System.nanoTime(), "3", "1", 0);
        ((EditText) search.findViewById(R.id.eat_search_editText)).setText(String.valueOf(live.get("title")));
        click(search, R.id.eat_search_text);
        // With a single hit the search opens the details itself, so there is no row to tap.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(live.get("id"), opened.getStringExtra("sowing_id"));
    }
}
