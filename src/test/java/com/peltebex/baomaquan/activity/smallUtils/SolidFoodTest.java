/*
 * Exercises the solid food tool: a home page of age, function and popular classes, and a detail
 * screen that shows one class per ViewPager page with its recipes. It also covers recipe and
 * view-all web pages, loaded by fetching the URL given to the WebView, and a search that filters
 * as text is typed. Detail pages load asynchronously, so the tests poll for the page with the
 * wanted title. One test holds the backend's store lock, so that taps happen before the answers
 * arrive and a screen is destroyed while a request is pending.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Solid food by age, function and popularity, the class details with their recipes, the recipe pages and the search. */
@RunWith(RobolectricTestRunner.class)
public class SolidFoodTest {
    @Before
    public void setUp() {
        // backend() is called before each test, ahead of any screen's first request.
        TestSupport.backend();
    }

    /** The home page of the tool, once the classes are loaded. */
    private static SolidFoodActivity openTool() {
        SolidFoodActivity tool = Robolectric.buildActivity(SolidFoodActivity.class).setup().get();
        // The home page counts as ready once the popular grid has rows, because the classes arrive
        // asynchronously.
        waitFor(() -> ((AdapterView<?>) tool.findViewById(R.id.grid_hot)).getCount() > 0);
        return tool;
    }

    /** The page of the detail screen whose title, once loaded, is the given one. */
    private static View detailPage(SolidFoodDetailActivity detail, String title) {
        ViewPager pager = detail.findViewById(R.id.viewpager_solid_food_detail);
        // The one-element array lets the polling lambda record the match, since a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            // A ViewPager keeps the neighbouring pages as children too, so every child is checked.
            // The last child with a matching title wins.
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView shown = pager.getChildAt(i).findViewById(R.id.tv_solid_food_detail_title);
                if (title.contentEquals(shown.getText())) found[0] = pager.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static int hot(String name) {
        Map<String, Object> food = TestSupport.backend().store.find("tools_foods", "food_name", name);
        // The hot count is stored as a number, and loading a recipe page raises it by one.
        return ((Number) food.get("hot")).intValue();
    }

    @Test
    public void anAgeShowsItsRecipes_aRecipeOpensItsPage_andTheSearchFindsRecipes() {
        SolidFoodActivity tool = openTool();
        AdapterView<?> ages = tool.findViewById(R.id.grid_age);
        // rows joins the text of each row with newlines, so the ages appear in order, one per
        // line.
        assertEquals("6个月\n7-9个月\n10-12个月\n", Tools.rows(ages));
        assertEquals("补铁\n补钙\n通便\n", Tools.rows(tool.findViewById(R.id.grid_funcation)));
        // Position 1 is the 7-9 months class. The detail screen opens on that class's page.
        ages.performItemClick(null, 1, 0);

        SolidFoodDetailActivity detail = Robolectric.buildActivity(SolidFoodDetailActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        View page = detailPage(detail, "7-9个月宝宝辅食");
        assertTrue(((TextView) page.findViewById(R.id.tv_solid_food_detail_content)).getText().toString().contains("肉泥和蛋黄"));
        AdapterView<?> recipes = page.findViewById(R.id.grid_more_hot);
        // the age's recipes, the most popular first
        assertEquals("猪肝泥\n蛋黄南瓜粥\n豆腐虾皮羹\n", Tools.rows(recipes));
        recipes.performItemClick(null, 0, 0);

        FoodWebViewActivity recipe = Robolectric.buildActivity(FoodWebViewActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.btn_share).getVisibility());
        int before = hot("猪肝泥");
        // the page as the WebView loads it: the recipe, and one more view for its popularity
        String shown = Tools.page(Tools.loadedUrl(recipe.findViewById(R.id.food_webview)));
        assertTrue(shown, shown.contains("猪肝20克") && shown.contains("适合月龄：7-9个月"));
        // Fetching the page is what raises the count, so it is 1 higher than the value read just
        // before.
        assertEquals(before + 1, hot("猪肝泥"));

        Tools.click(tool.findViewById(R.id.rl_solid_food_search));
        SolidFoodSearchActivity search = Robolectric.buildActivity(SolidFoodSearchActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_solid_search)).setText("泥");
        AdapterView<?> found = search.findViewById(R.id.listview_solid_food_search);
        waitFor(() -> found.getCount() == 3);
        assertTrue(Tools.rows(found).contains("红薯泥\n香甜软糯，帮助排便"));
        found.performItemClick(null, 0, 0);
        Intent toRecipe = shadowOf(search).getNextStartedActivity();
        // A search hit opens a recipe by URL, in the same recipe page form the detail screens use.
        assertTrue(toRecipe.getStringExtra("url").contains("/fooDetails/eat_id/"));
    }

