package com.peltebex.baomaquan.activity.smallUtils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.peltebex.baomaquan.TestSupport;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Api;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the tool tests share: a fresh user, a finger on a ruler, results between screens, list rows, web pages and chart dots. */
final class Tools {
    private Tools() {
    }

    /** A new user of the stand-in, logged in on the device; fields are the users row's (baby_birthday, pre_production_date...). */
    static Map<String, Object> newUser(Object... fields) {
        Map<String, Object> row = Api.map("nickname", "工具测试妈妈", "token", TestSupport.backend().store.newToken(),
                "baby_sex", "0", "baby_birthday", "", "pre_production_date", "", "bmb", 0);
        row.putAll(Api.map(fields));
        Map<String, Object> user = TestSupport.backend().store.insert("users", row);
        TestSupport.logIn(RuntimeEnvironment.getApplication(), String.valueOf(user.get("id")));
        return user;
    }

    /** Moves the ruler by the given number of scale steps (positive: to higher values): a slow drag, or a tap for a short way. */
    static void drag(View ruler, int steps) {
        TestSupport.settle();
        float way = steps * 8 * ruler.getResources().getDisplayMetrics().density;
        float x = ruler.getWidth() / 2f;
        float y = ruler.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (Math.abs(way) > ViewConfiguration.get(ruler.getContext()).getScaledTouchSlop()) {
            // dragging the scale to the left brings higher values under the mark
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x - way, y, 0));
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - way, y, 0));
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x - way, y, 0));
        } else {
            // a tap brings the tapped step under the mark
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + way, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view; the looper then runs what it posted (ButterKnife lets the next click through only then). */
    static void click(View view) {
        // as a user does, once the screen has its answers
        TestSupport.settle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the screen this one started for a result. */
    static Intent startedForResult(Activity screen) {
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every row of the list or grid, a line for each text shown, as the user sees it scrolling through (not only the rows on screen). */
    static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(TestSupport.text(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString().replaceAll("\n+", "\n").replaceFirst("^\n", "");
    }

    /** The page at the address, as a WebView of the app gets it from the stand-in. */
    static String page(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The address the screen's WebView was last told to load. */
    static String loadedUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The centres {x, y} of the dots of the given colour the chart draws. */
    static List<float[]> dots(View chart, int color) {
        final List<float[]> dots = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(2000, 1200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if ((paint.getColor() | 0xff000000) == (color | 0xff000000)) dots.add(new float[]{cx, cy});
                super.drawCircle(cx, cy, radius, paint);
            }
        };
        chart.draw(canvas);
        return dots;
    }
}
