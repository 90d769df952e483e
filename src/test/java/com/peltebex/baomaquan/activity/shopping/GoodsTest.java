/*
 * Tests of the goods screen, following the intent the mall's list sends through the spec sheet to
 * rows in the user's cart. open builds the screen with the list's extras. buy calls the WebView's
 * "user" bridge as the page's buy button would, then waits for the sheet. spec finds a choice in
 * the sheet by its exact text and asserts it can be chosen. Tests then pick a colour and size,
 * read price and stock, and confirm, checking the toasts, the page's cart count and the rows the
 * backend keeps. buy and spec are reused by MallTest.
 */
package com.peltebex.baomaquan.activity.shopping;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.click;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A goods page, its specs and price, added to the cart with the count shown. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    @Before
    public void setUp() {
        // Calls TestSupport.backend() before each test; logging in is left to each test, and the
        // guest test logs no one in.
        TestSupport.backend();
    }

    /** The goods page as the mall's list opens it. */
    static GoodsShowActivity open(String id, String classId) {
        // special_id and forum_id end up in the URL the WebView loads; the other extras carry
        // empty or fixed text.
        Intent intent = new Intent().putExtra("description", "").putExtra("pic", "").putExtra("title", "孕期穿搭")
                .putExtra("special_id", id).putExtra("forum_id", classId);
        return Robolectric.buildActivity(GoodsShowActivity.class, intent).setup().get();
    }

    /** Taps the page's 立即购买, which calls the bridge the screen gave its WebView, and waits for the spec sheet. */
    static Dialog buy(GoodsShowActivity page, String id) {
        WebView web = page.findViewById(R.id.goods_show_webview);
        ((GoodsShowActivity.User) shadowOf(web).getJavascriptInterface("user")).setGoodsID(id);
        // Polls until a dialog exists and is showing; the latest dialog is then the spec sheet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static TextView spec(Dialog sheet, String word) {
        // find returns null when no view carries the text.
        TextView found = find(sheet.getWindow().getDecorView(), word);
        assertTrue(word + " can be chosen", found.isEnabled());
        return found;
    }

    private static TextView find(View view, String word) {
        // contentEquals matches the whole text, so "M" does not match a longer label; the first
        // match in depth-first order wins.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), word);
                // Stops at the first child subtree that holds a match.
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aChosenSpecIsAddedToTheCartAndTheCountShows() {
        Map<String, Object> user = ShopFixtures.logInNewUser();
        GoodsShowActivity page = open("101", "1");
        WebView web = page.findViewById(R.id.goods_show_webview);
        // The page is served by the web app, addressed by the goods and class ids from the intent.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/FriendsHtml/buyDetail/special_id/101/forum_id/1"));

        Dialog sheet = buy(page, "101");
        assertTrue(text(sheet.getWindow().getDecorView()).contains("孕妇纯棉家居服套装"));
        click(spec(sheet, "粉色"));
        click(spec(sheet, "L"));
        TextView price = sheet.findViewById(R.id.dialog_goods_price);
        // 粉色 L costs 95.00 with 5 in stock.
        assertEquals("￥:\t95.00", price.getText().toString());
        assertEquals("库存:\t5", ((TextView) sheet.findViewById(R.id.dialog_goods_nmb)).getText().toString());
        click(sheet.findViewById(R.id.tv_item_add_comm_detail));
        // One tap on add raises the count from 1 to 2.
        assertEquals("2", ((TextView) sheet.findViewById(R.id.tv_item_number_comm_detail)).getText().toString());
        click(sheet.findViewById(R.id.dialog_confirm_ll));

        TextView count = page.findViewById(R.id.goods_show_tv_cartnum);
        // The badge reads 1 while the row holds 2 goods, so it does not show the goods count.
        waitFor(() -> !sheet.isShowing() && "1".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        // The count is fetched again over https after the add.
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/getnumbercart"));
        List<Map<String, Object>> cart = ShopFixtures.cart(user);
        assertEquals(1, cart.size());
        assertEquals("101", cart.get(0).get("goods_id"));
        // The chosen 粉色 and L are stored as spec key 11_22, with the sheet's count of 2.
        assertEquals("11_22", cart.get(0).get("spec_key"));
        assertEquals("2", cart.get(0).get("goods_num"));
    }

    @Test
    public void specsMustBeChosenAndInStockAndTheCartNeverHoldsMoreThanTheStock() {
        Map<String, Object> user = ShopFixtures.logInNewUser();
        GoodsShowActivity page = open("101", "1");
        Dialog sheet = buy(page, "101");
        // Confirming before any spec is chosen is refused with 请确认选择.
        click(sheet.findViewById(R.id.dialog_confirm_ll));
        assertEquals("请确认选择", ShadowToast.getTextOfLatestToast());

        // 灰色 M is listed but sold out
        click(spec(sheet, "灰色"));
        click(spec(sheet, "M"));
        // Stock 0 is shown, and confirming is refused on the sheet itself.
        assertEquals("库存:\t0", ((TextView) sheet.findViewById(R.id.dialog_goods_nmb)).getText().toString());
        click(sheet.findViewById(R.id.dialog_confirm_ll));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // There is nothing to wait for, so pending work is run; an unexpected add would then show
        // in the cart.
        TestSupport.settle();
        assertTrue(ShopFixtures.cart(user).isEmpty());

        // 粉色 L: 5 in stock; 4 already in the cart, 2 more are refused by the shop
        ShopFixtures.cartRow(user, "101", "11_22", 4);
        click(spec(sheet, "粉色"));
        click(spec(sheet, "L"));
        click(sheet.findViewById(R.id.tv_item_add_comm_detail));
        // The sheet's count is 2, so this asks for 4 + 2 = 6 against 5 in stock.
        click(sheet.findViewById(R.id.dialog_confirm_ll));
        // Three toasts by now: 请确认选择, the sheet's own 库存不足 and the shop's; the count tells the
        // last one from the earlier toast with the same text.
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 3);
        // The refused add leaves the sheet open and the stored row at 4.
        assertTrue(sheet.isShowing());
        assertEquals("4", ShopFixtures.cart(user).get(0).get("goods_num"));
    }

    @Test
    public void aGuestIsSentToLogInInsteadOfTheSpecSheet() {
        GoodsShowActivity page = open("102", "1");
        WebView web = page.findViewById(R.id.goods_show_webview);
        ((GoodsShowActivity.User) shadowOf(web).getJavascriptInterface("user")).setGoodsID("102");
        // Nothing is awaited; pending work runs so that a dialog opened late would still be seen.
        TestSupport.settle();
        // Without a login the bridge starts the login screen and no spec sheet shows.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
