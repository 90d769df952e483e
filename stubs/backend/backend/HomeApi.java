/* Stand-in for the app's own server: the home endpoints (home tab, today's knowledge, reminders, antenatal checks and
 * vaccines, child-rearing tasks, sign-in and coin tasks, messages, search). */
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.AccountApi.ZONE;
import static backend.AccountApi.fail;
import static backend.AccountApi.html;
import static backend.AccountApi.notLoggedIn;
import static backend.AccountApi.ok;
import static backend.AccountApi.parseDay;
import static backend.AccountApi.text;
import static backend.AccountApi.toInt;
import static backend.AccountApi.uid;

/*
 * Tables this area seeds (seed-home.json):
 * "home_stage_info" (pregnant 1/2: from = the stage day it starts at; pregnant 0: phase; weight, high,
 *   state_content, content, img): what the home tab's top shows for a day,
 * "home_tips" (pregnant, content), "home_knowledge" (id, pregnant, day = the stage day, title, content, image),
 * "home_reminds" (id, pregnant, name, title, image, color, remind_type 0 general / 1 checks / 2 vaccines),
 * "home_remind_days" (id, remind_id, day, name, content), "home_checks" (id, day = day of pregnancy, title, subtitle,
 *   content), "home_vaccines" (id, day = baby's age in days, day_title, title, logo 1/2/3, content),
 * "home_parenting" (id, pregnant, week, title, content, typelink 1 task / 2 check / 3 vaccine),
 * "home_tasks" (type_name, title_name, price, count = times a day, message_content), "home_hot_words" (type, word,
 *   count), "home_notices" (id, title, content, create_time), "home_messages" (the inbox: uid = receiver, type
 *   1 reply / 2 praise / 3 fans / 4 notice, from_uid, wid = forum topic | question_id = mom question | zid = expert
 *   question, forum_id, title, content, create_time; the forum area adds rows too).
 * Tables it creates: "home_marks" (id, uid, type_ym 1 check / 2 vaccine, item_id, is_select, time = the day done or
 * booked, device = the push token to remind): a user's check or vaccine; its id is what the user's lists hand out, so the details (which send only the
 * id) know whose it is. "home_parenting_done" (uid, parenting_id, create_time), "home_checkins" (uid, date, day, gold).
 * Users' coins: users.bmb, changed through AccountApi.addCoins (which writes coin_log; a task's progress today is
 * counted from coin_log rows whose model is the task's title_name). users.baby_img: the baby photo;
 * users.home_notice_seen: the last home_notices id put into the user's inbox; users.home_news_seen: when the user last
 * opened the messages screen (MeApi's MyCenter/fansNews), before which messages are not new.
 * Reads of other areas: forum_topics, forum_follows, forum_circles (ForumApi), shop_classes / shop_goods (ShopApi),
 * live_sowings (id, forum_id, title, image, type, view_count, uid/nickname, create_time, end_time, charge, price,
 * class_name), users with whether_expert "1" (hospital, department, doctor_title, avatar128), and the questions
 * tables named below (QuestionsApi adds home_messages with question_id or zid).
 */
final class HomeApi {
    /**
     * The questions area's tables (QuestionsApi) as the searches and the reply list read them: mom questions (id,
     * content, images), their answers (question_id), expert questions (id, uid = asker, expert_uid, forum_id, problem,
     * images, free, answer "1" answered, answer_time, view_count), listens (ask_id, uid).
     */
    private static final String Q_MOM = QuestionsApi.MOM;
    private static final String Q_ANSWERS = QuestionsApi.ANSWERS;
    private static final String Q_EXPERT = QuestionsApi.EXPERT;
    private static final int PAGE_SIZE = 10;
    /** Knowledge days a page of Home/getTodayList gives. */
    private static final int DAYS_PER_PAGE = 2;

    private HomeApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        // The home tab (FragmentHome), and the 达人学堂 topics when HomeExpertActivity sends page.
        b.route("Home/homePage", r -> r.params.containsKey("page") ? darenTopics(s, r) : homePage(s, r));

