/*
 * Exercises registration under Robolectric. The register screen is reached from the login screen,
 * a code is requested for a phone, and the code the backend recorded in its sms_codes table is
 * typed back. A successful registration is checked in the backend's users row, in the shared
 * preferences and in the chat client's current user. Refusals are checked by toast and by the
 * absence of a users row. The smsCode helper is package-visible and is also used by
 * RetrievePasswordTest.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Registering with a phone, the SMS code the server sent to it, and a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The application context whose shared preferences the app writes and the tests read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The code the stand-in last sent to the phone. */
    static String smsCode(String phone) {
        // Fails with the phone in the message when no code row exists. It turns the stored value
        // into text with String.valueOf, so a numeric code can be typed.
        Map<String, Object> sent = TestSupport.backend().store.find("sms_codes", "mobile", phone);
        assertNotNull("no code sent to " + phone, sent);
        return String.valueOf(sent.get("code"));
    }

    private static RegisterActivity open() {
        // Registration is entered the way a user enters it, through the login screen's link, so
        // the register activity gets the intent the login screen built.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_register);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private static void type(RegisterActivity register, int field, String text) {
        ((EditText) register.findViewById(field)).setText(text);
    }

    /** Types the phone and asks for a code, as the user does, and waits for the server's answer. */
    private static void askCode(RegisterActivity register, String phone) {
        type(register, R.id.et_phone_reg, phone);
        // Clearing toasts first makes the wait below end only on the answer to this request, not
        // on a toast left over from earlier.
        ShadowToast.reset();
        click(register, R.id.but_VCode_reg);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Logging the chat client out before and after each test stops a login from one test from
     * satisfying another test's wait on the current chat user.
     */
    @Before
    @After
    public void chatLoggedOut() {
        EMClient.getInstance().logout(true);
    }

    @Test
    public void registeringStoresTheUserWithTheStageAndLogsTheChatIn() {
        // Sets a pregnant stage with a due date padded by trailing spaces; the users row must get
        // pregnant "1" and the trimmed date.
        SharedPrefsUtil.putValue(context, "user_state", 1);
        SharedPrefsUtil.putValue(context, "user_yuchanqi", "2027-05-01  ");
        String phone = LoginTest.freshPhone();
        RegisterActivity register = open();
        askCode(register, phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_name_reg, "新手妈妈");
        type(register, R.id.et_password_reg, "secret1");
        type(register, R.id.et_VCode_reg, smsCode(phone));
        click(register, R.id.tv_register);
        // A successful registration finishes the screen, and every check below runs after that.
        waitFor(register::isFinishing);

        Map<String, Object> user = TestSupport.backend().store.find("users", "mobile", phone);
        String uid = String.valueOf(user.get("id"));
        assertEquals("新手妈妈", user.get("nickname"));
        assertEquals("secret1", user.get("password"));
        assertEquals("1", user.get("pregnant"));
        assertEquals("2027-05-01", user.get("pre_production_date"));
        assertEquals(user.get("token"), SharedPrefsUtil.getValue(context, "token", ""));
        assertEquals(uid, SharedPrefsUtil.getValue(context, "user_uid", ""));
        assertTrue(SharedPrefsUtil.getValue(context, "login_state", false));
        // The chat login completes asynchronously, so the current chat user is polled until it
        // equals the new uid.
        waitFor(() -> uid.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void aWrongCodeATakenPhoneOrUnreadTermsAreRefused() {
        String phone = LoginTest.freshPhone();
        RegisterActivity register = open();
        askCode(register, phone);
        String code = smsCode(phone);
        type(register, R.id.et_name_reg, "新手妈妈");
        type(register, R.id.et_password_reg, "secret1");
        // Picks a six-digit code that is sure to differ from the real one: 111111 if the server
        // sent 000000, otherwise 000000.
        type(register, R.id.et_VCode_reg, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.tv_register);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must create no users row for the phone.
        assertNull(TestSupport.backend().store.find("users", "mobile", phone));

        type(register, R.id.et_VCode_reg, "");
        click(register, R.id.tv_register);
        // The empty code is refused on the screen itself, so the toast is read at once with no
        // wait for the server.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Toggling the terms box and then typing the right code leaves the terms as the only
        // reason for the next refusal.
        click(register, R.id.iv_nike);
        type(register, R.id.et_VCode_reg, code);
        click(register, R.id.tv_register);
        assertEquals("请阅读并同意使用条款", ShadowToast.getTextOfLatestToast());

        String taken = String.valueOf(LoginTest.newUser("secret1").get("mobile"));
        // A phone that already belongs to a user is refused as soon as a code is requested on a
        // second register screen.
        askCode(open(), taken);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // Lets pending work finish before checking that the first screen stayed open and still
        // created no user.
        TestSupport.settle();
        assertFalse(register.isFinishing());
        assertNull(TestSupport.backend().store.find("users", "mobile", phone));
    }

    @Test
    public void theTermsPageShowsTheServersTerms() throws Exception {
        RegisterActivity register = open();
        click(register, R.id.tv_text);
        Intent next = shadowOf(register).getNextStartedActivity();
        ConnectionUsAvtivity terms = Robolectric.buildActivity(ConnectionUsAvtivity.class, next).setup().get();
        // The terms activity only hands a URL to its WebView, so the last loaded URL is read from
        // the WebView's shadow.
        String url = shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl();
        // the WebView shows nothing under Robolectric: fetch the page it loads as it would
        String page = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
        // The page must carry the terms heading and the title of every row in the backend's
        // account_terms table.
        assertTrue(page.contains("服务条款"));
        for (Map<String, Object> term : TestSupport.backend().store.table("account_terms")) {
            assertTrue(page.contains(String.valueOf(term.get("title"))));
        }
    }
}
