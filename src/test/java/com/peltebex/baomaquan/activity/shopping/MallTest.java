package com.peltebex.baomaquan.activity.shopping;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.click;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.next;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.ContentActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.fragment.FragmentBaiChuanShopping;
import com.peltebex.baomaquan.fragment.FragmentMe2;
import com.peltebex.baomaquan.view.AutoListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** S1: the mall's classes and goods, the cart count, and the Taobao mall tab. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** FragmentMe2 in a plain host screen, as a tab host would show it. */
    static FragmentActivity openMall() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentMe2()).commitNow();
        return host;
    }

    static AutoListView firstGoodsList(View root) {
        if (root instanceof AutoListView) return (AutoListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AutoListView found = firstGoodsList(((ViewGroup) root).getChildAt(i));
                if (found != null && found.getAdapter().getCount() > 2) return found;
            }
        }
        return null;
    }

    @Test
    public void theMallShowsItsClassesTheirGoodsAndTheCartCount() {
        Map<String, Object> user = ShopFixtures.logInNewUser();
        ShopFixtures.cartRow(user, "301", "", 1);
        final FragmentActivity host = openMall();
        final View root = host.getWindow().getDecorView();
        final ViewPager pager = host.findViewById(R.id.fragment_m2_vp);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("孕妈必备", pager.getAdapter().getPageTitle(0));
        waitFor(() -> text(root).contains("柔软亲肤的孕期家居服"));
        String shown = text(root);
        assertTrue(shown, shown.contains("#孕期护理#") && shown.contains("小米粥妈妈") && shown.contains("36位宝妈买过"));
        TextView count = host.findViewById(R.id.include_car_number_tv);
        waitFor(() -> "1".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE);

        AutoListView list = firstGoodsList(root);
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent goods = next();
        assertEquals(GoodsShowActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("special_id"));
        assertEquals("1", goods.getStringExtra("forum_id"));

        click(host.findViewById(R.id.include_car_iv));
        assertEquals(ShoppingCarActivity.class.getName(), next().getComponent().getClassName());
        click(host.findViewById(R.id.include_letter_iv));
        assertEquals(MyOrderActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aGuestSeesTheGoodsButNoCountAndIsSentToLogInForTheCartAndOrders() {
        FragmentActivity host = openMall();
        View root = host.getWindow().getDecorView();
        waitFor(() -> text(root).contains("柔软亲肤的孕期家居服"));
        TestSupport.settle();
        TextView count = host.findViewById(R.id.include_car_number_tv);
        assertTrue(count.getVisibility() != View.VISIBLE || count.getText().length() == 0);
        click(host.findViewById(R.id.include_car_iv));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        click(host.findViewById(R.id.include_letter_iv));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theShopTabShowsTheTaobaoMallWhoseTradePagesAreNotAvailableHere() {
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        content.findViewById(R.id.content_rb_me).performClick();
        TestSupport.settle();
        WebView web = content.findViewById(R.id.fragment_bc_webview);
        assertEquals("http://shop.company.example/index/goods/index", shadowOf(web).getLastLoadedUrl());
        FragmentBaiChuanShopping.Shopping bridge = (FragmentBaiChuanShopping.Shopping) shadowOf(web).getJavascriptInterface("shop");
        bridge.getGoodsId("101");
        TestSupport.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("电商SDK出错"));
    }
}
