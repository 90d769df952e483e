/*
 * Tests of the mall inside the main screen's 值得买 tab, for a user and for a guest: its class pages,
 * goods rows and cart count, and its links to goods, the cart and orders. openMall builds
 * ContentActivity, taps the tab button and returns the view of the fragment tagged 值得买.
 * firstGoodsList searches that view tree for the goods list. The last test walks one purchase
 * across screens, building each next activity from the intent the previous one started and reusing
 * the helpers of GoodsTest, CartTest and OrderTest. It ends with payment answering unpaid.
 */
package com.peltebex.baomaquan.activity.shopping;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.click;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.baomaquan.QuestionsSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.ContentActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.view.AutoListView;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The mall of the 值得买 tab: its classes and goods, the cart count, and the way from goods to an order. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    @Before
    public void setUp() {
        // Calls TestSupport.backend() first; the guest test logs no one in.
        TestSupport.backend();
    }

    /** The mall as a user reaches it: the main screen's 值得买 tab; gives the tab's view. */
    static View openMall() {
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // The tab is chosen by tapping content_rb_me; its fragment is then found by the tag 值得买.
        click(content.findViewById(R.id.content_rb_me));
        return content.getSupportFragmentManager().findFragmentByTag("值得买").getView();
    }

    static AutoListView firstGoodsList(View root) {
        // A root that is itself an AutoListView is returned without a row check.
        if (root instanceof AutoListView) return (AutoListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AutoListView found = firstGoodsList(((ViewGroup) root).getChildAt(i));
                // A nested list counts only with more than two rows, which passes over shorter
                // lists; null is returned when none qualifies.
                if (found != null && found.getAdapter().getCount() > 2) return found;
            }
        }
        return null;
    }

    @Test
    public void theMallShowsItsClassesTheirGoodsAndTheCartCount() {
        Map<String, Object> user = ShopFixtures.logInNewUser();
        // One seeded row, so the count should read 1.
        ShopFixtures.cartRow(user, "301", "", 1);
        final View host = openMall(), root = host;
        final ViewPager pager = host.findViewById(R.id.fragment_m2_vp);
        // Waits for the pager's adapter to load three class pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("孕妈必备", pager.getAdapter().getPageTitle(0));
        // Goods text appears only once the first class's goods have loaded.
        waitFor(() -> text(root).contains("柔软亲肤的孕期家居服"));
        String shown = QuestionsSupport.rows(firstGoodsList(root));   // the rows, on screen or below it
        assertTrue(shown, shown.contains("#孕期护理#") && shown.contains("小米粥妈妈") && shown.contains("36位宝妈买过"));
        TextView count = host.findViewById(R.id.include_car_number_tv);
        waitFor(() -> "1".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE);
        // The count request goes over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/getnumbercart"));

        AutoListView list = firstGoodsList(root);
        // Tapping list position 1 opens goods 101 of class 1, the ids GoodsTest.open passes.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent goods = next();
        assertEquals(GoodsShowActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("special_id"));
        assertEquals("1", goods.getStringExtra("forum_id"));

        // For a logged-in user the cart icon opens the cart and the letter icon opens the order
        // list.
        click(host.findViewById(R.id.include_car_iv));
        assertEquals(ShoppingCarActivity.class.getName(), next().getComponent().getClassName());
        click(host.findViewById(R.id.include_letter_iv));
        assertEquals(MyOrderActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aGuestSeesTheGoodsButNoCountAndIsSentToLogInForTheCartAndOrders() {
        View host = openMall(), root = host;
        waitFor(() -> text(root).contains("柔软亲肤的孕期家居服"));
        // Pending work is run so a count that would arrive late is not missed.
        TestSupport.settle();
        TextView count = host.findViewById(R.id.include_car_number_tv);
        // A guest's count is either hidden or blank.
        assertTrue(count.getVisibility() != View.VISIBLE || count.getText().length() == 0);
        click(host.findViewById(R.id.include_car_iv));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        click(host.findViewById(R.id.include_letter_iv));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void fromTheShopTabAGoodsGoesToTheCartAndAnOrderThatPaymentLeavesUnpaid() {
        Map<String, Object> user = ShopFixtures.logInNewUser();
        // Seeds an address for the user before the order screen is opened.
        ShopFixtures.address(user);
        View mall = openMall();
        // The goods list may be built after the tab opens, so it is searched for until found.
        waitFor(() -> firstGoodsList(mall) != null);
        AutoListView list = firstGoodsList(mall);
        list.performItemClick(list.getChildAt(1), 1, 0);
        // The goods screen is built from the intent the list started, so it gets the list's real
        // extras.
        GoodsShowActivity goods = Robolectric.buildActivity(GoodsShowActivity.class, next()).setup().get();
        Dialog sheet = GoodsTest.buy(goods, "101");
        click(GoodsTest.spec(sheet, "粉色"));
        click(GoodsTest.spec(sheet, "L"));
        click(sheet.findViewById(R.id.dialog_confirm_ll));
        waitFor(() -> ShopFixtures.cart(user).size() == 1);

        // The page's cart icon leads to the cart screen.
        click(goods.findViewById(R.id.goods_show_iv_car));
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class, next()).setup().get();
        // One 粉色 L at 95.00 gives the total 95.0.
        waitFor(() -> CartTest.total(cart).equals("￥95.0"));
        click(cart.findViewById(R.id.tv_shoppcar_pay));
        OrderSureActivity order = Robolectric.buildActivity(OrderSureActivity.class, next()).setup().get();
        // Waits for the order screen to show its sum, then runs pending work before committing.
        waitFor(() -> OrderTest.shown(order, R.id.order_tv_sumprice).length() > 0);
        TestSupport.settle();
        Intent pay = OrderTest.commit(order);
        // The order row stored for the user carries the amount 105.00.
        assertEquals("105.00", ShopFixtures.rows("shop_orders", user).get(0).get("order_amount"));
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The payment screen's result code and intent are handed back to the order screen as its
        // activity result.
        shadowOf(order).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("fail,请重新支付", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the order at status code 0.
        assertEquals("0", ShopFixtures.rows("shop_orders", user).get(0).get("order_status_code"));
    }
}