        // The baby photo (multipart "img").
        b.route("Home/headimg", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            if (r.files.isEmpty()) return fail(0, "请选择图片");
            user.put("baby_img", r.files.get(0));
            return ok(r.files.get(0), "上传成功");
        });

        // Today's knowledge
        b.route("Home/getTodayList", r -> todayList(s, r));
        b.route("FriendsHtml/knowledge", r -> {
            Map<String, Object> k = s.find("home_knowledge", "id", pairs(r.rest).get("knowledge_today_id"));
            if (k == null) return AccountApi.page("今日知识", "<p>文章不存在</p>");
            String img = text(k.get("image")).isEmpty() ? "" : "<p><img src=\"" + html(k.get("image")) + "\" width=\"100%\"></p>";
            return AccountApi.page(text(k.get("title")), img + "<p>" + html(k.get("content")).replace("\n", "</p><p>") + "</p>");
        });

        // A general reminder's pages (VaccineAndCheckActivity key 0) and one of them.
        b.route("Home/remindListOne", r -> {
            List<Map<String, Object>> days = sorted(s.where("home_remind_days", "remind_id", r.get("remind_id").trim()), "day");
            if (days.isEmpty()) return fail(0, "提醒不存在");
            int n;
            if (r.get("date_sele").trim().matches("-?\\d+")) {
                n = Integer.parseInt(r.get("date_sele").trim());
            } else {
                Stage st = stage(s, r);
                n = st.base == null ? 0 : st.day(today());
            }
            int at = 0;
            for (int i = 0; i < days.size(); i++) if (toInt(days.get(i).get("day"), 0) <= n) at = i;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < days.size(); i++) list.add(remindDay(days.get(i), i == at ? "1" : ""));
            return ok(Api.map("day", String.valueOf(at), "list", list), "成功");
        });
        b.route("Home/remindDetail", r -> {
            List<Map<String, Object>> days = sorted(s.where("home_remind_days", "remind_id", r.get("remind_id").trim()), "day");
            for (int i = 0; i < days.size(); i++) {
                if (text(days.get(i).get("day")).equals(r.get("day").trim())) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    list.add(remindDay(days.get(i), "1"));
                    return ok(Api.map("day", String.valueOf(i), "list", list), "成功");
                }
            }
            return fail(0, "提醒不存在");
        });

        // The check list and the vaccine list (uid, or pregnant and time = due date / birthday in seconds).
        b.route("Home/remindListTwo", r -> {
            Map<String, Object> user = listUser(s, r);
            LocalDate due = user != null ? dueDate(user) : "1".equals(r.get("pregnant").trim()) ? parseDay(r.get("time")) : null;
            return ok(Api.map("month", month("1", due), "list", items(s, "1", due, user)), "成功");
        });
        b.route("Home/remindListThree", r -> {
            Map<String, Object> user = listUser(s, r);
            LocalDate born = user != null ? parseDay(text(user.get("baby_birthday")))
                    : "2".equals(r.get("pregnant").trim()) ? parseDay(r.get("time")) : null;
            return ok(Api.map("month", month("2", born), "list", withHeaders(items(s, "2", born, user))), "成功");
        });
        b.route("Home/remindTwoDetail", r -> itemDetail(s, "1", r.get("id").trim()));
        b.route("Home/remindThreeDetail", r -> itemDetail(s, "2", r.get("id").trim()));

        // Mark a check or vaccine done (is_select "0" sent) with its day, or not done (is_select "1" sent).
        b.route("Home/is_select", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> mark = markOf(s, user, r.get("type_ym").trim(), r.get("ym_id").trim());
            if (mark == null) return fail(0, "提醒不存在");
            mark.put("device", r.get("device").trim());
            if ("0".equals(r.get("is_select").trim())) {
                LocalDate day = parseDay(r.get("time"));
                mark.put("is_select", "1");
                mark.put("time", (day == null ? today() : day).toString());
                return ok("", "已标记完成");
            }
            mark.put("is_select", "0");
            mark.put("time", "");
            return ok("", "已取消标记");
        });
        // The booked day of a check or vaccine not done yet.
        b.route("Home/is_select_time", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> mark = markOf(s, user, r.get("type_ym").trim(), r.get("ym_id").trim());
            if (mark == null) return fail(0, "提醒不存在");
            LocalDate day = parseDay(r.get("time"));
            if (day == null) return fail(0, "请选择日期");
            mark.put("device", r.get("device").trim());
            mark.put("time", day.toString());
            return ok("", "时间设置成功");
        });

        // Child-rearing tasks by week.
        b.route("Home/parentinglist", r -> {
            String p = r.get("pregnant").trim();
            if (!p.matches("[012]")) return fail(0, "请先设置孕育状态");
            int last = "0".equals(p) ? 12 : "1".equals(p) ? 40 : 52;
            for (Map<String, Object> t : s.where("home_parenting", "pregnant", p)) last = Math.max(last, toInt(t.get("week"), 0));
            List<Map<String, Object>> weeks = new ArrayList<>();
            for (int w = 1; w <= last; w++) weeks.add(Api.map("week", String.valueOf(w)));
            return ok(weeks, "成功");
        });
        b.route("Home/parentionListAll", r -> {
            Map<String, Object> user = r.user();
            if (!r.get("token").isEmpty() && user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : s.where("home_parenting", "pregnant", r.get("pregnant").trim())) {
                if (!text(t.get("week")).equals(r.get("week").trim())) continue;
                boolean done = user != null && parentingDone(s, uid(user), text(t.get("id"))) != null;
                rows.add(Api.map("id", text(t.get("id")), "title", text(t.get("title")), "is_ok", done ? "1" : "0"));
            }
            return ok(rows, "成功");
        });
        b.route("Home/parentionContent", r -> {
            Map<String, Object> t = s.find("home_parenting", "id", r.get("id").trim());
            if (t == null) return fail(0, "任务不存在");
            return ok(Api.map("id", text(t.get("id")), "title", text(t.get("title")), "content", text(t.get("content")),
                    "typelink", text(t.get("typelink"))), "成功");
        });
        b.route("Home/parentionLink", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> t = s.find("home_parenting", "id", r.get("id").trim());
            if (t == null) return fail(0, "任务不存在");
            if (parentingDone(s, uid(user), text(t.get("id"))) != null) return fail(0, "该任务已完成");
            s.insert("home_parenting_done", Api.map("uid", uid(user), "parenting_id", text(t.get("id")),
                    "create_time", AccountApi.now()));
            return ok("", "任务完成");
        });

        // Sign-in once a day: day N of a run of consecutive days (1..30), coins by the day (SignAdapter's table).
        b.route("Home/checkIn", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            String me = uid(user);
            LocalDate today = today();
            Map<String, Object> last = null;
            for (Map<String, Object> c : s.where("home_checkins", "uid", me)) {
                if (last == null || text(c.get("date")).compareTo(text(last.get("date"))) > 0) last = c;
            }
            if (last != null && today.toString().equals(text(last.get("date")))) {
                return ok(Api.map("day", text(last.get("day")), "key", 0, "gold", toInt(user.get("bmb"), 0), "sign", 1),
                        "今日已签到");
            }
            int day = last != null && today.minusDays(1).toString().equals(text(last.get("date")))
                    && toInt(last.get("day"), 0) < 30 ? toInt(last.get("day"), 0) + 1 : 1;
            int gold = day == 7 ? 20 : day == 14 ? 50 : day == 21 ? 100 : day == 30 ? 150 : 5;
            s.insert("home_checkins", Api.map("uid", me, "date", today.toString(), "day", String.valueOf(day), "gold", gold));
            AccountApi.addCoins(s, user, gold, "签到");
            return ok(Api.map("day", String.valueOf(day), "key", gold, "gold", toInt(user.get("bmb"), 0), "sign", 0), "签到成功");
        });

        // The coin tasks with today's progress; top_count = coins earned today, momey = coins still to earn today.
        b.route("Home/taskInterface", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            String today = today().toString();
            int earned = 0;
            for (Map<String, Object> c : s.where("coin_log", "uid", uid(user))) {
                if ("inc".equals(text(c.get("action"))) && text(c.get("create_time")).startsWith(today)) earned += toInt(c.get("value"), 0);
            }
            int left = 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : s.table("home_tasks")) {
                int count = toInt(t.get("count"), 0);
                int done = Math.min(doneToday(s, uid(user), text(t.get("title_name"))), count);
                left += (count - done) * toInt(t.get("price"), 0);
                list.add(Api.map("title_name", text(t.get("title_name")), "type_name", text(t.get("type_name")),
                        "price", String.valueOf(toInt(t.get("price"), 0)), "nember_count", String.valueOf(done),
                        "count", String.valueOf(count), "message_content", text(t.get("message_content"))));
            }
            return ok(Api.map("top_count", String.valueOf(earned), "momey", String.valueOf(left), "list", list), "成功");
        });

        // A task done (type_name mom / mom_reply / share ...): its coins, while today's count lasts.
        b.route("Home/earnGoldReturn", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> t = s.find("home_tasks", "type_name", r.get("type_name").trim());
            if (t == null) return fail(0, "任务不存在");
            int count = toInt(t.get("count"), 0);
            int done = doneToday(s, uid(user), text(t.get("title_name")));
            if (done >= count) return fail(0, "今日该任务已完成");
            int price = toInt(t.get("price"), 0);
            AccountApi.addCoins(s, user, price, text(t.get("title_name")));
            return ok(Api.map("price", price, "surplus", count - done - 1), "领取成功");
        });

        // The inbox by type.
        b.route("MyCenter/fansList", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            String me = uid(user);
            Set<String> seen = new LinkedHashSet<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : inbox(s, user, "3")) {
                String from = text(m.get("from_uid"));
                Map<String, Object> u = s.find("users", "id", from);
                if (u == null || !seen.add(from) || !follows(s, from, me)) continue;
                rows.add(Api.map("uid", from, "nickname", text(u.get("nickname")), "avatar64", text(u.get("avatar64")),
                        "title", text(u.get("title")), "signature", text(u.get("signature")),
                        "fans", String.valueOf(s.where("forum_follows", "follow_uid", from).size()),
                        "recommend", recommend(s, u), "isfollow", follows(s, me, from) ? "1" : "0"));
            }
            return AccountApi.list(rows, r);
        });
        b.route("MyCenter/AnswerList", r -> replyList(s, r, "1"));
        b.route("MyCenter/FabulousList", r -> replyList(s, r, "2"));
        b.route("MyCenter/systemNotificationList", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : inbox(s, user, "4")) {
                rows.add(Api.map("title", text(m.get("title")), "content", text(m.get("content")),
                        "create_time", text(m.get("create_time"))));
            }
            return AccountApi.list(rows, r);
        });
        b.route("MyCenter/emptyMessage", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            String type = r.get("type").trim();
            if (!type.matches("[1-4]")) return fail(0, "消息类型错误");
            s.table("home_messages").removeAll(inbox(s, user, type));
            return ok("", "消息已清空");
        });

        // Search (type 0 topics, 1 mom questions, 2 expert questions, 3 knowledge) and the hot words.
        b.route("Home/TotalSearch", r -> {
            String type = r.get("type").trim();
            Map<String, Object> found = "0".equals(type) ? ForumApi.searchTopics(s, r) : "1".equals(type) ? momSearch(s, r)
                    : "2".equals(type) ? expertSearch(s, r) : "3".equals(type) ? knowledgeSearch(s, r)
                    : fail(-400010, "查找失败,没有您想要的信息");
            return countWord(s, r, "0".equals(type) ? "1" : "1".equals(type) || "2".equals(type) ? "2" : "", found);
        });
        b.route("answers/answerSearch", r -> countWord(s, r, "2", expertSearch(s, r)));
        b.route("answers/keyWord", r -> {
            List<Map<String, Object>> words = new ArrayList<>(s.where("home_hot_words", "type", r.get("type").trim()));
            words.sort(Comparator.comparing((Map<String, Object> w) -> toInt(w.get("count"), 0)).reversed());
            List<String> data = new ArrayList<>();
            for (Map<String, Object> w : words) if (data.size() < 10) data.add(text(w.get("word")));
            return ok(data, "成功");
        });
    }

    // ---- the home tab ----

    private static Map<String, Object> homePage(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (!r.get("token").isEmpty() && user == null) return notLoggedIn();
        Stage st = user != null ? Stage.of(user) : Stage.of(new LinkedHashMap<String, Object>(r.params));
        LocalDate today = today();
        String p = st.pregnant;
        List<Map<String, Object>> days = new ArrayList<>();
        if (st.base != null) {
            for (int i = -7; i <= 7; i++) {
                LocalDate d = today.plusDays(i);
                if (st.valid(d)) days.add(dayBean(s, st, d, i == 0));
            }
        }
        int n = st.base == null ? 0 : st.day(today);
        long since = st.base == null ? 0 : ChronoUnit.DAYS.between(st.base, today);
        String week = st.base == null ? "1" : String.valueOf("1".equals(p) ? Math.max(n / 7, 1) : Math.max(since / 7 + 1, 1));

        List<String> tips = new ArrayList<>();
        for (Map<String, Object> t : s.where("home_tips", "pregnant", p)) tips.add(text(t.get("content")));

        List<Map<String, Object>> today0 = new ArrayList<>();
        List<Integer> kdays = knowledgeDays(s, p);
        if (!kdays.isEmpty()) {
            int k = kdays.get(groupAt(kdays, n));
            for (Map<String, Object> a : knowledgeOn(s, p, k)) today0.add(article(a));
        }

        LocalDate due = user != null ? dueDate(user) : "1".equals(p) ? st.base : null;
        LocalDate born = user != null ? parseDay(text(user.get("baby_birthday"))) : "2".equals(p) ? st.base : null;
        List<Map<String, Object>> checks = "1".equals(p) ? items(s, "1", due, user) : new ArrayList<>();
        List<Map<String, Object>> vaccines = "2".equals(p) ? items(s, "2", born, user) : new ArrayList<>();

        List<Map<String, Object>> remind = new ArrayList<>();
        for (Map<String, Object> m : s.where("home_reminds", "pregnant", p)) {
            String type = text(m.get("remind_type"));
            String title = text(m.get("title"));
            Map<String, Object> next = "1".equals(type) ? next(checks, n) : "2".equals(type) ? next(vaccines, n) : null;
            if (next != null) title = "下一项：" + text(next.get("title")) + (text(next.get("time")).isEmpty() ? "" : " " + text(next.get("time")));
            remind.add(Api.map("id", text(m.get("id")), "name", text(m.get("name")), "title", title,
                    "image", text(m.get("image")), "color", text(m.get("color")).isEmpty() ? "#FFFFFF" : text(m.get("color")),
                    "remind_type", type, "date_sele", String.valueOf(n)));
        }

        List<Map<String, Object>> experts = new ArrayList<>();
        for (Map<String, Object> u : s.where("users", "whether_expert", "1")) {
            if (experts.size() >= 5) break;
            String avatar = text(u.get("avatar128")).isEmpty() ? text(u.get("avatar64")) : text(u.get("avatar128"));
            experts.add(Api.map("uid", uid(u), "nickname", text(u.get("nickname")), "avatar128", avatar,
                    "hospital", text(u.get("hospital")), "doctor_title", text(u.get("doctor_title"))));
        }

        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> c : s.table("shop_classes")) {
            String image = "";
            for (Map<String, Object> g : s.where("shop_goods", "class_id", text(c.get("id")))) {
                if (!"0".equals(text(g.get("is_on_sale"))) && image.isEmpty()) image = text(g.get("original_img"));
            }
            goods.add(Api.map("id", text(c.get("id")), "title", text(c.get("title")), "image", image));
        }

        boolean signed = false;
        if (user != null) {
            for (Map<String, Object> c : s.where("home_checkins", "uid", uid(user))) signed |= today.toString().equals(text(c.get("date")));
            syncNotices(s, user);
        }
        Map<String, Object> data = Api.map("state", p, "week", week, "is_sign", signed ? "1" : "0",
                "is_news", user != null && hasNews(s, user) ? "1" : "0",
                "baby_img", user == null ? "" : text(user.get("baby_img")), "tips", tips, "days", days,
                "today", today0, "remind", remind,
                "check", upcoming(checks, n), "vaccine", withHeaders(upcoming(vaccines, n)),
                "expert", experts, "live", live(s), "goods", goods);
        return ok(data, "成功");
    }

    private static Map<String, Object> dayBean(Store s, Stage st, LocalDate d, boolean today) {
        int n = st.day(d);
        long since = ChronoUnit.DAYS.between(st.base, d);
        Map<String, Object> info = null;
        String phase = st.phase(n);
        for (Map<String, Object> row : s.where("home_stage_info", "pregnant", st.pregnant)) {
            if ("0".equals(st.pregnant)) {
                if (phase.equals(text(row.get("phase")))) info = row;
            } else if (toInt(row.get("from"), 0) <= n && (info == null || toInt(row.get("from"), 0) >= toInt(info.get("from"), 0))) {
                info = row;
            }
        }
        String obbs;
        String low;
        switch (st.pregnant) {
            case "0":
                obbs = "距下次月经还有" + (st.cycle - n + 1) + "天";
                low = phase;
                break;
            case "1":
                long left = ChronoUnit.DAYS.between(d, st.base);
                obbs = left >= 0 ? "距预产期还有" + left + "天" : "已过预产期" + (-left) + "天";
                low = n / 7 < 13 ? "孕早期" : n / 7 < 28 ? "孕中期" : "孕晚期";
                break;
            default:
                obbs = "宝宝出生第" + (since + 1) + "天";
                low = since < 28 ? "新生儿期" : since < 365 ? "婴儿期" : "幼儿期";
                break;
        }
        return Api.map("date", d.toString(), "is_today", today ? "1" : "0", "day", st.dayText(d),
                "state_content", info == null ? phase : text(info.get("state_content")),
                "weight", info == null ? "" : text(info.get("weight")), "high", info == null ? "" : text(info.get("high")),
                "content", info == null ? "" : text(info.get("content")), "obbs", obbs, "low", low,
                "img", info == null ? "" : text(info.get("img")));
    }

    /** The recommended live (LiveBean): one on air, else one announced, else the latest; null when there is none. */
    private static Map<String, Object> live(Store s) {
        Map<String, Object> pick = null;
        for (String type : new String[]{"1", "2"}) {
            for (Map<String, Object> l : s.table("live_sowings")) if (pick == null && type.equals(text(l.get("type")))) pick = l;
        }
        List<Map<String, Object>> all = s.table("live_sowings");
        if (pick == null && !all.isEmpty()) pick = all.get(all.size() - 1);
        if (pick == null) return null;
        Map<String, Object> host = s.find("users", "id", text(pick.get("uid")));
        String nickname = !text(pick.get("nickname")).isEmpty() || host == null ? text(pick.get("nickname")) : text(host.get("nickname"));
        return Api.map("id", text(pick.get("id")), "class_id", text(pick.get("forum_id")), "title", text(pick.get("title")),
                "image", text(pick.get("image")), "type", text(pick.get("type")).isEmpty() ? "3" : text(pick.get("type")),
                "nickname", nickname, "view_count", String.valueOf(toInt(pick.get("view_count"), 0)),
                "create_time", text(pick.get("create_time")), "end_time", text(pick.get("end_time")),
                "charge", text(pick.get("charge")).isEmpty() ? "1" : text(pick.get("charge")),
                "price", text(pick.get("price")), "class_name", text(pick.get("class_name")));
    }

    // ---- 达人学堂 (topics of 达人, GetStickBean) ----

    private static Map<String, Object> darenTopics(Store s, Request r) {
        Map<String, Object> me = r.user();
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> t : s.table("forum_topics")) {
            Map<String, Object> author = s.find("users", "id", text(t.get("uid")));
            if (author != null && "1".equals(recommend(s, author))) topics.add(t);
        }
        topics.sort(Comparator.comparing((Map<String, Object> t) -> text(t.get("create_time"))).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Api.page(topics, Math.max(r.getInt("page", 1), 1), PAGE_SIZE)) rows.add(topicItem(s, t, me));
        return rows.isEmpty() ? fail(-100096, "没有更多了") : ok(rows, "成功");
    }

    /** A topic as GetStickBean.DataBean reads it (fetchContent and user). */
    private static Map<String, Object> topicItem(Store s, Map<String, Object> t, Map<String, Object> me) {
        String author = text(t.get("uid"));
        Map<String, Object> circle = s.find("forum_circles", "id", text(t.get("forum_id")));
        List<Map<String, Object>> image = new ArrayList<>();
        Object images = t.get("images");
        if (images instanceof List) for (Object url : (List<?>) images) image.add(Api.map("big", text(url)));
        Map<String, Object> fetch = Api.map("id", text(t.get("id")), "uid", author, "title", text(t.get("title")),
                "content", text(t.get("content")), "topic_id", text(t.get("forum_id")),
                "topic_name", circle == null ? "" : text(circle.get("name")),
                "topic_name_url", circle == null ? text(t.get("topic_name_url")) : text(circle.get("logo")),
                "tioning_state", text(t.get("create_time")), "view_count", String.valueOf(toInt(t.get("view_count"), 0)),
                "support_count", String.valueOf(toInt(t.get("support_count"), 0)),
                "comment_count", String.valueOf(s.where("forum_replies", "wid", text(t.get("id"))).size()),
                "is_hot", "1".equals(text(t.get("is_hot"))) ? "1" : "0", "is_essence", "1".equals(text(t.get("is_essence"))) ? "1" : "0",
                "isfollow", me != null && follows(s, uid(me), author) ? "1" : "0", "image", image);
        Map<String, Object> u = s.find("users", "id", author);
        Map<String, Object> user = Api.map("uid", author, "nickname", u == null ? "" : text(u.get("nickname")),
                "avatar64", u == null ? "" : text(u.get("avatar64")), "title", u == null ? "" : text(u.get("title")),
                "signature", u == null ? "" : text(u.get("signature")), "recommend", u == null ? "0" : recommend(s, u));
        return Api.map("fetchContent", fetch, "user", user);
    }

    /** 达人: the users row says so, or one of the user's topics is essence. */
    private static String recommend(Store s, Map<String, Object> u) {
        if ("1".equals(text(u.get("recommend")))) return "1";
        for (Map<String, Object> t : s.where("forum_topics", "uid", uid(u))) if ("1".equals(text(t.get("is_essence")))) return "1";
        return "0";
    }

    private static boolean follows(Store s, String uid, String other) {
        for (Map<String, Object> f : s.where("forum_follows", "uid", uid)) if (other.equals(text(f.get("follow_uid")))) return true;
        return false;
    }

    // ---- knowledge ----

    private static Map<String, Object> todayList(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (!r.get("token").isEmpty() && user == null) return notLoggedIn();
        Stage st = user != null ? Stage.of(user) : new Stage(r.get("pregnant").trim(), parseDay(r.get("time")), 28, 5);
        List<Integer> kdays = knowledgeDays(s, st.pregnant);
        if (kdays.isEmpty()) return fail(-100096, "暂无数据");
        LocalDate today = today();
        int n = st.base == null ? kdays.get(0) : st.day(today);
        int at = groupAt(kdays, n);
        String sort = r.get("sort").trim();
        int from;
        if (sort.isEmpty()) {
            from = at;
        } else {
            // The direction a pull-down sends counts its pages from 0, the other from 1 (KnowledgeTodayActivity).
            boolean refresh = "0".equals(st.pregnant) ? "asc".equals(sort) : "desc".equals(sort);
            int k = Math.max(r.getInt("page", 0) - (refresh ? 0 : 1), 0);
            from = "asc".equals(sort) ? at + DAYS_PER_PAGE * (k + 1) : at - DAYS_PER_PAGE * (k + 1);
        }
        int to = Math.min(from + DAYS_PER_PAGE, kdays.size());
        from = Math.max(from, 0);
        if (from >= to) return fail(-100096, "没有更多了");
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int i = from; i < to; i++) {
            int k = kdays.get(i);
            LocalDate date = st.base == null ? null : st.dateOf(k, today);
            List<Map<String, Object>> papers = new ArrayList<>();
            for (Map<String, Object> a : knowledgeOn(s, st.pregnant, k)) {
                Map<String, Object> paper = article(a);
                paper.put("day", String.valueOf(k));
                papers.add(paper);
            }
            Map<String, Object> group = Api.map("id", "", "title", "", "content", "", "day", String.valueOf(k), "image", "",
                    "time", date == null ? "" : date.toString(), "days", date == null ? "" : st.dayText(date), "paperlist", papers);
            // Before pregnancy and birth the newest day is on top (the prepare list pulls later days down from the top).
            if ("0".equals(st.pregnant)) groups.add(0, group);
            else groups.add(group);
        }
        return ok(groups, "成功");
    }

    private static Map<String, Object> knowledgeSearch(Store s, Request r) {
        String word = r.get("search").trim();
        if (word.isEmpty()) return fail(-400010, "请输入要搜索的关键字!");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : s.table("home_knowledge")) {
            if (text(a.get("title")).contains(word) || text(a.get("content")).contains(word)) rows.add(article(a));
        }
        return searchPage(rows, r);
    }

    private static List<Integer> knowledgeDays(Store s, String p) {
        Set<Integer> days = new java.util.TreeSet<>();
        for (Map<String, Object> a : s.where("home_knowledge", "pregnant", p)) days.add(toInt(a.get("day"), 0));
        return new ArrayList<>(days);
    }

    private static List<Map<String, Object>> knowledgeOn(Store s, String p, int day) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : s.where("home_knowledge", "pregnant", p)) if (toInt(a.get("day"), 0) == day) rows.add(a);
        return rows;
    }

    /** The index of the last knowledge day not after day n (0 when all are after it). */
    private static int groupAt(List<Integer> days, int n) {
        int at = 0;
        for (int i = 0; i < days.size(); i++) if (days.get(i) <= n) at = i;
        return at;
    }

    private static Map<String, Object> article(Map<String, Object> a) {
        return Api.map("id", text(a.get("id")), "title", text(a.get("title")), "content", text(a.get("content")),
                "image", text(a.get("image")));
    }

    // ---- reminders, checks and vaccines ----

    private static Map<String, Object> remindDay(Map<String, Object> d, String isRed) {
        return Api.map("remind_id", text(d.get("remind_id")), "name", text(d.get("name")), "day", text(d.get("day")),
                "is_red", isRed, "content", text(d.get("content")));
    }

    /** The user the check / vaccine lists are for: the token's, else the uid sent, else none (pregnant and time). */
    private static Map<String, Object> listUser(Store s, Request r) {
        Map<String, Object> user = r.user();
        return user != null ? user : r.get("uid").trim().isEmpty() ? null : s.find("users", "id", r.get("uid").trim());
    }

    private static LocalDate dueDate(Map<String, Object> user) {
        LocalDate due = parseDay(text(user.get("pre_production_date")));
        return due != null ? due : parseDay(text(user.get("baby_birthday")));
    }

    private static String month(String type, LocalDate ref) {
        if (ref == null) return "";
        long days = "1".equals(type) ? 280 - ChronoUnit.DAYS.between(today(), ref) : ChronoUnit.DAYS.between(ref, today());
        if (days < 0) return "";
        return "1".equals(type) ? "孕" + (days / 30 + 1) + "月" : days / 30 + "月龄";
    }

    /**
     * All checks (type 1, ref = due date) or vaccines (type 2, ref = birthday) as PhysicalBean / HomePesticide rows. For a
     * user the ids are the user's marks; time is the day done or booked, else the planned day.
     */
    private static List<Map<String, Object>> items(Store s, String type, LocalDate ref, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        LocalDate today = today();
        for (Map<String, Object> item : sorted(s.table("1".equals(type) ? "home_checks" : "home_vaccines"), "day")) {
            Map<String, Object> mark = user == null ? null : mark(s, uid(user), type, text(item.get("id")));
            LocalDate planned = ref == null ? null
                    : "1".equals(type) ? ref.minusDays(280).plusDays(toInt(item.get("day"), 0)) : ref.plusDays(toInt(item.get("day"), 0));
            boolean done = mark != null && "1".equals(text(mark.get("is_select")));
            String time = mark == null ? "" : text(mark.get("time"));
            Map<String, Object> row = Api.map("id", mark != null ? text(mark.get("id")) : text(item.get("id")),
                    "day", text(item.get("day")), "title", text(item.get("title")),
                    "is_ash", done || (planned != null && planned.isBefore(today)) ? "1" : "0", "is_select", done ? "1" : "0",
                    "time", !time.isEmpty() ? time : planned == null ? "" : planned.toString());
            if ("1".equals(type)) {
                row.put("subtitle", text(item.get("subtitle")));
            } else {
                row.put("day_title", text(item.get("day_title")));
                row.put("logo", text(item.get("logo")).isEmpty() ? "1" : text(item.get("logo")));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The home tab's part of a list: the next three not done, from those due in the last 30 days on (n: today's day). */
    private static List<Map<String, Object>> upcoming(List<Map<String, Object>> items, int n) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : items) {
            if (rows.size() < 3 && "0".equals(row.get("is_select")) && toInt(row.get("day"), 0) >= n - 30) rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> next(List<Map<String, Object>> items, int n) {
        List<Map<String, Object>> up = upcoming(items, n);
        return up.isEmpty() ? null : up.get(0);
    }

    /** Vaccines under their day headers (rows with id "" and the day_title), as HomePregnancy shows them. */
    private static List<Map<String, Object>> withHeaders(List<Map<String, Object>> items) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String last = null;
        for (Map<String, Object> row : items) {
            String title = text(row.get("day_title"));
            if (!title.equals(last)) {
                rows.add(Api.map("id", "", "day", "", "day_title", title, "title", "", "logo", "0", "is_ash", "0",
                        "is_select", "0", "time", ""));
                last = title;
            }
            rows.add(row);
        }
        return rows;
    }

    /** The user's mark of a check / vaccine, made (not done) the first time it is asked for. */
    private static Map<String, Object> mark(Store s, String uid, String type, String itemId) {
        for (Map<String, Object> m : s.where("home_marks", "uid", uid)) {
            if (type.equals(text(m.get("type_ym"))) && itemId.equals(text(m.get("item_id")))) return m;
        }
        return s.insert("home_marks", Api.map("uid", uid, "type_ym", type, "item_id", itemId, "is_select", "0", "time", ""));
    }

    /** The mark that ym_id names: one of the user's marks, or a check / vaccine id (then the user's mark of it). */
    private static Map<String, Object> markOf(Store s, Map<String, Object> user, String type, String id) {
        Map<String, Object> m = s.find("home_marks", "id", id);
        if (m != null) return uid(user).equals(text(m.get("uid"))) && type.equals(text(m.get("type_ym"))) ? m : null;
        if (!type.matches("[12]")) return null;
        Map<String, Object> item = s.find("1".equals(type) ? "home_checks" : "home_vaccines", "id", id);
        return item == null ? null : mark(s, uid(user), type, id);
    }

    private static Map<String, Object> itemDetail(Store s, String type, String id) {
        String table = "1".equals(type) ? "home_checks" : "home_vaccines";
        Map<String, Object> mark = s.find("home_marks", "id", id);
        if (mark != null && !type.equals(text(mark.get("type_ym")))) mark = null;
        Map<String, Object> item = s.find(table, "id", mark != null ? text(mark.get("item_id")) : id);
        if (item == null) return fail(0, "提醒不存在");
        Map<String, Object> data = Api.map("title", text(item.get("title")), "content", text(item.get("content")),
                "day", text(item.get("day")), "is_select", mark != null && "1".equals(text(mark.get("is_select"))) ? "1" : "0",
                "create_time", mark == null ? "" : text(mark.get("time")));
        if ("2".equals(type)) data.put("logo", text(item.get("logo")).isEmpty() ? "1" : text(item.get("logo")));
        return ok(data, "成功");
    }

    // ---- child-rearing tasks, coin tasks ----

    private static Map<String, Object> parentingDone(Store s, String uid, String id) {
        for (Map<String, Object> d : s.where("home_parenting_done", "uid", uid)) if (id.equals(text(d.get("parenting_id")))) return d;
        return null;
    }

    /** How many times today the user got the coins of the task titled so (coin_log rows by model). */
    private static int doneToday(Store s, String uid, String title) {
        String today = today().toString();
        int n = 0;
        for (Map<String, Object> c : s.where("coin_log", "uid", uid)) {
            if (title.equals(text(c.get("model"))) && "inc".equals(text(c.get("action")))
                    && text(c.get("create_time")).startsWith(today)) n++;
        }
        return n;
    }

    // ---- messages ----

    /** Puts the notices the user has not had yet into the user's inbox (type 4). */
    static void syncNotices(Store s, Map<String, Object> user) {
        int seen = toInt(user.get("home_notice_seen"), 0);
        int max = seen;
        for (Map<String, Object> n : s.table("home_notices")) {
            int id = toInt(n.get("id"), 0);
            if (id <= seen) continue;
            s.insert("home_messages", Api.map("uid", uid(user), "type", "4", "from_uid", "", "wid", "",
                    "title", text(n.get("title")), "content", text(n.get("content")), "create_time", text(n.get("create_time"))));
            max = Math.max(max, id);
        }
        user.put("home_notice_seen", max);
    }

    /** The messages screen was opened (MyCenter/fansNews): the messages so far are seen. */
    static void newsSeen(Map<String, Object> user) {
        user.put("home_news_seen", AccountApi.now());
    }

    /** A message came after the user last opened the messages screen (the home tab's red dot). */
    private static boolean hasNews(Store s, Map<String, Object> user) {
        String seen = text(user.get("home_news_seen"));
        for (Map<String, Object> m : s.where("home_messages", "uid", uid(user))) {
            if (text(m.get("create_time")).compareTo(seen) > 0) return true;
        }
        return false;
    }

    /** The user's messages of a type, newest first. */
    private static List<Map<String, Object>> inbox(Store s, Map<String, Object> user, String type) {
        syncNotices(s, user);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : s.where("home_messages", "uid", uid(user))) if (type.equals(text(m.get("type")))) rows.add(0, m);
        rows.sort(Comparator.comparing((Map<String, Object> m) -> text(m.get("create_time"))).reversed());
        return rows;
    }

    /** Replies (type 1) or praises (type 2) as ReplyPraiseBean rows. */
    private static Map<String, Object> replyList(Store s, Request r, String type) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : inbox(s, user, type)) {
            Map<String, Object> from = s.find("users", "id", text(m.get("from_uid")));
            String kind;
            String target;
            String postTitle;
            String image = "";
            String forumId = text(m.get("forum_id"));
            if (!text(m.get("wid")).isEmpty()) {
                kind = "Weibo";
                target = text(m.get("wid"));
                Map<String, Object> t = s.find("forum_topics", "id", target);
                postTitle = t == null ? "帖子已删除" : text(t.get("title"));
                if (t != null && t.get("images") instanceof List && !((List<?>) t.get("images")).isEmpty()) {
                    image = text(((List<?>) t.get("images")).get(0));
                }
                if (t != null && forumId.isEmpty()) forumId = text(t.get("forum_id"));
            } else if (!text(m.get("question_id")).isEmpty()) {
                kind = "answer";
                target = text(m.get("question_id"));
                Map<String, Object> q = s.find(Q_MOM, "id", target);
                postTitle = q == null ? text(m.get("title")) : text(q.get("content"));
            } else {
                kind = "Expert";
                target = text(m.get("zid"));
                Map<String, Object> q = s.find(Q_EXPERT, "id", target);
                postTitle = q == null ? text(m.get("title")) : text(q.get("problem"));
                if (q != null && forumId.isEmpty()) forumId = text(q.get("forum_id"));
            }
            long replyId = target.matches("\\d{1,9}") ? Long.parseLong(target) : 0;
            rows.add(Api.map("reply_id", replyId, "uid", uid(user), "from_uid", text(m.get("from_uid")), "forum_id", forumId,
                    "nickname", from == null ? "" : text(from.get("nickname")), "title", text(m.get("content")),
                    "post_title", postTitle, "image", image, "create_time", text(m.get("create_time")), "type", kind));
        }
        return AccountApi.list(rows, r);
    }

    // ---- search ----

    /** A search's page: 10 rows; nothing at all is -400010 (the screens' "nothing found"), a page past the end -100096. */
    private static Map<String, Object> searchPage(List<Map<String, Object>> rows, Request r) {
        int page = Math.max(r.getInt("page", 1), 1);
        List<Map<String, Object>> data = Api.page(rows, page, PAGE_SIZE);
        if (data.isEmpty()) return page == 1 ? fail(-400010, "查找失败,没有您想要的信息") : fail(-100096, "没有更多了");
        return ok(data, "成功");
    }

    private static Map<String, Object> momSearch(Store s, Request r) {
        String word = r.get("search").trim();
        if (word.isEmpty()) return fail(-400010, "请输入要搜索的关键字!");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : AccountApi.newestFirst(s.table(Q_MOM))) {
            if (!text(q.get("content")).contains(word)) continue;
            rows.add(Api.map("id", text(q.get("id")), "content", text(q.get("content")), "picture", hasImages(q),
                    "reply_count", String.valueOf(s.where(Q_ANSWERS, "question_id", text(q.get("id"))).size())));
        }
        return searchPage(rows, r);
    }

    /** Answered expert questions (answer "1"), latest answer first, whose problem or expert's name has the word. */
    private static Map<String, Object> expertSearch(Store s, Request r) {
        String word = r.get("search").trim();
        if (word.isEmpty()) return fail(-400010, "请输入要搜索的关键字!");
        Map<String, Object> me = r.user();
        List<Map<String, Object>> answered = new ArrayList<>(s.where(Q_EXPERT, "answer", "1"));
        answered.sort(Comparator.comparing((Map<String, Object> q) -> text(q.get("answer_time"))).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : answered) {
            Map<String, Object> e = s.find("users", "id", text(q.get("expert_uid")));
            if (!text(q.get("problem")).contains(word) && (e == null || !text(e.get("nickname")).contains(word))) continue;
            rows.add(Api.map("id", text(q.get("id")), "forum_id", text(q.get("forum_id")), "textcolour", textcolour(s, q, me),
                    "problem", text(q.get("problem")), "picture", hasImages(q),
                    "view_count", String.valueOf(toInt(q.get("view_count"), 0)),
                    "expert", Api.map("nickname", e == null ? "" : text(e.get("nickname")), "avatar64", e == null ? "" : text(e.get("avatar64"))),
                    "information", Api.map("uid", text(q.get("expert_uid")), "hospital", e == null ? "" : text(e.get("hospital")),
                            "department", e == null ? "" : text(e.get("department")),
                            "doctor_title", e == null ? "" : text(e.get("doctor_title")))));
        }
        return searchPage(rows, r);
    }

    /** For this viewer, as the questions area gives it: 3 free to hear, 2 heard (or the asker's / expert's own), 1 to pay. */
    private static String textcolour(Store s, Map<String, Object> q, Map<String, Object> me) {
        if ("1".equals(text(q.get("free")))) return "3";
        if (me == null) return "1";
        if (uid(me).equals(text(q.get("uid"))) || uid(me).equals(text(q.get("expert_uid")))) return "2";
        for (Map<String, Object> l : s.where(QuestionsApi.LISTENS, "ask_id", text(q.get("id")))) {
            if (uid(me).equals(text(l.get("uid")))) return "2";
        }
        return "1";
    }

    /** "1" when the question has pictures (the search rows' picture flag). */
    private static String hasImages(Map<String, Object> q) {
        return q.get("images") instanceof List && !((List<?>) q.get("images")).isEmpty() ? "1" : "0";
    }

    /**
     * A first-page search that found something counts its word among the hot words of all searches (type 0) and of its
     * screen (1 forum, 2 questions). Gives the search's answer.
     */
    private static Map<String, Object> countWord(Store s, Request r, String type, Map<String, Object> found) {
        String word = r.get("search").trim();
        if (word.isEmpty() || r.getInt("page", 1) > 1 || !Integer.valueOf(200).equals(found.get("status"))) return found;
        for (String t : type.isEmpty() ? new String[]{"0"} : new String[]{"0", type}) {
            Map<String, Object> row = null;
            for (Map<String, Object> w : s.where("home_hot_words", "type", t)) if (word.equals(text(w.get("word")))) row = w;
            if (row == null) s.insert("home_hot_words", Api.map("type", t, "word", word, "count", 1));
            else row.put("count", toInt(row.get("count"), 0) + 1);
        }
        return found;
    }

    // ---- small helpers ----

    private static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparing((Map<String, Object> m) -> toInt(m.get(key), 0)));
        return copy;
    }

    /** The key/value pairs of a path rest: knowledge_today_id/5/type/1 -> {knowledge_today_id=5, type=1}. */
    private static Map<String, String> pairs(String rest) {
        Map<String, String> map = new LinkedHashMap<>();
        String[] parts = rest.split("/");
        for (int i = 0; i + 1 < parts.length; i += 2) map.put(parts[i], parts[i + 1]);
        return map;
    }

    /** The user's stage, as the users row keeps it or the app sends it. */
    private static Stage stage(Store s, Request r) {
        Map<String, Object> user = listUser(s, r);
        return user != null ? Stage.of(user) : new Stage(r.get("pregnant").trim(), parseDay(r.get("time")), 28, 5);
    }

    /** A stage (pregnant 0 prepare, 1 pregnant, 2 baby born) and its day: last period start, due date or birthday. */
    static final class Stage {
        final String pregnant;
        final LocalDate base;
        final int cycle;
        final int period;

        Stage(String pregnant, LocalDate base, int cycle, int period) {
            this.pregnant = pregnant;
            this.base = pregnant.matches("[012]") ? base : null;
            this.cycle = Math.max(cycle, 15);
            this.period = Math.max(period, 1);
        }

        /** From a users row, or the home tab's parameters (same keys). */
        static Stage of(Map<String, Object> u) {
            String p = text(u.get("pregnant")).trim();
            String date = "0".equals(p) ? text(u.get("menstrual_period")) : "1".equals(p) ? text(u.get("pre_production_date"))
                    : text(u.get("baby_birthday"));
            return new Stage(p, parseDay(date), toInt(u.get("menstrual_cycle"), 28), toInt(u.get("menstruation_day"), 5));
        }

        /** Day of the cycle (from 1), day of pregnancy (from 0, 280 at the due date) or the baby's age in days. */
        int day(LocalDate d) {
            long since = ChronoUnit.DAYS.between(base, d);
            switch (pregnant) {
                case "0":
                    return (int) Math.floorMod(since, (long) cycle) + 1;
                case "1":
                    return (int) (280 + since);
                default:
                    return (int) since;
            }
        }

        /** The date on which the stage is at day k: in this cycle, this pregnancy or the baby's life. */
        LocalDate dateOf(int k, LocalDate today) {
            switch (pregnant) {
                case "0":
                    return today.minusDays(day(today) - 1).plusDays(k - 1);
                case "1":
                    return base.minusDays(280).plusDays(k);
                default:
                    return base.plusDays(k);
            }
        }

        boolean valid(LocalDate d) {
            return "0".equals(pregnant) || ("1".equals(pregnant) ? day(d) >= 0 && day(d) <= 294 : day(d) >= 0);
        }

        String phase(int n) {
            if (!"0".equals(pregnant)) return "";
            int ovulation = cycle - 14;
            if (n <= period) return "月经期";
            if (Math.abs(n - ovulation) <= 2) return "排卵期";
            return n < ovulation ? "卵泡期" : "黄体期";
        }

        String dayText(LocalDate d) {
            int n = day(d);
            switch (pregnant) {
                case "0":
                    return "月经周期第" + n + "天";
                case "1":
                    return "孕" + n / 7 + "周" + (n % 7 == 0 ? "" : n % 7 + "天");
                default:
                    Period age = Period.between(base, d);
                    if (age.getYears() == 0 && age.getMonths() == 0) return "宝宝出生第" + (n + 1) + "天";
                    return "宝宝" + (age.getYears() > 0 ? age.getYears() + "岁" : "")
                            + (age.getMonths() > 0 ? age.getMonths() + "个月" : "") + (age.getDays() > 0 ? age.getDays() + "天" : "");
            }
        }
    }
}
