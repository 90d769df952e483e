/*
 * Tests of XGMessageReceiver and the push registration made when the app starts. The receiver is
 * constructed directly, and its callbacks are called with the Tencent push result objects. Each
 * click gets JSON custom content; the click helper returns the activity intent the receiver
 * started, or null when it started none. The stored device token is read back under "xg_token".
 */
package com.peltebex.baomaquan.receiver;

import static com.peltebex.baomaquan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.activity.home.VaccineAndCheckActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Api;

/** The app's start registers for push and the receiver keeps the device token; a clicked notice opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built directly, without a broadcast, so the tests call its callbacks themselves.
     */
    private final XGMessageReceiver receiver = new XGMessageReceiver();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /**
     * getNextStartedActivity gives null when no activity was started, which the last checks rely
     * on.
     */
    private Intent click(String customContent) {
        receiver.onNotifactionClickedResult(app, new XGPushClickedResult(customContent));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aClickedTopicNoticeOpensTheTopic() throws Exception {
        // The topic's content is later looked for in the page the WebView loads.
        Map<String, Object> topic = TestSupport.backend().store.insert("forum_topics", Api.map("uid", "1", "forum_id", "1",
                "title", "本周精华：冬季宝宝护肤", "content", "洗澡后及时涂润肤霜", "create_time", "2026-12-17 08:00", "topic_name_url", ""));
        JSONObject notice = new JSONObject().put("type", "web").put("id", topic.get("id")).put("uid", "1")
                .put("title", "本周精华：冬季宝宝护肤").put("image", "").put("describe", "洗澡后及时涂润肤霜");

        Intent open = click(notice.toString());
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // The receiver starts the screen from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for a start from outside an activity.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertTrue(text(screen.getWindow().getDecorView()).contains("帖子详情"));
        // Robolectric's WebView does not fetch pages, so the loaded URL is fetched with the app's
        // own OkHttp client and its body is checked.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        // try-with-resources closes the response and its body.
        try (okhttp3.Response page = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("洗澡后及时涂润肤霜"));
        }
        // a notice without the optional image and description opens the topic too
        notice.remove("image");
        notice.remove("describe");
        assertEquals(topic.get("id"), click(notice.toString()).getStringExtra("id"));
    }

    @Test
    public void theStartRegistersAndKeepsTheDeviceTokenAndEachNoticeTypeOpensItsScreen() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();      // the app's start asked the push service to register
        String started = SharedPrefsUtil.getValue(app, "xg_token", "");
        // The token saved when the app started must be 32 characters long.
        assertEquals(32, started.length());
        // A nonzero error code (-502) must leave the saved token unchanged.
        receiver.onRegisterResult(app, -502, new XGPushRegisterResult("failed-token"));
        assertEquals(started, SharedPrefsUtil.getValue(app, "xg_token", ""));
        // Code 0 is a successful registration, and its token replaces the saved one.
        receiver.onRegisterResult(app, 0, new XGPushRegisterResult("device-token-1"));
        assertEquals("device-token-1", SharedPrefsUtil.getValue(app, "xg_token", ""));
        SharedPrefsUtil.setClean(app);    // a logout keeps it
        assertEquals("device-token-1", SharedPrefsUtil.getValue(app, "xg_token", ""));

        // A live notice passes its forum_id and sowing_id on as extras.
        Intent live = click(new JSONObject().put("type", "live").put("forum_id", "3").put("sowing_id", "9").toString());
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("9", live.getStringExtra("sowing_id"));
        assertEquals("3", live.getStringExtra("forum_id"));

        // The type selects the tab of VaccineAndCheckActivity: "yimiao" gives key 2 and "chanjian"
        // gives key 1.
        Intent vaccines = click("{\"type\":\"yimiao\"}");
        assertEquals(VaccineAndCheckActivity.class.getName(), vaccines.getComponent().getClassName());
        assertEquals(2, vaccines.getIntExtra("key", 0));
        assertEquals(1, click("{\"type\":\"chanjian\"}").getIntExtra("key", 0));

        // a notice without a type, or not JSON, opens nothing
        assertNull(click("{\"title\":\"你好\"}"));
        assertNull(click("not json"));
        assertNull(click(""));
    }
}
