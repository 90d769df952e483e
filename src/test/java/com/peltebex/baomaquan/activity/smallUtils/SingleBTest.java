/*
 * Tests the B-scan screen, which lists the ultrasound terms that apply to the current week of
 * pregnancy and a grid of every term. The first test derives the week from a due date stored in
 * shared preferences, switches weeks through a popup, and opens a term's web page. It then shares
 * that page and checks the coin reward and the reward popup. The second test covers a user without
 * a due date, for whom the screen falls back to week 1, a week with no terms.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.home.WebHomeActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** The B-scan terms of the week of pregnancy, any other week, and a term's page shared for the daily reward. */
@RunWith(RobolectricTestRunner.class)
public class SingleBTest {

    @Test
    public void theWeeksTermsShowWithTheirRanges_anotherWeekCanBeChosen_andATermsPageIsShared() {
        // A due date 140 days ahead puts today in week 20.
        String due = LocalDate.now().plusDays(140).toString();
        Map<String, Object> user = Tools.newUser("pregnant", "1", "pre_production_date", due);
        // as the stage choice keeps it
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "user_yuchanqi", due);
        SingleBActivity scan = Robolectric.buildActivity(SingleBActivity.class).setup().get();
        AdapterView<?> thisWeek = scan.findViewById(R.id.single_b_thisweek_lv);
        AdapterView<?> allTerms = scan.findViewById(R.id.single_b_details_gv);
        // Both lists are filled by asynchronous requests, so the test waits until each has an
        // adapter before reading rows.
        waitFor(() -> thisWeek.getAdapter() != null && allTerms.getAdapter() != null);
        TextView week = scan.findViewById(R.id.single_b_title_week_tv);
        assertEquals("孕20周", week.getText().toString().trim());
        String terms = Tools.rows(thisWeek);
        // Each row is the term's name on one line and its reference range for the shown week on
        // the next.
        assertTrue(terms, terms.contains("双顶径(BPD)\n孕20周参考范围：4.5～5.1厘米。"));
        // A term whose applicable weeks exclude the current week is left out of this week's list.
        assertFalse(terms.contains("头臀长(CRL)"));
        // The grid lists every term in the table, whatever the week.
        assertEquals(TestSupport.backend().store.table("tools_bscan_terms").size(), allTerms.getCount());

        Tools.click(week);
        // Tapping the week title opens a popup of weeks, and the test takes it as the
        // application's latest popup.
        PopupWindow weeks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(weeks.isShowing());
        ((ListView) weeks.getContentView().findViewById(R.id.singleb_pop_lv)).performItemClick(null, 11, 0);
        assertEquals("孕12周", week.getText().toString().trim());
        waitFor(() -> Tools.rows(thisWeek).contains("头臀长(CRL)\n孕12周参考范围：5～6厘米。"));
        assertFalse(weeks.isShowing());

        // Row 0 of week 12's list is the crown-rump length term, and tapping it opens that term's
        // page in the web screen.
        thisWeek.performItemClick(null, 0, 0);
        WebHomeActivity page = Robolectric.buildActivity(WebHomeActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        assertEquals("头臀长(CRL)", ((TextView) page.findViewById(R.id.include_main_text_tv)).getText().toString());
        // The page is fetched from the URL the WebView was told to load, because the WebView
        // itself renders nothing under Robolectric.
        String shown = Tools.page(Tools.loadedUrl(page.findViewById(R.id.webView)));
        assertTrue(shown, shown.contains("适用孕周：孕7～13周") && shown.contains("<td>10</td><td>2.8～3.4厘米</td>"));

        // The coin balance is read from the user row before sharing, and the reward is credited
        // later by an asynchronous request.
        int coins = ((Number) user.get("bmb")).intValue();
        Tools.click(page.findViewById(R.id.include_letter_iv));
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
        // A successful share adds 5 coins to the user row.
        waitFor(() -> ((Number) user.get("bmb")).intValue() == coins + 5);
        // The reward popup is known only once the latest popup is no longer the weeks popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != weeks);
        PopupWindow reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(TestSupport.text(reward.getContentView()).contains("分享任务完成"));
    }

    @Test
    public void withoutADueDateTheFirstWeekShows_whichHasNoTerms() {
        // No due date is given, so pre_production_date keeps the empty default from newUser.
        Tools.newUser("pregnant", "1");
        SingleBActivity scan = Robolectric.buildActivity(SingleBActivity.class).setup().get();
        AdapterView<?> allTerms = scan.findViewById(R.id.single_b_details_gv);
        waitFor(() -> allTerms.getAdapter() != null);
        // settle lets every pending answer arrive before the title is read, since there is no
        // visible change to wait for.
        TestSupport.settle();
        assertEquals("孕1周", ((TextView) scan.findViewById(R.id.single_b_title_week_tv)).getText().toString().trim());
        // Week 1 has no terms, so the this-week section is hidden, while the grid of all terms is
        // still filled.
        assertEquals(android.view.View.GONE, scan.findViewById(R.id.single_b_benzhou_rl).getVisibility());
        assertTrue(Tools.rows(allTerms).contains("胎盘成熟度"));
    }
}
