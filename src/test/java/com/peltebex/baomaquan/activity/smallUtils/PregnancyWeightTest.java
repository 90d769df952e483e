/*
 * Drives the pregnancy weight tool through Robolectric screens that are built one at a time,
 * handing each started intent or result from one screen to the next. The first test runs a new
 * user from entering height and weight, through the advice screen, to logging the day's weight.
 * The second test sets the pre-pregnancy weight on the state page, logs a weight, then edits that
 * same entry. The third test covers advice refused without values, and saving with an expired
 * token. Every test checks the backend's tables as well as the text on screen.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.me.StateMomActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import backend.Api;

/** The pregnancy weight tool takes the height and weight before pregnancy, advises, and records the day's weight. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyWeightTest {

    /** Pregnancy day 140 (week 20) today. */
    private static Map<String, Object> pregnantUser() {
        // The due date is 140 days ahead, so with a 280-day pregnancy today is day 140, which the
        // home screen shows as week 20.
        return Tools.newUser("pregnant", "1", "pre_production_date", LocalDate.now().plusDays(140).toString());
    }

    private static String shown(android.app.Activity screen) {
        return text(screen.getWindow().getDecorView());
    }

    @Test
    public void aFirstVisitTakesHeightAndWeight_givesAdvice_andTheDaysWeightIsRecorded() {
        // newUser also logs this user in on the device, so later requests carry this user's token
        // and their rows are stored under this user's id.
        Map<String, Object> user = pregnantUser();
        // without the height and weight before pregnancy the tool starts with asking for them
        PregnancyWeightHomeActivity first = Robolectric.buildActivity(PregnancyWeightHomeActivity.class).setup().get();
        waitFor(first::isFinishing);
        Intent toOne = shadowOf(first).getNextStartedActivity();
        assertEquals(PregnancyWeightOneActivity.class.getName(), toOne.getComponent().getClassName());
        PregnancyWeightOneActivity one = Robolectric.buildActivity(PregnancyWeightOneActivity.class, toOne).setup().get();

        Tools.click(one.findViewById(R.id.pregnancy_et_height));
        // Tapping the height field starts the ruler screen for a result. returnResult hands the
        // saved value back, just as the system would on return.
        Intent toHeight = Tools.startedForResult(one);
        RecordHeightActivity height = Robolectric.buildActivity(RecordHeightActivity.class, toHeight).setup().get();
        Tools.drag(height.findViewById(R.id.record_height_ruler_height), 5);
        Tools.click(height.findViewById(R.id.record_height_tv_save));
        Tools.returnResult(one, toHeight, height);
        Tools.click(one.findViewById(R.id.pregnancy_et_weight));
        Intent toWeight = Tools.startedForResult(one);
        RecordWeightActivity weight = Robolectric.buildActivity(RecordWeightActivity.class, toWeight).setup().get();
        // The ruler is dragged by scale steps. Steps on the weight ruler are 0.1 kg, so 50 steps
        // from 55.0 give 60.0 later in this test.
        Tools.drag(weight.findViewById(R.id.record_weight_ruler_height), 180);
        Tools.click(weight.findViewById(R.id.record_weight_tv_save));
        Tools.returnResult(one, toWeight, weight);
        assertEquals("165cm", ((TextView) one.findViewById(R.id.pregnancy_et_height)).getText().toString());
        assertEquals("55.0kg", ((TextView) one.findViewById(R.id.pregnancy_et_weight)).getText().toString());

        Tools.click(one.findViewById(R.id.pregnancy_one_bt_look));
        PregnancyWeightTwoActivity two = Robolectric.buildActivity(PregnancyWeightTwoActivity.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        TextView advice = two.findViewById(R.id.pregnancy_two_tv_jianyi);
        // The advice is loaded asynchronously, so the test polls for it. BMI is 55 / 1.65² = 55 /
        // 2.7225 ≈ 20.2, which falls in the normal band.
        waitFor(() -> advice.getText().toString().contains("BMI为20.2，属于正常体重"));
        assertTrue(shown(two).contains("孕中期（14-27周）"));
        // The start button saves height and weight to the profile table and finishes the screen.
        // The table holds them as strings, as "165" and "55.0".
        Tools.click(two.findViewById(R.id.pregnancy_two_bt_start));
        waitFor(two::isFinishing);
        Map<String, Object> profile = TestSupport.backend().store.find("tools_mom_profiles", "uid", user.get("id"));
        assertEquals("165", profile.get("height"));
        assertEquals("55.0", profile.get("weight"));

        // After saving, the advice screen starts the home screen, which now has a profile and
        // therefore stays open.
        Intent toHome = shadowOf(two).getNextStartedActivity();
        ActivityController<PregnancyWeightHomeActivity> homeController = Robolectric.buildActivity(PregnancyWeightHomeActivity.class, toHome).setup();
        PregnancyWeightHomeActivity home = homeController.get();
        TextView today = home.findViewById(R.id.pregnancy_home_tv_weight);
        waitFor(() -> shown(home).contains("今天还没有记录体重"));
        // The record list request must go out over https; lastScheme keeps the scheme of the most
        // recent call to each endpoint.
        assertEquals("https", TestSupport.backend().lastScheme.get("gadget/recordlist"));
        // When there is no entry for today, the weight field reads as a prompt to record, not as a
        // number. The pre-pregnancy weight field shows the profile value.
        assertEquals("记录体重", today.getText().toString());
        assertEquals("55.0kg", ((TextView) home.findViewById(R.id.pregnancy_home_tv_yqtz)).getText().toString());

        Tools.click(today);
        // The record screen is pre-filled with the pre-pregnancy weight, 55.0, because today has
        // no entry yet.
        RecordWeightActivity record = Robolectric.buildActivity(RecordWeightActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("55.0", ((TextView) record.findViewById(R.id.record_weight_tv_weight)).getText().toString());
        Tools.drag(record.findViewById(R.id.record_weight_ruler_height), 50);
        Tools.click(record.findViewById(R.id.record_weight_tv_save));
        waitFor(record::isFinishing);
        // Pausing and resuming the home screen makes it reload its data, so the new entry appears
        // without rebuilding the activity.
        homeController.pause().resume();

        waitFor(() -> "60.0".contentEquals(today.getText()));
        // For day 140 the recommended range is the pre-pregnancy weight plus 3.4 to 5.6 kg: 55.0
        // gives 58.4 to 60.6, so 60.0 lies inside it.
        waitFor(() -> shown(home).contains("在推荐范围58.4～60.6千克之内"));
        assertTrue(shown(home).contains("孕20周"));
        // The chart draws one accent-coloured dot for each recorded day, so a single entry gives
        // exactly one dot.
        waitFor(() -> Tools.dots(home.findViewById(R.id.horizontalLineView), home.getResources().getColor(R.color.colorAccent)).size() == 1);
        List<Map<String, Object>> rows = TestSupport.backend().store.where("tools_mom_weights", "uid", user.get("id"));
        assertEquals(1, rows.size());
        assertEquals("60.0", rows.get(0).get("weight"));
        // Entries are keyed by the calendar date, in ISO form, of the day they were recorded.
        assertEquals(LocalDate.now().toString(), rows.get(0).get("record_time"));
    }

    @Test
    public void theStatePageChangesTheWeightBeforePregnancy_andEditingADayReplacesItsWeight() {
        Map<String, Object> user = pregnantUser();
        // The profile is seeded with whole-number strings, and the state page shows them exactly
        // as stored, as "50kg" and "160cm".
        TestSupport.backend().store.insert("tools_mom_profiles", Api.map("uid", user.get("id"), "height", "160", "weight", "50"));
        StateMomActivity state = Robolectric.buildActivity(StateMomActivity.class, new Intent().putExtra("key", 1)).setup().get();
        waitFor(() -> "50kg".contentEquals(((TextView) state.findViewById(R.id.text_content_weight)).getText()));
        assertEquals("160cm", ((TextView) state.findViewById(R.id.text_content_height)).getText().toString());
        Tools.click(state.findViewById(R.id.Switching_save));
        // Saving without changing height or weight makes no request; the only result is a toast
        // saying nothing was changed.
        assertEquals("您没有修改身高和体重", ShadowToast.getTextOfLatestToast());
        Tools.click(state.findViewById(R.id.View_weight));
        Intent toWeight = Tools.startedForResult(state);
        RecordWeightActivity picker = Robolectric.buildActivity(RecordWeightActivity.class, toWeight).setup().get();
        Tools.drag(picker.findViewById(R.id.record_weight_ruler_height), 20);
        Tools.click(picker.findViewById(R.id.record_weight_tv_save));
        Tools.returnResult(state, toWeight, picker);
        // 20 steps of 0.1 kg move the ruler from 50 to 52.0. The picker formats the value with one
        // decimal place.
        assertEquals("52.0kg", ((TextView) state.findViewById(R.id.text_content_weight)).getText().toString());
        Tools.click(state.findViewById(R.id.Switching_save));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The profile update goes to the record weight endpoint over https, and the new weight is
        // stored as "52.0".
        assertEquals("https", TestSupport.backend().lastScheme.get("gadget/recordweight"));
        assertEquals("52.0", TestSupport.backend().store.find("tools_mom_profiles", "uid", user.get("id")).get("weight"));

        // from 52 kg at BMI 20.3, day 140 asks for 55.4 to 57.6 kg
        ActivityController<PregnancyWeightHomeActivity> homeController = Robolectric.buildActivity(PregnancyWeightHomeActivity.class).setup();
        PregnancyWeightHomeActivity home = homeController.get();
        waitFor(() -> shown(home).contains("今天还没有记录体重"));
        Tools.click(home.findViewById(R.id.pregnancy_home_tv_weight));
        RecordWeightActivity record = Robolectric.buildActivity(RecordWeightActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // 40 steps of 0.1 kg on top of 52.0 log 56.0, which lies inside the range and is rated
        // normal.
        Tools.drag(record.findViewById(R.id.record_weight_ruler_height), 40);
        Tools.click(record.findViewById(R.id.record_weight_tv_save));
        waitFor(record::isFinishing);
        homeController.pause().resume();
        waitFor(() -> shown(home).contains("56.0") && shown(home).contains("正常"));

        ListView history = home.findViewById(R.id.pregnancy_home_listview);
        // Tapping the first history row opens the record screen for editing. The intent carries
        // the entry's id, and the screen is pre-filled with that entry's weight.
        history.performItemClick(null, 0, 0);
        Intent toEdit = shadowOf(home).getNextStartedActivity();
        assertEquals(3, toEdit.getIntExtra("id", 0));
        RecordWeightActivity edit = Robolectric.buildActivity(RecordWeightActivity.class, toEdit).setup().get();
        assertEquals("56.0", ((TextView) edit.findViewById(R.id.record_weight_tv_weight)).getText().toString());
        // Another 40 steps take the edited entry from 56.0 to 60.0, which is above 57.6. The
        // rating therefore changes to overweight.
        Tools.drag(edit.findViewById(R.id.record_weight_ruler_height), 40);
        Tools.click(edit.findViewById(R.id.record_weight_tv_save));
        waitFor(edit::isFinishing);
        homeController.pause().resume();
        waitFor(() -> shown(home).contains("高于推荐范围55.4～57.6千克") && shown(home).contains("偏胖"));
        // Editing overwrites the existing entry for that day: the list and the table each still
        // hold one row, and that row now holds the new weight.
        assertEquals(1, history.getAdapter().getCount());
        List<Map<String, Object>> rows = TestSupport.backend().store.where("tools_mom_weights", "uid", user.get("id"));
        assertEquals(1, rows.size());
        assertEquals("60.0", rows.get(0).get("weight"));
    }

    @Test
    public void adviceNeedsBothValues_andStartingWithAnExpiredLoginGoesToTheLoginScreen() {
        Map<String, Object> user = pregnantUser();
        PregnancyWeightOneActivity one = Robolectric.buildActivity(PregnancyWeightOneActivity.class).setup().get();
        // Asking for advice with neither value chosen only shows a toast and starts no screen.
        Tools.click(one.findViewById(R.id.pregnancy_one_bt_look));
        assertEquals("请选择身高和体重 ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());

        // The stored token is replaced with one that the backend does not accept, so the next
        // authenticated request fails.
        SharedPrefsUtil.putValue(one, "token", "expired-token");
        PregnancyWeightTwoActivity two = Robolectric.buildActivity(PregnancyWeightTwoActivity.class,
                new Intent().putExtra("height", "160").putExtra("weight", "50.0")).setup().get();
        waitFor(() -> ((TextView) two.findViewById(R.id.pregnancy_two_tv_zao)).getText().toString().contains("孕早期"));
        // Starting with the rejected token sends the user to the login screen. The test polls
        // because that happens only once the request answers.
        Tools.click(two.findViewById(R.id.pregnancy_two_bt_start));
        waitFor(() -> {
            Intent next = shadowOf(two).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // No profile row is written when the save is rejected.
        assertNull(TestSupport.backend().store.find("tools_mom_profiles", "uid", user.get("id")));
    }
}
