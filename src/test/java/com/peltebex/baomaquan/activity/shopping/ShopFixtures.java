package com.peltebex.baomaquan.activity.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.peltebex.baomaquan.TestSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Api;
import backend.Store;

/** Rows the shop tests start from: a fresh logged-in buyer, her cart, address and orders. */
final class ShopFixtures {
    private ShopFixtures() {
    }

    /** A tap as the user makes it, on a view on screen; ButterKnife's listeners take one tap per main-looper turn. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || !view.isEnabled()) throw new AssertionError("not on screen: " + view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app asked to open last (fragments start theirs through the application). */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Store store() {
        return TestSupport.backend().store;
    }

    /** A new user of the stand-in, logged in as the login screen would leave her. */
    static Map<String, Object> logInNewUser() {
        Store s = store();
        Map<String, Object> user = s.insert("users", Api.map("mobile", "", "nickname", "买家", "token", s.newToken()));
        user.put("uid", user.get("id"));
        TestSupport.logIn(RuntimeEnvironment.getApplication(), String.valueOf(user.get("id")));
        return user;
    }

    static Map<String, Object> cartRow(Map<String, Object> user, String goodsId, String specKey, int num) {
        return store().insert("shop_carts", Api.map("user_id", user.get("id"), "goods_id", goodsId,
                "spec_key", specKey, "goods_num", String.valueOf(num), "selected", "1"));
    }

    static List<Map<String, Object>> cart(Map<String, Object> user) {
        return store().where("shop_carts", "user_id", user.get("id"));
    }

    /** The buyer's address in 广州市天河区. */
    static Map<String, Object> address(Map<String, Object> user) {
        return store().insert("shop_addresses", Api.map("user_id", user.get("id"), "consignee", "王芳",
                "mobile", "13812345678", "province", "440000", "city", "440100", "district", "440106",
                "address", "体育西路1号"));
    }

    /**
     * An order as the shop holds it once it has been paid (code 1), shipped (6, with a parcel) or
     * finished (4): nothing in the app moves an order there, the seller does. One line: 2 x goods 102.
     */
    static Map<String, Object> order(Map<String, Object> user, String code) {
        List<Map<String, Object>> goods = new ArrayList<>();
        goods.add(Api.map("goods_id", "102", "goods_name", "孕妇护肤防纹霜", "original_img",
                "http://img.bmqapp.com/shop/goods102.png", "spec_key", "", "spec_key_name", "",
                "goods_price", "128.00", "market_price", "168.00", "goods_num", "2"));
        boolean shipped = code.equals("6") || code.equals("4");
        List<Map<String, Object>> steps = new ArrayList<>();
        if (shipped) {
            steps.add(Api.map("context", "广州市天河区派件中", "time", "2026-12-03 09:00:00"));
            steps.add(Api.map("context", "已揽收", "time", "2026-12-02 18:00:00"));
        }
        Map<String, Object> o = store().insert("shop_orders", Api.map("user_id", user.get("id"),
                "order_status_code", code, "remind_status", "0", "shipping_status", shipped ? "1" : "0",
                "pay_code", "alipay", "pay_name", "支付宝支付", "pay_time", "2026-12-01 10:00:00",
                "shipping_time", shipped ? "2026-12-02 18:00:00" : "", "add_time", "2026-12-01 09:58:00",
                "consignee", "王芳", "mobile", "13812345678", "address", "广东省广州市天河区 体育西路1号",
                "goods_price", "256.00", "shipping_price", "0.00", "order_amount", "256.00",
                "shipping_name", shipped ? "顺丰速运" : "", "invoice_no", shipped ? "SF1000200030" : "",
                "shipping_tel", shipped ? "95338" : "", "express_list", steps, "goods", goods, "deleted", "0"));
        o.put("order_sn", "20261201095800" + o.get("id"));
        return o;
    }

    static List<Map<String, Object>> rows(String table, Map<String, Object> user) {
        return store().where(table, "user_id", user.get("id"));
    }
}
