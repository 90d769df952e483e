/* Stand-in for the app's own server: the shop endpoints (mall, goods, cart, address, orders, payment charge, after-sale). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/*
 * State (tables):
 *  shop_settings  one row: manbao (free postage from this goods total), postage, qq, phone (customer service)
 *  shop_classes   id, title
 *  shop_goods     id, class_id, is_on_sale, goods_name, title, label, goods_remark, original_img, pdescribe,
 *                 purchase_count (count before this server's orders), user {nickname, avatar32, recommend},
 *                 shop_price, market_price, store_count, is_free_shipping,
 *                 norms [{name, spec_item [{id, item}]}], contrast [{key "11_21", price, store_count}]
 *  shop_regions   id, parent_id ("0" for a province), name
 *  shop_carts     id, user_id, goods_id, spec_key, goods_num, selected ("1"/"0")
 *  shop_addresses id, user_id, consignee, mobile, province, city, district, address
 *  shop_orders    id, order_sn, user_id, order_status_code (0 unpaid, 1 paid/to ship, 6 shipped, 4 done, 3 cancelled),
 *                 remind_status, shipping_status, pay_code, pay_name, pay_time, shipping_time, add_time,
 *                 consignee, mobile, address, goods_price, shipping_price, order_amount,
 *                 shipping_name, invoice_no, shipping_tel, express_list [{context, time}] (newest first),
 *                 goods [{goods_id, goods_name, original_img, spec_key, spec_key_name, goods_price, market_price, goods_num}],
 *                 deleted ("1" once the buyer deleted a closed order)
 *  shop_returns   id, user_id, order_id, order_sn, goods_id, spec_key, type (0 return, 1 exchange), reason,
 *                 user_name, user_tel, img_ids [ids of "attachments" rows: what answers/questionsImg stored],
 *                 imgs [addresses], status (0 new, -1 cancelled), addtime
 *  shop_charges   id (charge id), user_id, order_no, amount (fen), channel, paid (false)
 * Nothing here marks an order or a charge paid.
 */
final class ShopApi {
    private static final int PAGE_SIZE = 10;
    /** Status the app's shop screens treat as "not logged in / login expired". */
    private static final int NOT_LOGGED_IN = -1;
    /** Status the app's buy-again callers read as "not enough stock". */
    private static final int OUT_OF_STOCK = -100096;

