/*
 * Drives the baby growth tool under Robolectric with a new user whose baby was born 60 days ago,
 * so the normal ranges are those for two months. HeightWeightActivity shows one page per measure,
 * and each page's record button starts a record screen for a result. The test drags that screen's
 * ruler to a value and saves, and Tools.returnResult hands the result back. It then checks the
 * page's message, history list and chart dots, and the tools_baby_records rows stored for the
 * user. page() finds a tab page by its loaded button label, because a page is only usable once its
 * records have arrived.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** A baby's height, weight and head size recorded from the tool show in its history and chart. */
@RunWith(RobolectricTestRunner.class)
public class BabyGrowthTest {

    @Test
    public void aRecordedHeightShowsInTheHistoryAndTheChart() {
        // A baby 60 days old gives a normal height range of 54.4 to 62.4 cm.
        Map<String, Object> user = Tools.newUser("baby_birthday", LocalDate.now().minusDays(60).toString(), "baby_sex", "0");
        HeightWeightActivity screen = Robolectric.buildActivity(HeightWeightActivity.class).setup().get();
        TextView add = screen.findViewById(R.id.tv_height_weight_add);
        // The button reads 记录身高 only while no height is recorded, so this waits for the empty
        // history to load.
        waitFor(() -> "记录身高".contentEquals(add.getText()));
        assertEquals("正常范围: 54.4-62.4厘米", ((TextView) screen.findViewById(R.id.tv_height_normal)).getText().toString());

        Tools.click(add);
        // The intent the screen started for a result, used both to build the record screen and to
        // return its answer.
        Intent toRecord = Tools.startedForResult(screen);
        RecordBabyHeightActivity record = Robolectric.buildActivity(RecordBabyHeightActivity.class, toRecord).setup().get();
        // Dragging the ruler by -200 sets 60.0; the value shows in a view whose id says weight,
        // even on the height screen.
        Tools.drag(record.findViewById(R.id.record_height_ruler_height), -200);
        assertEquals("60.0", ((TextView) record.findViewById(R.id.record_height_tv_weight)).getText().toString());
        Tools.click(record.findViewById(R.id.record_height_tv_save));
        waitFor(record::isFinishing);
        // The record screen must have finished before its result is handed back.
        Tools.returnResult(screen, toRecord, record);

        // After a save the button shows the latest value instead of its label.
        waitFor(() -> "60.0".contentEquals(add.getText()));
        String shown = text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("宝宝身高正常，继续保持哦!"));
        assertTrue(shown, shown.contains("测量时间: " + LocalDate.now()));
        // 60.0 lies inside 54.4 to 62.4, so the row is marked normal.
        assertTrue(shown, shown.contains("正常"));
        // Dots are counted by the accent colour on the line view; one record gives one dot.
        List<float[]> dots = Tools.dots(screen.findViewById(R.id.horizontalLineView), screen.getResources().getColor(R.color.colorAccent));
        assertEquals(1, dots.size());

