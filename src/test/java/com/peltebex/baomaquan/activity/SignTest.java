/*
 * Runs the daily sign-in, the coin-task list and the answer-a-question screen under Robolectric
 * against the backend from TestSupport.backend(), then checks both the views and that backend's
 * store rows. Each test makes a user with HomeUsers.pregnant and opens screens the way the app
 * does, passing on the Intent a click started. It waits with waitFor for asynchronous replies and
 * reads the coin balance from the user map through coins. Some steps are meant to show nothing
 * new, and these are checked by the same PopupWindow still being the latest one recorded.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.home.HomeUsers;
import com.peltebex.baomaquan.activity.me.TaskActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Api;
import backend.Store;

/** Sign-in once a day for coins, the coin tasks, and a task's coins while the day's count lasts. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * Robolectric records popups on the application shadow rather than per activity, so a popup
     * shown by an earlier screen in the same test is still returned here.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the sign-in screen as the home tab does; it signs in once it has the focus. */
    private static SignActivity sign(Intent intent) {
        // setup() creates, starts and resumes the screen, but the sign-in waits for window focus,
        // so without the focus change below no request would be sent.
        ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private static int coins(Map<String, Object> user) {
        // The balance under "bmb" is read through Number so any numeric type the backend stores
        // works. The map is the user's row, and the assertions rely on it changing in place after
        // a request.
        return ((Number) user.get("bmb")).intValue();
    }

    @Test
    public void theFirstSignInOfTheDayGivesCoinsAndASecondIsRefused() {
        Map<String, Object> user = HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 100);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        final View home = content.getWindow().getDecorView();
        // The home tab first marks the day's sign-in as pending, so the GONE check after the
        // result proves that returning from the sign-in cleared it.
        waitFor(() -> home.findViewById(R.id.red_dot_sign).getVisibility() == View.VISIBLE);
        HomeUsers.click(home.findViewById(R.id.home_gift));
        // The started Intent is kept so that both SignActivity runs and the later result delivery
        // use the request the home tab made.
        Intent open = shadowOf(content).getNextStartedActivity();

        final SignActivity first = sign(open);
        waitFor(() -> latestPopup() != null && text(latestPopup().getContentView()).contains("获得5宝妈币"));
        final TextView money = (TextView) first.findViewById(R.id.tv_sign_money);
        assertEquals("5", money.getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_sign_day)).getText().toString());
        assertEquals(5, coins(user));
        Store store = TestSupport.backend().store;
        assertEquals(1, store.where("home_checkins", "uid", user.get("id")).size());
        // lastScheme keeps, per endpoint, the scheme of its last request, which here must be
        // https.
        assertEquals("https", TestSupport.backend().lastScheme.get("home/checkin"));
        // back on the home tab, the sign-in's red dot is gone
        shadowOf(content).receiveResult(open, shadowOf(first).getResultCode(), null);
        assertEquals(View.GONE, home.findViewById(R.id.red_dot_sign).getVisibility());

        // Kept so the second visit can be shown to add no popup of its own.
        PopupWindow shown = latestPopup();
        final SignActivity second = sign(open);
        // Nothing visible changes on a refused sign-in, so there is no condition to wait for, and
        // pending work is just let run.
        TestSupport.settle();
        assertSame(shown, latestPopup());
        assertEquals("5", ((TextView) second.findViewById(R.id.tv_sign_money)).getText().toString());
        assertEquals(5, coins(user));
        // Still one checkin row, so a second sign-in on the same day neither adds a row nor pays:
        // the balance stays at 5.
        assertEquals(1, store.where("home_checkins", "uid", user.get("id")).size());
    }

    @Test
    public void theSeventhDayInARowGivesMoreAndAnExpiredLoginIsSentToLogIn() {
        Map<String, Object> user = HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 100);
        Store store = TestSupport.backend().store;
        // Yesterday's row with "day" 6 makes today the seventh day in a row. The screen shows 7,
        // and the reward is 20 coins instead of the first day's 5.
        store.insert("home_checkins", Api.map("uid", user.get("id"), "date", HomeUsers.today().minusDays(1).toString(),
                "day", "6", "gold", 5));
        SignActivity screen = sign(new Intent());
        waitFor(() -> latestPopup() != null && text(latestPopup().getContentView()).contains("获得20宝妈币"));
        assertEquals("7", ((TextView) screen.findViewById(R.id.tv_sign_day)).getText().toString());
        assertEquals(20, coins(user));

        // The saved token is replaced with one the backend has no user for, so the next sign-in is
        // answered as an expired login.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", "expired-token");
        final SignActivity expired = sign(new Intent());
        // On that reply the screen finishes itself, shows the toast and starts LoginActivity, all
        // checked below.
        waitFor(expired::isFinishing);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answeringAMothersQuestionEarnsTheTasksCoinsWhileTheDaysCountLasts() {
        Map<String, Object> me = HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 100);
        Store store = TestSupport.backend().store;
        // The question belongs to a separate user, so the logged-in user answers someone else's
        // question.
        Map<String, Object> asker = store.insert("users", Api.map("nickname", "提问的妈妈", "token", store.newToken(), "bmb", 0));
        final QuestionsMomActivity answer = answer(asker, "宝宝夜里总醒怎么办？");
        waitFor(() -> latestPopup() != null && text(latestPopup().getContentView()).contains("回答问题任务完成"));
        // text() joins the popup's views with newlines. The popup shows 3 coins earned, with 4
        // more chances left today, that is one of five used.
        assertEquals("回答问题任务完成\n+\n3\n宝妈币\n今日还可完成4次\n", text(latestPopup().getContentView()));
        assertEquals(3, coins(me));

        // the coin tasks show the day's progress; a task opens its rules
        CoinActivity coin = Robolectric.buildActivity(CoinActivity.class).setup().get();
        final ListView tasks = (ListView) coin.findViewById(R.id.coin_listview);
        waitFor(() -> tasks.getAdapter().getCount() > 0);
        // Every row is scanned, and the last one whose text starts with the task name is kept.
        int row = -1;
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            if (text(tasks.getAdapter().getView(i, null, tasks)).startsWith("回答宝妈问题")) row = i;
        }
        // "1\n /5" is the day's count over the daily limit, as text() joins the row's two views.
        assertTrue(text(tasks.getAdapter().getView(row, null, tasks)).contains("1\n /5"));
        tasks.performItemClick(tasks.getAdapter().getView(row, null, tasks), row, row);
        // The row click starts an Intent, and building TaskActivity from it shows the same count
        // with 4 chances left.
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, shadowOf(coin).getNextStartedActivity()).setup().get();
        assertTrue(text(task.getWindow().getDecorView()).contains("1/5(今日还剩4次获奖机会)"));

        // with the day's five answers counted, a sixth earns nothing
        for (int i = 0; i < 4; i++) {
            // Four log rows for today with the task's model name, added to the one earned answer,
            // make 1 + 4 = 5, which is the whole daily limit.
            store.insert("coin_log", Api.map("uid", me.get("id"), "model", "回答宝妈问题", "action", "inc", "value", "3",
                    "create_time", HomeUsers.today() + " 08:0" + i));
        }
        // The current popup is saved so that an answer past the limit can be shown to add none,
        // with the balance still at 3.
        PopupWindow shown = latestPopup();
        answer(asker, "宝宝不爱喝水怎么办？");
        TestSupport.settle();
        assertSame(shown, latestPopup());
        assertEquals(3, coins(me));
    }

    /** Answers a new question of the asker in its screen. */
    private static QuestionsMomActivity answer(Map<String, Object> asker, String question) {
        // The question row is dated today. Its id goes to the screen as a String extra under "id".
        Map<String, Object> q = TestSupport.backend().store.insert("questions_mom", Api.map("uid", asker.get("id"),
                "forum_id", "2", "content", question, "images", new ArrayList<>(), "tioning_state", "孕20周",
                "is_choice", "0", "create_time", HomeUsers.today() + " 07:00"));
        final QuestionsMomActivity screen = Robolectric.buildActivity(QuestionsMomActivity.class,
                new Intent().putExtra("id", String.valueOf(q.get("id")))).setup().get();
        // The answer is typed only once the question text is on screen, so the send is made on the
        // loaded question.
        waitFor(() -> text(screen.getWindow().getDecorView()).contains(question));
        ((EditText) screen.findViewById(R.id.questions_mom_answer_et)).setText("多陪陪宝宝，慢慢就好了");
        HomeUsers.click(screen.findViewById(R.id.questions_mom_send_tv));
        return screen;
    }

    @Test
    public void aTaskToDoInTheForumLeadsToTheForumTab() {
        HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 100);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // The home tab is let finish loading before the gift icon is clicked.
        TestSupport.settle();
        HomeUsers.click(content.findViewById(R.id.home_gift));
        Intent open = shadowOf(content).getNextStartedActivity();
        SignActivity screen = sign(open);
        final ListView tasks = (ListView) screen.findViewById(R.id.coin_listview);
        waitFor(() -> tasks.getAdapter().getCount() > 0);
        // The first task row is the post-a-topic task, which belongs to the forum.
        View posts = tasks.getAdapter().getView(0, null, tasks);
        assertTrue(text(posts).startsWith("发布帖子"));
        tasks.performItemClick(posts, 0, 0);
        // Clicking a forum task finishes the sign-in screen at once, without starting another
        // screen.
        assertTrue(screen.isFinishing());
        // Given that result code, ContentActivity checks the forum radio button, hides the "首页"
        // fragment and shows "圈子".
        shadowOf(content).receiveResult(open, shadowOf(screen).getResultCode(), null);
        TestSupport.settle();
        assertTrue(((android.widget.RadioButton) content.findViewById(R.id.content_rb_forum)).isChecked());
        assertTrue(content.getSupportFragmentManager().findFragmentByTag("首页").isHidden());
        assertFalse(content.getSupportFragmentManager().findFragmentByTag("圈子").isHidden());
    }

    @Test
    public void leavingBeforeTheSignInIsAnsweredShowsNoPopup() {
        Map<String, Object> user = HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 100);
        Store store = TestSupport.backend().store;
        SignActivity screen;
        // While this thread holds the store's monitor, the backend cannot answer, as the comment
        // below says. So the back click lands before the sign-in reply does.
        synchronized (store) {
            // the stand-in answers only once the screen is left
            screen = sign(new Intent());
            HomeUsers.click(screen.findViewById(R.id.include_back_iv));
        }
        assertTrue(screen.isFinishing());
        TestSupport.settle();
        // The checkin row is still written once the lock is released, but no popup appears because
        // the screen has already left.
        assertEquals(1, store.where("home_checkins", "uid", user.get("id")).size());
        assertNull(latestPopup());
    }
}
