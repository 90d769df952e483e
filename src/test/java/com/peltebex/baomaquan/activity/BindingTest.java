/*
 * Tests BindingActivity, which shows whether the phone, WeChat and QQ are bound, and
 * BindingPhoneActivity, which binds a phone with an SMS code and a password. wechatUser logs in a
 * user who has a WeChat openid and no phone, and open() waits until the states have loaded. The
 * tests cover binding a phone, which pays the binding reward, opens GiftSuccessfulActivity and
 * allows logging in with the new phone. They also cover a refused QQ sign-in, a phone that is
 * already taken, and a stored token the backend does not know, which clears the login. After each
 * test, the chat client is logged out.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.home.GiftSuccessfulActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The logged-in user binds a phone (and gets the reward) or QQ / WeChat to the account. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A user who signed up with WeChat: no phone yet; logged in here. */
    private Map<String, Object> wechatUser() {
        // LoginTest.newUser is called with an empty argument, and the row is then changed to have
        // no phone and a WeChat openid before the login is saved.
        Map<String, Object> user = LoginTest.newUser("");
        user.put("mobile", "");
        user.put("openid_wx", "wx-" + user.get("id"));
        TestSupport.logIn(context, String.valueOf(user.get("id")));
        return user;
    }

    /** The account binding page as the profile page opens it, once it shows what is bound. */
    private static BindingActivity open() {
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class).setup().get();
        // The states are filled only after a load, so the test waits until the phone state shows
        // text.
        waitFor(() -> !text(binding.findViewById(R.id.binding_phone_state)).trim().isEmpty());
        return binding;
    }

    private static String state(BindingActivity binding, int id) {
        return ((TextView) binding.findViewById(id)).getText().toString().trim();
    }

    private static void type(BindingPhoneActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @After
    public void chatLoggedOut() {
        // Logs the chat client out after each test, so a chat login from one test does not carry
        // into the next.
        EMClient.getInstance().logout(true);
    }

    @Test
    public void bindingAPhoneGivesTheRewardAndShowsItBound() {
        Map<String, Object> user = wechatUser();
        BindingActivity binding = open();
        assertEquals("未绑定", state(binding, R.id.binding_phone_state));
        assertEquals("已绑定", state(binding, R.id.binding_wechat_state));
        assertEquals("未绑定", state(binding, R.id.binding_qq_state));

        click(binding, R.id.binding_phone_rl);
        // The same intent both builds the phone screen and, at the end, carries its result back to
        // the binding page.
        ShadowActivity.IntentForResult next = shadowOf(binding).getNextStartedActivityForResult();
        BindingPhoneActivity phone = Robolectric.buildActivity(BindingPhoneActivity.class, next.intent).setup().get();
        String mobile = LoginTest.freshPhone();
        type(phone, R.id.binding_phone_et_phone, mobile);
        click(phone, R.id.binding_phone_but_VCode_reg);
        // The test waits until the code has been sent before reading it with RegisterTest.smsCode.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(phone, R.id.binding_phone_et_VCode_reg, RegisterTest.smsCode(mobile));
        type(phone, R.id.binding_phone_et_password, "secret1");
        click(phone, R.id.binding_phone_tv_register);
        waitFor(phone::isFinishing);

        assertEquals(GiftSuccessfulActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, user.get("mobile"));
        assertEquals("secret1", user.get("password"));
        assertEquals("https", TestSupport.backend().lastScheme.get("user/bindingmobile"));
        // The reward is read from the store's "binding" row, and the balance must equal exactly
        // that reward, with an entry in coin_log.
        int reward = ((Number) TestSupport.backend().store.find("account_rewards", "type_name", "binding").get("price")).intValue();
        assertEquals(reward, ((Number) user.get("bmb")).intValue());
        assertNotNull(TestSupport.backend().store.find("coin_log", "uid", user.get("id")));
        // The binding page shows the phone as bound only after the phone screen's result is handed
        // back here.
        shadowOf(binding).receiveResult(next.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("已绑定", state(binding, R.id.binding_phone_state));
        // the new phone and password now log in
        LoginActivity login = LoginTest.logIn(mobile, "secret1");
        waitFor(login::isFinishing);
    }

    @Test
    public void qqSignInIsRefusedAndATakenPhoneCannotBeBound() {
        Map<String, Object> user = wechatUser();
        BindingActivity binding = open();
        // The QQ sign-in is refused with 授权失败, and the state and the user's openid stay empty.
        click(binding, R.id.binding_qq_rl);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", state(binding, R.id.binding_qq_state));
        assertEquals("", user.get("openid"));

        // Opened directly rather than from the binding page, since only the refusals are checked.
        BindingPhoneActivity phone = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        // The phone number of another new user, so it is already registered.
        type(phone, R.id.binding_phone_et_phone, String.valueOf(LoginTest.newUser("secret1").get("mobile")));
        click(phone, R.id.binding_phone_but_VCode_reg);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A code is typed anyway: the empty-password check answers before any bind request is
        // sent.
        type(phone, R.id.binding_phone_et_VCode_reg, "123456");
        click(phone, R.id.binding_phone_tv_register);
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.binding_phone_et_password, "secret1");
        click(phone, R.id.binding_phone_tv_register);
        // The backend refuses to bind the taken phone.
        waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle();
        // After the refusal, the screen stays open, and the user's phone and balance of 0 are
        // unchanged.
        assertFalse(phone.isFinishing());
        assertEquals("", user.get("mobile"));
        assertEquals(0, ((Number) user.get("bmb")).intValue());
    }

    @Test
    public void anExpiredLoginIsSentToTheLoginScreen() {
        // The preferences claim a login, but with a token that matches no user.
        SharedPrefsUtil.putValue(context, "login_state", true);
        SharedPrefsUtil.putValue(context, "token", "no-such-token");
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class).setup().get();
        // peek leaves the started intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(binding).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        // The expired login is also cleared from the preferences.
        assertFalse(SharedPrefsUtil.getValue(context, "login_state", false));
    }
}