    @Test
    public void functionAndPopularClassesShowTheirRecipes_andAnAgeShowsAllItsRecipesOnItsPage() {
        SolidFoodActivity tool = openTool();
        Tools.click(tool.findViewById(R.id.tv_funcation_more));
        FuncationeFoodMoreActivity functions = Robolectric.buildActivity(FuncationeFoodMoreActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        ((AdapterView<?>) functions.findViewById(R.id.grid_more_funcation)).performItemClick(null, 2, 0);
        SolidFoodDetailActivity byFunction = Robolectric.buildActivity(SolidFoodDetailActivity.class, shadowOf(functions).getNextStartedActivity()).setup().get();
        View constipation = detailPage(byFunction, "通便辅食");
        assertEquals("苹果泥\n红薯泥\n西梅燕麦粥\n", Tools.rows(constipation.findViewById(R.id.grid_more_hot)));
        // Function classes have no view-all link, which is shown for age classes only.
        assertEquals(View.GONE, constipation.findViewById(R.id.tv_look_all).getVisibility());

        Tools.click(tool.findViewById(R.id.tv_hot_more));
        HotFoodMoreActivity popular = Robolectric.buildActivity(HotFoodMoreActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        AdapterView<?> hotGrid = popular.findViewById(R.id.grid_more_hot);
        // The popular list is ordered by hot count, so the iron-fortified rice cereal comes first.
        assertTrue(Tools.rows(hotGrid).startsWith("强化铁米粉\n"));
        hotGrid.performItemClick(null, 0, 0);
        SolidFoodDetailActivity byPopularity = Robolectric.buildActivity(SolidFoodDetailActivity.class, shadowOf(popular).getNextStartedActivity()).setup().get();
        View rice = detailPage(byPopularity, "强化铁米粉");
        assertTrue(((TextView) rice.findViewById(R.id.tv_solid_food_detail_content)).getText().toString().contains("食材：婴儿强化铁米粉15克"));
        // the recipes of the same age
        assertEquals("苹果泥\n红薯泥\n", Tools.rows(rice.findViewById(R.id.grid_more_hot)));

        ((AdapterView<?>) tool.findViewById(R.id.grid_age)).performItemClick(null, 0, 0);
        SolidFoodDetailActivity byAge = Robolectric.buildActivity(SolidFoodDetailActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        View sixMonths = detailPage(byAge, "6个月宝宝辅食");
        // View-all on the 6-month page opens a web page with every recipe of that age and none of
        // the 7-9 month ones.
        Tools.click(sixMonths.findViewById(R.id.tv_look_all));
        FoodWebViewActivity all = Robolectric.buildActivity(FoodWebViewActivity.class, shadowOf(byAge).getNextStartedActivity()).setup().get();
        String shown = Tools.page(Tools.loadedUrl(all.findViewById(R.id.food_webview)));
        assertTrue(shown, shown.contains("强化铁米粉") && shown.contains("苹果泥") && shown.contains("红薯泥") && !shown.contains("猪肝泥"));
        // the picture under the summary opens the live class the stand-in names for it, once its request answered
        TestSupport.settle();
        Tools.click(sixMonths.findViewById(R.id.iv_solid_food_detail_rect));
        Intent live = shadowOf(byAge).getNextStartedActivity();
        // The intent's imgId is the first banner's class_id.
        assertEquals(TestSupport.backend().store.table("tools_food_banners").get(0).get("class_id"), live.getStringExtra("imgId"));
    }

    @Test
    public void beforeItsDetailArrivesViewAllStillOpens_andAScreenLeftBeforeItsDetailLoadsNoPicture() {
        Store store = TestSupport.backend().store;
        // The first banner is given an uploaded image, so the detail screen goes on to load a
        // picture.
        store.table("tools_food_banners").get(0).put("img", store.saveFile("banner.png", new byte[]{1}));
        SolidFoodActivity tool = openTool();
        ((AdapterView<?>) tool.findViewById(R.id.grid_age)).performItemClick(null, 0, 0);
        Intent byAge = shadowOf(tool).getNextStartedActivity();
        ActivityController<SolidFoodDetailActivity> screen;
        ViewPager pager;
        // the stand-in answers only once the link is tapped
        synchronized (TestSupport.backend().store) {
            // While this block holds the store's lock, the detail has not been loaded, so view-all
            // is tapped before the class detail arrives.
            screen = Robolectric.buildActivity(SolidFoodDetailActivity.class, byAge).setup();
            pager = screen.get().findViewById(R.id.viewpager_solid_food_detail);
            shadowOf(Looper.getMainLooper()).idle();
            pager.getChildAt(0).findViewById(R.id.tv_look_all).performClick();
        }
        Intent all = shadowOf(screen.get()).getNextStartedActivity();
        // Even without its detail, view-all builds its URL and opens the class's page.
        assertTrue(all.getStringExtra("url").contains("/foodClassDetail/food_id/"));

        // the picture's address has come; the next age's detail comes after the screen is gone
        TestSupport.settle();
        synchronized (TestSupport.backend().store) {
            // Switching to page 1 requests the next age's detail. The screen is destroyed inside
            // the lock, so that answer can only arrive after the screen is gone.
            pager.setCurrentItem(1);
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        // The test passes if the late answer is handled without an exception on the destroyed
        // screen.
        TestSupport.settle();
    }

    @Test
    public void aMoreListWithoutClassesCloses_andASearchWithoutMatchEmptiesTheList() {
        // With a null list extra, the more screen shows a load-failure toast and finishes during
        // setup.
        AgeFoodMoreActivity more = Robolectric.buildActivity(AgeFoodMoreActivity.class, new Intent().putExtra("list", (java.io.Serializable) null)).setup().get();
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertTrue(more.isFinishing());

        SolidFoodSearchActivity search = Robolectric.buildActivity(SolidFoodSearchActivity.class).setup().get();
        EditText words = search.findViewById(R.id.et_solid_search);
        AdapterView<?> found = search.findViewById(R.id.listview_solid_food_search);
        words.setText("粥");
        // "粥" matches two recipes. A word with no match then empties the list.
        waitFor(() -> found.getCount() == 2);
        words.setText("榴莲");
        waitFor(() -> found.getCount() == 0);
        // Clearing the text leaves the list empty. Since no count changes, settle lets any late
        // answer land before the check.
        words.setText("");
        TestSupport.settle();
        assertEquals(0, found.getCount());
    }
}
