/*
 * Exercises the forgotten-password screen, which is reached from the login screen. A code is
 * requested for a registered phone, and the code the backend recorded is typed in along with a new
 * password. The change is checked in the user's row and by logging in with both the old and the
 * new password through LoginTest. Refusals for an unknown phone, an empty code and a wrong code
 * are checked by toast and by the unchanged password.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A forgotten password is replaced with the SMS code sent to the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static RetrievePasswordActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_Forget_Password);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RetrievePasswordActivity.class, next).setup().get();
    }

    private static void type(RetrievePasswordActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Toasts are cleared first, so the wait ends only on this request's answer.
     */
    private static void askCode(RetrievePasswordActivity screen, String phone) {
        type(screen, R.id.phoneNum, phone);
        ShadowToast.reset();
        click(screen, R.id.but_VCode_ret);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Logs the chat client out after each test, so a login in one test does not carry into the
     * next.
     */
    @After
    public void chatLoggedOut() {
        EMClient.getInstance().logout(true);
    }

    @Test
    public void theNewPasswordLogsInAndTheOldNoLonger() {
        Map<String, Object> user = LoginTest.newUser("oldpass1");
        String phone = String.valueOf(user.get("mobile"));
        RetrievePasswordActivity retrieve = open();
        askCode(retrieve, phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_VCode_ret, RegisterTest.smsCode(phone));
        type(retrieve, R.id.et_new_pass_ret, "newpass2");
        click(retrieve, R.id.tv_submit_ret);
        // Success finishes the screen; the toast and the new password are checked after that.
        waitFor(retrieve::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Reads the map newUser returned, so this check relies on that map showing the backend's
        // change.
        assertEquals("newpass2", user.get("password"));
        // The password change must have gone to user/modifypassword over https, as the backend
        // records it for that path.
        assertEquals("https", TestSupport.backend().lastScheme.get("user/modifypassword"));

        LoginActivity old = LoginTest.logIn(phone, "oldpass1");
        // The old password is now refused and the login screen stays open; the new one logs in and
        // stores the user's token.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActivity fresh = LoginTest.logIn(phone, "newpass2");
        waitFor(fresh::isFinishing);
        assertEquals(user.get("token"), SharedPrefsUtil.getValue(context, "token", ""));
    }

    @Test
    public void anUnknownPhoneOrAWrongCodeChangesNothing() {
        // A phone that was never registered is refused as soon as a code is asked for.
        askCode(open(), LoginTest.freshPhone());
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        Map<String, Object> user = LoginTest.newUser("oldpass1");
        String phone = String.valueOf(user.get("mobile"));
        RetrievePasswordActivity retrieve = open();
        askCode(retrieve, phone);
        type(retrieve, R.id.et_new_pass_ret, "newpass2");
        click(retrieve, R.id.tv_submit_ret);
        // With no code typed, the submit is refused on the screen, so the toast is read without
        // waiting.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        String code = RegisterTest.smsCode(phone);
        // Types any six digits except the real code: 111111 only when the real code is 000000.
        type(retrieve, R.id.et_VCode_ret, code.equals("000000") ? "111111" : "000000");
        click(retrieve, R.id.tv_submit_ret);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Lets pending work finish so that a late success cannot go unseen before the screen and
        // the password are checked.
        TestSupport.settle();
        assertFalse(retrieve.isFinishing());
        assertEquals("oldpass1", user.get("password"));
    }
}
