/*
 * Takes each stage of the first-start choice (preparing, pregnant, born) through its screens,
 * handing each screen the Intent the previous one started, and checks the values saved through
 * SharedPrefsUtil. The same screens opened with the extra "key" 10 for a logged-in user save to
 * the backend user row and finish. An unknown token instead clears the login and opens
 * LoginActivity. Dates are set with pickOneBack, which moves one wheel back one step from the
 * picker's default, so expected dates are read from the screen or computed from today.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Choosing a stage on first start (saved here) or from the me pages (saved on the server too). */
@RunWith(RobolectricTestRunner.class)
public class StageTest {
    /**
     * The application context holds all prefs written and read here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Today as yyyy-MM-dd with a fixed locale matches how the screens save a date left at the
     * picker's default, so the two can be compared as strings.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    /** Clicks a stage on the stage choice and gives the screen it opens. */
    private static Intent choose(int image) {
        // A fresh MainActivity is built on each call; the Intent started by the click is what the
        // stage's first screen receives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, image);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Turns a wheel of the open date picker back by one, as a user scrolls it, and confirms. */
    private static void pickOneBack(int wheel) {
        // The picker is taken as the latest dialog, so this must run right after the click that
        // opened it.
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker numbers = picker.findViewById(wheel);
        // NumberPicker.setValue does not notify the value-change listener, so the internal setter
        // is called with notify set to true, as a real scroll would. For example, a day wheel
        // showing 15 moves to 14.
        ReflectionHelpers.callInstanceMethod(numbers, "setValueInternal",
                ClassParameter.from(int.class, numbers.getValue() - 1), ClassParameter.from(boolean.class, true));
        picker.findViewById(R.id.custom_date_picker_confirm).performClick();
    }

    private static String shown(Activity activity, int id) {
        // Labels are trimmed so padding around text such as "5 天" does not affect comparisons.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static void assertOpens(Activity from, Class<?> screen) {
        // Reading the next started activity also removes it, so several calls on the same screen
        // check the screens it started, in order.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void preparingSavesTheCycleAndOpensTheTabs() {
        Intent next = choose(R.id.main_prepare_iv);
        PreparePregnantActivity prepare = Robolectric.buildActivity(PreparePregnantActivity.class, next).setup().get();
        click(prepare, R.id.prepare_pregnancy_menses_date_tv);
        pickOneBack(R.id.custom_date_picker_day);
        // The screen's own text is used as the expected period date instead of recomputing the day
        // before today.
        String period = shown(prepare, R.id.prepare_pregnancy_menses_date_tv);
        click(prepare, R.id.prepare_pregnancy_menses_date_et);
        // Accepting the duration dialog at its default gives 5 days.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the dialog's choice reaches the label before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 天", shown(prepare, R.id.prepare_pregnancy_menses_date_et));
        click(prepare, R.id.prepare_pregnancy_menses_period_save_tv);

        assertOpens(prepare, ContentActivity.class);
        // Across these tests, user_state is 0 for preparing, 1 for pregnant and 2 for a born baby.
        assertEquals(0, SharedPrefsUtil.getValue(context, "user_state", -1));
        assertEquals(period, SharedPrefsUtil.getValue(context, "user_yuejingshijian", ""));
        assertEquals("5", SharedPrefsUtil.getValue(context, "user_yuejingchixu", "").trim());
        // A cycle of 30 is saved even though no cycle was picked here.
        assertEquals("30", SharedPrefsUtil.getValue(context, "user_yuejingzhouqi", ""));
    }

    @Test
    public void theDueDateIsPickedOrWorkedOutFromTheLastPeriod() {
        Intent next = choose(R.id.main_pregnancy_iv);
        PregnancyActivity pregnancy = Robolectric.buildActivity(PregnancyActivity.class, next).setup().get();
        // This switches to the calculator that works the due date out from the last period.
        click(pregnancy, R.id.pregnancy_canculater_tv);
        click(pregnancy, R.id.pregnancy_last_menstrual_text);
        pickOneBack(R.id.custom_date_picker_month);
        LocalDate lastPeriod = LocalDate.parse(shown(pregnancy, R.id.pregnancy_last_menstrual_text));
        click(pregnancy, R.id.pregnancy_count);
        // The due date is the last period plus 279 days, so it is computed from the date the
        // screen shows, and the check holds whatever today is.
        String due = lastPeriod.plusDays(279).toString();
        assertEquals(due, shown(pregnancy, R.id.pregnancy_text));
        click(pregnancy, R.id.pregnancy_cancel);

        assertOpens(pregnancy, ContentActivity.class);
        assertEquals(1, SharedPrefsUtil.getValue(context, "user_state", -1));
        assertEquals(due, SharedPrefsUtil.getValue(context, "user_yuchanqi", "").trim());

        // the due-date screen: the date picked straight away, or the calculator
        PregnancyDateActivity date = Robolectric.buildActivity(PregnancyDateActivity.class).setup().get();
        click(date, R.id.pregnancy_date_count_text);
        assertOpens(date, PregnancyActivity.class);
        click(date, R.id.pregnancy_date_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_confirm).performClick();
        click(date, R.id.pregnancy_date_save);
        assertOpens(date, ContentActivity.class);
        assertEquals(today, SharedPrefsUtil.getValue(context, "user_yuchanqi", ""));
    }

    @Test
    public void aBornBabysSexAndBirthdayAreSaved() {
        Intent next = choose(R.id.main_born_iv);
        BabyDistinctionActivity sex = Robolectric.buildActivity(BabyDistinctionActivity.class, next).setup().get();
        // Choosing a girl passes sex 1 to the birthday screen.
        click(sex, R.id.baby_distinction_gril);
        Intent birthdayScreen = shadowOf(sex).getNextStartedActivity();
        assertEquals(1, birthdayScreen.getIntExtra("sex", -1));
        BabyActivity baby = Robolectric.buildActivity(BabyActivity.class, birthdayScreen).setup().get();
        click(baby, R.id.baby_birthday_tv);
        // Moving the year wheel back one makes the birthday exactly a year before today, as
        // checked next.
        pickOneBack(R.id.custom_date_picker_year);
        String birthday = shown(baby, R.id.baby_birthday_tv);
        assertEquals(LocalDate.parse(today).minusYears(1).toString(), birthday);
        click(baby, R.id.baby_save);

        assertOpens(baby, ContentActivity.class);
        assertEquals(2, SharedPrefsUtil.getValue(context, "user_state", -1));
        assertEquals(1, SharedPrefsUtil.getValue(context, "user_babystate", -1));
        assertEquals(birthday, SharedPrefsUtil.getValue(context, "user_babybirthday", ""));
    }

    @Test
    public void aLoggedInUsersChangeReachesTheServer() {
        Map<String, Object> user = LoginTest.newUser("secret1");
        // This writes the user's login into prefs, so the following saves go to the backend.
        TestSupport.logIn(context, String.valueOf(user.get("id")));

        Intent cycle = new Intent(context, PreparePregnantActivity.class).putExtra("key", 10);
        PreparePregnantActivity prepare = Robolectric.buildActivity(PreparePregnantActivity.class, cycle).setup().get();
        // Saving with nothing picked sends today, 7 days and a cycle of 30, as the checks on the
        // user row show.
        click(prepare, R.id.prepare_pregnancy_menses_period_save_tv);
        waitFor(prepare::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user.get("pregnant"));
        assertEquals(today, user.get("menstrual_period"));
        assertEquals("7", user.get("menstruation_day"));
        assertEquals("30", user.get("menstrual_cycle"));
        assertEquals(today, SharedPrefsUtil.getValue(context, "user_yuejingshijian", ""));  // the unpicked date, unpadded

        Intent dueDate = new Intent(context, PregnancyActivity.class).putExtra("key", 10);
        PregnancyActivity pregnancy = Robolectric.buildActivity(PregnancyActivity.class, dueDate).setup().get();
        // The date picker is confirmed at its default, so the due date sent is today.
        click(pregnancy, R.id.pregnancy_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_confirm).performClick();
        click(pregnancy, R.id.pregnancy_cancel);
        waitFor(pregnancy::isFinishing);
        assertEquals("1", user.get("pregnant"));
        assertEquals(today, user.get("pre_production_date"));
        assertEquals(today, SharedPrefsUtil.getValue(context, "user_yuchanqi", ""));

        Intent born = new Intent(context, BabyDistinctionActivity.class).putExtra("key", 10);
        BabyDistinctionActivity sex = Robolectric.buildActivity(BabyDistinctionActivity.class, born).setup().get();
        click(sex, R.id.baby_distinction_boy);
        // With "key" 10 the sex screen starts the birthday screen for a result, where the
        // first-start path uses a plain start.
        Intent birthdayScreen = shadowOf(sex).getNextStartedActivityForResult().intent;
        BabyActivity baby = Robolectric.buildActivity(BabyActivity.class, birthdayScreen).setup().get();
        click(baby, R.id.baby_save);
        waitFor(baby::isFinishing);
        // The birthday screen's result is handed back, and the sex screen then finishes too.
        shadowOf(sex).receiveResult(birthdayScreen, shadowOf(baby).getResultCode(), shadowOf(baby).getResultIntent());
        assertTrue(sex.isFinishing());
        assertEquals("2", user.get("pregnant"));
        // Choosing a boy is stored on the server as baby_sex "0".
        assertEquals("0", user.get("baby_sex"));
        assertEquals(today, user.get("baby_birthday"));
        assertEquals(today, SharedPrefsUtil.getValue(context, "user_babybirthday", ""));
    }

    @Test
    public void anExpiredLoginIsSentToTheLoginScreen() {
        // These prefs look like a login but carry a token the backend does not know.
        SharedPrefsUtil.putValue(context, "login_state", true);
        SharedPrefsUtil.putValue(context, "user_uid", "1");
        SharedPrefsUtil.putValue(context, "token", "no-such-token");
        Intent cycle = new Intent(context, PreparePregnantActivity.class).putExtra("key", 10);
        PreparePregnantActivity prepare = Robolectric.buildActivity(PreparePregnantActivity.class, cycle).setup().get();
        click(prepare, R.id.prepare_pregnancy_menses_period_save_tv);
        // The test waits for a started activity rather than for the screen to finish, since
        // opening LoginActivity is the result checked.
        waitFor(() -> shadowOf(prepare).peekNextStartedActivity() != null);
        assertOpens(prepare, LoginActivity.class);
        assertFalse(SharedPrefsUtil.getValue(context, "login_state", false));
        // Both the login flag and the token are cleared.
        assertEquals("", SharedPrefsUtil.getValue(context, "token", ""));
    }
}
