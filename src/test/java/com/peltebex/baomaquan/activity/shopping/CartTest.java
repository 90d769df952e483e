/*
 * Robolectric tests drive the cart screen against the test backend, tapping its views and then
 * checking both the screen and the user's stored cart rows. setUp logs in a fresh user and seeds
 * three rows. The row maps are the ones the backend keeps, so a tap's effect is read straight from
 * them, as with cream.get("selected"). openCart, row, total and confirm are shared helpers, also
 * used by MallTest: they open the screen once rows are drawn, pick a row view, read the total text
 * and accept the delete popup. Each tap is followed by waitFor on the expected result rather than
 * an assertion made at once.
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

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The cart's checks, counts, deletes and totals. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Live cart rows: tests assert on their "selected" and "goods_num" after taps, and soldOut is
     * looked for in the user's cart once the clear button is tapped.
     */
    private Map<String, Object> user;
    private Map<String, Object> cream;
    private Map<String, Object> suit;
    private Map<String, Object> soldOut;

    @Before
    public void setUp() {
        // The returned user map is read when a screen starts; the expired-login test changes its
        // token before building the cart.
        user = ShopFixtures.logInNewUser();
        cream = ShopFixtures.cartRow(user, "102", "", 1);          // 128.00
        suit = ShopFixtures.cartRow(user, "101", "11_21", 2);      // 2 x 89.00
        soldOut = ShopFixtures.cartRow(user, "101", "12_21", 1);   // 灰色 M: none left
    }

    /**
     * Builds the cart through setup(), which runs its start-up, and returns only after rows exist.
     */
    static ShoppingCarActivity openCart() {
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.listview_shopcar);
        // Waits until the list has laid out child views, so row() can index them as soon as this
        // returns.
        waitFor(() -> list.getChildCount() > 0);
        return cart;
    }

    /** Rows are listed newest first. */
    static View row(ShoppingCarActivity cart, int position) {
        // getChildAt indexes the views currently laid out, not adapter positions; in these tests
        // row 0 is the suit and row 1 the cream.
        return ((ListView) cart.findViewById(R.id.listview_shopcar)).getChildAt(position);
    }

    /**
     * Returns the total exactly as shown, including the ￥ sign, so callers compare whole strings
     * such as "￥178.0".
     */
    static String total(ShoppingCarActivity cart) {
        return ((TextView) cart.findViewById(R.id.tv_shopcar_money)).getText().toString();
    }

    /**
     * Asserts the latest popup is showing before tapping its ok button, so a delete that asks
     * nothing fails here.
     */
    static void confirm() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_delete_ok));
    }

    @Test
    public void theCartChecksCountsDeletesAndTotals() {
        ShoppingCarActivity cart = openCart();
        View shown = cart.getWindow().getDecorView();
        assertTrue(text(shown).contains("孕妇纯棉家居服套装") && text(shown).contains("颜色:灰色 尺码:M"));
        // 306.0 is the cream's 128.00 plus two suits at 89.00 (178.00); the sold-out row adds
        // nothing.
        assertEquals("￥306.0", total(cart));

        click(row(cart, 1).findViewById(R.id.iv_item_shopcar_select));       // uncheck the cream
        // With the cream unchecked only the suits count: 2 x 89.00 = 178.0.
        waitFor(() -> "￥178.0".equals(total(cart)));
        assertEquals("0", cream.get("selected"));
        // The backend records the scheme of the last call to each endpoint; the status change must
        // go over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/shoppingcartstatus"));

        click(row(cart, 0).findViewById(R.id.tv_item_shopcar_add));          // a third suit
        // Three suits: 3 x 89.00 = 267.0, and the stored count follows.
        waitFor(() -> "￥267.0".equals(total(cart)));
        assertEquals("3", suit.get("goods_num"));
        click(row(cart, 0).findViewById(R.id.tv_item_shopcar_reduce));
        // Reducing brings the count back to 2 and the total back to 178.0.
        waitFor(() -> "2".equals(suit.get("goods_num")));
        assertEquals("￥178.0", total(cart));

        click(cart.findViewById(R.id.tv_shopcar_clear_lose));                 // the sold-out row goes
        // contains compares maps by content, so the row counts as gone once no equal entry remains
        // in the user's cart.
        waitFor(() -> !ShopFixtures.cart(user).contains(soldOut));

        click(cart.findViewById(R.id.tv_shoppcar_pay));
        // With the suit checked, pay opens the order confirmation screen.
        assertEquals(OrderSureActivity.class.getName(), next().getComponent().getClassName());

        click(cart.findViewById(R.id.tv_shopcar_edit));                        // edit: delete one, then all
        click(row(cart, 1).findViewById(R.id.iv_item_shopcar_delete));       // the cream, after asking
        confirm();
        // Deleting the cream leaves only the suit row, still at two.
        waitFor(() -> ShopFixtures.cart(user).size() == 1);
        assertEquals("2", ShopFixtures.cart(user).get(0).get("goods_num"));
        waitFor(() -> ((ListView) cart.findViewById(R.id.listview_shopcar)).getAdapter().getCount() == 1);
        // The select-all toggle checks the remaining row; in edit mode pay deletes the checked
        // rows once the popup is accepted.
        click(cart.findViewById(R.id.iv_shopcar_select));
        click(cart.findViewById(R.id.tv_shoppcar_pay));
        confirm();
        waitFor(() -> ShopFixtures.cart(user).isEmpty());
        waitFor(() -> "￥0".equals(total(cart)));
    }

    @Test
    public void nothingCheckedIsNotPaidNorDeletedAndTheStockBoundsTheCount() {
        ShoppingCarActivity cart = openCart();
        click(cart.findViewById(R.id.iv_shopcar_select));                     // uncheck all
        waitFor(() -> "￥0.0".equals(total(cart)));
        // Unchecking all is saved for every row, not only shown.
        assertEquals("0", cream.get("selected"));
        assertEquals("0", suit.get("selected"));
        click(cart.findViewById(R.id.tv_shoppcar_pay));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // No activity is started when nothing is checked.
        assertNull(next());

        click(cart.findViewById(R.id.tv_shopcar_edit));
        // In edit mode the same button refuses too; the second edit tap leaves edit mode.
        click(cart.findViewById(R.id.tv_shoppcar_pay));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        click(cart.findViewById(R.id.tv_shopcar_edit));

        suit.put("goods_num", "20");                                          // all 20 of 粉色 M
        // Waiting on the cream's flag makes sure the re-check reached the backend before the
        // screen is rebuilt.
        click(cart.findViewById(R.id.iv_shopcar_select));
        waitFor(() -> "1".equals(cream.get("selected")));
        // A fresh screen loads the count of 20 written straight into the store.
        ShoppingCarActivity again = openCart();
        click(row(again, 0).findViewById(R.id.tv_item_shopcar_add));
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add leaves the stored count at the stock limit.
        assertEquals("20", suit.get("goods_num"));
        click(row(again, 1).findViewById(R.id.tv_item_shopcar_reduce));       // one cream cannot go lower
        // There is nothing to wait for, so pending work is run out before checking that the count
        // is still 1.
        TestSupport.settle();
        assertEquals("1", cream.get("goods_num"));

        // once its goods are ordered, the cart comes back empty with nothing left to pay for
        click(again.findViewById(R.id.tv_shoppcar_pay));
        Intent order = next();
        // Removes this user's rows from the store, as if ordered, before the order screen's result
        // arrives.
        TestSupport.backend().store.table("shop_carts").removeAll(ShopFixtures.cart(user));
        // Delivering a result for GOTO_ORDERSURE makes the cart reload; its list empties and pay
        // is hidden.
        shadowOf(again).receiveResult(order, ShoppingCarActivity.GOTO_ORDERSURE, null);
        waitFor(() -> ((ListView) again.findViewById(R.id.listview_shopcar)).getAdapter().getCount() == 0);
        assertFalse(again.findViewById(R.id.tv_shoppcar_pay).isShown());
    }

    @Test
    public void anExpiredLoginIsSentToLogIn() {
        // The token is changed before the screen is built, so its first load is refused.
        user.put("token", "expired");
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        waitFor(cart::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the stored cart rows untouched.
        assertFalse(ShopFixtures.cart(user).isEmpty());
    }
}
