/*
 * Robolectric tests of the share flow in WebViewActivity and of the share coin reward. A user is
 * made with MeSupport, a topic is inserted into the backend store, and share taps the menu and its
 * share entry, then waits for the 分享成功啦 toast. The reward is read from the latest popup, and the
 * coins are checked in the user map and in the coin_log table. The last part shares the app from
 * MeActivity and checks that no coins change.
 */
package com.peltebex.baomaquan.utils;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.MeSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.MeActivity;
import com.peltebex.baomaquan.activity.MeTest;
import com.peltebex.baomaquan.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Api;

/** A share through the share stand-in, and the coins the day's share task gives for it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private PopupWindow popup() {
        // Robolectric keeps the most recently shown popup, so this reads either the reward window
        // or the share menu.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The texts of the reward window, the latest popup. */
    private String reward() {
        // The three texts are joined with "|", for example "分享任务完成|5|今日还可完成2次".
        View window = popup().getContentView();
        return ((TextView) window.findViewById(R.id.tv_get_money_first)).getText() + "|"
                + ((TextView) window.findViewById(R.id.tv_get_money_second)).getText() + "|"
                + ((TextView) window.findViewById(R.id.tv_get_money_third)).getText();
    }

    /** Shares the topic from its menu, as the user does. */
    private void share(WebViewActivity topic) {
        // Settles first so a reward popup from an earlier share has finished before the menu is
        // opened.
        TestSupport.settle();
        // The toast log is cleared so the wait below sees this share's toast, not an earlier one.
        ShadowToast.reset();
        topic.findViewById(R.id.include_letter_iv).performClick();
        popup().getContentView().findViewById(R.id.pop_share).performClick();
        // The toast text begins with a space, and the comparison must keep it.
        waitFor(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // Settles again so the reward window can appear before reward() reads it.
        TestSupport.settle();
    }

    private WebViewActivity openTopic() {
        Map<String, Object> topic = TestSupport.backend().store.insert("forum_topics", Api.map("uid", "1", "forum_id", "1",
                "title", "宝宝第一次翻身", "content", "今天宝宝会翻身了", "create_time", "2026-12-16 09:00", "topic_name_url", ""));
        // Tag 1 is the extra the forum banner also gives when it opens a topic.
        Intent open = new Intent(app, WebViewActivity.class).putExtra("id", String.valueOf(topic.get("id")))
                .putExtra("uid", "1").putExtra("tag", 1);
        return Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
    }

    @Test
    public void sharingATopicEarnsTheShareReward() {
        Map<String, Object> user = MeSupport.newUser(app, "星星妈妈");
        share(openTopic());

        // First share of the day: 5 coins and 2 shares left.
        assertEquals("分享任务完成|5|今日还可完成2次", reward());
        // The coins reach 105 after a 5-coin reward, so the new user started with 100.
        assertEquals(105, ((Number) user.get("bmb")).intValue());
        assertEquals("https", TestSupport.backend().lastScheme.get("mycenter/sharetask"));
        Map<String, Object> log = TestSupport.backend().store.find("coin_log", "uid", user.get("id"));
        assertEquals("分享任务", log.get("model"));
        assertEquals("inc", log.get("action"));
        assertEquals("5", log.get("value"));
    }

    @Test
    public void theRewardStopsAfterTheDaysSharesAndASharedAppEarnsNone() {
        Map<String, Object> user = MeSupport.newUser(app, "月月妈妈");
        WebViewActivity topic = openTopic();
        // The shares count down: after share i the window says 3 − i shares are left, that is 2,
        // 1, then 0.
        for (int i = 1; i <= 3; i++) {
            share(topic);
            assertEquals("分享任务完成|5|今日还可完成" + (3 - i) + "次", reward());
        }
        share(topic);
        // After the fourth share the latest popup is the share menu, which has no
        // tv_get_money_first view, so the lookup gives null.
        assertNull("no reward window after the share menu", popup().getContentView().findViewById(R.id.tv_get_money_first));
        // 100 + 3 × 5 = 115 coins, with one coin_log row per rewarded share.
        assertEquals(115, ((Number) user.get("bmb")).intValue());
        assertEquals(3, TestSupport.backend().store.where("coin_log", "uid", user.get("id")).size());

        // sharing the app from the me screen is no share task
        final MeActivity me = MeTest.openMe();
        waitFor(() -> text(me.getWindow().getDecorView()).contains("月月妈妈"));
        ShadowToast.reset();
        me.findViewById(R.id.fragment_me_share).performClick();
        waitFor(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle();
        // Sharing the app leaves the coins at 115.
        assertEquals(115, ((Number) user.get("bmb")).intValue());
    }
}
