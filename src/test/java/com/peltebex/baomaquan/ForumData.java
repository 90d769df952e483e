package com.peltebex.baomaquan;

import android.widget.ListView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import backend.Api;
import backend.Store;

/** Fresh forum rows for the forum tests (the stand-in is shared by all tests), and finding a row in a list. */
public final class ForumData {
    private ForumData() {
    }

    public static Store store() {
        return TestSupport.backend().store;
    }

    /** A new user of the stand-in; extra fields as key, value pairs. */
    public static Map<String, Object> newUser(String nickname, Object... fields) {
        Map<String, Object> user = Api.map("nickname", nickname, "avatar64", "", "title", "LV1", "signature", "",
                "city", "", "pregnant", "1", "pre_production_date", "", "baby_birthday", "", "count", "0",
                "token", store().newToken());
        user.putAll(Api.map(fields));
        return store().insert("users", user);
    }

    /** A new topic of the author in the circle, written now; extra fields as key, value pairs. */
    public static Map<String, Object> newTopic(Object uid, Object circle, String title, Object... fields) {
        Map<String, Object> topic = Api.map("uid", String.valueOf(uid), "forum_id", String.valueOf(circle), "title", title,
                "content", title + "，大家怎么看？", "images", new ArrayList<String>(),
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "view_count", 0,
                "support_count", 0, "is_hot", "0", "is_essence", "0", "is_top", "0");
        topic.putAll(Api.map(fields));
        return store().insert("forum_topics", topic);
    }

    /** The page at the address, as a WebView gets it (a form's fields as name, value pairs post it). */
    public static String page(String url, String... form) {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url);
        if (form.length > 0) {
            okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
            for (int i = 0; i + 1 < form.length; i += 2) body.add(form[i], form[i + 1]);
            request.post(body.build());
        }
        try (okhttp3.Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The list position (headers counted) of the first row that shows the text, or -1. */
    public static int rowOf(ListView list, String shown) {
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (TestSupport.text(list.getAdapter().getView(i, null, list)).contains(shown)) return i;
        }
        return -1;
    }

    /** Taps the row that shows the text, as a finger on it does. */
    public static void tapRow(ListView list, String shown) {
        int at = rowOf(list, shown);
        if (at < 0) throw new AssertionError("no row shows " + shown);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
    }
}
