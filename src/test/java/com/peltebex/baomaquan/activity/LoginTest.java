/*
 * Logs in through LoginActivity against users inserted straight into the backend store, and checks
 * what the screen saves in shared preferences and whether the chat client logs in as the user.
 * freshPhone and newUser make users unique by phone, logIn and click drive the screen, and the
 * chat client is logged out before and after every test so its user never carries over. Wrong
 * passwords, unknown phones, empty passwords and the two third-party sign-in buttons must all
 * leave the session empty and the screen open.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import backend.Api;
import backend.Store;

/** Logging in with phone and password; QQ and WeChat sign-in are refused by the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Seeded from nanoTime modulo 10^8 so that runs start at different numbers; the AtomicLong
     * hands each caller its own next value.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100000000L);
    private final Context context = RuntimeEnvironment.getApplication();

    /** A phone number no user of the stand-in has. */
    static String freshPhone() {
        while (true) {
            // "155" plus the counter padded to 8 digits, 11 digits in all: counter 42 gives
            // 15500000042; the modulo keeps the part at 8 digits.
            String phone = String.format("155%08d", PHONES.incrementAndGet() % 100000000L);
            // Numbers already in the users table are skipped, so the loop only ends on a phone no
            // user has.
            if (TestSupport.backend().store.find("users", "mobile", phone) == null) return phone;
        }
    }

    /** A new user of the stand-in, with a phone of its own, waiting for the baby born in 2026-06-18. */
    static Map<String, Object> newUser(String password) {
        Store store = TestSupport.backend().store;
        // Holding the store's lock keeps any other caller that locks it from taking the same phone
        // between the check and the insert.
        synchronized (store) {
            // pregnant "2" and baby_sex "1" are what the login test expects back as user_state 2
            // and user_babystate 1; hash takes the first 16 characters of a second token.
            return store.insert("users", Api.map("mobile", freshPhone(), "password", password,
                    "token", store.newToken(), "hash", store.newToken().substring(0, 16), "nickname", "测试妈妈",
                    "avatar32", "", "avatar64", "", "bmb", 0, "pregnant", "2", "menstrual_period", "",
                    "menstruation_day", "", "menstrual_cycle", "", "pre_production_date", "", "baby_sex", "1",
                    "baby_birthday", "2026-06-18", "openid", "", "openid_wx", "", "binding_reward", "0"));
        }
    }

    /** Taps a view of the screen as a user does: ButterKnife's listeners take one tap a frame, so the frame runs. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the tasks queued on the main looper, so the tap's work is done before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types phone and password into a new login screen, as its callers open it, and taps 登录. */
    static LoginActivity logIn(String phone, String password) {
        // Built with no intent, so the screen has no extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.tv_login);
        return login;
    }

    /**
     * Runs both before and after each test.
     */
    @Before
    @After
    public void chatLoggedOut() {
        EMClient.getInstance().logout(true);
    }

    @Test
    public void loggingInSavesTheSessionAndLogsTheChatIn() {
        Map<String, Object> user = newUser("secret1");
        String uid = String.valueOf(user.get("id"));
        LoginActivity login = logIn(String.valueOf(user.get("mobile")), "secret1");
        // The screen finishing is the sign that the login went through.
        waitFor(login::isFinishing);

        assertEquals(user.get("token"), SharedPrefsUtil.getValue(context, "token", ""));
        assertEquals(uid, SharedPrefsUtil.getValue(context, "user_uid", ""));
        assertTrue(SharedPrefsUtil.getValue(context, "login_state", false));
        assertEquals(2, SharedPrefsUtil.getValue(context, "user_state", -1));
        assertEquals(1, SharedPrefsUtil.getValue(context, "user_babystate", -1));
        assertEquals("2026-06-18", SharedPrefsUtil.getValue(context, "user_babybirthday", ""));
        // The chat login finishes later than the screen, so it is waited for separately.
        waitFor(() -> uid.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void aWrongPasswordOrUnknownPhoneIsRefused() {
        Map<String, Object> user = newUser("secret1");
        LoginActivity login = logIn(String.valueOf(user.get("mobile")), "secret2");
        // The same screen then tries an unknown phone and finally an empty password.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_phone)).setText(freshPhone());
        click(login, R.id.tv_login);
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        click(login, R.id.tv_login);
        // Read at once without waiting, so the empty password is refused on the main thread before
        // any request.
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());

        // Settling lets any pending work end before the test checks that nothing was saved.
        TestSupport.settle();
        assertFalse(login.isFinishing());
        assertFalse(SharedPrefsUtil.getValue(context, "login_state", false));
        assertEquals("", SharedPrefsUtil.getValue(context, "token", ""));
        assertEquals("", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void qqAndWechatSignInAreRefused() {
        // The user count before the attempts; the end of the test checks that neither sign-in
        // added a user.
        int users = TestSupport.backend().store.table("users").size();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.imB_qqLogin);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees only a toast made by the second button.
        ShadowToast.reset();
        // Clicked without idling, so the disabled state can be seen while the sign-in is pending.
        login.findViewById(R.id.imB_wechatLogin).performClick();
        assertFalse(login.findViewById(R.id.imB_wechatLogin).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // The refusal enables the button again.
        assertTrue(login.findViewById(R.id.imB_wechatLogin).isEnabled());

        TestSupport.settle();
        assertFalse(login.isFinishing());
        assertFalse(SharedPrefsUtil.getValue(context, "login_state", false));
        assertEquals(users, TestSupport.backend().store.table("users").size());
    }
}
