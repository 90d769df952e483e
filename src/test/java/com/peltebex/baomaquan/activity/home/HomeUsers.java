package com.peltebex.baomaquan.activity.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import backend.Api;

/** Fresh users of the stand-in for the home jobs' tests, saved on the device as the login screen saves them. */
public final class HomeUsers {
    private HomeUsers() {
    }

    /**
     * A tap as a user makes it. ButterKnife's click listeners take one tap until the main looper runs again, through a
     * static switch that a test ending right after a tap leaves off: it is set on first, and the looper runs after.
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static LocalDate today() {
        return LocalDate.now(ZoneId.of("Asia/Shanghai"));
    }

    /** A new user, pregnant with the due date that many days away, logged in. */
    public static Map<String, Object> pregnant(Context context, int daysToDue) {
        String due = today().plusDays(daysToDue).toString();
        SharedPrefsUtil.putValue(context, "user_yuchanqi", due);
        return logIn(context, 1, Api.map("pre_production_date", due));
    }

    /** A new user whose baby is that many days old, logged in. */
    public static Map<String, Object> baby(Context context, int ageDays) {
        String born = today().minusDays(ageDays).toString();
        SharedPrefsUtil.putValue(context, "user_babybirthday", born);
        return logIn(context, 2, Api.map("baby_birthday", born));
    }

    private static Map<String, Object> logIn(Context context, int stage, Map<String, Object> row) {
        row.put("token", "home-" + System.nanoTime());
        row.put("nickname", "首页妈妈" + System.nanoTime() % 10000);
        row.put("bmb", 0);
        row.put("pregnant", String.valueOf(stage));
        Map<String, Object> user = TestSupport.backend().store.insert("users", row);
        SharedPrefsUtil.putValue(context, "user_state", stage);
        return TestSupport.logIn(context, String.valueOf(user.get("id")));
    }
}
