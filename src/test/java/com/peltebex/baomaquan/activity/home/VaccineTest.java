/*
 * Tests the check and vaccine reminders for two users: a pregnant user at day 140 and a baby 30
 * days old. Their items are listed against their dates, and marking one done with a date from the
 * picker writes the user's home_marks row for that item. The tests then check that the list and
 * the details screen both show the change. row() finds a list row by its leading text, mark()
 * reads the stored mark for an item, and pickToday() confirms the date dialog as it opens. Details
 * screens are built from the intents the lists start, so they carry the extras the app passes.
 */
package com.peltebex.baomaquan.activity.home;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

/** Checks and vaccines are listed by the user's dates, and marked done with a date, in the lists and the details. */
@RunWith(RobolectricTestRunner.class)
public class VaccineTest {

    /**
     * Builds each adapter row in turn and returns the first whose text starts with title. If none
     * matches, the error carries the whole list's text so the rows present can be read.
     */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).startsWith(title)) return row;
        }
        throw new AssertionError("no row " + title + " in\n" + text(list));
    }

    /**
     * Returns the user's home_marks row for itemId ("c3", "v3" here), or null when no mark exists
     * yet; callers look it up again after each change.
     */
    private static Map<String, Object> mark(Map<String, Object> user, String itemId) {
        for (Map<String, Object> m : TestSupport.backend().store.where("home_marks", "uid", user.get("id"))) {
            if (itemId.equals(m.get("item_id"))) return m;
        }
        return null;
    }

    private static void pickToday() {
        // Confirms without touching the picker, so the date taken is the picker's default, which
        // the tests expect to be today.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_confirm).performClick();
    }

    @Test
    public void aCheckIsMarkedDoneInItsDetailsAndTheListShowsIt() {
        Map<String, Object> user = HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 140);
        // the home tab's 产检提醒 tool
        Activity list = Robolectric.buildActivity(AntenatalActivity.class, new Intent().putExtra("key", 1)).setup().get();
        final ListView checks = (ListView) list.findViewById(R.id.listView4);
        // The adapter is set only once the list has loaded; before that, row() would fail.
        waitFor(() -> checks.getAdapter() != null);
        String today = HomeUsers.today().toString();
        // 第3次产检 is planned at day 140 of the pregnancy: today
        assertTrue(text(row(checks, "第3次产检")).contains(today));

        // The row's antenatal_care view starts VaccineDetailsActivity, and the details screen is
        // built from that intent.
        row(checks, "第3次产检").findViewById(R.id.antenatal_care).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        final Activity details = Robolectric.buildActivity(VaccineDetailsActivity.class, open).setup().get();
        waitFor(() -> text(details.getWindow().getDecorView()).contains("未体检"));
        assertTrue(text(details.getWindow().getDecorView()).contains("产检详情"));
        // On an unmarked check, vaccine_details_YesNo leads straight to the date dialog;
        // confirming stores is_select "1" and the picked day for c3.
        details.findViewById(R.id.vaccine_details_YesNo).performClick();
        pickToday();
        waitFor(() -> text(details.getWindow().getDecorView()).contains("已体检"));
        assertEquals(today, ((android.widget.TextView) details.findViewById(R.id.vaccine_details_Time)).getText().toString());
        assertEquals("1", mark(user, "c3").get("is_select"));
        assertEquals(today, mark(user, "c3").get("time"));
        // with the push token the app's start registered, for the server's reminder
        String device = SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), "xg_token", "");
        // The length check keeps the equality below from passing on two empty strings.
        assertTrue(device.length() > 0);
        assertEquals(device, mark(user, "c3").get("device"));

        // the list, opened again, shows it done (the mark's icon) on that day
        Activity again = Robolectric.buildActivity(AntenatalActivity.class, new Intent().putExtra("key", 1)).setup().get();
        final ListView checks2 = (ListView) again.findViewById(R.id.listView4);
        waitFor(() -> checks2.getAdapter() != null);
        View done = row(checks2, "第3次产检");
        // The done icon is identified by the resource id the shadow records for the drawable.
        assertEquals(R.mipmap.unused, shadowOf(((android.widget.ImageView) done.findViewById(R.id.antenatal_care_ISYesNo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVaccineIsMarkedDoneFromTheListAndUndoneInItsDetails() {
        // A baby 30 days old, whose list shows the 1月龄 header.
        Map<String, Object> user = HomeUsers.baby(RuntimeEnvironment.getApplication(), 30);
        Activity list = Robolectric.buildActivity(YiMiaoActivity.class, new Intent().putExtra("key", 2)).setup().get();
        final ListView vaccines = (ListView) list.findViewById(R.id.yimiao_listview);
        waitFor(() -> vaccines.getAdapter() != null);
        // listed under their day headers
        assertTrue(text(list.getWindow().getDecorView()).contains("1月龄"));

        // On this list, the row's image_Y_N marks the vaccine directly, without opening details;
        // the mark is polled until the store shows it.
        row(vaccines, "乙肝疫苗 第2针").findViewById(R.id.image_Y_N).performClick();
        pickToday();
        waitFor(() -> mark(user, "v3") != null && "1".equals(mark(user, "v3").get("is_select")));
        assertEquals(HomeUsers.today().toString(), mark(user, "v3").get("time"));

        // item_View_click opens the details screen for the same vaccine.
        row(vaccines, "乙肝疫苗 第2针").findViewById(R.id.item_View_click).performClick();
        final Activity details = Robolectric.buildActivity(VaccineDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> text(details.getWindow().getDecorView()).contains("已接种"));
        assertTrue(text(details.getWindow().getDecorView()).contains("免费"));
        // taking it back asks first
        details.findViewById(R.id.vaccine_details_YesNo).performClick();
        // text_Yes confirms the undo. The mark's row stays, with is_select "0" and an empty time,
        // and the details show 请选择 in place of a date.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_Yes).performClick();
        waitFor(() -> text(details.getWindow().getDecorView()).contains("未接种"));
        assertTrue(text(details.getWindow().getDecorView()).contains("请选择"));
        assertEquals("0", mark(user, "v3").get("is_select"));
        assertEquals("", mark(user, "v3").get("time"));
        // The is_select request must have gone over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("home/is_select"));

        // a day booked with the clinic, not done yet
        details.findViewById(R.id.vaccine_details_Time).performClick();
        // Setting only the time books the day: the time is stored, is_select stays "0", and 未接种
        // remains.
        pickToday();
        final String today = HomeUsers.today().toString();
        waitFor(() -> text(details.getWindow().getDecorView()).contains(today));
        assertTrue(text(details.getWindow().getDecorView()).contains("未接种"));
        assertEquals("0", mark(user, "v3").get("is_select"));
        assertEquals(today, mark(user, "v3").get("time"));
    }

    @Test
    public void aGeneralReminderOpensOnTheStagesPage() {
        HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 140);
        // as the home tab's 孕期营养 reminder opens it: day 140 of the pregnancy falls in 孕中期 (from day 98)
        Intent intent = new Intent().putExtra("key", 0).putExtra("title", "孕期营养").putExtra("date_sele", "140").putExtra("remind_id", "3");
        Activity screen = Robolectric.buildActivity(VaccineAndCheckActivity.class, intent).setup().get();
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // There are three stage pages. Day 140 is past day 98, so the pager opens on index 1, the
        // 孕中期 page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(text(screen.getWindow().getDecorView()).contains("孕中期"));
    }
}
