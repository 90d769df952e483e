package com.peltebex.baomaquan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

/** What the job tests share: the backend stand-in, a logged-in user, and waiting for its answers. */
public final class TestSupport {
    private TestSupport() {
    }

    public static Backend backend() {
        return Backend.startForTests();
    }

    /** Runs the main looper until the condition holds: the stand-in answers on OkHttp's threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until every request sent has been answered and its answer handled. */
    public static void settle() {
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves, as the login screen does, the login of a user row of the stand-in. */
    public static Map<String, Object> logIn(Context context, String uid) {
        Map<String, Object> user = backend().store.find("users", "id", uid);
        SharedPrefsUtil.putValue(context, "token", String.valueOf(user.get("token")));
        SharedPrefsUtil.putValue(context, "user_uid", uid);
        SharedPrefsUtil.putValue(context, "login_state", true);
        return user;
    }

    /** All the text that the view shows, for assertions on what a screen shows. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
