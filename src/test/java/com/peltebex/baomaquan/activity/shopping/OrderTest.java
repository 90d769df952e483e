/*
 * Drives the order confirmation screen under Robolectric, starting from a freshly logged-in buyer
 * with cart rows and an address inserted into the backend store. Each test then checks what the
 * screen shows, the order row the backend stores and the payment or follow-up screen it starts.
 * confirmCart opens the screen as the cart does and waits until a total shows, and commit taps
 * submit and returns whatever screen was started next. Payment results are handed back through
 * receiveResult, so each test fixes the order of open, commit, then result.
 */
package com.peltebex.baomaquan.activity.shopping;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.click;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.R;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** An order confirmed, priced from its goods and postage, and sent to payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * The buyer row from setUp; cart, address and order rows are all looked up by its id.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() {
        // Each test inserts and logs in a new user, so the rows() and cart() queries only ever see
        // what that test created.
        user = ShopFixtures.logInNewUser();
    }

    static String shown(Activity a, int id) {
        // The cast throws if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The cart's 去支付, as the cart opens the order screen. */
    static OrderSureActivity confirmCart() {
        // An empty Intent carries no goods, which is how the cart opens the screen, so the order
        // is built from the user's selected cart rows.
        OrderSureActivity order = Robolectric.buildActivity(OrderSureActivity.class, new Intent()).setup().get();
        // The total stays empty until the screen's load has answered, so waiting for any text here
        // means the prices are in before the caller reads them.
        waitFor(() -> shown(order, R.id.order_tv_sumprice).length() > 0);
        TestSupport.settle();
        return order;
    }

    /** Taps 提交订单 and gives the payment screen's request. */
    static Intent commit(OrderSureActivity order) {
        click(order.findViewById(R.id.order_bt_commit));
        // Waiting for the button to be enabled again means the screen has finished with the tap
        // before next() is read; next() gives null when nothing was started.
        waitFor(() -> order.findViewById(R.id.order_bt_commit).isEnabled());
        return next();
    }

    @Test
    public void theCartsCheckedGoodsBecomeAnOrderPricedWithPostageAndGoToPaymentWhichAnswersUnpaid() {
        // Without an address the commit is refused (see the last test).
        ShopFixtures.address(user);
        // One 45.00 item is below the 99.00 free-postage line, so 10.00 postage is added: 45.00 +
        // 10.00 = 55.00.
        Map<String, Object> rice = ShopFixtures.cartRow(user, "301", "", 1);     // 45.00, postage 10 below 99
        Map<String, Object> later = ShopFixtures.cartRow(user, "201", "31", 1);
        // An unselected row is left out of the order and must stay in the cart.
        later.put("selected", "0");
        OrderSureActivity order = confirmCart();
        String screen = text(order.getWindow().getDecorView());
        assertTrue(screen, screen.contains("婴儿有机米粉") && !screen.contains("婴儿纱布口水巾"));
        assertTrue(screen, screen.contains("收货地址:广东省广州市天河区 体育西路1号") && screen.contains("王芳 13812345678"));
        // Only the selected row counts, hence 1 item and no gauze towel on screen.
        assertEquals("共1件商品", shown(order, R.id.t1));
        assertEquals("快递￥10.00", shown(order, R.id.order_tv_carriage));
        assertEquals("￥ 55.00", shown(order, R.id.order_tv_sumprice));

        // Choosing WeChat pay is what makes the stored pay_code read wx.
        click(order.findViewById(R.id.order_ib_pay_wx));
        Intent pay = commit(order);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The confirm request must have gone out over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/confirmorder"));
        List<Map<String, Object>> orders = ShopFixtures.rows("shop_orders", user);
        assertEquals(1, orders.size());
        assertEquals("0", orders.get(0).get("order_status_code"));
        assertEquals("55.00", orders.get(0).get("order_amount"));
        assertEquals("wx", orders.get(0).get("pay_code"));
        // Only the ordered row leaves the cart; the unselected one remains, so one row is left.
        assertFalse(ShopFixtures.cart(user).contains(rice));
        assertEquals(1, ShopFixtures.cart(user).size());

        // The payment screen is built from the request it was given, and its own result code and
        // intent are fed back as the real flow would.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        shadowOf(order).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // That answer counts as a failure: a toast asks to pay again, the screen finishes with the
        // cart's GOTO_ORDERSURE code, and the order stays at status 0.
        assertEquals("fail,请重新支付", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        assertEquals(ShoppingCarActivity.GOTO_ORDERSURE, shadowOf(order).getResultCode());
        assertEquals("0", orders.get(0).get("order_status_code"));
    }

    @Test
    public void aPaidOrderOpensThePaySucceedPageAndItsOrder() {
        ShopFixtures.address(user);
        // Two units come to 178.00, which is at least 99.00, so no postage is added and the screen
        // shows 已享包邮.
        ShopFixtures.cartRow(user, "101", "11_21", 2);                           // 178.00: postage free
        OrderSureActivity order = confirmCart();
        assertEquals("已享包邮", shown(order, R.id.order_tv_carriage));
        Intent pay = commit(order);
        // The user's only order, the one just committed.
        Map<String, Object> placed = ShopFixtures.rows("shop_orders", user).get(0);

        // what the payment screen answers once the buyer has paid, and what its service tells the shop
        placed.put("order_status_code", "1");
        // Setting status 1 before the success answer lets the pages opened next read the order as
        // paid.
        shadowOf(order).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        Intent succeed = next();
        assertEquals(PaySucceedActivity.class.getName(), succeed.getComponent().getClassName());
        PaySucceedActivity page = Robolectric.buildActivity(PaySucceedActivity.class, succeed).setup().get();
        // The paid total is 178.00, with no postage.
        assertEquals("￥178.00", shown(page, R.id.pay_succeed_tv_sumprice));
        assertEquals("王芳 13812345678", shown(page, R.id.pay_succeed_tv_name));
        GridView more = page.findViewById(R.id.pay_succeed_gridView);
        // The recommended goods load after the page opens, so the test waits for the grid's
        // adapter before reading it.
        waitFor(() -> more.getAdapter().getCount() > 0);
        assertTrue(text(more).contains("孕中期开始用的防纹霜"));
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/buydetailgoodsfroum"));

        // The order button hands on the id of the placed order, which the detail screen then
        // loads.
        click(page.findViewById(R.id.pay_succeed_bt_order));
        Intent detail = next();
        assertEquals(placed.get("id"), detail.getStringExtra("orderid"));
        OrderDetailActivity shownOrder = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // Status 1 is shown as awaiting shipment once the detail has loaded.
        waitFor(() -> "订单待发货".equals(shown(shownOrder, R.id.tv_order_detail_type)));
        assertEquals("￥178.00", shown(shownOrder, R.id.tv_order_detail_total));
    }

    @Test
    public void buyingNowPricesTheOneGoodsAndLeavesTheCartAlone() {
        ShopFixtures.address(user);
        // A cart row the direct buy must not touch.
        ShopFixtures.cartRow(user, "102", "", 1);
        GoodsShowActivity goods = GoodsTest.open("301", "3");
        Dialog sheet = GoodsTest.buy(goods, "301");
        // The added unit gives 2 x 45.00 = 90.00, below 99.00, so 10.00 postage makes 100.
        click(sheet.findViewById(R.id.tv_item_add_comm_detail));
        click(sheet.findViewById(R.id.dialog_confirm_ll2));
        Intent asked = next();
        assertEquals(OrderSureActivity.class.getName(), asked.getComponent().getClassName());
        OrderSureActivity order = Robolectric.buildActivity(OrderSureActivity.class, asked).setup().get();
        waitFor(() -> "快递￥10.00".equals(shown(order, R.id.order_tv_carriage)));
        TestSupport.settle();
        // This path shows the total with one decimal, while the stored amount has two.
        assertEquals("￥ 100.0", shown(order, R.id.order_tv_sumprice));
        commit(order);
        Map<String, Object> placed = ShopFixtures.rows("shop_orders", user).get(0);
        assertEquals("100.00", placed.get("order_amount"));
        // No pay choice was tapped, so the order carries alipay.
        assertEquals("alipay", placed.get("pay_code"));
        // The cart still holds only its earlier row.
        assertEquals(1, ShopFixtures.cart(user).size());
    }

    @Test
    public void anOrderNeedsAnAddressAndGoodsInStock() {
        // 21 units are asked for but only 20 are in stock, so the commit is refused further down.
        ShopFixtures.cartRow(user, "101", "11_21", 21);                          // 20 left
        OrderSureActivity order = Robolectric.buildActivity(OrderSureActivity.class, new Intent()).setup().get();
        TestSupport.settle();
        // With no address the tap only shows a toast and starts nothing.
        click(order.findViewById(R.id.order_bt_commit));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        // The address row opens EditAddressActivity and expects its result.
        click(order.findViewById(R.id.order_address));
        Intent asked = next();
        assertEquals(EditAddressActivity.class.getName(), asked.getComponent().getClassName());
        ShopFixtures.address(user);                                              // saved there
        // Result code 150 with no data is handed back, and the screen reloads the address just
        // inserted.
        shadowOf(order).receiveResult(asked, 150, null);
        waitFor(() -> shown(order, R.id.order_address).contains("体育西路1号"));

        // Short stock starts no payment screen, names the goods in a toast and leaves no order
        // row.
        assertNull(commit(order));
        assertEquals("孕妇纯棉家居服套装库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopFixtures.rows("shop_orders", user).isEmpty());
    }
}
