package com.peltebex.baomaquan.activity.smallUtils;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Can I eat / can I do: the kinds, their lists, the search with hot words, and the detail page. */
@RunWith(RobolectricTestRunner.class)
public class CanIEatTest {
    @Before
    public void setUp() {
        // Called only for its effect, so the backend is set up before the first screen sends a
        // request.
        TestSupport.backend();
    }

    private static String shown(Activity screen) {
        return text(screen.getWindow().getDecorView());
    }

    private static int hot(String table, String title) {
        Map<String, Object> row = TestSupport.backend().store.find(table, "title", title);
        // Cast through Number so any stored integer type reads; a missing title makes find's row
        // null and the call fails.
        return ((Number) row.get("hot")).intValue();
    }

    @Test
    public void aKindListsItsFoods_aFoodOpensItsVerdicts_andASearchFindsByName() {
        // as the home screen opens it
        CanOrNotEatActivity kinds = Robolectric.buildActivity(CanOrNotEatActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // With id 1 the grid lists food kinds, such as 肉蛋水产, once loaded.
        waitFor(() -> Tools.rows(kinds.findViewById(R.id.eat_gridview)).contains("肉蛋水产"));
        assertEquals("能不能吃", ((TextView) kinds.findViewById(R.id.eat_tv_title)).getText().toString());
        AdapterView<?> grid = kinds.findViewById(R.id.eat_gridview);
        // Kind 0 opens the fruit list, as its title shows.
        grid.performItemClick(null, 0, 0);

        EatListActivity list = Robolectric.buildActivity(EatListActivity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
        AdapterView<?> foods = list.findViewById(R.id.eatlist_listview);
        waitFor(() -> Tools.rows(foods).contains("西瓜"));
        assertEquals("水果", ((TextView) list.findViewById(R.id.eatlist_tv_title)).getText().toString());
        // Rows show a food's alias line as well as its name; foods of other kinds are absent.
        assertTrue(Tools.rows(foods).contains("苹果") && Tools.rows(foods).contains("别名：红果、山里红"));
        assertFalse(Tools.rows(foods).contains("菠菜"));
        // Position 1 is 山楂, whose page gives the pregnancy verdict.
        foods.performItemClick(null, 1, 0);

        EatWebActivity detail = Robolectric.buildActivity(EatWebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("山楂", ((TextView) detail.findViewById(R.id.eat_web_tv_title)).getText().toString());
        // The WebView's loaded URL is fetched again to read the verdict text.
        String page = Tools.page(Tools.loadedUrl(detail.findViewById(R.id.eat_web_webview)));
        assertTrue(page, page.contains("孕妈：不能吃") && page.contains("山楂可能刺激子宫收缩"));

        Tools.click(list.findViewById(R.id.eatlist_rl_search));
        EatSearchActivity search = Robolectric.buildActivity(EatSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> ((AdapterView<?>) search.findViewById(R.id.eat_search_GV)).getCount() > 0);
        // Read before searching, so the increase can be checked afterwards.
        int before = hot("tools_edibles", "西瓜");
        ((EditText) search.findViewById(R.id.eat_search_editText)).setText("瓜");
        Tools.click(search.findViewById(R.id.eat_search_text));
        // 瓜 matches two names, 西瓜 and 苦瓜.
        waitFor(() -> shown(search).contains("共有2条搜索结果:"));
        String found = Tools.rows(search.findViewById(R.id.eat_search_listview));
        assertTrue(found, found.contains("西瓜") && found.contains("苦瓜"));
        // each hit counts toward the hot words
        assertEquals(before + 1, hot("tools_edibles", "西瓜"));
    }

    @Test
    public void canIDoListsActivities_aHotWordFillsTheSearch_andASingleHitOpensItsPage() {
        CanOrNotEatActivity kinds = Robolectric.buildActivity(CanOrNotEatActivity.class, new Intent().putExtra("id", 0)).setup().get();
        assertEquals("能不能做", ((TextView) kinds.findViewById(R.id.eat_tv_title)).getText().toString());
        waitFor(() -> Tools.rows(kinds.findViewById(R.id.eat_gridview)).contains("美容护理"));
        Tools.click(kinds.findViewById(R.id.eat_rl_search));
        Intent toSearch = shadowOf(kinds).getNextStartedActivity();
        // The search inherits the section id, so it only searches activities.
        assertEquals(0, toSearch.getIntExtra("id", -1));
        EatSearchActivity search = Robolectric.buildActivity(EatSearchActivity.class, toSearch).setup().get();

        // the hot words are the activities most looked at and searched for, the most first
        AdapterView<?> hotWords = search.findViewById(R.id.eat_search_GV);
        waitFor(() -> hotWords.getCount() > 0);
        // Hot words are sorted most first, and 染发 leads.
        assertTrue(Tools.rows(hotWords).startsWith("染发"));
        // Tapping a hot word only fills the box; the search still needs the search tap.
        hotWords.performItemClick(null, 0, 0);
        assertEquals("染发", ((EditText) search.findViewById(R.id.eat_search_editText)).getText().toString());
        Tools.click(search.findViewById(R.id.eat_search_text));
        // A single hit skips the result list and opens its page directly, so the test waits for
        // that start.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        EatWebActivity detail = Robolectric.buildActivity(EatWebActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        String url = Tools.loadedUrl(detail.findViewById(R.id.eat_web_webview));
        assertTrue(url, url.contains("/app/FriendsHtml/capableDetails/id/"));
        String page = Tools.page(url);
        assertTrue(page, page.contains("孕妈：不能做") && page.contains("哺乳期：慎做"));
    }

    @Test
    public void anEmptySearchSendsNothing_andNoMatchShowsTheEmptyView() {
        EatSearchActivity search = Robolectric.buildActivity(EatSearchActivity.class, new Intent().putExtra("id", 1)).setup().get();
        TestSupport.settle();
        View empty = search.findViewById(R.id.eat_search_null);
        // The empty view stays hidden until a search has been made.
        assertEquals(View.GONE, empty.getVisibility());
        ((EditText) search.findViewById(R.id.eat_search_editText)).setText("  ");
        // A blank query shows the empty view without sending any request.
        Tools.click(search.findViewById(R.id.eat_search_text));
        assertEquals(View.VISIBLE, empty.getVisibility());
        // No call is running on the shared OkHttp client, so nothing was sent.
        assertEquals(0, OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount());

        ((EditText) search.findViewById(R.id.eat_search_editText)).setText("榴莲");
        // 榴莲 has no match, so the empty view shows, the count stays blank and no page opens.
        Tools.click(search.findViewById(R.id.eat_search_text));
        TestSupport.settle();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("", ((TextView) search.findViewById(R.id.eat_search_num)).getText().toString());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