        List<Map<String, Object>> rows = TestSupport.backend().store.where("tools_baby_records", "uid", user.get("id"));
        assertEquals(1, rows.size());
        assertEquals("height", rows.get(0).get("type"));
        assertEquals("60.0", rows.get(0).get("value"));
        // The row stores the value as text and the date as today's ISO date.
        assertEquals(LocalDate.now().toString(), rows.get(0).get("date"));
    }

    @Test
    public void aLowWeightIsFlaggedAndEditingItsDayReplacesIt_aLargeHeadIsFlagged() {
        Map<String, Object> user = Tools.newUser("baby_birthday", LocalDate.now().minusDays(60).toString(), "baby_sex", "0");
        HeightWeightActivity screen = Robolectric.buildActivity(HeightWeightActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager_height_weight);
        // Switching the tab alone does not mean the weight page is loaded; page() waits for its
        // button label.
        pager.setCurrentItem(1);
        View weightPage = page(pager, "记录体重");
        TextView add = weightPage.findViewById(R.id.tv_height_weight_add);

        // 3.0 kg at two months is under the range 4.3-7.1
        Tools.click(add);
        Intent toRecord = Tools.startedForResult(screen);
        RecordBabyWeightActivity record = Robolectric.buildActivity(RecordBabyWeightActivity.class, toRecord).setup().get();
        // Dragging by -30 gives 3.0 kg, below the two-month range of 4.3 to 7.1, so the page flags
        // it as low.
        Tools.drag(record.findViewById(R.id.record_weight_ruler_height), -30);
        Tools.click(record.findViewById(R.id.record_weight_tv_save));
        waitFor(record::isFinishing);
        Tools.returnResult(screen, toRecord, record);
        waitFor(() -> "3.0".contentEquals(add.getText()));
        assertTrue(text(weightPage).contains("宝宝今天体重低于正常范围"));
        assertTrue(text(weightPage).contains("偏低"));

        // the day's row of the history opens with its value; the new value replaces it
        ListView history = weightPage.findViewById(R.id.listview_height);
        // Row 0 is today's record; opening it starts the same record screen with the stored 3.0.
        history.performItemClick(null, 0, 0);
        Intent toEdit = Tools.startedForResult(screen);
        RecordBabyWeightActivity edit = Robolectric.buildActivity(RecordBabyWeightActivity.class, toEdit).setup().get();
        assertEquals("3.0", ((TextView) edit.findViewById(R.id.record_weight_tv_weight)).getText().toString());
        // Dragging by 20 takes 3.0 up to 5.0, inside the range, so the normal message replaces the
        // low one.
        Tools.drag(edit.findViewById(R.id.record_weight_ruler_height), 20);
        Tools.click(edit.findViewById(R.id.record_weight_tv_save));
        waitFor(edit::isFinishing);
        Tools.returnResult(screen, toEdit, edit);
        waitFor(() -> "5.0".contentEquals(add.getText()));
        assertTrue(text(weightPage).contains("太棒了！宝宝体重正常，继续保持哦!"));
        // A second save on the same day replaces the record, so both the list and the store still
        // hold one row.
        assertEquals(1, history.getAdapter().getCount());
        List<Map<String, Object>> rows = TestSupport.backend().store.where("tools_baby_records", "uid", user.get("id"));
        assertEquals(1, rows.size());
        assertEquals("5.0", rows.get(0).get("value"));

        // a head of 45.0 cm at two months is over the range 36.8-41.5
        pager.setCurrentItem(2);
        View headPage = page(pager, "记录头围");
        TextView addHead = headPage.findViewById(R.id.tv_height_weight_add);
        Tools.click(addHead);
        Intent toHead = Tools.startedForResult(screen);
        RecordHeadActivity head = Robolectric.buildActivity(RecordHeadActivity.class, toHead).setup().get();
        // Saving without dragging keeps the head ruler's starting value, 45.0, which is above 41.5
        // and so is flagged as large.
        Tools.click(head.findViewById(R.id.record_head_tv_save));
        waitFor(head::isFinishing);
        Tools.returnResult(screen, toHead, head);
        waitFor(() -> "45.0".contentEquals(addHead.getText()));
        assertTrue(text(headPage).contains("宝宝今天头围大于正常范围"));
        // One weight row and one head row; the replaced weight is not counted twice.
        assertEquals(2, TestSupport.backend().store.where("tools_baby_records", "uid", user.get("id")).size());
    }

    @Test
    public void aWeightUnderOneKiloIsRefused_andAnExpiredLoginGoesToTheLoginScreen() {
        Map<String, Object> user = Tools.newUser("baby_birthday", LocalDate.now().minusDays(60).toString());
        // Built with no intent, as a new record rather than an edit.
        RecordBabyWeightActivity record = Robolectric.buildActivity(RecordBabyWeightActivity.class).setup().get();
        // Dragging by -55 gives 0.5 kg; anything under one kilo is refused with a toast.
        Tools.drag(record.findViewById(R.id.record_weight_ruler_height), -55);
        assertEquals("0.5", ((TextView) record.findViewById(R.id.record_weight_tv_weight)).getText().toString());
        Tools.click(record.findViewById(R.id.record_weight_tv_save));
        waitFor(() -> "请输入正确的数值".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save keeps the screen open and stores nothing.
        assertFalse(record.isFinishing());
        assertTrue(TestSupport.backend().store.where("tools_baby_records", "uid", user.get("id")).isEmpty());

        // A token the backend does not know makes the tool screen's load fail, so it finishes and
        // opens the login screen.
        SharedPrefsUtil.putValue(record, "token", "expired-token");
        HeightWeightActivity screen = Robolectric.buildActivity(HeightWeightActivity.class).setup().get();
        waitFor(screen::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tab page whose record button, once its records are loaded, reads the label. */
    private static View page(ViewPager pager, String label) {
        // The one-slot array lets the lambda hand back the page it finds.
        View[] found = new View[1];
        waitFor(() -> {
            // Pages are not looked up by position; every child is checked, and the last one whose
            // button shows the label is kept.
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView add = pager.getChildAt(i).findViewById(R.id.tv_height_weight_add);
                if (label.contentEquals(add.getText())) found[0] = pager.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }
}