    private ShopApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;
        // Mall
        b.route("Shopping/mallClass", r -> mallClass(s));
        b.route("Shopping/worthBuyingList", r -> worthBuyingList(s, r));
        b.route("Shopping/getNumberCart", r -> getNumberCart(s, r));
        // Goods
        b.route("Shopping/getGoodsContent", r -> getGoodsContent(s, r));
        b.route("Shopping/addShoppingCart", r -> addShoppingCart(s, r));
        b.route("FriendsHtml/buyDetail", r -> buyDetailPage(s, r));
        b.route("index/goods/index", r -> mallPage(s));
        b.route("index/goods/goodsList", r -> classPage(s, r));
        // Cart
        b.route("Shopping/shoppingCartList", r -> shoppingCartList(s, r));
        b.route("Shopping/shoppingCartStatus", r -> shoppingCartStatus(s, r));
        b.route("Shopping/uploadShoppingCart", r -> uploadShoppingCart(s, r));
        b.route("Shopping/shoppingCartDelete", r -> shoppingCartDelete(s, r));
        // Address
        b.route("Shopping/getAddressDetails", r -> getAddressDetails(s, r));
        b.route("Shopping/deliveryAddress", r -> deliveryAddress(s, r));
        b.route("Shopping/urbanLinkage", r -> urbanLinkage(s, r));
        // Order and pay
        b.route("Shopping/getBuyNow", r -> getBuyNow(s));
        b.route("Shopping/getAddress", r -> getAddress(s, r));
        b.route("Shopping/confirmOrder", r -> confirmOrder(s, r));
        // Ping/chargeOrder is one route for the shop and the coin top-up: MeApi registers it and hands the
        // shop's requests (they carry "type") to chargeOrder below.
        b.route("Shopping/buyDetailGoodsFroum", r -> buyDetailGoodsFroum(s, r));
        // Orders
        b.route("Shopping/getOrderList", r -> getOrderList(s, r));
        b.route("Shopping/getOrderDetails", r -> getOrderDetails(s, r));
        b.route("Shopping/cancelOrder", r -> cancelOrder(s, r));
        b.route("Shopping/getBuyAgain", r -> getBuyAgain(s, r));
        b.route("Shopping/queryExpress", r -> queryExpress(s, r));
        // After-sale
        b.route("Shopping/return_goods", r -> returnGoods(s, r));
        b.route("Shopping/return_goods_list", r -> returnGoodsList(s, r));
        b.route("Shopping/return_goods_info", r -> returnGoodsInfo(s, r));
        b.route("Shopping/cancel_return_goods", r -> cancelReturnGoods(s, r));
    }

    // ------------------------------------------------------------------ answers

    /** The app's shop beans read "message" (not "msg"). */
    private static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> answer = Api.ok(data);
        answer.put("msg", message);
        answer.put("message", message);
        return answer;
    }

    /** data is null: the beans that expect an object there would not parse an empty list. */
    private static Map<String, Object> fail(int status, String message) {
        Map<String, Object> answer = Api.fail(status, message);
        answer.put("message", message);
        answer.put("data", null);
        return answer;
    }

    private static Map<String, Object> notLoggedIn() {
        return fail(NOT_LOGGED_IN, "登录失效，请重新登录");
    }

    // ------------------------------------------------------------------ mall

    private static Object mallClass(Store s) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> c : s.table("shop_classes")) {
            data.add(Api.map("id", str(c.get("id")), "title", str(c.get("title"))));
        }
        return ok(data, "成功");
    }

    private static Object worthBuyingList(Store s, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : s.where("shop_goods", "class_id", r.get("forum_id"))) {
            if (onSale(g)) rows.add(goodsListItem(s, g));
        }
        List<Map<String, Object>> page = Api.page(rows, r.getInt("page", 1), PAGE_SIZE);
        if (page.isEmpty()) return fail(0, "暂无数据");
        return ok(page, "成功");
    }

    private static Map<String, Object> goodsListItem(Store s, Map<String, Object> g) {
        Map<String, Object> user = asMap(g.get("user"));
        return Api.map("id", str(g.get("id")), "forum_id", str(g.get("class_id")), "title", str(g.get("title")),
                "label", str(g.get("label")), "image", str(g.get("original_img")), "pdescribe", str(g.get("pdescribe")),
                "purchase_count", String.valueOf(purchaseCount(s, g)),
                "user", Api.map("nickname", str(user.get("nickname")), "avatar32", str(user.get("avatar32")),
                        "recommend", str(user.get("recommend"))));
    }

    /** The seed's count plus the buyers of this server's paid orders holding the goods. */
    private static int purchaseCount(Store s, Map<String, Object> g) {
        List<String> buyers = new ArrayList<>();
        for (Map<String, Object> o : s.table("shop_orders")) {
            String code = str(o.get("order_status_code"));
            if (!(code.equals("1") || code.equals("6") || code.equals("4"))) continue;
            for (Map<String, Object> item : orderGoods(o)) {
                String buyer = str(o.get("user_id"));
                if (Store.same(item.get("goods_id"), g.get("id")) && !buyers.contains(buyer)) buyers.add(buyer);
            }
        }
        return toInt(g.get("purchase_count")) + buyers.size();
    }

    private static Object getNumberCart(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        int count = s.where("shop_carts", "user_id", user.get("id")).size();
        return ok(Api.map("cart_count", count == 0 ? "" : String.valueOf(count)), "成功");
    }

    // ------------------------------------------------------------------ goods

    private static Object getGoodsContent(Store s, Request r) {
        Map<String, Object> g = s.find("shop_goods", "id", r.get("goods_id"));
        if (g == null || !onSale(g)) return fail(0, "商品已下架");
        List<Map<String, Object>> norms = new ArrayList<>();
        for (Map<String, Object> n : maps(g.get("norms"))) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> i : maps(n.get("spec_item"))) {
                items.add(Api.map("id", str(i.get("id")), "item", str(i.get("item"))));
            }
            norms.add(Api.map("name", str(n.get("name")), "spec_item", items));
        }
        List<Map<String, Object>> contrast = new ArrayList<>();
        for (Map<String, Object> c : maps(g.get("contrast"))) {
            contrast.add(Api.map("key", str(c.get("key")), "price", money(dec(c.get("price"))),
                    "store_count", String.valueOf(toInt(c.get("store_count")))));
        }
        Map<String, Object> data = Api.map("goods_id", str(g.get("id")), "goods_name", str(g.get("goods_name")),
                "original_img", str(g.get("original_img")), "shop_price", money(dec(g.get("shop_price"))),
                "market_price", money(dec(g.get("market_price"))), "store_count", String.valueOf(goodsStock(g)),
                "is_free_shipping", freeShipping(g) ? "1" : "0", "norms", norms, "contrast", contrast);
        return ok(data, "成功");
    }

    private static Object addShoppingCart(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> g = s.find("shop_goods", "id", r.get("goods_id"));
        if (g == null || !onSale(g)) return fail(0, "商品已下架");
        Spec spec = spec(g, r.get("spec_key"));
        if (spec == null) return fail(0, "请选择规格");
        int num = r.getInt("goods_num", 0);
        if (num < 1) return fail(0, "购买数量有误");
        Map<String, Object> row = cartRow(s, user.get("id"), g.get("id"), spec.key, null);
        int total = num + (row == null ? 0 : toInt(row.get("goods_num")));
        if (total > spec.stock) return fail(0, "库存不足");
        if (row == null) {
            s.insert("shop_carts", Api.map("user_id", str(user.get("id")), "goods_id", str(g.get("id")),
                    "spec_key", spec.key, "goods_num", String.valueOf(total), "selected", "1"));
        } else {
            row.put("goods_num", String.valueOf(total));
        }
        return ok(null, "成功");
    }

    /** FriendsHtml/buyDetail/special_id/{id}/forum_id/{id}: the goods page in GoodsShowActivity's WebView. */
    private static Object buyDetailPage(Store s, Request r) {
        Map<String, String> path = pathPairs(r.rest);
        Map<String, Object> g = s.find("shop_goods", "id", path.get("special_id"));
        if (g == null) return page("商品详情", "<p>商品不存在</p>");
        StringBuilder body = new StringBuilder();
        body.append("<img src=\"").append(esc(str(g.get("original_img")))).append("\" width=\"100%\">")
                .append("<h3>").append(esc(str(g.get("goods_name")))).append("</h3>")
                .append("<p>").append(esc(str(g.get("pdescribe")))).append("</p>")
                .append("<p>￥").append(money(dec(g.get("shop_price")))).append(" <s>￥")
                .append(money(dec(g.get("market_price")))).append("</s> ")
                .append(purchaseCount(s, g)).append("位宝妈买过</p>");
        if (onSale(g)) {
            body.append("<button onclick=\"").append(esc("window.user.setGoodsID(" + js(str(g.get("id"))) + ")"))
                    .append("\">立即购买</button>");
        } else {
            body.append("<p>商品已下架</p>");
        }
        body.append("<h4>猜你喜欢</h4><ul>");
        for (Map<String, Object> other : related(s, g, 4)) {
            String call = "window.user.setLike(" + js(str(other.get("id"))) + "," + js(str(other.get("original_img")))
                    + "," + js(str(other.get("title"))) + "," + js(str(other.get("pdescribe"))) + ")";
            body.append("<li onclick=\"").append(esc(call)).append("\">").append(esc(str(other.get("title")))).append("</li>");
        }
        body.append("</ul>");
        return page(str(g.get("title")), body.toString());
    }

    /** index/goods/index: the mall page of FragmentBaiChuanShopping's WebView (bridge "shop"). */
    private static Object mallPage(Store s) {
        StringBuilder body = new StringBuilder("<ul>");
        for (Map<String, Object> c : s.table("shop_classes")) {
            body.append("<li><a href=\"/index/goods/goodsList/id/").append(esc(str(c.get("id")))).append("\">")
                    .append(esc(str(c.get("title")))).append("</a></li>");
        }
        body.append("</ul><button onclick=\"window.shop.getShoppingCar()\">购物车</button>")
                .append("<button onclick=\"window.shop.getOrder()\">订单</button>");
        return page("值得买", body.toString());
    }

    /** index/goods/goodsList/id/{class id}: one class's goods (HomeShoppingClassesActivity's WebView). */
    private static Object classPage(Store s, Request r) {
        String id = pathPairs(r.rest).get("id");
        Map<String, Object> c = s.find("shop_classes", "id", id);
        if (c == null) return page("值得买", "<p>暂无数据</p>");
        StringBuilder body = new StringBuilder("<ul>");
        for (Map<String, Object> g : s.where("shop_goods", "class_id", id)) {
            if (!onSale(g)) continue;
            body.append("<li onclick=\"").append(esc("window.shop.getGoodsId(" + js(str(g.get("id"))) + ")")).append("\">")
                    .append(esc(str(g.get("goods_name")))).append(" ￥").append(money(dec(g.get("shop_price"))))
                    .append("</li>");
        }
        body.append("</ul>");
        return page(str(c.get("title")), body.toString());
    }

    // ------------------------------------------------------------------ cart

    private static Object shoppingCartList(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        List<Map<String, Object>> rows = s.where("shop_carts", "user_id", user.get("id"));
        Collections.reverse(rows);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> g = s.find("shop_goods", "id", row.get("goods_id"));
            Spec spec = g == null ? null : spec(g, str(row.get("spec_key")));
            boolean valid = g != null && onSale(g) && spec != null && spec.stock > 0;
            data.add(Api.map("id", str(row.get("id")), "goods_id", str(row.get("goods_id")),
                    "goods_name", g == null ? "" : str(g.get("goods_name")),
                    "image", g == null ? "" : str(g.get("original_img")),
                    "spec_key", str(row.get("spec_key")), "spec_key_name", spec == null ? "" : spec.name,
                    "goods_price", spec == null ? "0.00" : money(spec.price),
                    "goods_num", String.valueOf(toInt(row.get("goods_num"))),
                    "invalid", valid ? "1" : "0", "selected", "1".equals(str(row.get("selected"))) ? "1" : "0"));
        }
        return ok(data, "成功");
    }

    /** Toggles the checkout mark of each listed cart row ("5" or "3,7,"). */
    private static Object shoppingCartStatus(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        List<Map<String, Object>> rows = userCartRows(s, user, r.get("cart_id"));
        if (rows.isEmpty()) return fail(0, "商品不存在");
        for (Map<String, Object> row : rows) {
            row.put("selected", "1".equals(str(row.get("selected"))) ? "0" : "1");
        }
        return ok(null, "成功");
    }

    /** Sets a cart row's count, or its spec (a row that then equals another one is merged into it). */
    private static Object uploadShoppingCart(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> row = s.find("shop_carts", "id", r.get("cart_id"));
        if (row == null || !Store.same(row.get("user_id"), user.get("id"))) return fail(0, "商品不存在");
        Map<String, Object> g = s.find("shop_goods", "id", row.get("goods_id"));
        if (g == null || !onSale(g)) return fail(0, "商品已下架");
        Spec spec = spec(g, r.get("spec_key"));
        if (spec == null) return fail(0, "请选择规格");
        int num = r.getInt("goods_num", 0);
        if (num < 1) return fail(0, "购买数量有误");
        Map<String, Object> same = cartRow(s, user.get("id"), g.get("id"), spec.key, row);
        int total = num + (same == null ? 0 : toInt(same.get("goods_num")));
        if (total > spec.stock) return fail(0, "库存不足");
        if (same != null) {
            same.put("goods_num", String.valueOf(total));
            s.table("shop_carts").remove(row);
        } else {
            row.put("spec_key", spec.key);
            row.put("goods_num", String.valueOf(total));
        }
        return ok(null, "成功");
    }

    private static Object shoppingCartDelete(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        List<Map<String, Object>> rows = userCartRows(s, user, r.get("cart_id"));
        if (rows.isEmpty()) return fail(0, "商品不存在");
        s.table("shop_carts").removeAll(rows);
        return ok(null, "删除成功");
    }

    // ------------------------------------------------------------------ address

    private static Object getAddressDetails(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> a = s.find("shop_addresses", "user_id", user.get("id"));
        if (a == null) return fail(0, "暂无收货地址");
        return ok(Api.map("consignee", str(a.get("consignee")), "mobile", str(a.get("mobile")),
                "province", region(s, a.get("province")), "city", region(s, a.get("city")),
                "district", region(s, a.get("district")), "address", str(a.get("address"))), "成功");
    }

    private static Map<String, Object> region(Store s, Object id) {
        Map<String, Object> row = s.find("shop_regions", "id", id);
        return Api.map("id", str(id), "name", row == null ? "" : str(row.get("name")));
    }

    /** Saves the user's (one) delivery address; an unchanged one is refused, as the screen expects. */
    private static Object deliveryAddress(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        String[] fields = {"consignee", "mobile", "province", "city", "district", "address"};
        for (String f : fields) {
            if (r.get(f).trim().isEmpty()) return fail(0, "请填写完整的收货信息");
        }
        Map<String, Object> province = s.find("shop_regions", "id", r.get("province"));
        Map<String, Object> city = s.find("shop_regions", "id", r.get("city"));
        Map<String, Object> district = s.find("shop_regions", "id", r.get("district"));
        if (province == null || city == null || district == null || !"0".equals(str(province.get("parent_id")))
                || !Store.same(city.get("parent_id"), province.get("id"))
                || !Store.same(district.get("parent_id"), city.get("id"))) {
            return fail(0, "请选择省市区");
        }
        Map<String, Object> a = s.find("shop_addresses", "user_id", user.get("id"));
        if (a == null) {
            a = s.insert("shop_addresses", Api.map("user_id", str(user.get("id"))));
        } else {
            boolean changed = false;
            for (String f : fields) changed |= !r.get(f).trim().equals(str(a.get(f)));
            if (!changed) return fail(0, "地址没有修改");
        }
        for (String f : fields) a.put(f, r.get(f).trim());
        return ok(null, "保存成功");
    }

    /** Provinces for an empty district_id, else the regions under that id. */
    private static Object urbanLinkage(Store s, Request r) {
        String parent = r.get("district_id").trim().isEmpty() ? "0" : r.get("district_id").trim();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : s.where("shop_regions", "parent_id", parent)) {
            data.add(Api.map("id", str(row.get("id")), "name", str(row.get("name"))));
        }
        if (data.isEmpty()) return fail(0, "暂无数据");
        return ok(data, "成功");
    }

    // ------------------------------------------------------------------ order and pay

    private static Object getBuyNow(Store s) {
        Map<String, Object> set = settings(s);
        return ok(Api.map("manbao", money(dec(set.get("manbao"))), "postage", money(dec(set.get("postage")))), "成功");
    }

    private static Object getAddress(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> a = s.find("shop_addresses", "user_id", user.get("id"));
        if (a == null) return fail(0, "暂无收货地址");
        return ok(Api.map("address_id", str(a.get("id")), "address", addressText(s, a),
                "contacts", str(a.get("consignee")) + " " + str(a.get("mobile"))), "成功");
    }

    /** The checked, valid cart rows priced for the order screen (goods_price_total includes the postage). */
    private static Object confirmOrder(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        List<Line> lines = new ArrayList<>();
        String error = cartLines(s, user, lines);
        if (error != null) return fail(0, error);
        Pricing p = price(s, lines);
        List<Map<String, Object>> commodity = new ArrayList<>();
        for (Line l : lines) {
            commodity.add(Api.map("goods_id", str(l.goods.get("id")), "goods_name", str(l.goods.get("goods_name")),
                    "goods_remark", str(l.goods.get("goods_remark")), "image", str(l.goods.get("original_img")),
                    "goods_num", String.valueOf(l.num), "goods_price", money(l.spec.price),
                    "goods_price_gather", money(dec(l.goods.get("market_price"))),
                    "is_free_shipping", freeShipping(l.goods) ? "1" : "0",
                    "spec_key", l.spec.key, "spec_key_name", l.spec.name));
        }
        Map<String, Object> order = Api.map("free_status", p.postage.signum() == 0 ? "1" : "0",
                "free_shipping", money(p.postage), "goods_price_total", money(p.total));
        return ok(Api.map("commodity", commodity, "order", order), "成功");
    }

    /**
     * Ping/chargeOrder as the shop screens call it (they send type "1"); null for any other request (the coin
     * top-up), which the route's owner answers. Creates a Ping++ charge object, unpaid. Forms: goods_order_id
     * (pay an unpaid order again), type_could "1" (buy now: goods_id, goods_num, spec_key) or else the checked
     * cart rows, which leave the cart; the order is priced here from the goods and the postage rule, never
     * from goodsFee/postFee/payables.
     */
    static Object chargeOrder(Store s, Request r) {
        if (r.get("type").isEmpty()) return null;
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        String channel = r.get("channel");
        Map<String, Object> order;
        if (!r.get("goods_order_id").isEmpty()) {
            order = s.find("shop_orders", "id", r.get("goods_order_id"));
            if (order == null || !Store.same(order.get("user_id"), user.get("id")) || "1".equals(str(order.get("deleted")))) {
                return fail(0, "订单不存在");
            }
            if (!"0".equals(str(order.get("order_status_code")))) return fail(0, "订单不是待付款状态");
            if (channel.isEmpty()) channel = str(order.get("pay_code"));
            if (!isChannel(channel)) return fail(0, "请选择支付方式");
            order.put("pay_code", channel);
            order.put("pay_name", payName(channel));
        } else {
            if (!isChannel(channel)) return fail(0, "请选择支付方式");
            Map<String, Object> address = s.find("shop_addresses", "id", r.get("address_id"));
            if (address == null || !Store.same(address.get("user_id"), user.get("id"))) return fail(0, "请填写收货地址");
            List<Line> lines = new ArrayList<>();
            String error = "1".equals(r.get("type_could"))
                    ? buyNowLine(s, r.get("goods_id"), r.get("spec_key"), r.getInt("goods_num", 0), lines)
                    : cartLines(s, user, lines);
            if (error != null) return fail(0, error);
            order = newOrder(s, user, address, lines, channel);
            if (!"1".equals(r.get("type_could"))) {
                for (Line l : lines) s.table("shop_carts").remove(l.cartRow);
            }
        }
        String charge = charge(s, user, str(order.get("order_sn")), dec(order.get("order_amount")), channel);
        return ok(Api.map("charges", charge, "order_id", str(order.get("id"))), "成功");
    }

    private static Map<String, Object> newOrder(Store s, Map<String, Object> user, Map<String, Object> address,
                                                List<Line> lines, String channel) {
        Pricing p = price(s, lines);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Line l : lines) {
            goods.add(Api.map("goods_id", str(l.goods.get("id")), "goods_name", str(l.goods.get("goods_name")),
                    "original_img", str(l.goods.get("original_img")), "spec_key", l.spec.key,
                    "spec_key_name", l.spec.name, "goods_price", money(l.spec.price),
                    "market_price", money(dec(l.goods.get("market_price"))), "goods_num", String.valueOf(l.num)));
        }
        Map<String, Object> order = s.insert("shop_orders", Api.map("user_id", str(user.get("id")),
                "order_status_code", "0", "remind_status", "0", "shipping_status", "0",
                "pay_code", channel, "pay_name", payName(channel), "pay_time", "", "shipping_time", "", "add_time", now(),
                "consignee", str(address.get("consignee")), "mobile", str(address.get("mobile")),
                "address", addressText(s, address), "goods_price", money(p.goods), "shipping_price", money(p.postage),
                "order_amount", money(p.total), "shipping_name", "", "invoice_no", "", "shipping_tel", "",
                "express_list", new ArrayList<>(), "goods", goods, "deleted", "0"));
        order.put("order_sn", stamp() + order.get("id"));
        return order;
    }

    /** A Ping++-style charge object, kept in shop_charges, never paid here. */
    private static String charge(Store s, Map<String, Object> user, String orderNo, BigDecimal amount, String channel) {
        String subject = "宝妈圈商城订单";
        String id = "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        long fen = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        Map<String, Object> row = Api.map("user_id", str(user.get("id")), "order_no", orderNo,
                "amount", fen, "channel", channel, "paid", false);
        s.insert("shop_charges", row);
        row.put("id", id);
        Map<String, Object> charge = Api.map("id", id, "object", "charge", "created", System.currentTimeMillis() / 1000,
                "livemode", false, "paid", false, "refunded", false, "channel", channel, "order_no", orderNo,
                "amount", fen, "currency", "cny", "subject", subject, "body", subject, "time_paid", null,
                "credential", new LinkedHashMap<>());
        return Backend.GSON.toJson(charge);
    }

    /** Other goods to show after a purchase: the same class first. */
    private static Object buyDetailGoodsFroum(Store s, Request r) {
        Map<String, Object> g = s.find("shop_goods", "id", r.get("goods_id"));
        if (g == null) return fail(0, "商品不存在");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> other : related(s, g, 4)) {
            data.add(Api.map("id", str(other.get("id")), "title", str(other.get("title")),
                    "image", str(other.get("original_img")), "pdescribe", str(other.get("pdescribe"))));
        }
        return ok(data, "成功");
    }

    // ------------------------------------------------------------------ orders

    private static Object getOrderList(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : s.where("shop_orders", "user_id", user.get("id"))) {
            if ("1".equals(str(o.get("deleted")))) continue;
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> item : orderGoods(o)) {
                goods.add(Api.map("goods_id", str(item.get("goods_id")), "goods_name", str(item.get("goods_name")),
                        "image", str(item.get("original_img")), "spec_key", str(item.get("spec_key")),
                        "spec_key_name", str(item.get("spec_key_name")), "goods_price", str(item.get("goods_price")),
                        "market_price", str(item.get("market_price")), "goods_num", str(item.get("goods_num"))));
            }
            rows.add(Api.map("order_id", str(o.get("id")), "order_status_code", str(o.get("order_status_code")),
                    "remind_status", str(o.get("remind_status")), "shipping_status", str(o.get("shipping_status")),
                    "order_amount", str(o.get("order_amount")), "shipping_price", str(o.get("shipping_price")),
                    "goods_list", goods));
        }
        Collections.reverse(rows);
        return ok(Api.page(rows, r.getInt("page", 1), PAGE_SIZE), "成功");
    }

    private static Object getOrderDetails(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> o = userOrder(s, user, r.get("order_id"));
        if (o == null) return fail(0, "订单不存在");
        Map<String, Object> set = settings(s);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> item : orderGoods(o)) {
            Map<String, Object> open = openReturn(s, o, str(item.get("goods_id")), str(item.get("spec_key")));
            goods.add(Api.map("order_id", str(o.get("id")), "order_sn", str(o.get("order_sn")),
                    "goods_id", str(item.get("goods_id")), "goods_name", str(item.get("goods_name")),
                    "original_img", str(item.get("original_img")), "spec_key", str(item.get("spec_key")),
                    "spec_key_name", str(item.get("spec_key_name")), "goods_price", str(item.get("goods_price")),
                    "market_price", str(item.get("market_price")), "goods_num", str(item.get("goods_num")),
                    "customer", open == null ? "0" : str(open.get("id"))));
        }
        List<Map<String, Object>> steps = maps(o.get("express_list"));
        Map<String, Object> express = steps.isEmpty() ? null
                : Api.map("context", str(steps.get(0).get("context")), "time", str(steps.get(0).get("time")));
        String[] keys = {"order_sn", "order_status_code", "remind_status", "shipping_status", "pay_code", "pay_name",
                "pay_time", "shipping_time", "add_time", "mobile", "consignee", "address", "goods_price",
                "shipping_price", "order_amount"};
        Map<String, Object> data = Api.map("order_id", str(o.get("id")));
        for (String k : keys) data.put(k, str(o.get(k)));
        data.put("qq", str(set.get("qq")));
        data.put("phone", str(set.get("phone")));
        data.put("express", express);
        data.put("goods_list", goods);
        return ok(data, "成功");
    }

    /** type invalid (cancel an unpaid order, or delete a closed one), remind, delivery_confirm. */
    private static Object cancelOrder(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> o = userOrder(s, user, r.get("order_id"));
        if (o == null) return fail(0, "订单不存在");
        String code = str(o.get("order_status_code"));
        switch (r.get("type")) {
            case "invalid":
                if (code.equals("0")) {
                    o.put("order_status_code", "3");
                    return ok(null, "取消成功");
                }
                if (code.equals("3") || code.equals("5")) {
                    o.put("deleted", "1");
                    return ok(null, "删除成功");
                }
                return fail(0, "当前订单不能取消");
            case "remind":
                if (!code.equals("1")) return fail(0, "当前订单不能提醒发货");
                if ("1".equals(str(o.get("remind_status")))) return fail(0, "已向商家发送提醒，请耐心等候");
                o.put("remind_status", "1");
                return ok(null, "提醒成功");
            case "delivery_confirm":
                if (!code.equals("6") || !"1".equals(str(o.get("shipping_status")))) return fail(0, "当前订单不能确认收货");
                o.put("order_status_code", "4");
                return ok(null, "确认收货成功");
            default:
                return fail(0, "操作类型有误");
        }
    }

    /** json = {"uid":..,"data":[{"goods_id","spec_key","goods_num"}]}: puts the goods back in the cart, all or none. */
    private static Object getBuyAgain(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        JsonArray items;
        try {
            JsonElement data = JsonParser.parseString(r.get("json")).getAsJsonObject().get("data");
            items = data == null ? new JsonArray() : data.getAsJsonArray();
        } catch (RuntimeException e) {
            return fail(0, "商品参数错误");
        }
        if (items.size() == 0) return fail(0, "商品参数错误");
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String error = buyNowLine(s, text(item, "goods_id"), text(item, "spec_key"), toInt(text(item, "goods_num")), lines);
            if (error != null) return fail(error.equals("库存不足") ? OUT_OF_STOCK : 0, error);
        }
        for (Line l : lines) {
            Map<String, Object> row = cartRow(s, user.get("id"), l.goods.get("id"), l.spec.key, null);
            int total = l.num + (row == null ? 0 : toInt(row.get("goods_num")));
            if (total > l.spec.stock) return fail(OUT_OF_STOCK, "商品库存不足");
        }
        for (Line l : lines) {
            Map<String, Object> row = cartRow(s, user.get("id"), l.goods.get("id"), l.spec.key, null);
            if (row == null) {
                s.insert("shop_carts", Api.map("user_id", str(user.get("id")), "goods_id", str(l.goods.get("id")),
                        "spec_key", l.spec.key, "goods_num", String.valueOf(l.num), "selected", "1"));
            } else {
                row.put("goods_num", String.valueOf(toInt(row.get("goods_num")) + l.num));
                row.put("selected", "1");
            }
        }
        return ok(null, "已加入购物车");
    }

    private static Object queryExpress(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> o = userOrder(s, user, r.get("order_id"));
        if (o == null) return fail(0, "订单不存在");
        if (str(o.get("invoice_no")).isEmpty()) return fail(0, "暂无物流信息");
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Map<String, Object> step : maps(o.get("express_list"))) {
            steps.add(Api.map("context", str(step.get("context")), "time", str(step.get("time"))));
        }
        return ok(Api.map("shipping_name", str(o.get("shipping_name")), "invoice_no", str(o.get("invoice_no")),
                "tel", str(o.get("shipping_tel")), "data", steps), "成功");
    }

    // ------------------------------------------------------------------ after-sale

    /**
     * An after-sale request for one goods of a finished order. Photos: imgs = ids ("12,13,") of the rows
     * that answers/questionsImg keeps in the "attachments" table, and/or files sent in this request (multipart).
     */
    private static Object returnGoods(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> o = userOrder(s, user, r.get("order_id"));
        if (o == null) return fail(0, "订单不存在");
        if (!"4".equals(str(o.get("order_status_code")))) return fail(0, "订单完成后才能申请售后");
        Map<String, Object> item = null;
        for (Map<String, Object> i : orderGoods(o)) {
            if (Store.same(i.get("goods_id"), r.get("goods_id")) && str(i.get("spec_key")).equals(r.get("spec_key"))) item = i;
        }
        if (item == null) return fail(0, "订单中没有该商品");
        if (!r.get("type").equals("0") && !r.get("type").equals("1")) return fail(0, "请选择服务类型");
        if (r.get("reason").trim().isEmpty()) return fail(0, "请输入退换货原因");
        if (r.get("user_name").trim().isEmpty() || r.get("user_tel").trim().isEmpty()) return fail(0, "请填写联系人和手机号");
        if (openReturn(s, o, r.get("goods_id"), r.get("spec_key")) != null) return fail(0, "该商品已申请售后");
        List<String> ids = new ArrayList<>();
        for (String id : r.get("imgs").split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("0")) ids.add(id.trim());
        }
        s.insert("shop_returns", Api.map("user_id", str(user.get("id")), "order_id", str(o.get("id")),
                "order_sn", str(o.get("order_sn")), "goods_id", str(item.get("goods_id")),
                "spec_key", str(item.get("spec_key")), "type", r.get("type"), "reason", r.get("reason").trim(),
                "user_name", r.get("user_name").trim(), "user_tel", r.get("user_tel").trim(),
                "img_ids", ids, "imgs", new ArrayList<>(r.files), "status", "0", "addtime", now()));
        return ok(null, "提交成功");
    }

    private static Object returnGoodsList(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> ret : s.where("shop_returns", "user_id", user.get("id"))) rows.add(returnItem(s, ret));
        Collections.reverse(rows);
        return ok(Api.page(rows, r.getInt("page", 1), PAGE_SIZE), "成功");
    }

    private static Object returnGoodsInfo(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> ret = s.find("shop_returns", "id", r.get("id"));
        if (ret == null || !Store.same(ret.get("user_id"), user.get("id"))) return fail(0, "售后申请不存在");
        return ok(Collections.singletonList(returnItem(s, ret)), "成功");
    }

    private static Object cancelReturnGoods(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> ret = s.find("shop_returns", "id", r.get("id"));
        if (ret == null || !Store.same(ret.get("user_id"), user.get("id"))) return fail(0, "售后申请不存在");
        String status = str(ret.get("status"));
        if (!status.equals("0") && !status.equals("1")) return fail(0, "当前售后申请不能取消");
        ret.put("status", "-1");
        return ok(null, "取消成功");
    }

    /** spec_key carries the readable spec here: the list shows it as the goods' size. */
    private static Map<String, Object> returnItem(Store s, Map<String, Object> ret) {
        Map<String, Object> o = s.find("shop_orders", "id", ret.get("order_id"));
        Map<String, Object> item = null;
        for (Map<String, Object> i : o == null ? new ArrayList<Map<String, Object>>() : orderGoods(o)) {
            if (Store.same(i.get("goods_id"), ret.get("goods_id")) && str(i.get("spec_key")).equals(str(ret.get("spec_key")))) item = i;
        }
        List<String> imgs = new ArrayList<>();
        for (Object id : list(ret.get("img_ids"))) {
            Map<String, Object> up = s.find("attachments", "id", id);
            if (up != null && !str(up.get("url")).isEmpty()) imgs.add(str(up.get("url")));
        }
        for (Object url : list(ret.get("imgs"))) imgs.add(str(url));
        return Api.map("id", str(ret.get("id")), "status", str(ret.get("status")), "order_sn", str(ret.get("order_sn")),
                "reason", str(ret.get("reason")), "addtime", str(ret.get("addtime")),
                "image", item == null ? "" : str(item.get("original_img")),
                "goods_name", item == null ? "" : str(item.get("goods_name")),
                "spec_key", item == null ? "" : str(item.get("spec_key_name")), "imgs", imgs);
    }

    /** The request not cancelled for this order's goods, or null. */
    private static Map<String, Object> openReturn(Store s, Map<String, Object> o, String goodsId, String specKey) {
        Map<String, Object> found = null;
        for (Map<String, Object> ret : s.where("shop_returns", "order_id", o.get("id"))) {
            if (Store.same(ret.get("goods_id"), goodsId) && str(ret.get("spec_key")).equals(specKey)
                    && !"-1".equals(str(ret.get("status")))) {
                found = ret;
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ goods, specs, prices

    /** A goods' chosen spec: its key, readable name, price and stock. */
    private static final class Spec {
        String key;
        String name;
        BigDecimal price;
        int stock;
    }

    /** One line of an order: goods, spec, count (and the cart row it came from). */
    private static final class Line {
        Map<String, Object> goods;
        Spec spec;
        int num;
        Map<String, Object> cartRow;
    }

    private static final class Pricing {
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal postage = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
    }

    /** The spec that key names ("" for goods without specs), or null when it names none. */
    private static Spec spec(Map<String, Object> g, String key) {
        key = key == null ? "" : key.trim();
        List<Map<String, Object>> norms = maps(g.get("norms"));
        Spec spec = new Spec();
        spec.key = key;
        if (norms.isEmpty()) {
            if (!key.isEmpty()) return null;
            spec.name = "";
            spec.price = dec(g.get("shop_price"));
            spec.stock = toInt(g.get("store_count"));
            return spec;
        }
        Map<String, Object> row = null;
        for (Map<String, Object> c : maps(g.get("contrast"))) {
            if (str(c.get("key")).equals(key)) row = c;
        }
        String[] ids = key.split("_");
        if (row == null || ids.length != norms.size()) return null;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            for (Map<String, Object> item : maps(norms.get(i).get("spec_item"))) {
                if (str(item.get("id")).equals(ids[i])) names.add(str(norms.get(i).get("name")) + ":" + str(item.get("item")));
            }
        }
        if (names.size() != ids.length) return null;
        spec.name = String.join(" ", names);
        spec.price = dec(row.get("price"));
        spec.stock = toInt(row.get("store_count"));
        return spec;
    }

    private static int goodsStock(Map<String, Object> g) {
        List<Map<String, Object>> contrast = maps(g.get("contrast"));
        if (maps(g.get("norms")).isEmpty() || contrast.isEmpty()) return toInt(g.get("store_count"));
        int sum = 0;
        for (Map<String, Object> c : contrast) sum += toInt(c.get("store_count"));
        return sum;
    }

    private static boolean onSale(Map<String, Object> g) {
        return !"0".equals(str(g.get("is_on_sale")));
    }

    private static boolean freeShipping(Map<String, Object> g) {
        return "1".equals(str(g.get("is_free_shipping")));
    }

    /** Free postage when every goods ships free or the goods total reaches the settings' manbao. */
    private static Pricing price(Store s, List<Line> lines) {
        Pricing p = new Pricing();
        boolean allFree = true;
        for (Line l : lines) {
            p.goods = p.goods.add(l.spec.price.multiply(BigDecimal.valueOf(l.num)));
            allFree &= freeShipping(l.goods);
        }
        Map<String, Object> set = settings(s);
        if (!allFree && p.goods.compareTo(dec(set.get("manbao"))) < 0) p.postage = dec(set.get("postage"));
        p.total = p.goods.add(p.postage);
        return p;
    }

    private static String buyNowLine(Store s, String goodsId, String specKey, int num, List<Line> lines) {
        Map<String, Object> g = s.find("shop_goods", "id", goodsId);
        if (g == null || !onSale(g)) return "商品已下架";
        Spec spec = spec(g, specKey);
        if (spec == null) return "请选择规格";
        if (num < 1) return "购买数量有误";
        if (num > spec.stock) return "库存不足";
        Line l = new Line();
        l.goods = g;
        l.spec = spec;
        l.num = num;
        lines.add(l);
        return null;
    }

    /** The user's checked cart rows that can be bought; an error text when there are none or one is short of stock. */
    private static String cartLines(Store s, Map<String, Object> user, List<Line> lines) {
        for (Map<String, Object> row : s.where("shop_carts", "user_id", user.get("id"))) {
            if (!"1".equals(str(row.get("selected")))) continue;
            Map<String, Object> g = s.find("shop_goods", "id", row.get("goods_id"));
            Spec spec = g == null ? null : spec(g, str(row.get("spec_key")));
            if (g == null || !onSale(g) || spec == null || spec.stock <= 0) continue;
            int num = toInt(row.get("goods_num"));
            if (num > spec.stock) return str(g.get("goods_name")) + "库存不足";
            Line l = new Line();
            l.goods = g;
            l.spec = spec;
            l.num = num;
            l.cartRow = row;
            lines.add(l);
        }
        return lines.isEmpty() ? "请选择商品" : null;
    }

    /** The user's cart row for goods + spec other than {@code except}, or null. */
    private static Map<String, Object> cartRow(Store s, Object userId, Object goodsId, String specKey, Map<String, Object> except) {
        for (Map<String, Object> row : s.where("shop_carts", "user_id", userId)) {
            if (row != except && Store.same(row.get("goods_id"), goodsId) && str(row.get("spec_key")).equals(specKey)) return row;
        }
        return null;
    }

    private static List<Map<String, Object>> userCartRows(Store s, Map<String, Object> user, String ids) {
        List<String> wanted = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) wanted.add(id.trim());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.where("shop_carts", "user_id", user.get("id"))) {
            if (wanted.contains(str(row.get("id")))) rows.add(row);
        }
        return rows;
    }

    private static List<Map<String, Object>> related(Store s, Map<String, Object> g, int max) {
        List<Map<String, Object>> same = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> other : s.table("shop_goods")) {
            if (other == g || !onSale(other)) continue;
            (Store.same(other.get("class_id"), g.get("class_id")) ? same : others).add(other);
        }
        same.addAll(others);
        return same.subList(0, Math.min(max, same.size()));
    }

    private static Map<String, Object> userOrder(Store s, Map<String, Object> user, String orderId) {
        Map<String, Object> o = s.find("shop_orders", "id", orderId);
        if (o == null || !Store.same(o.get("user_id"), user.get("id")) || "1".equals(str(o.get("deleted")))) return null;
        return o;
    }

    private static List<Map<String, Object>> orderGoods(Map<String, Object> o) {
        return maps(o.get("goods"));
    }

    private static Map<String, Object> settings(Store s) {
        List<Map<String, Object>> rows = s.table("shop_settings");
        return rows.isEmpty() ? new LinkedHashMap<String, Object>() : rows.get(0);
    }

    private static String addressText(Store s, Map<String, Object> a) {
        return region(s, a.get("province")).get("name") + "" + region(s, a.get("city")).get("name")
                + region(s, a.get("district")).get("name") + " " + str(a.get("address"));
    }

    private static boolean isChannel(String channel) {
        return "alipay".equals(channel) || "wx".equals(channel);
    }

    private static String payName(String channel) {
        return "wx".equals(channel) ? "微信支付" : "支付宝支付";
    }

    // ------------------------------------------------------------------ plain helpers

    private static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    private static int toInt(Object o) {
        try {
            return new BigDecimal(str(o).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal dec(Object o) {
        try {
            return new BigDecimal(str(o).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object e : list(o)) {
            if (e instanceof Map) rows.add((Map<String, Object>) e);
        }
        return rows;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** "special_id/101/forum_id/1" -> {special_id=101, forum_id=1}. */
    private static Map<String, String> pathPairs(String rest) {
        Map<String, String> pairs = new LinkedHashMap<>();
        Iterator<String> it = Arrays.asList(rest.split("/")).iterator();
        while (it.hasNext()) {
            String k = it.next();
            if (it.hasNext()) pairs.put(k, it.next());
        }
        return pairs;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A JavaScript string literal. */
    private static String js(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'";
    }
}
