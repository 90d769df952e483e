/* Stand-in for the app's own server: the forum endpoints (circles, topics, replies, reports, people and follows). */
package backend;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.AccountApi.fail;
import static backend.AccountApi.html;
import static backend.AccountApi.notLoggedIn;
import static backend.AccountApi.ok;
import static backend.AccountApi.text;
import static backend.AccountApi.toInt;
import static backend.AccountApi.uid;

/*
 * Tables (besides "users"):
 * "forum_circles" (id, name, logo, background, group = the forum tab's heading, stage = 0/1/2 the stage the group
 *   suits, "" for all),
 * "forum_topics" (id, uid = author, forum_id = circle, title, content, images = list of addresses, create_time
 *   "yyyy-MM-dd HH:mm", view_count, support_count, is_hot, is_essence, is_top (pinned), topic_name_url = the
 *   circle's logo); the reply count is counted from forum_replies,
 * "forum_replies" (id, uid, wid = the topic's id, content, create_time),
 * "forum_collections" (id, uid, wid, create_time), "forum_supports" (id, uid, wid, create_time),
 * "forum_follows" (id, uid = follower, follow_uid, create_time),
 * "forum_reports" (id, uid, wid, reason, content, type, param, create_time).
 * Reads "attachments" (id, url: what answers/questionsImg stored) for a new topic's attach_ids, and adds
 * "home_messages" rows (uid = receiver, type 1 reply / 2 praise / 3 fans, from_uid, wid, content, create_time).
 * A user is a 达人 (recommend "1") when the users row says so or one of the user's topics is essence.
 */
