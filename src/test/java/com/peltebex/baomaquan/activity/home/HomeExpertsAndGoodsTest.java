/*
 * Robolectric tests of the home tab's expert pages, the expert-school list they lead to, and the
 * goods-class grid with its web goods page. home() logs in a fresh pregnant user 100 days before
 * her due date through HomeUsers. It waits until the home screen shows that countdown, so every
 * check runs on a loaded tab. Rows are seeded into, and expectations read back from, the same
 * backend store that the app's requests reach. TestSupport.backend().lastScheme is read per
 * request path to check the app called it over https.
 */
package com.peltebex.baomaquan.activity.home;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.ContentActivity;
import com.peltebex.baomaquan.activity.DoctorDatumActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Api;
import backend.Store;
import okhttp3.Request;

/** The home tab's experts and 达人学堂, and its goods classes with their goods page. */
@RunWith(RobolectricTestRunner.class)
public class HomeExpertsAndGoodsTest {

    /**
     * The 100 passed to HomeUsers.pregnant is the same 100 in the awaited text 距预产期还有100天.
     */
    private static ContentActivity home() {
        HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 100);
        final ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        waitFor(() -> text(content.getWindow().getDecorView()).contains("距预产期还有100天"));
        return content;
    }

    @Test
    public void theExpertsLeadToAnExpertsPageAndToTheTopicsOfTheDaren() {
        Store store = TestSupport.backend().store;
        // The nanoTime remainder gives a suffix from 0 to 9999 so nicknames differ between runs
        // sharing a store. recommend 1 and a LV5 title mark this user for the 达人 topics.
        Map<String, Object> daren = store.insert("users", Api.map("nickname", "育儿达人" + System.nanoTime() % 10000,
                "token", store.newToken(), "bmb", 0, "recommend", "1", "title", "LV5", "signature", "三个娃的妈"));
        // The topic is dated late today, using the Asia/Shanghai date that HomeUsers.today
        // returns.
        Map<String, Object> topic = store.insert("forum_topics", Api.map("uid", daren.get("id"), "forum_id", "1",
                "title", "哄睡的三个小方法", "content", "固定睡前程序，拉上窗帘，轻拍后背。", "images", new ArrayList<>(),
                "create_time", HomeUsers.today() + " 23:59", "view_count", 12, "support_count", 3, "is_hot", "0",
                "is_essence", "0", "is_top", "0"));
        ContentActivity content = home();

        // the experts: one a page; a tap opens the expert's page
        ViewPager experts = (ViewPager) content.findViewById(R.id.home_include_expert_vp);
        assertTrue(experts.getAdapter().getCount() > 0);
        // The expected expert is the first store row with whether_expert 1. The test expects the
        // ViewPager's first page to show that user.
        Map<String, Object> first = store.where("users", "whether_expert", "1").get(0);
        assertTrue(text(experts).contains(String.valueOf(first.get("nickname"))));
        // Tapping the first page must open DoctorDatumActivity with that expert's id.
        experts.getChildAt(0).performClick();
        Intent doctor = shadowOf(content).getNextStartedActivity();
        assertEquals(DoctorDatumActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals(first.get("id"), doctor.getStringExtra("id"));

        // Uses HomeUsers.click, which turns ButterKnife's tap switch back on before tapping.
        HomeUsers.click(content.findViewById(R.id.home_include_expert_more_iv));
        HomeExpertActivity school = Robolectric.buildActivity(HomeExpertActivity.class, shadowOf(content).getNextStartedActivity()).setup().get();
        final ListView topics = (ListView) school.findViewById(R.id.home_expert_lv);
        waitFor(() -> topics.getAdapter().getCount() > 0);
        assertEquals("https", TestSupport.backend().lastScheme.get("home/homepage"));
        // Scans every row and keeps the last match. If the title never appears, at stays -1 and
        // getView fails the test.
        int at = -1;
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            if (text(topics.getAdapter().getView(i, null, topics)).contains("哄睡的三个小方法")) at = i;
        }
        View row = topics.getAdapter().getView(at, null, topics);
        assertTrue(text(row), text(row).contains(String.valueOf(daren.get("nickname"))));
        // The row's follow button must produce the 关注成功 toast, and the friends/follow request must
        // go over https.
        row.findViewById(R.id.daren_find_img_guanzhu).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https", TestSupport.backend().lastScheme.get("friends/follow"));
        // An item click on the same row opens the topic in WebViewActivity with its id.
        topics.performItemClick(row, at, at);
        Intent open = shadowOf(school).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(topic.get("id"), open.getStringExtra("id"));
    }

    @Test
    public void aGoodsClassOpensItsGoodsPageWhoseGoodsGoToTheTaobaoStandIn() throws Exception {
        ContentActivity content = home();
        GridView goods = (GridView) content.findViewById(R.id.gridview_home_zhidemai);
        Store store = TestSupport.backend().store;
        // One grid cell per shop_classes row. The first cell must open a page for the first
        // class's id.
        assertEquals(store.table("shop_classes").size(), goods.getAdapter().getCount());
        goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
        Intent open = shadowOf(content).getNextStartedActivity();
        String classId = String.valueOf(store.table("shop_classes").get(0).get("id"));
        assertEquals(classId, open.getStringExtra("id"));

        HomeShoppingClassesActivity shop = Robolectric.buildActivity(HomeShoppingClassesActivity.class, open).setup().get();
        WebView page = (WebView) shop.findViewById(R.id.home_shopping_classes_webview);
        // The WebView's last URL must end with the goods-list path plus the class id. That URL is
        // then fetched with the app's own OkHttp client, to check the served body names the
        // class's first goods.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/index/goods/goodsList/id/" + classId));
        String body = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        Map<String, Object> item = store.where("shop_goods", "class_id", classId).get(0);
        assertTrue(body.contains(String.valueOf(item.get("goods_name"))));

        // the page's goods call the "shop" bridge, which hands on to the Taobao trade stand-in: it can't open a trade page
        Object bridge = shadowOf(page).getJavascriptInterface("shop");
        bridge.getClass().getMethod("getGoodsId", String.class).invoke(bridge, String.valueOf(item.get("id")));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("电商SDK出错"));
    }
}
