/*
 * Drives the child-rearing reminder screens from end to end under Robolectric against the backend
 * from TestSupport. The home screen opens a week's task list, and the list opens either a task's
 * details or a week picker. Completing a task is checked both on screen and in the backend's
 * home_parenting_done rows. Each activity is built from the intent its predecessor started, and
 * results are handed back by hand with receiveResult, so each step must come after the one that
 * started it. The helpers row, position, confirm and done are shared by the three tests.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.home.HomeUsers;
import com.peltebex.baomaquan.activity.home.YiMiaoActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The child-rearing tasks of a week, another week, a task's details, and a task marked done. */
@RunWith(RobolectricTestRunner.class)
public class RearingTest {

    /**
     * Inflates a fresh row for each adapter position with a null convertView and returns the first
     * whose text contains the title. An absent title fails the test with an AssertionError that
     * names it, instead of returning null.
     */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Runs the same scan as row but yields the index, or -1 when no row matches. Where both are
     * passed to performItemClick, row is evaluated first and throws before a -1 could reach the
     * click.
     */
    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list)).contains(title)) return i;
        }
        return -1;
    }

    /** Confirms the "是否已经完成此任务" popup. */
    private static void confirm() {
        // Reads the most recent popup shown in the application, so it must run right after the
        // click that opens the completion dialog. Asserting the popup's question first makes a
        // different popup fail here instead of receiving the click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(text(popup.getContentView()).contains("是否已经完成此任务"));
        popup.getContentView().findViewById(R.id.tv_delete_ok).performClick();
    }

    private static boolean done(Map<String, Object> user, String taskId) {
        // Looks up every completion row filed under the user's id and matches parenting_id with
        // String.equals. The stored id must therefore be the same string as taskId, for example
        // "5" for the hearing-screening task.
        for (Map<String, Object> d : TestSupport.backend().store.where("home_parenting_done", "uid", user.get("id"))) {
            if (taskId.equals(d.get("parenting_id"))) return true;
        }
        return false;
    }

    @Test
    public void aTaskOfThisWeekIsDoneFromItsDetails() {
        // A baby three days old puts the home screen on its fourth day and the reminder tile on
        // week "1", which the next assertions depend on.
        Map<String, Object> user = HomeUsers.baby(RuntimeEnvironment.getApplication(), 3);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        final View home = content.getWindow().getDecorView();
        waitFor(() -> text(home).contains("宝宝出生第4天"));
        home.findViewById(R.id.rl_yu_er_tixing).performClick();
        // The tile's click only records an intent; the test reads that intent and builds the next
        // activity from it.
        Intent week = shadowOf(content).getNextStartedActivity();
        assertEquals("1", week.getStringExtra("week"));

        final ChildRearingActivity rearing = Robolectric.buildActivity(ChildRearingActivity.class, week).setup().get();
        final ListView todo = (ListView) rearing.findViewById(R.id.listview_child_rear);
        // The list fills asynchronously, so its count is polled. Week 1 starts with two open
        // tasks, and later counts are measured from that.
        waitFor(() -> todo.getAdapter().getCount() == 2);
        assertTrue(text(rearing.getWindow().getDecorView()).contains("宝宝1周任务"));
        assertTrue(text(rearing.getWindow().getDecorView()).contains("本周还未完成任务，请继续加油"));

        todo.performItemClick(row(todo, "做新生儿听力筛查"), position(todo, "做新生儿听力筛查"), 0);
        Intent open = shadowOf(rearing).getNextStartedActivity();
        final RearDetailActivity detail = Robolectric.buildActivity(RearDetailActivity.class, open).setup().get();
        // The done button is only used once the details have loaded, so the test waits for its
        // label.
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("完成任务"));
        HomeUsers.click(detail.findViewById(R.id.rl_rear_detail_btn));
        confirm();
        // A confirmed completion finishes the details screen; only then is the backend row for
        // task "5" checked.
        waitFor(detail::isFinishing);
        assertTrue(done(user, "5"));

        // back on the week's list, which reloads
        shadowOf(rearing).receiveResult(open, shadowOf(detail).getResultCode(), null);
        waitFor(() -> text(rearing.getWindow().getDecorView()).contains("赞，本周完成了1个任务"));
        ListView complete = (ListView) rearing.findViewById(R.id.listview_child_complete);
        assertTrue(text(complete.getAdapter().getView(0, null, complete)).contains("做新生儿听力筛查"));
        // The completed task moves between lists: it is the done list's first row, and the open
        // list drops from two rows to one.
        assertEquals(1, todo.getAdapter().getCount());

        // a done task's details show it done, with no button
        complete.performItemClick(complete.getAdapter().getView(0, null, complete), 0, 0);
        // Clicking a done row opens the same details activity, which then shows the done label and
        // keeps its button anything but visible.
        final RearDetailActivity doneDetail = Robolectric.buildActivity(RearDetailActivity.class, shadowOf(rearing).getNextStartedActivity()).setup().get();
        waitFor(() -> text(doneDetail.getWindow().getDecorView()).contains("已完成"));
        assertFalse(doneDetail.findViewById(R.id.rl_rear_detail_btn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anotherWeekIsPickedAndItsTasksAreDoneFromTheListOrLeadToTheVaccines() {
        // A fresh baby again, but this time the list is opened directly with week "1" instead of
        // through the home screen.
        Map<String, Object> user = HomeUsers.baby(RuntimeEnvironment.getApplication(), 3);
        final ChildRearingActivity rearing = Robolectric.buildActivity(ChildRearingActivity.class,
                new Intent().putExtra("week", "1")).setup().get();
        final ListView todo = (ListView) rearing.findViewById(R.id.listview_child_rear);
        waitFor(() -> todo.getAdapter().getCount() == 2);

        HomeUsers.click(rearing.findViewById(R.id.iv_child_rear_date));
        Intent pick = shadowOf(rearing).getNextStartedActivity();
        // The picker's grid holds 52 weeks. Item 25, counted from zero, is week 26, and the list's
        // title must then show week 26.
        Activity weeks = Robolectric.buildActivity(ChildRearWeekActivity.class, pick).setup().get();
        final GridView grid = (GridView) weeks.findViewById(R.id.gridview_week);
        waitFor(() -> grid.getAdapter().getCount() == 52);
        grid.performItemClick(grid.getAdapter().getView(25, null, grid), 25, 25);
        // Picking a week finishes the picker at once, so its result code and intent can be handed
        // to the list straight away.
        assertTrue(weeks.isFinishing());
        shadowOf(rearing).receiveResult(pick, shadowOf(weeks).getResultCode(), shadowOf(weeks).getResultIntent());
        waitFor(() -> text(rearing.getWindow().getDecorView()).contains("宝宝26周任务"));
        // After the title changes, the list reloads for week 26, again with two open tasks.
        waitFor(() -> todo.getAdapter().getCount() == 2);

        // the list's tick, confirmed, files the task under the done ones
        row(todo, "给宝宝添加第一口辅食").findViewById(R.id.iv_child_rear_select).performClick();
        // Confirming the tick's popup completes task "7" without leaving the list: the open list
        // shrinks to one row and the done count appears.
        confirm();
        waitFor(() -> todo.getAdapter().getCount() == 1);
        assertTrue(done(user, "7"));
        assertTrue(text(rearing.getWindow().getDecorView()).contains("赞，本周完成了1个任务"));

        // a vaccine task leads to the vaccine list
        todo.performItemClick(row(todo, "接种乙肝疫苗第3针"), 0, 0);
        // The vaccine task's details carry a different button label, and clicking that button
        // starts YiMiaoActivity instead of completing the task.
        final RearDetailActivity detail = Robolectric.buildActivity(RearDetailActivity.class, shadowOf(rearing).getNextStartedActivity()).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("了解本次疫苗接种"));
        HomeUsers.click(detail.findViewById(R.id.rl_rear_detail_btn));
        assertEquals(YiMiaoActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsSentToLogInAndAListWithoutAWeekIsRefused() {
        // Called only to get the backend ready; unlike the other tests, this one creates no user.
        TestSupport.backend();
        Context app = RuntimeEnvironment.getApplication();
        // This test treats a user_state of 2 as a guest, so the tick starts LoginActivity and no
        // completion popup is confirmed.
        SharedPrefsUtil.putValue(app, "user_state", 2);
        ChildRearingActivity rearing = Robolectric.buildActivity(ChildRearingActivity.class, new Intent().putExtra("week", "1")).setup().get();
        final ListView todo = (ListView) rearing.findViewById(R.id.listview_child_rear);
        waitFor(() -> todo.getAdapter().getCount() == 2);
        row(todo, "做新生儿听力筛查").findViewById(R.id.iv_child_rear_select).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(rearing).getNextStartedActivity().getComponent().getClassName());

        // Without a week extra, the list shows its error toast and finishes during setup, so both
        // are checked without waiting.
        ChildRearingActivity noWeek = Robolectric.buildActivity(ChildRearingActivity.class, new Intent()).setup().get();
        assertEquals("查询育儿提醒异常", ShadowToast.getTextOfLatestToast());
        assertTrue(noWeek.isFinishing());
    }
}
