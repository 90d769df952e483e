package com.peltebex.baomaquan.activity.directbradcast;

import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import java.util.Map;

import backend.Api;
import backend.Store;

/** What the live tests share: fresh users and lives of the stand-in, and a user logged in as the login screen leaves it. */
public final class LiveFixtures {
    private LiveFixtures() {
    }

    public static Store store() {
        return TestSupport.backend().store;
    }

    /** A new user with the given coins. */
    public static Map<String, Object> newUser(String nickname, int coins) {
        Store store = store();
        synchronized (store) {
            Map<String, Object> user = store.insert("users", Api.map("mobile", "", "password", "", "token", store.newToken(),
                    "hash", store.newToken().substring(0, 16), "nickname", nickname, "avatar32", "", "avatar64", "",
                    "avatar128", "", "title", "LV1", "bmb", coins, "pregnant", "2"));
            user.put("uid", user.get("id"));
            return user;
        }
    }

    /**
     * A new live hosted by host, in a class of the tests' own that no tab of the live screen shows: type 1 on air,
     * 2 announced, 3 over; charge "0" paid, "1" free. Its chat room is its own.
     */
    public static Map<String, Object> newLive(Map<String, Object> host, String title, String type, String charge, int price) {
        Store store = store();
        synchronized (store) {
            Map<String, Object> testClass = store.find("live_classes", "pid", "test-lives");
            if (testClass == null) testClass = store.insert("live_classes", Api.map("pid", "test-lives", "title", "测试课堂"));
            Map<String, Object> live = store.insert("live_sowings", Api.map("forum_id", testClass.get("id"), "class_name", "测试课堂",
                    "uid", host.get("id"), "title", title, "image", "", "type", type, "demand", "0", "charge", charge,
                    "price", price, "anyway", "1", "view_count", 10, "create_time", "2026-12-18 20:00", "end_time", "21:00",
                    "outline", title + "的大纲", "content", "<p>" + title + "</p>", "recommend", "0"));
            live.put("chatroom_id", "room-test-" + live.get("id"));
            return live;
        }
    }

    /** Saves the user's login as the login screen does, and logs the user into the chat stand-in with its account. */
    public static void logIn(Context context, Map<String, Object> user) {
        String uid = String.valueOf(user.get("id"));
        String hash = String.valueOf(user.get("hash"));
        TestSupport.logIn(context, uid);
        SharedPrefsUtil.putValue(context, "login_hanxin_hash", hash);
        SharedPrefsUtil.putValue(context, "USER_PHOTO", "");
        EMClient.getInstance().logout(true);
        try {
            EMClient.getInstance().createAccount(uid, hash);
        } catch (HyphenateException e) {
            // made before
        }
        EMClient.getInstance().login(uid, hash, null);
        waitFor(() -> uid.equals(EMClient.getInstance().getCurrentUser()));
    }

    /** Taps a view as a user does: ButterKnife's listeners take one tap a frame, so the frame runs. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
