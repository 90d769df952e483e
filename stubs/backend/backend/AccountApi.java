/* Stand-in for the app's own server: the account endpoints (stage, SMS code, register, login, password, binding, version). */
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Tables: "users" (this area seeds it; keys as the app's beans read them: id/uid, mobile, password, token, hash,
 * nickname, avatar32, avatar64, signature, birthday, constellation, city, title, bmb (coins), pregnant and the
 * stage fields, whether_expert, expert_count, count, openid, openid_wx, binding_reward), "sms_codes" (mobile,
 * code, type), "coin_log" (uid, model, action inc/dec, value, create_time), "account_rewards" (type_name,
 * title, price, nember_count), "account_editions", "account_terms".
 */
final class AccountApi {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] STAGE_FIELDS = {"menstrual_period", "menstruation_day", "menstrual_cycle",
            "pre_production_date", "baby_sex", "baby_birthday"};

    private AccountApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        b.route("Sms/smsRegister", r -> {
            String mobile = r.get("mobile").trim();
            if (!mobile.matches("1\\d{10}")) return fail(0, "手机号格式不正确");
            boolean known = s.find("users", "mobile", mobile) != null;
            if ("2".equals(r.get("type")) && !known) return fail(0, "该手机号未注册");
            if (!"2".equals(r.get("type")) && known) return fail(0, "该手机号已注册");
            s.table("sms_codes").removeAll(s.where("sms_codes", "mobile", mobile));
            // Unlike the real account server, which texts the code to the phone, this stub sends
            // nothing: the six-digit code (a random number below 1000000, zero-padded, so 4217
            // becomes 004217) is only stored in sms_codes for useCode to match.
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.insert("sms_codes", Api.map("mobile", mobile, "code", code, "type", r.get("type"), "create_time", now()));
            return ok("", "验证码已发送");
        });

        b.route("user/register", r -> {
            String openid = r.get("openid");
            if (!openid.isEmpty()) return thirdPartyRegister(s, r, openid);
            String mobile = r.get("mobile").trim();
            if (r.get("username").trim().isEmpty()) return fail(0, "用户名不能为空");
            if (!mobile.matches("1\\d{10}")) return fail(0, "手机号格式不正确");
            if (r.get("password").length() < 6) return fail(0, "密码至少6位");
            if (s.find("users", "mobile", mobile) != null) return fail(0, "该手机号已注册");
            if (!useCode(s, mobile, r.get("verify"))) return fail(0, "验证码错误");
            Map<String, Object> user = newUser(s, r, r.get("username").trim(), "");
            user.put("mobile", mobile);
            user.put("password", r.get("password"));
            return ok(loginData(s, user), "注册成功");
        });

        b.route("user/login", r -> {
            Map<String, Object> user = s.find("users", "mobile", r.get("username").trim());
            if (user == null) return fail(0, "该手机号未注册");
            if (!r.get("password").equals(user.get("password"))) return fail(0, "密码错误");
            return ok(loginData(s, user), "登录成功");
        });

        b.route("User/modifyPassword", r -> {
            String mobile = r.get("mobile").trim();
            Map<String, Object> user = s.find("users", "mobile", mobile);
            if (user == null) return fail(0, "该手机号未注册");
            if (r.get("password").length() < 6) return fail(0, "密码至少6位");
            if (!useCode(s, mobile, r.get("verify"))) return fail(0, "验证码错误");
            user.put("password", r.get("password"));
            return ok("", "密码修改成功");
        });

        b.route("MyCenter/modifyState", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            user.put("pregnant", intText(r.get("pregnant"), "3"));
            for (String field : STAGE_FIELDS) {
                if (r.params.containsKey(field)) user.put(field, r.get(field).trim());
            }
            return ok("", "修改成功");
        });

        b.route("user/bindingMobile", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            String mobile = r.get("mobile").trim();
            if (!mobile.matches("1\\d{10}")) return fail(0, "手机号格式不正确");
            if (r.get("password").length() < 6) return fail(0, "密码至少6位");
            Map<String, Object> other = s.find("users", "mobile", mobile);
            if (other != null && other != user) return fail(0, "该手机号已被绑定");
            if (!useCode(s, mobile, r.get("verify"))) return fail(0, "验证码错误");
            user.put("mobile", mobile);
            user.put("password", r.get("password"));
            return ok("", "绑定成功");
        });

        b.route("MyCenter/rewardReceive", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            if (text(user.get("mobile")).isEmpty()) return fail(0, "请先绑定手机");
            if ("1".equals(text(user.get("binding_reward")))) return fail(0, "奖励已领取过");
            Map<String, Object> rule = s.find("account_rewards", "type_name", "binding");
            int price = rule == null ? 0 : toInt(rule.get("price"), 0);
            user.put("binding_reward", "1");
            if (price > 0) addCoins(s, user, price, "绑定手机奖励");
            return ok("", "领取成功");
        });

        b.route("user/bindingQqWeiXin", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            String field = "1".equals(r.get("type")) ? "openid" : "2".equals(r.get("type")) ? "openid_wx" : null;
            String openid = r.get("openid");
            if (field == null || openid.isEmpty() || "null".equals(openid)) return fail(0, "授权信息错误");
            Map<String, Object> other = s.find("users", field, openid);
            if (other != null && other != user) return fail(0, "该帐号已绑定其他用户");
            user.put(field, openid);
            return ok("", "绑定成功");
        });

        b.route("answers/binding", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            return ok(Api.map("mobile", text(user.get("mobile")), "openid", text(user.get("openid")),
                    "openid_wx", text(user.get("openid_wx"))), "成功");
        });

        b.route("User/editionNumber", r -> {
            Map<String, Object> current = null;
            for (Map<String, Object> row : s.table("account_editions")) {
                if (current == null || toInt(row.get("edition"), 0) > toInt(current.get("edition"), 0)) current = row;
            }
            if (current == null) return fail(0, "暂无版本信息");
            return ok(Api.map("edition", toInt(current.get("edition"), 0), "data", text(current.get("data")),
                    "message_content", text(current.get("message_content"))), "成功");
        });

        b.route("FriendsHtml/termService", r -> {
            StringBuilder body = new StringBuilder();
            for (Map<String, Object> row : s.table("account_terms")) {
                body.append("<h3>").append(html(row.get("title"))).append("</h3><p>")
                        .append(html(row.get("content"))).append("</p>");
            }
            return page("服务条款", body.toString());
        });

        MeApi.register(b);
    }

    /** QQ (type 1) or WeChat (type 2) sign-up: the known account logs in, a new one is created. */
    private static Map<String, Object> thirdPartyRegister(Store s, Request r, String openid) {
        String field = "1".equals(r.get("type")) ? "openid" : "2".equals(r.get("type")) ? "openid_wx" : null;
        if (field == null) return fail(0, "授权信息错误");
        Map<String, Object> user = s.find("users", field, openid);
        if (user == null) {
            String name = r.get("username").trim();
            user = newUser(s, r, name.isEmpty() ? "宝妈" : name, r.get("iamge"));
            user.put(field, openid);
        }
        return ok(loginData(s, user), "登录成功");
    }

    private static Map<String, Object> newUser(Store s, Request r, String nickname, String avatar) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("mobile", "");
        user.put("password", "");
        user.put("token", "");
        user.put("hash", s.newToken().substring(0, 16));
        user.put("nickname", nickname);
        user.put("avatar32", avatar);
        user.put("avatar64", avatar);
        user.put("signature", "");
        user.put("birthday", "");
        user.put("constellation", "");
        user.put("city", "");
        user.put("title", "LV1");
        user.put("bmb", 0);
        user.put("pregnant", intText(r.get("pregnant"), "3"));
        for (String field : STAGE_FIELDS) user.put(field, r.get(field).trim());
        user.put("baby_sex", intText(r.get("baby_sex"), "3"));
        user.put("whether_expert", "0");
        user.put("expert_count", "0");
        user.put("count", "0");
        user.put("openid", "");
        user.put("openid_wx", "");
        user.put("binding_reward", "0");
        user.put("create_time", now());
        s.insert("users", user);
        user.put("uid", user.get("id"));
        return user;
    }

    /** What register and login answer (RegisterSuccessfulBean.DataBean); gives the user a token if it has none. */
    private static Map<String, Object> loginData(Store s, Map<String, Object> user) {
        if (text(user.get("token")).isEmpty()) user.put("token", s.newToken());
        makeChatAccount(uid(user), text(user.get("hash")));
        return Api.map("uid", uid(user), "token", user.get("token"), "hash", text(user.get("hash")),
                "avatar32", text(user.get("avatar32")), "pregnant", intText(text(user.get("pregnant")), "3"),
                "menstrual", Api.map("menstrual_period", text(user.get("menstrual_period")),
                        "menstruation_day", text(user.get("menstruation_day")),
                        "menstrual_cycle", text(user.get("menstrual_cycle"))),
                "production", Api.map("pre_production_date", text(user.get("pre_production_date"))),
                "baby", Api.map("baby_sex", intText(text(user.get("baby_sex")), "3"),
                        "baby_birthday", text(user.get("baby_birthday"))));
    }

    /**
     * The chat account (user name uid, password hash) that the app logs into after register and login; the app's
     * server makes it. Made in the chat stand-in (EMClient) when that is on this class path, as in the tests;
     * run alone, there is none. An account that exists already is left as it is.
     */
    private static void makeChatAccount(String uid, String hash) {
        try {
            Class<?> client = Class.forName("com.hyphenate.chat.EMClient", true, AccountApi.class.getClassLoader());
            Object instance = client.getMethod("getInstance").invoke(null);
            client.getMethod("createAccount", String.class, String.class).invoke(instance, uid, hash);
        } catch (ReflectiveOperationException | LinkageError e) {
            // no chat stand-in here, or the account exists
        }
    }

    /** True when the code is the one last sent to the mobile; it is then used up. */
    private static boolean useCode(Store s, String mobile, String code) {
        for (Map<String, Object> row : s.where("sms_codes", "mobile", mobile)) {
            if (!code.trim().isEmpty() && code.trim().equals(row.get("code"))) {
                s.table("sms_codes").remove(row);
                return true;
            }
        }
        return false;
    }

    /** Changes the user's coins by delta and writes the change to coin_log (what MyCenter/myConsumption lists). */
    static void addCoins(Store s, Map<String, Object> user, int delta, String model) {
        user.put("bmb", toInt(user.get("bmb"), 0) + delta);
        s.insert("coin_log", Api.map("uid", uid(user), "model", model, "action", delta >= 0 ? "inc" : "dec",
                "value", String.valueOf(Math.abs(delta)), "create_time", now()));
    }

    // ---- the stage text (pregnant_title, noLoginTime) ----

    /** The line the me screens show under the stage: cycle day, week of pregnancy or the baby's age, as of today. */
    static String stageTitle(String pregnant, String date, String periodDays, String cycleDays) {
        LocalDate day = parseDay(date);
        LocalDate today = LocalDate.now(ZONE);
        if (day == null) return "请设置" + ("0".equals(pregnant) ? "月经时间" : "1".equals(pregnant) ? "预产期" : "2".equals(pregnant) ? "宝宝生日" : "孕育状态");
        switch (pregnant) {
            case "0": {
                long since = ChronoUnit.DAYS.between(day, today);
                if (since < 0) return "备孕中";
                int cycle = Math.max(toInt(cycleDays, 28), 1);
                long inCycle = since % cycle;
                if (inCycle < toInt(periodDays, 5)) return "备孕中 月经期第" + (inCycle + 1) + "天";
                return "备孕中 距下次月经" + (cycle - inCycle) + "天";
            }
            case "1": {
                long since = ChronoUnit.DAYS.between(day.minusDays(280), today);
                if (since < 0) return "怀孕中";
                if (since > 280) return "已过预产期" + (since - 280) + "天";
                return "孕" + since / 7 + "周" + (since % 7 == 0 ? "" : since % 7 + "天") + " 距预产期" + (280 - since) + "天";
            }
            case "2": {
                if (day.isAfter(today)) return "宝宝还未出生";
                Period age = Period.between(day, today);
                return "宝宝" + (age.getYears() > 0 ? age.getYears() + "岁" : "")
                        + (age.getMonths() > 0 ? age.getMonths() + "个月" : "") + age.getDays() + "天";
            }
            default:
                return "请设置孕育状态";
        }
    }

    /** A day as the app sends it: "yyyy-MM-dd" (maybe with time or spaces after) or seconds since 1970. */
    static LocalDate parseDay(String text) {
        String t = text == null ? "" : text.trim();
        try {
            if (t.matches("\\d{9,11}")) {
                return java.time.Instant.ofEpochSecond(Long.parseLong(t)).atZone(ZONE).toLocalDate();
            }
            if (t.length() >= 10) return LocalDate.parse(t.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    static String constellation(LocalDate day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] firstDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int m = day.getMonthValue();
        return day.getDayOfMonth() < firstDay[m - 1] ? names[m - 1] : names[m];
    }

    // ---- answers and small helpers ----

    static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> answer = Api.ok(data);
        answer.put("msg", message);
        answer.put("message", message);
        return answer;
    }

    /** A refusal; data is null so that every bean (object, list or string data) reads it. */
    static Map<String, Object> fail(int status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", message);
        answer.put("message", message);
        answer.put("data", null);
        return answer;
    }

    /** The status the app treats as "not logged in" (it clears the login and opens LoginActivity). */
    static Map<String, Object> notLoggedIn() {
        return fail(-1, "登录已失效，请重新登录");
    }

    /** A list page: the rows, or status -100096 (the app's "no more data") when the page is empty. */
    static Map<String, Object> list(List<Map<String, Object>> rows, Request r) {
        List<Map<String, Object>> page = Api.page(rows, Math.max(r.getInt("page", 1), 1), 10);
        return page.isEmpty() ? fail(-100096, "暂无数据") : ok(page, "成功");
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    static String uid(Map<String, Object> user) {
        return text(user.get("id"));
    }

    static String text(Object value) {
        if (value == null) return "";
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }

    static int toInt(Object value, int fallback) {
        try {
            return (int) Double.parseDouble(text(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String intText(String value, String fallback) {
        return value != null && value.trim().matches("-?\\d+") ? value.trim() : fallback;
    }

    static String now() {
        return LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String html(Object value) {
        return text(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(title) + "</title></head><body><h2>" + html(title) + "</h2>" + body + "</body></html>";
    }
}
