/*
 * Opens MeActivity as the home tab's avatar does and checks what it shows for a logged-in user
 * made by MeSupport and for a visitor with no login. started pops started intents until it reaches
 * one of the wanted class, and openMe uses it to build the me screen from ContentActivity's own
 * intent. The second test also sets a saved token the server rejects, which must bring a toast
 * instead of a user.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peltebex.baomaquan.MeSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import backend.Api;

/** The me screen, opened from the avatar of the home tab, shows the user the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Before
    public void setUp() {
        // Called only for what getting the backend does; the result is dropped.
        TestSupport.backend();
    }

    /** The next screen the activity started that is of the class, as the system would open it. */
    public static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes each intent it returns, so intents of other classes
        // passed over here are gone for later calls.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            // Intents without a component are skipped instead of failing on null.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    /** Opens the me screen as a logged-in user does: from the home tab's avatar. */
    public static MeActivity openMe() {
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // The avatar tap records the started intent at once, so no looper idling is needed before
        // reading it.
        content.findViewById(R.id.home_user).performClick();
        return Robolectric.buildActivity(MeActivity.class, started(content, MeActivity.class)).setup().get();
    }

    @Test
    public void theHomeAvatarOpensMeWithTheServersUser() {
        Map<String, Object> me = MeSupport.newUser(RuntimeEnvironment.getApplication(), "糖糖妈妈");
        // Uid "1" following this user is the one fan expected below as 1 粉丝.
        TestSupport.backend().store.insert("forum_follows", Api.map("uid", "1", "follow_uid", me.get("id")));

        final MeActivity screen = openMe();
        waitFor(() -> text(screen.getWindow().getDecorView()).contains("糖糖妈妈"));

        String shown = text(screen.getWindow().getDecorView());
        // Each number and its label are expected next to each other, separated by a newline.
        assertTrue(shown, shown.contains("100\n"));                  // 宝妈币 as the server counts them
        assertTrue(shown, shown.contains("LV2"));
        assertTrue(shown, shown.contains("怀孕中"));
        assertTrue(shown, shown.contains("距预产期70天"));
        assertTrue(shown, shown.contains("今天也要加油"));
        assertTrue(shown, shown.contains("3\n获赞"));
        assertTrue(shown, shown.contains("1\n粉丝"));
        assertTrue(shown, shown.contains("0\n关注"));
        assertEquals("https", TestSupport.backend().lastScheme.get("user/myinformation"));
    }

    @Test
    public void withoutLoginMeShowsTheStageAndSendsToLogin() {
        // Stage 1 with a due date 14 days after today.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "user_state", 1);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "user_yuchanqi", LocalDate.now().plusDays(14) + "  ");
        final MeActivity screen = openMe();
        waitFor(() -> text(screen.getWindow().getDecorView()).contains("请登录"));
        String shown = text(screen.getWindow().getDecorView());
        // 14 days before the due date is 38 weeks: 280 - 14 = 266 days, and 266 / 7 = 38.
        assertTrue(shown, shown.contains("孕38周 距预产期14天"));
        assertTrue(shown, shown.contains("LV0"));

        // what needs a login opens the login screen
        screen.findViewById(R.id.fragment_me_recharge_iv).performClick();
        // Tapping the top-up icon without a login starts the login screen with key 2.
        assertEquals(2, started(screen, LoginActivity.class).getIntExtra("key", 0));

        // a login the server no longer knows is told, not shown as a user
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", "expired-token");
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "user_uid", "1");
        // Built with no intent, so the screen reads only the saved token and uid.
        final MeActivity again = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle();
        // The saved uid must not make the screen show a user's name.
        assertTrue(!text(again.getWindow().getDecorView()).contains("小雨妈妈"));
    }
}