final class ForumApi {
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private ForumApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        // The forum tab's banner: the essence topics, newest first; a tap opens the topic (type 2, link = its id).
        b.route("friends/getCircleImage", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> t : newest(s.table("forum_topics"))) {
                if (!"1".equals(text(t.get("is_essence"))) || data.size() >= 5) continue;
                List<String> images = images(t);
                Map<String, Object> circle = s.find("forum_circles", "id", text(t.get("forum_id")));
                String path = !images.isEmpty() ? images.get(0) : circle == null ? "" : text(circle.get("background"));
                data.add(Api.map("path", path, "type", "2", "link", text(t.get("id"))));
            }
            return ok(data, "成功");
        });

        // The circles under their headings; the heading that suits the user's stage (pregnant) comes first.
        b.route("friends/pushTopicsOptimize", r -> {
            String stage = r.get("pregnant").trim();
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            Map<String, Boolean> suits = new LinkedHashMap<>();
            for (Map<String, Object> c : s.table("forum_circles")) {
                String group = text(c.get("group"));
                groups.computeIfAbsent(group, k -> new ArrayList<>())
                        .add(Api.map("id", text(c.get("id")), "name", text(c.get("name")), "logo", text(c.get("logo"))));
                if (stage.equals(text(c.get("stage")))) suits.put(group, true);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
                Map<String, Object> row = Api.map("title", g.getKey(), "topic", g.getValue());
                if (suits.containsKey(g.getKey())) data.add(0, row);
                else data.add(row);
            }
            return ok(data, "成功");
        });

        // The circles one can post in (PostCircleActivity's picker).
        b.route("friends/getWeiboTopic", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : s.table("forum_circles")) {
                data.add(Api.map("id", text(c.get("id")), "title", text(c.get("name"))));
            }
            return ok(data, "成功");
        });

        // Type 1 hot, 2 same stage and age (pregnant, pre_production_date / birthday), 3 the people one follows.
        b.route("friends/getStick", r -> {
            Map<String, Object> me = r.user();
            String type = r.get("type").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("3".equals(type)) {
                if (me == null) return notLoggedIn();
                Set<String> followed = followedBy(s, uid(me));
                for (Map<String, Object> t : newest(s.table("forum_topics"))) {
                    if (followed.contains(text(t.get("uid")))) rows.add(t);
                }
            } else if ("2".equals(type)) {
                String stage = r.get("pregnant").trim();
                LocalDate day = AccountApi.parseDay("1".equals(stage) ? r.get("pre_production_date") : r.get("birthday"));
                for (Map<String, Object> t : newest(s.table("forum_topics"))) {
                    Map<String, Object> author = s.find("users", "id", text(t.get("uid")));
                    if (author != null && sameAge(author, stage, day)) rows.add(t);
                }
            } else {
                rows = newest(s.table("forum_topics"));
                rows.sort(Comparator.comparing((Map<String, Object> t) -> toInt(t.get("is_hot"), 0))
                        .thenComparing(t -> heat(s, t)).reversed());
            }
            return topicPage(s, rows, r, me);
        });

        // 达人贴: the topics of the 达人.
        b.route("friends/talentPaste", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : newest(s.table("forum_topics"))) {
                if ("1".equals(recommend(s, text(t.get("uid"))))) rows.add(t);
            }
            return topicPage(s, rows, r, r.user());
        });

        // 同城圈: the topics of the users of that city ("北京市" finds "北京").
        b.route("friends/getCity", r -> {
            String city = cityName(r.get("city"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : newest(s.table("forum_topics"))) {
                Map<String, Object> author = s.find("users", "id", text(t.get("uid")));
                if (!city.isEmpty() && author != null && city.equals(cityName(text(author.get("city"))))) rows.add(t);
            }
            return topicPage(s, rows, r, r.user());
        });

        // 朋友圈: people to follow, most fans first; status 0 is what the screen takes for success.
        b.route("friends/bayerIsche", r -> {
            Map<String, Object> me = r.user();
            List<Map<String, Object>> expert = new ArrayList<>();
            for (Map<String, Object> u : byFans(s, me)) {
                if (expert.size() < 8) expert.add(person(s, u, me));
            }
            Map<String, Object> answer = ok(Api.map("expert", expert), "成功");
            answer.put("status", 0);
            return answer;
        });

        // A circle's head (name, pictures, participants, topic count) and its pinned topics.
        b.route("friends/detail", r -> {
            Map<String, Object> circle = s.find("forum_circles", "id", r.get("topic_id").trim());
            if (circle == null) return fail(0, "圈子不存在");
            List<Map<String, Object>> topics = s.where("forum_topics", "forum_id", text(circle.get("id")));
            Set<String> people = new LinkedHashSet<>();
            List<Map<String, Object>> post = new ArrayList<>();
            for (Map<String, Object> t : newest(topics)) {
                people.add(text(t.get("uid")));
                for (Map<String, Object> reply : s.where("forum_replies", "wid", text(t.get("id")))) people.add(text(reply.get("uid")));
                if ("1".equals(text(t.get("is_top")))) post.add(Api.map("id", text(t.get("id")), "title", text(t.get("title"))));
            }
            return ok(Api.map("topic", Api.map("name", text(circle.get("name")), "logo", text(circle.get("logo")),
                    "background", text(circle.get("background")), "read_count", String.valueOf(people.size()),
                    "weibo_num", String.valueOf(topics.size())), "post", post), "成功");
        });

        // A circle's topics: type 1 all (latest reply first), 2 essence, 3 newest.
        b.route("friends/topicList", r -> {
            String circle = r.get("topic_id").trim();
            String type = r.get("type").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : newest(s.where("forum_topics", "forum_id", circle))) {
                if (!"2".equals(type) || "1".equals(text(t.get("is_essence")))) rows.add(t);
            }
            if (!"2".equals(type) && !"3".equals(type)) {
                rows.sort(Comparator.comparing((Map<String, Object> t) -> lastActive(s, t)).reversed());
            }
            return topicPage(s, rows, r, r.user());
        });

        // A new topic: title, content, circle (topic_id) and the pictures uploaded before (attach_ids) or sent along.
        b.route("friends/addPost", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            String title = r.get("title").trim();
            String content = r.get("content").trim();
            if (title.isEmpty()) return fail(0, "亲,您还没写标题呦!");
            if (content.isEmpty()) return fail(0, "亲,您还没写内容呦!");
            Map<String, Object> circle = s.find("forum_circles", "id", r.get("topic_id").trim());
            if (circle == null) return fail(0, "一定要选择圈子哦～");
            List<String> images = new ArrayList<>();
            for (String id : r.get("attach_ids").split(",")) {
                Map<String, Object> attachment = id.trim().isEmpty() ? null : s.find("attachments", "id", id.trim());
                if (attachment != null && !text(attachment.get("url")).isEmpty()) images.add(text(attachment.get("url")));
            }
            images.addAll(r.files);
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("uid", uid(me));
            topic.put("forum_id", text(circle.get("id")));
            topic.put("title", title);
            topic.put("content", content);
            topic.put("images", images);
            topic.put("create_time", AccountApi.now());
            topic.put("view_count", 0);
            topic.put("support_count", 0);
            topic.put("is_hot", "0");
            topic.put("is_essence", "0");
            topic.put("is_top", "0");
            topic.put("topic_name_url", text(circle.get("logo")));
            s.insert("forum_topics", topic);
            return ok(Api.map("id", topic.get("id")), "发布成功");
        });

        // The topic's page in the WebView: .../weibo_id/{id}/token/{token} (or /type/1, the shared page).
        // The page's own forms post back to it: action reply (content), support, collect.
        b.route("FriendsHtml/detailsUpdate", r -> topicPageHtml(s, r));

        // Report a topic (once per user).
        b.route("friends/addReport", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            String wid = r.get("weibo_id").trim();
            if (s.find("forum_topics", "id", wid) == null) return fail(0, "帖子不存在或已删除");
            for (Map<String, Object> row : s.where("forum_reports", "wid", wid)) {
                if (uid(me).equals(text(row.get("uid")))) return fail(0, "您已经举报过该帖子了");
            }
            s.insert("forum_reports", Api.map("uid", uid(me), "wid", wid, "reason", r.get("reason"),
                    "content", r.get("content"), "type", r.get("type"), "param", r.get("param"),
                    "create_time", AccountApi.now()));
            return ok("", "举报成功");
        });

        // Delete one's own topic, with its replies, collections and praises.
        b.route("MyCenter/postDelete", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            Map<String, Object> topic = s.find("forum_topics", "id", r.get("weibo_id").trim());
            if (topic == null) return fail(0, "帖子不存在或已删除");
            if (!uid(me).equals(text(topic.get("uid")))) return fail(0, "亲,只可以删除自己发布的帖子哦");
            String wid = text(topic.get("id"));
            s.table("forum_topics").remove(topic);
            for (String table : new String[]{"forum_replies", "forum_collections", "forum_supports"}) {
                s.table(table).removeAll(s.where(table, "wid", wid));
            }
            return ok("", "删除成功");
        });

        // 达人榜: people by fans (type 2); other types leave out the people one follows already.
        b.route("friends/randFollow", r -> {
            Map<String, Object> me = r.user();
            Set<String> followed = me == null ? new LinkedHashSet<>() : followedBy(s, uid(me));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : byFans(s, me)) {
                if ("2".equals(r.get("type")) || !followed.contains(uid(u))) rows.add(person(s, u, me));
            }
            return listPage(rows, r);
        });

        // A person's homepage head.
        b.route("friends/personal", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("uid").trim());
            if (u == null) return fail(0, "用户不存在");
            Map<String, Object> me = r.user();
            String id = uid(u);
            String stage = text(u.get("pregnant"));
            return ok(Api.map("nickname", text(u.get("nickname")), "avatar64", text(u.get("avatar64")),
                    "recommend", recommend(s, id), "title", text(u.get("title")),
                    "isfollow", me != null && follows(s, uid(me), id) ? "1" : "0",
                    "pregnant", "0".equals(stage) ? "备孕中" : "1".equals(stage) ? "怀孕中" : "2".equals(stage) ? "育儿中" : "未设置",
                    "pos_city", text(u.get("city")).isEmpty() ? "未知" : text(u.get("city")), "signature", text(u.get("signature")),
                    "count", String.valueOf(toInt(u.get("count"), 0)),
                    "follow_count", String.valueOf(s.where("forum_follows", "uid", id).size()),
                    "fans", String.valueOf(s.where("forum_follows", "follow_uid", id).size())), "成功");
        });

        // A person's topics, newest first.
        b.route("friends/personaList", r -> topicPage(s, newest(s.where("forum_topics", "uid", r.get("uid").trim())), r, r.user()));

        // Follow / unfollow (uid = the other person). 500012 and 500013 are what the lists take for done.
        b.route("friends/follow", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            Map<String, Object> other = s.find("users", "id", r.get("uid").trim());
            if (other == null) return fail(0, "用户不存在");
            if (uid(other).equals(uid(me))) return fail(0, "不能关注自己哦");
            if (!follows(s, uid(me), uid(other))) {
                s.insert("forum_follows", Api.map("uid", uid(me), "follow_uid", uid(other), "create_time", AccountApi.now()));
                s.insert("home_messages", Api.map("uid", uid(other), "type", "3", "from_uid", uid(me), "wid", "",
                        "content", text(me.get("nickname")) + "关注了你", "create_time", AccountApi.now()));
            }
            Map<String, Object> answer = ok("1", "关注成功");
            answer.put("status", 500012);
            return answer;
        });

        b.route("friends/unfollow", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            String other = r.get("uid").trim();
            for (Map<String, Object> row : s.where("forum_follows", "uid", uid(me))) {
                if (other.equals(text(row.get("follow_uid")))) s.table("forum_follows").remove(row);
            }
            Map<String, Object> answer = ok("0", "取消关注成功");
            answer.put("status", 500013);
            return answer;
        });

        // 宝妈搜索: the topics whose title or content, or whose author's nickname, has the word.
        b.route("friends/treasureMomSearch", r -> searchTopics(s, r));
    }

    /**
     * Topic search (friends/treasureMomSearch, and Home/TotalSearch type 0): word in "search", paged.
     * No hit at all answers -400010 (the search screens' "nothing found"), a page past the end -100096.
     */
    static Map<String, Object> searchTopics(Store s, Request r) {
        String word = r.get("search").trim();
        if (word.isEmpty()) return fail(-400010, "请输入要搜索的关键字!");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : newest(s.table("forum_topics"))) {
            Map<String, Object> author = s.find("users", "id", text(t.get("uid")));
            if (text(t.get("title")).contains(word) || text(t.get("content")).contains(word)
                    || (author != null && text(author.get("nickname")).contains(word))) rows.add(t);
        }
        if (rows.isEmpty()) return fail(-400010, "查找失败,没有您想要的信息");
        return topicPage(s, rows, r, r.user());
    }

    // ---- lists ----

    private static Map<String, Object> topicPage(Store s, List<Map<String, Object>> topics, Request r, Map<String, Object> me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Api.page(topics, Math.max(r.getInt("page", 1), 1), PAGE_SIZE)) rows.add(item(s, t, me));
        return rows.isEmpty() && r.getInt("page", 1) > 1 ? fail(-100096, "没有更多数据了") : ok(rows, "成功");
    }

    private static Map<String, Object> listPage(List<Map<String, Object>> rows, Request r) {
        List<Map<String, Object>> page = Api.page(rows, Math.max(r.getInt("page", 1), 1), PAGE_SIZE);
        return page.isEmpty() && r.getInt("page", 1) > 1 ? fail(-100096, "没有更多数据了") : ok(page, "成功");
    }

    /** One list row as GetStickBean.DataBean reads it: fetchContent (the topic) and user (its author). */
    private static Map<String, Object> item(Store s, Map<String, Object> t, Map<String, Object> me) {
        String author = text(t.get("uid"));
        Map<String, Object> circle = s.find("forum_circles", "id", text(t.get("forum_id")));
        List<Map<String, Object>> image = new ArrayList<>();
        for (String url : images(t)) image.add(Api.map("big", url));
        Map<String, Object> fetch = Api.map("id", text(t.get("id")), "uid", author, "title", text(t.get("title")),
                "content", text(t.get("content")), "topic_id", text(t.get("forum_id")),
                "topic_name", circle == null ? "" : text(circle.get("name")),
                "topic_name_url", circle == null ? text(t.get("topic_name_url")) : text(circle.get("logo")),
                "tioning_state", ago(text(t.get("create_time"))), "view_count", String.valueOf(toInt(t.get("view_count"), 0)),
                "support_count", String.valueOf(toInt(t.get("support_count"), 0)),
                "comment_count", String.valueOf(s.where("forum_replies", "wid", text(t.get("id"))).size()),
                "is_hot", "1".equals(text(t.get("is_hot"))) ? "1" : "0",
                "is_essence", "1".equals(text(t.get("is_essence"))) ? "1" : "0",
                "isfollow", me != null && follows(s, uid(me), author) ? "1" : "0", "image", image);
        Map<String, Object> u = s.find("users", "id", author);
        Map<String, Object> user = Api.map("uid", author, "nickname", u == null ? "" : text(u.get("nickname")),
                "avatar64", u == null ? "" : text(u.get("avatar64")), "title", u == null ? "" : text(u.get("title")),
                "signature", u == null ? "" : text(u.get("signature")), "recommend", recommend(s, author));
        return Api.map("fetchContent", fetch, "user", user);
    }

    /** A person as DarenBangBean / FourmUpBean.ExpertBean read it. */
    private static Map<String, Object> person(Store s, Map<String, Object> u, Map<String, Object> me) {
        String id = uid(u);
        return Api.map("uid", id, "nickname", text(u.get("nickname")), "avatar64", text(u.get("avatar64")),
                "title", text(u.get("title")), "signature", text(u.get("signature")),
                "fans", String.valueOf(s.where("forum_follows", "follow_uid", id).size()),
                "isfollow", me != null && follows(s, uid(me), id) ? "1" : "0", "recommend", recommend(s, id));
    }

    /** Everyone but me, most fans first (then most topics). */
    private static List<Map<String, Object>> byFans(Store s, Map<String, Object> me) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> u : s.table("users")) {
            if (me == null || !uid(me).equals(uid(u))) users.add(u);
        }
        users.sort(Comparator.comparing((Map<String, Object> u) -> s.where("forum_follows", "follow_uid", uid(u)).size())
                .thenComparing(u -> s.where("forum_topics", "uid", uid(u)).size()).reversed());
        return users;
    }

    // ---- the topic page ----

    private static String topicPageHtml(Store s, Request r) {
        Map<String, String> path = pathParams(r.path, "detailsUpdate");
        String wid = path.containsKey("weibo_id") ? path.get("weibo_id") : r.get("weibo_id");
        String token = path.containsKey("token") ? path.get("token") : r.get("token");
        Map<String, Object> me = s.userByToken(token);
        Map<String, Object> t = s.find("forum_topics", "id", wid);
        if (t == null) return AccountApi.page("帖子详情", "<p>帖子不存在或已删除</p>");
        String notice = "";
        String action = r.get("action");
        if (!action.isEmpty()) {
            notice = me == null ? "请先登录" : act(s, t, me, action, r.get("content").trim());
        } else {
            t.put("view_count", toInt(t.get("view_count"), 0) + 1);
        }
        String author = text(t.get("uid"));
        Map<String, Object> u = s.find("users", "id", author);
        Map<String, Object> circle = s.find("forum_circles", "id", text(t.get("forum_id")));
        StringBuilder body = new StringBuilder();
        if (!notice.isEmpty()) body.append("<p class=\"notice\">").append(html(notice)).append("</p>");
        body.append("<p><a href=\"javascript:user.setUsername('").append(html(author)).append("')\">")
                .append(html(u == null ? "" : u.get("nickname"))).append("</a> ").append(html(ago(text(t.get("create_time")))));
        if (circle != null) {
            body.append(" <a href=\"javascript:user.gotoTopic(").append(html(circle.get("id"))).append(")\">")
                    .append(html(circle.get("name"))).append("</a>");
        }
        body.append("</p><div class=\"content\">").append(html(t.get("content")).replace("\n", "<br>")).append("</div>");
        for (String url : images(t)) body.append("<p><img src=\"").append(html(url)).append("\" width=\"100%\"></p>");
        List<Map<String, Object>> replies = s.where("forum_replies", "wid", text(t.get("id")));
        body.append("<p>浏览 ").append(toInt(t.get("view_count"), 0)).append(" · 赞 ").append(toInt(t.get("support_count"), 0))
                .append(" · 回复 ").append(replies.size()).append("</p>");
        if (me != null) {
            boolean collected = find(s, "forum_collections", uid(me), text(t.get("id"))) != null;
            body.append(form("support", "赞")).append(form("collect", collected ? "取消收藏" : "收藏"));
        }
        body.append("<h3>全部回复</h3><ol class=\"replies\">");
        for (Map<String, Object> reply : replies) {
            Map<String, Object> ru = s.find("users", "id", text(reply.get("uid")));
            body.append("<li><a href=\"javascript:user.setUsername('").append(html(reply.get("uid"))).append("')\">")
                    .append(html(ru == null ? "" : ru.get("nickname"))).append("</a> ")
                    .append(html(ago(text(reply.get("create_time"))))).append("<p>").append(html(reply.get("content"))).append("</p></li>");
        }
        body.append("</ol>");
        if (me != null) {
            body.append("<form method=\"post\"><input type=\"hidden\" name=\"action\" value=\"reply\">")
                    .append("<textarea name=\"content\" placeholder=\"说点什么吧\"></textarea><button type=\"submit\">回复</button></form>");
        } else {
            body.append("<p><a href=\"javascript:user.setUsername('-1')\">登录后回复</a></p>");
        }
        return AccountApi.page(text(t.get("title")), body.toString());
    }

    /** The page's own actions: reply, praise (once), collect / uncollect. Gives the line the page shows. */
    private static String act(Store s, Map<String, Object> t, Map<String, Object> me, String action, String content) {
        String wid = text(t.get("id"));
        String author = text(t.get("uid"));
        switch (action) {
            case "reply":
                if (content.isEmpty()) return "回复内容不能为空";
                s.insert("forum_replies", Api.map("uid", uid(me), "wid", wid, "content", content, "create_time", AccountApi.now()));
                if (!author.equals(uid(me))) message(s, author, "1", me, wid, content);
                return "回复成功";
            case "support":
                if (find(s, "forum_supports", uid(me), wid) != null) return "您已经赞过了";
                s.insert("forum_supports", Api.map("uid", uid(me), "wid", wid, "create_time", AccountApi.now()));
                t.put("support_count", toInt(t.get("support_count"), 0) + 1);
                Map<String, Object> u = s.find("users", "id", author);
                if (u != null) u.put("count", String.valueOf(toInt(u.get("count"), 0) + 1));
                if (!author.equals(uid(me))) message(s, author, "2", me, wid, "赞了你的帖子");
                return "点赞成功";
            case "collect":
                Map<String, Object> row = find(s, "forum_collections", uid(me), wid);
                if (row != null) {
                    s.table("forum_collections").remove(row);
                    return "已取消收藏";
                }
                s.insert("forum_collections", Api.map("uid", uid(me), "wid", wid, "create_time", AccountApi.now()));
                return "收藏成功";
            default:
                return "";
        }
    }

    private static void message(Store s, String to, String type, Map<String, Object> from, String wid, String content) {
        s.insert("home_messages", Api.map("uid", to, "type", type, "from_uid", uid(from), "wid", wid,
                "content", content, "create_time", AccountApi.now()));
    }

    private static String form(String action, String label) {
        return "<form method=\"post\" style=\"display:inline\"><input type=\"hidden\" name=\"action\" value=\"" + action
                + "\"><button type=\"submit\">" + label + "</button></form> ";
    }

    /** The key/value pairs of the path after the route: .../detailsUpdate/weibo_id/5/token/ab -> {weibo_id=5, token=ab}. */
    private static Map<String, String> pathParams(String path, String route) {
        Map<String, String> params = new LinkedHashMap<>();
        int at = path.toLowerCase().indexOf(route.toLowerCase());
        if (at < 0) return params;
        String[] parts = path.substring(at + route.length()).split("/");
        List<String> segments = new ArrayList<>();
        for (String p : parts) {
            if (!p.isEmpty()) segments.add(p);
        }
        for (int i = 0; i + 1 < segments.size(); i += 2) params.put(segments.get(i), segments.get(i + 1));
        return params;
    }

    // ---- small helpers ----

    private static Map<String, Object> find(Store s, String table, String uid, String wid) {
        for (Map<String, Object> row : s.where(table, "uid", uid)) {
            if (wid.equals(text(row.get("wid")))) return row;
        }
        return null;
    }

    private static boolean follows(Store s, String uid, String other) {
        return followedBy(s, uid).contains(other);
    }

    private static Set<String> followedBy(Store s, String uid) {
        Set<String> set = new LinkedHashSet<>();
        for (Map<String, Object> row : s.where("forum_follows", "uid", uid)) set.add(text(row.get("follow_uid")));
        return set;
    }

    private static String recommend(Store s, String uid) {
        Map<String, Object> u = s.find("users", "id", uid);
        if (u != null && "1".equals(text(u.get("recommend")))) return "1";
        for (Map<String, Object> t : s.where("forum_topics", "uid", uid)) {
            if ("1".equals(text(t.get("is_essence")))) return "1";
        }
        return "0";
    }

    /** Same stage; while pregnant or with a baby, due dates or birthdays at most 30 days apart. */
    private static boolean sameAge(Map<String, Object> author, String stage, LocalDate day) {
        if (!stage.equals(text(author.get("pregnant")))) return false;
        if (day == null || !("1".equals(stage) || "2".equals(stage))) return true;
        LocalDate theirs = AccountApi.parseDay(text(author.get("1".equals(stage) ? "pre_production_date" : "baby_birthday")));
        return theirs != null && Math.abs(theirs.toEpochDay() - day.toEpochDay()) <= 30;
    }

    private static int heat(Store s, Map<String, Object> t) {
        return toInt(t.get("view_count"), 0) + 2 * toInt(t.get("support_count"), 0)
                + 3 * s.where("forum_replies", "wid", text(t.get("id"))).size();
    }

    private static String lastActive(Store s, Map<String, Object> t) {
        String last = text(t.get("create_time"));
        for (Map<String, Object> reply : s.where("forum_replies", "wid", text(t.get("id")))) {
            if (text(reply.get("create_time")).compareTo(last) > 0) last = text(reply.get("create_time"));
        }
        return last;
    }

    /** Newest first: by create_time, then by id. */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparing((Map<String, Object> t) -> text(t.get("create_time")))
                .thenComparing(t -> toInt(t.get("id"), 0)).reversed());
        return copy;
    }

    private static List<String> images(Map<String, Object> t) {
        List<String> list = new ArrayList<>();
        if (t.get("images") instanceof List) {
            for (Object o : (List<?>) t.get("images")) {
                if (!text(o).isEmpty()) list.add(text(o));
            }
        }
        return list;
    }

    private static String cityName(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /** The time a list row shows: 刚刚, N分钟前, N小时前, N天前, or the day. */
    private static String ago(String time) {
        try {
            LocalDateTime at = LocalDateTime.parse(time.length() > 16 ? time.substring(0, 16) : time, TIME);
            long minutes = Duration.between(at, LocalDateTime.now(AccountApi.ZONE)).toMinutes();
            if (minutes < 1) return "刚刚";
            if (minutes < 60) return minutes + "分钟前";
            if (minutes < 24 * 60) return minutes / 60 + "小时前";
            if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
            return time.substring(0, 10);
        } catch (RuntimeException e) {
            return time;
        }
    }
}
