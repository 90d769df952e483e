/* Stand-in for the app's own server: the "me" endpoints (profile, coins and top-up, my lists, pages, share reward, messages count). */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.AccountApi.fail;
import static backend.AccountApi.list;
import static backend.AccountApi.newestFirst;
import static backend.AccountApi.notLoggedIn;
import static backend.AccountApi.ok;
import static backend.AccountApi.text;
import static backend.AccountApi.toInt;
import static backend.AccountApi.uid;

/*
 * Reads, besides the account tables: "me_recharges" (top-up charges it creates; paid stays false here),
 * "forum_topics" (id, uid, title, topic_name_url, create_time), "forum_replies" (uid, wid = the topic's id,
 * create_time), "forum_collections" (uid, wid, create_time), "forum_follows" (uid = follower, follow_uid),
 * "live_collections" (uid, sowing_id, create_time), "live_sowings" (id, forum_id, title, image, view_count),
 * "home_messages" (uid = receiver, type 1 reply, 2 praise, 3 fans, 4 notice), "account_rewards", "account_contact".
 */
final class MeApi {
    /** 宝妈币 per yuan topped up (the top-up buttons: 5, 20, 50 yuan = 50, 200, 500). */
    static final int COINS_PER_YUAN = 10;

    private MeApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        b.route("user/myInformation", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            HomeApi.syncNotices(s, user);
            String me = uid(user);
            int news = s.where("home_messages", "uid", me).size();
            return ok(Api.map("nickname", text(user.get("nickname")), "avatar64", text(user.get("avatar64")),
                    "signature", text(user.get("signature")), "birthday", text(user.get("birthday")),
                    "constellation", text(user.get("constellation")), "city", text(user.get("city")),
                    "title", text(user.get("title")), "score4", text(user.get("bmb")),
                    "pregnant", text(user.get("pregnant")), "pregnant_title", stageTitle(user),
                    "whether_expert", "1".equals(text(user.get("whether_expert"))) ? "1" : "0",
                    "expert_count", text(user.get("expert_count")), "new_info", String.valueOf(news),
                    "count", String.valueOf(toInt(user.get("count"), 0)),
                    "follow_count", String.valueOf(s.where("forum_follows", "uid", me).size()),
                    "fans", String.valueOf(s.where("forum_follows", "follow_uid", me).size())), "成功");
        });

        b.route("user/noLoginTime", r -> {
            String pregnant = r.get("pregnant").trim();
            return ok(AccountApi.stageTitle(pregnant, r.get("time"), "", ""), "成功");
        });

        b.route("user/myInfo", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            if (r.params.containsKey("nickname")) {
                String name = r.get("nickname").trim();
                if (name.length() < 2 || name.length() > 8) return fail(0, "昵称限制在2-8个字符之内哦!");
                user.put("nickname", name);
                return ok(name, "修改成功");
            }
            if (r.params.containsKey("signature")) {
                String sign = r.get("signature");
                if (sign.isEmpty() || sign.length() > 30) return fail(0, "亲,签名限制1～30个字数之内哦!");
                user.put("signature", sign);
                return ok(sign, "修改成功");
            }
            if (r.params.containsKey("birthday")) {
                LocalDate day = AccountApi.parseDay(r.get("birthday"));
                if (day == null) return fail(0, "日期格式错误");
                String star = AccountApi.constellation(day);
                user.put("birthday", day.toString());
                user.put("constellation", star);
                return ok(star, "修改成功");
            }
            if (r.params.containsKey("city")) {
                String city = r.get("city").trim();
                if (city.isEmpty()) return fail(0, "请选择城市");
                user.put("city", city);
                return ok(city, "修改成功");
            }
            return fail(0, "没有要修改的内容");
        });

        b.route("user/myimageEdit", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            String url = r.files.isEmpty() ? "" : r.files.get(0);
            if (url.isEmpty()) {
                Map<String, Object> image = s.find("attachments", "id", r.get("attach_ids").trim());
                if (image != null) url = text(image.get("url"));
            }
            if (url.isEmpty()) return fail(0, "头像修改失败");
            user.put("avatar32", url);
            user.put("avatar64", url);
            return ok(url, "头像修改成功");
        });

        b.route("user/logout", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            user.put("token", "");
            return ok("", "退出成功");
        });

        b.route("user/getUserBmb", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            return ok(Api.map("bmb", String.valueOf(toInt(user.get("bmb"), 0)), "nickname", text(user.get("nickname")),
                    "avatar64", text(user.get("avatar64"))), "成功");
        });

        // The top-up charge (MePayActivity: channel, amount in yuan). It stays unpaid: nothing here marks it paid.
        b.route("Ping/chargeOrder", r -> {
            Object shop = ShopApi.chargeOrder(s, r);
            if (shop != null) return shop;
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            String channel = r.get("channel");
            if (!"alipay".equals(channel) && !"wx".equals(channel)) return fail(0, "请选择支付方式");
            String amountText = r.get("amount").trim();
            int amount = amountText.matches("\\d{1,6}") ? Integer.parseInt(amountText) : 0;
            if (amount < 1) return fail(0, "金额必须大于等于1");
            String orderNo = "R" + System.currentTimeMillis() + s.newToken().substring(0, 6);
            String chargeId = "ch_" + s.newToken().substring(0, 24);
            long created = System.currentTimeMillis() / 1000;
            Map<String, Object> charge = Api.map("id", chargeId, "object", "charge", "created", created,
                    "livemode", false, "paid", false, "channel", channel, "order_no", orderNo,
                    "amount", amount * 100, "currency", "cny", "subject", "宝妈币充值",
                    "body", amount * COINS_PER_YUAN + "宝妈币", "time_paid", null);
            s.insert("me_recharges", Api.map("uid", uid(user), "order_no", orderNo, "charge_id", chargeId,
                    "channel", channel, "amount", amount, "bmb", amount * COINS_PER_YUAN, "paid", false,
                    "create_time", AccountApi.now()));
            return ok(Api.map("charges", Backend.GSON.toJson(charge), "order_id", orderNo), "成功");
        });

        b.route("MyCenter/rechargeRecord", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(s.where("me_recharges", "uid", uid(user)))) {
                if (!Boolean.TRUE.equals(c.get("paid")) && !"true".equals(text(c.get("paid")))) continue;
                rows.add(Api.map("model", "充值" + toInt(c.get("amount"), 0) + "元", "action", "inc",
                        "value", String.valueOf(toInt(c.get("bmb"), 0)), "create_time", text(c.get("create_time"))));
            }
            return list(rows, r);
        });

        b.route("MyCenter/myConsumption", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(s.where("coin_log", "uid", uid(user)))) {
                rows.add(Api.map("model", text(c.get("model")), "action", text(c.get("action")),
                        "value", text(c.get("value")), "create_time", text(c.get("create_time"))));
            }
            return list(rows, r);
        });

        b.route("MyCenter/myPost", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : newestFirst(s.where("forum_topics", "uid", uid(user)))) {
                rows.add(Api.map("id", text(t.get("id")), "uid", text(t.get("uid")), "title", text(t.get("title")),
                        "topic_name_url", text(t.get("topic_name_url")), "create_time", text(t.get("create_time"))));
            }
            return list(rows, r);
        });

        b.route("MyCenter/myReply", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> reply : newestFirst(s.where("forum_replies", "uid", uid(user)))) {
                Map<String, Object> topic = s.find("forum_topics", "id", text(reply.get("wid")));
                if (topic == null) continue;
                rows.add(Api.map("wid", text(topic.get("id")), "title", text(topic.get("title")),
                        "topic_name_url", text(topic.get("topic_name_url")), "create_time", text(reply.get("create_time"))));
            }
            return list(rows, r);
        });

        b.route("User/collectForum", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(s.where("forum_collections", "uid", uid(user)))) {
                Map<String, Object> topic = s.find("forum_topics", "id", text(c.get("wid")));
                if (topic == null) continue;
                rows.add(Api.map("id", text(topic.get("id")), "title", text(topic.get("title")),
                        "topic_name_url", text(topic.get("topic_name_url")), "create_time", text(c.get("create_time"))));
            }
            return list(rows, r);
        });

        b.route("MyCenter/myLiveCollection", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(s.where("live_collections", "uid", uid(user)))) {
                Map<String, Object> live = s.find("live_sowings", "id", text(c.get("sowing_id")));
                if (live == null) continue;
                List<Map<String, Object>> one = new ArrayList<>();
                one.add(Api.map("id", text(live.get("id")), "forum_id", text(live.get("forum_id")),
                        "title", text(live.get("title")), "image", text(live.get("image")),
                        "view_count", text(live.get("view_count"))));
                rows.add(Api.map("create_time", text(c.get("create_time")), "expert_id", one));
            }
            return list(rows, r);
        });

        // A share of a topic, article or goods (UMShareUtils): coins for each share up to the day's limit.
        b.route("MyCenter/shareTask", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> rule = s.find("account_rewards", "type_name", "share");
            if (rule == null) return fail(0, "暂无分享任务");
            int price = toInt(rule.get("price"), 0);
            int times = toInt(rule.get("nember_count"), 0);
            String today = AccountApi.now().substring(0, 10);
            int done = 0;
            for (Map<String, Object> row : s.where("coin_log", "uid", uid(user))) {
                if (text(rule.get("title")).equals(row.get("model")) && text(row.get("create_time")).startsWith(today)) done++;
            }
            if (done >= times) return fail(0, "今日分享任务已完成");
            AccountApi.addCoins(s, user, price, text(rule.get("title")));
            return ok(Api.map("price", price, "surplus", times - done - 1), "分享成功");
        });

        b.route("MyCenter/fansNews", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            HomeApi.syncNotices(s, user);
            HomeApi.newsSeen(user);
            int[] counts = new int[4];
            for (Map<String, Object> m : s.where("home_messages", "uid", uid(user))) {
                int type = toInt(m.get("type"), 0);
                if (type >= 1 && type <= 4) counts[type - 1]++;
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (int c : counts) data.add(Api.map("count", String.valueOf(c)));
            return ok(data, "成功");
        });

        b.route("FriendsHtml/scoreRule", r -> {
            StringBuilder body = new StringBuilder("<p>充值：1元 = " + COINS_PER_YUAN + "宝妈币</p><ul>");
            for (Map<String, Object> rule : s.table("account_rewards")) {
                body.append("<li>").append(AccountApi.html(rule.get("title"))).append("：每次")
                        .append(toInt(rule.get("price"), 0)).append("宝妈币，")
                        .append("每日".equals(text(rule.get("period"))) ? "每日" : "共")
                        .append(toInt(rule.get("nember_count"), 0)).append("次</li>");
            }
            return AccountApi.page("积分规则", body.append("</ul>").toString());
        });

        b.route("FriendsHtml/contactUs", r -> {
            StringBuilder body = new StringBuilder();
            for (Map<String, Object> row : s.table("account_contact")) {
                body.append("<p>").append(AccountApi.html(row.get("title"))).append("：")
                        .append(AccountApi.html(row.get("content"))).append("</p>");
            }
            return AccountApi.page("联系我们", body.toString());
        });
    }

    private static String stageTitle(Map<String, Object> user) {
        String pregnant = text(user.get("pregnant"));
        String date = "0".equals(pregnant) ? text(user.get("menstrual_period"))
                : "1".equals(pregnant) ? text(user.get("pre_production_date")) : text(user.get("baby_birthday"));
        return AccountApi.stageTitle(pregnant, date, text(user.get("menstruation_day")), text(user.get("menstrual_cycle")));
    }
}
