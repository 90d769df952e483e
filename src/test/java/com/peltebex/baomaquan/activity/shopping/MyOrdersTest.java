/*
 * Tests of the order list and an order's detail screen against orders seeded for a fresh user.
 * ShopFixtures.order seeds an order by status code, and the returned maps are the backend's own,
 * so a status change is read from them. The codes used show as 0 待付款, 1 待发货, 3 交易关闭, 4 交易完成 and 6
 * 待收货. goodsRow finds an order's goods row by the group header text above it, and openDetail taps
 * that row, checks the intent and builds the detail screen from it. The tall screen set by @Config
 * lets the list lay out more of its rows as child views, which goodsRow scans.
 */
package com.peltebex.baomaquan.activity.shopping;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.shopping.OrderTest.shown;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.click;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.R;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The order list and an order's detail: cancel, pay again, buy again, parcel and receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyOrdersTest {
    /**
     * Logged-in user, replaced in each setUp.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() {
        user = ShopFixtures.logInNewUser();
    }

    static MyOrderActivity openOrders() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ExpandableListView list = orders.findViewById(R.id.my_order_lv);
        // Waits until the list has drawn child views before callers scan them.
        waitFor(() -> list.getChildCount() > 0);
        return orders;
    }

    /** The goods row under the order whose group shows this status; a tap opens the order. */
    static View goodsRow(MyOrderActivity orders, String status) {
        ExpandableListView list = orders.findViewById(R.id.my_order_lv);
        // Stops one short of the last child so i + 1 stays in range; the goods row must directly
        // follow its group header.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            // The header text is trimmed and must equal the status exactly.
            if (text(list.getChildAt(i)).trim().equals(status)) return list.getChildAt(i + 1);
        }
        // Fails with the whole list text, so the message shows what was there.
        throw new AssertionError(status + " not in " + text(list));
    }

    static OrderDetailActivity openDetail(MyOrderActivity orders, String status) {
        ExpandableListView list = orders.findViewById(R.id.my_order_lv);
        View row = goodsRow(orders, status);
        // performItemClick takes the flat adapter position, found here as the child's index plus
        // the first visible position.
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        Intent asked = next();
        assertEquals(OrderDetailActivity.class.getName(), asked.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, asked).setup().get();
        // The total being shown marks the detail as loaded.
        waitFor(() -> shown(detail, R.id.tv_order_detail_total).length() > 0);
        return detail;
    }

    static void confirm() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Taps the latest popup's ok button without checking that it is showing.
        click(popup.getContentView().findViewById(R.id.tv_delete_ok));
    }

    @Test
    public void theListLeadsToEachOrderWhichIsCancelledOrBoughtAgain() {
        Map<String, Object> done = ShopFixtures.order(user, "4");
        Map<String, Object> unpaid = ShopFixtures.order(user, "0");
        MyOrderActivity orders = openOrders();
        String list = text(orders.findViewById(R.id.my_order_lv));
        assertTrue(list, list.contains("待付款") && list.contains("交易完成") && list.contains("孕妇护肤防纹霜"));
        // ￥ 256.00 with x2 fits two of goods 102 at 128.00, the price the cart tests give it.
        assertTrue(list, list.contains("￥ 256.00") && list.contains("x2"));

        OrderDetailActivity detail = openDetail(orders, "待付款");
        assertEquals("订单待付款", shown(detail, R.id.tv_order_detail_type));
        assertEquals("订单编号: " + unpaid.get("order_sn"), shown(detail, R.id.tv_order_detail_ordernum));
        click(detail.findViewById(R.id.tv_order_detail_graybtn));         // 取消订单, after asking
        confirm();
        waitFor(detail::isFinishing);
        // Cancelling after the popup sets the order's code to 3.
        assertEquals("3", unpaid.get("order_status_code"));
        // The detail's result is passed back to the list with the cancelled order's id as a
        // string; the list then shows the order as 交易关闭.
        shadowOf(orders).receiveResult(new Intent(orders, OrderDetailActivity.class).putExtra("orderid", String.valueOf(unpaid.get("id"))),
                shadowOf(detail).getResultCode(), null);
        waitFor(() -> text(orders.findViewById(R.id.my_order_lv)).contains("交易关闭"));

        OrderDetailActivity finished = openDetail(orders, "交易完成");
        assertEquals("订单已完成", shown(finished, R.id.tv_order_detail_type));
        assertEquals("再次购买", shown(finished, R.id.tv_order_detail_redbtn));
        click(finished.findViewById(R.id.tv_order_detail_redbtn));
        // Buying again closes the detail and opens the cart.
        waitFor(finished::isFinishing);
        assertEquals(ShoppingCarActivity.class.getName(), next().getComponent().getClassName());
        // The finished order's goods 102, two of them, are now in the cart.
        assertEquals("2", ShopFixtures.cart(user).get(0).get("goods_num"));
        assertEquals("102", ShopFixtures.cart(user).get(0).get("goods_id"));
    }

    @Test
    public void aShippedOrderShowsItsParcelAndIsConfirmedReceived() {
        Map<String, Object> shipped = ShopFixtures.order(user, "6");
        MyOrderActivity orders = openOrders();
        OrderDetailActivity detail = openDetail(orders, "待收货");
        assertEquals("订单待收货", shown(detail, R.id.tv_order_detail_type));
        // The newest parcel step is shown on the detail screen.
        assertEquals("广州市天河区派件中", shown(detail, R.id.tv_order_detail_wuliu_name));

        click(detail.findViewById(R.id.tv_order_detail_graybtn));         // 查看物流
        Intent asked = next();
        assertEquals(WuLiuDetailActivity.class.getName(), asked.getComponent().getClassName());
        WuLiuDetailActivity parcel = Robolectric.buildActivity(WuLiuDetailActivity.class, asked).setup().get();
        // Waits for the tracking number before reading the rest.
        waitFor(() -> "SF1000200030".equals(shown(parcel, R.id.tv_wuliu_detail_ordernum)));
        assertEquals("顺丰速运", shown(parcel, R.id.tv_wuliu_detail_company));
        String steps = text(parcel.findViewById(R.id.list_wuliu_detail));
        // Steps are listed newest first, so the delivery step comes before 已揽收.
        assertTrue(steps, steps.indexOf("广州市天河区派件中") < steps.indexOf("已揽收"));

        click(detail.findViewById(R.id.tv_order_detail_redbtn));          // 确认收货, after asking
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt moves the order to code 4 and closes the detail.
        assertEquals("4", shipped.get("order_status_code"));
    }

    @Test
    public void remindingPayingAgainAndBuyingAgainFollowTheShopsRules() {
        Map<String, Object> paid = ShopFixtures.order(user, "1");
        MyOrderActivity orders = openOrders();
        View remind = goodsRow(orders, "待发货").findViewById(R.id.tv_item_myorder_child_graybtn);
        // shown reads the first view with this id; only one order exists, so it is the remind
        // button.
        assertEquals("提醒发货", shown(orders, R.id.tv_item_myorder_child_graybtn));
        click(remind);
        // The remind is saved on the order as remind_status 1.
        waitFor(() -> "1".equals(paid.get("remind_status")));
        // The remind goes to shopping/cancelorder over https, as the recorded scheme shows.
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/cancelorder"));
        OrderDetailActivity detail = openDetail(orders, "待发货");
        assertEquals("已提醒", shown(detail, R.id.tv_order_detail_graybtn));
        click(detail.findViewById(R.id.tv_order_detail_graybtn));
        // Once reminded, the button only answers with a toast.
        assertEquals("已向商家发送提醒，请耐心等候", ShadowToast.getTextOfLatestToast());

        // an unpaid order goes to payment again, which answers unpaid: the order stays open
        Map<String, Object> unpaid = ShopFixtures.order(user, "0");
        // Opens the detail screen directly by order id, which it takes as a string.
        OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", String.valueOf(unpaid.get("id")))).setup().get();
        waitFor(() -> "立即付款".equals(shown(again, R.id.tv_order_detail_redbtn)));
        click(again.findViewById(R.id.rl_order_detail_paytype));          // the channel picked is the one charged
        // Picks WeChat in the channel popup; the order later holds pay_code wx.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_weixin));
        click(again.findViewById(R.id.tv_order_detail_redbtn));
        // The pay button is enabled again once the pay request is done, and next() is read only
        // after that.
        waitFor(() -> again.findViewById(R.id.tv_order_detail_redbtn).isEnabled());
        Intent pay = next();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The payment screen's result code and intent are handed back as the detail's activity
        // result.
        shadowOf(again).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("fail,请重新支付", ShadowToast.getTextOfLatestToast());
        // An unpaid answer keeps the detail open and the order at code 0.
        assertFalse(again.isFinishing());
        assertEquals("0", unpaid.get("order_status_code"));
        assertEquals("wx", unpaid.get("pay_code"));

        // buying again what is no longer in stock puts nothing in the cart
        Map<String, Object> done = ShopFixtures.order(user, "4");
        ((java.util.List<Map<String, Object>>) done.get("goods")).get(0).put("goods_num", "31");
        OrderDetailActivity finished = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", String.valueOf(done.get("id")))).setup().get();
        waitFor(() -> "再次购买".equals(shown(finished, R.id.tv_order_detail_redbtn)));
        click(finished.findViewById(R.id.tv_order_detail_redbtn));
        // The refusal comes back as 商品库存不足, and the cart stays empty.
        waitFor(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShopFixtures.cart(user).isEmpty());

        // another buyer's order is not shown
        ShopFixtures.logInNewUser();
        OrderDetailActivity foreign = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", String.valueOf(done.get("id")))).setup().get();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle();
        // The detail shows no total for an order it was not given.
        assertEquals("", shown(foreign, R.id.tv_order_detail_total));
    }
}
