/*
 * Runs the launcher AdwareActivity, moves the main looper past its countdown and checks which
 * screen the launcher starts. It starts MainActivity when no stage is stored and ContentActivity
 * once user_state is set. The tab screen is then built from that Intent and checked against
 * backend data. Another test shows that the update popup appears only after a newer
 * account_editions row is inserted.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import backend.Api;

/** The launcher counts down and opens the stage choice or the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // The backend is set up before each test, before any screen is built.
        TestSupport.backend();
    }

    /** Runs the launcher as the system does and gives the screen it opens. */
    static Intent launch() {
        AdwareActivity adware = Robolectric.buildActivity(AdwareActivity.class).setup().get();
        // The launcher moves on only after its countdown, so four seconds of looper time are run
        // before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(adware).getNextStartedActivity();
    }

    @Test
    public void withoutStageTheLauncherOpensTheStageChoice() {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The screen's text is only printed and is not asserted on.
        System.out.println("START reached MainActivity, showing:\n" + text(main.getWindow().getDecorView()));
    }

    @Test
    public void withStageTheLauncherOpensTheTabsFilledFromTheServer() {
        // Stage 1 is stored, so the launcher opens the tabs instead of the stage choice.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "user_state", 1);
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "1");
        Intent next = launch();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        final ContentActivity content = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
        content.findViewById(R.id.content_rb_forum).performClick();
        // the forum tab lists first the circles the stand-in holds for the user's stage
        String circle = String.valueOf(TestSupport.backend().store.find("forum_circles", "stage", "1").get("name"));
        waitFor(() -> text(content.getWindow().getDecorView()).contains(circle));
        System.out.println("START reached ContentActivity, showing:\n" + text(content.getWindow().getDecorView()));
    }

    @Test
    public void theVersionCheckOffersAnUpdateOnlyForANewerEdition() {
        // With no newer edition row, settling leaves no popup. This activity is destroyed before
        // the next one is built.
        ActivityController<ContentActivity> same = Robolectric.buildActivity(ContentActivity.class).setup().windowFocusChanged(true);
        TestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        same.pause().stop().destroy();

        Map<String, Object> edition = TestSupport.backend().store.insert("account_editions",
                Api.map("edition", 2, "data", "http://api.bmqapp.com/app/uploads/baomaquan-2.apk", "message_content", "新版本：修复问题"));
        // The row is removed in finally, so later tests using the same store do not see the newer
        // edition.
        try {
            Robolectric.buildActivity(ContentActivity.class).setup().windowFocusChanged(true);
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(update.isShowing());
            assertTrue(text(update.getContentView()).contains("新版本：修复问题"));
        } finally {
            TestSupport.backend().store.table("account_editions").remove(edition);
        }
    }
}
