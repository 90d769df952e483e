/* Stand-in for the app's own server: the live endpoints (classes and lists, a live's details, replies, collections, payment, rooms, hosting, watch records). */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountApi.fail;
import static backend.AccountApi.html;
import static backend.AccountApi.list;
import static backend.AccountApi.newestFirst;
import static backend.AccountApi.notLoggedIn;
import static backend.AccountApi.now;
import static backend.AccountApi.ok;
import static backend.AccountApi.text;
import static backend.AccountApi.toInt;
import static backend.AccountApi.uid;

/*
 * Tables:
 * "live_classes" (id, pid = the parent class, "0" for a tab of the live screen, title),
 * "live_sowings" (id, forum_id = its class (a class without sub-classes), class_name, uid = the host (a users row),
 *   title, image, type 1 on air / 2 announced / 3 over (replay), demand "1" = a recorded video, charge "0" paid /
 *   "1" free, price (宝妈币), anyway "0" landscape / "1" portrait, view_count, create_time, end_time, outline,
 *   content (HTML), chatroom_id (the chat room, made by the chat service when its first user joins), recommend "1" =
 *   in the banner, publish_key (set by returnPushFlow)),
 * "live_replies" (id, sowing_id, uid, content, img, create_time), "live_collections" (uid, sowing_id, create_time),
 * "live_purchases" (uid, sowing_id, price, create_time), "live_watch_records" (uid, sowing_id, create_time),
 * "live_admins" (chatroom_id, uid: the server's administrators of a room besides the host; the room's administrators
 *   are these and those the host made in the chat room).
 * Reads "users" and "attachments" (id, url: what answers/questionsImg stored); coins change through AccountApi.addCoins.
 */
final class LiveApi {
    /** Where the streaming service takes a host's stream and where viewers play it (live, and recorded). */
    static final String PUBLISH_BASE = "rtmp://pili-publish.live.example/baomaquan/";
    static final String PLAY_BASE = "rtmp://pili-live-rtmp.live.example/baomaquan/";
    static final String VOD_BASE = "http://pili-vod.live.example/baomaquan/";
    /** Lives per group of the recommendation and class lists; lives in a live's "more" grid. */
    private static final int GROUP_SIZE = 4;
    private static final int MORE_SIZE = 5;

    private LiveApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        // The live screen's tabs: the recommendation tab ("0") and the top classes.
        b.route("DirectSeeding/newWaveClass", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(Api.map("id", "0", "title", "推荐"));
            for (Map<String, Object> c : s.where("live_classes", "pid", "0")) {
                data.add(Api.map("id", text(c.get("id")), "title", text(c.get("title"))));
            }
            return ok(data, "成功");
        });

        // The recommendation tab's banner: the recommended lives, on air first.
        b.route("DirectSeeding/newImageBroadcast", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> live : ranked(s.table("live_sowings"))) {
                if ("1".equals(text(live.get("recommend")))) data.add(item(s, live));
            }
            return data.isEmpty() ? fail(-100096, "暂无推荐直播") : ok(data, "成功");
        });

        // The recommendation tab's list: a group per top class with its first lives.
        b.route("DirectSeeding/newLiveBroadcast", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : s.where("live_classes", "pid", "0")) {
                List<Map<String, Object>> lives = ranked(livesUnder(s, text(c.get("id"))));
                if (!lives.isEmpty()) data.add(group(s, c, lives.subList(0, Math.min(GROUP_SIZE, lives.size())), "0"));
            }
            return data.isEmpty() ? fail(-100096, "暂无直播") : ok(data, "成功");
        });

        // A class tab or LiveSubclassificationActivity: a class with sub-classes gives a group per sub-class;
        // else one group (type "1": more pages follow) with a page of the class's lives.
        b.route("DirectSeeding/newColumnBroadcast", r -> {
            Map<String, Object> c = s.find("live_classes", "id", r.get("forum_id").trim());
            if (c == null) return fail(0, "该分类不存在");
            int page = Math.max(r.getInt("page", 1), 1);
            List<Map<String, Object>> subs = s.where("live_classes", "pid", text(c.get("id")));
            if (!subs.isEmpty()) {
                if (page > 1) return fail(-100096, "暂无数据");
                List<Map<String, Object>> data = new ArrayList<>();
                for (Map<String, Object> sub : subs) {
                    List<Map<String, Object>> lives = ranked(livesUnder(s, text(sub.get("id"))));
                    data.add(group(s, sub, lives.subList(0, Math.min(GROUP_SIZE, lives.size())), "0"));
                }
                return ok(data, "成功");
            }
            List<Map<String, Object>> lives = Api.page(ranked(livesUnder(s, text(c.get("id")))), page, 10);
            if (lives.isEmpty()) return fail(-100096, "暂无数据");
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(group(s, c, lives, "1"));
            return ok(data, "成功");
        });

        // A live's details (NewLiveDetailsBean); purchase_status and anchor_status are the caller's.
        b.route("DirectSeeding/newLiveDetails", r -> {
            Map<String, Object> live = s.find("live_sowings", "id", r.get("sowing_id").trim());
            if (live == null) return fail(0, "直播不存在");
            Map<String, Object> user = r.user();
            String me = user == null ? "" : uid(user);
            List<Map<String, Object>> more = new ArrayList<>();
            for (Map<String, Object> other : ranked(livesUnder(s, text(live.get("forum_id"))))) {
                if (other == live || more.size() >= MORE_SIZE) continue;
                more.add(Api.map("id", text(other.get("id")), "class_id", text(other.get("forum_id")),
                        "title", text(other.get("title")), "title_name", text(host(s, other).get("nickname")),
                        "image", text(other.get("image")), "view_count", count(other)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("class_id", text(live.get("forum_id")));
            data.put("class_name", className(s, live));
            for (String key : new String[]{"title", "image", "type", "demand", "charge", "anyway", "create_time",
                    "end_time", "outline", "content"}) {
                data.put(key, text(live.get(key)));
            }
            data.put("price", String.valueOf(toInt(live.get("price"), 0)));
            data.put("purchase_status", bought(s, me, live) ? "1" : "0");
            data.put("anchor_status", !me.isEmpty() && me.equals(text(live.get("uid"))) ? "1" : "0");
            data.put("view_count", count(live));
            data.put("user", Api.map("nickname", text(host(s, live).get("nickname"))));
            data.put("more", more);
            return ok(data, "成功");
        });

        // A live's replies, newest first, 10 a page.
        b.route("DirectSeeding/newLiveDetailsReply", r -> {
            String sowing = r.get("sowing_id").trim();
            Map<String, Object> live = s.find("live_sowings", "id", sowing);
            if (live == null) return fail(0, "直播不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> reply : newestFirst(s.where("live_replies", "sowing_id", sowing))) {
                Map<String, Object> author = s.find("users", "id", text(reply.get("uid")));
                if (author == null) continue;
                rows.add(Api.map("admintype", isAdmin(s, live, uid(author)) ? "1" : "0", "img", text(reply.get("img")),
                        "content", text(reply.get("content")), "create_time", text(reply.get("create_time")),
                        "user", Api.map("nickname", text(author.get("nickname")), "avatar64", text(author.get("avatar64")),
                                "title", text(author.get("title")))));
            }
            return list(rows, r);
        });

        // A new reply (text and/or one picture that answers/questionsImg stored).
        b.route("DirectSeeding/newLiveDetailsAddReply", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> live = s.find("live_sowings", "id", r.get("sowing_id").trim());
            if (live == null) return fail(0, "直播不存在");
            String img = "";
            String attach = r.get("attach_ids").trim();
            if (!attach.isEmpty()) {
                Map<String, Object> file = s.find("attachments", "id", attach);
                if (file == null) return fail(0, "图片不存在");
                img = text(file.get("url"));
            }
            String content = r.get("content").trim();
            if (content.isEmpty() && img.isEmpty()) return fail(0, "亲,您还没写内容呦!");
            if (content.length() > 500) return fail(0, "评论最多500字");
            s.insert("live_replies", Api.map("sowing_id", text(live.get("id")), "uid", uid(user), "content", content,
                    "img", img, "create_time", now()));
            return ok("", "评论成功");
        });

        // The live search of EatSearchActivity: lives whose title, class or host has the words.
        b.route("DirectSeeding/newLiveDetailsSearch", r -> {
            String name = r.get("name").trim();
            if (name.isEmpty()) return fail(0, "请输入搜索内容");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> live : ranked(s.table("live_sowings"))) {
                String nickname = text(host(s, live).get("nickname"));
                if (!text(live.get("title")).contains(name) && !className(s, live).contains(name) && !nickname.contains(name)) continue;
                data.add(Api.map("id", text(live.get("id")), "class_id", text(live.get("forum_id")),
                        "title", text(live.get("title")), "image", text(live.get("image")),
                        "create_time", text(live.get("create_time")), "end_time", text(live.get("end_time")),
                        "user", Api.map("nickname", nickname)));
            }
            return data.isEmpty() ? fail(-100096, "没有找到相关直播") : ok(data, "成功");
        });

        b.route("DirectSeeding/collectionStatus", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            return ok(collection(s, uid(user), r.get("sowing_id").trim()) == null ? "0" : "1", "成功");
        });

        b.route("DirectSeeding/liveCollection", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> live = s.find("live_sowings", "id", r.get("sowing_id").trim());
            if (live == null) return fail(0, "直播不存在");
            if (collection(s, uid(user), text(live.get("id"))) != null) return fail(0, "您已经收藏过了");
            s.insert("live_collections", Api.map("uid", uid(user), "sowing_id", text(live.get("id")), "create_time", now()));
            return ok("", "收藏成功");
        });

        b.route("DirectSeeding/unliveCollection", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> row = collection(s, uid(user), r.get("sowing_id").trim());
            if (row == null) return fail(0, "您还没有收藏");
            s.table("live_collections").remove(row);
            return ok("", "取消收藏成功");
        });

        // Entering a live or its replay: a paid live takes its price from the user's coins once (refused when
        // they are short); then the play address and the room, and the view counts and the user's watch record.
        b.route("pay/livePayment", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> live = s.find("live_sowings", "id", r.get("sowing_id").trim());
            if (live == null) return fail(0, "直播不存在");
            boolean video = "1".equals(text(live.get("demand")));
            if ("2".equals(text(live.get("type"))) && !video) return fail(0, "直播还未开始，请耐心等待");
            String me = uid(user);
            String message = "成功";
            if ("0".equals(text(live.get("charge"))) && !bought(s, me, live)) {
                int price = toInt(live.get("price"), 0);
                if (toInt(user.get("bmb"), 0) < price) return fail(-200010, "宝妈币余额不足，请先充值");
                AccountApi.addCoins(s, user, -price, "观看直播");
                s.insert("live_purchases", Api.map("uid", me, "sowing_id", text(live.get("id")), "price", price,
                        "create_time", now()));
                message = "支付成功";
            }
            live.put("view_count", toInt(live.get("view_count"), 0) + 1);
            for (Map<String, Object> old : s.where("live_watch_records", "uid", me)) {
                if (text(old.get("sowing_id")).equals(text(live.get("id")))) s.table("live_watch_records").remove(old);
            }
            s.insert("live_watch_records", Api.map("uid", me, "sowing_id", text(live.get("id")), "create_time", now()));
            Map<String, Object> host = host(s, live);
            String address = "1".equals(text(live.get("type"))) && !video ? PLAY_BASE + stream(live) : VOD_BASE + stream(live) + ".m3u8";
            return ok(Api.map("address", address, "expert_id", text(live.get("uid")), "chatroom_id", text(live.get("chatroom_id")),
                    "nickname", text(host.get("nickname")), "nickname_user", text(user.get("nickname")),
                    "avatar128", avatar(host), "view_count", count(live)), message);
        });

        // Whether the live is still on: data is its type (1 on air, 2 announced, 3 over), empty when it is gone.
        b.route("DirectSeeding/sowingStatus", r -> {
            Map<String, Object> live = s.find("live_sowings", "id", r.get("sowing_id").trim());
            return ok(live == null ? "" : text(live.get("type")), "成功");
        });

        // The room's administrators.
        b.route("QiniuDirectSeeding/Administrators", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (String uid : admins(s, r.get("chatroom_id").trim())) {
                data.add(Api.map("uid", uid));
            }
            return data.isEmpty() ? fail(-100087, "暂无管理员") : ok(data, "成功");
        });

        // The host starts the live: it goes on air and the host gets a fresh publish address and the room.
        b.route("QiniuDirectSeeding/returnPushFlow", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            Map<String, Object> live = s.find("live_sowings", "id", r.get("sowing_id").trim());
            if (live == null) return fail(0, "直播不存在");
            if (!uid(user).equals(text(live.get("uid")))) return fail(0, "您不是该直播的主播");
            if ("1".equals(text(live.get("demand")))) return fail(0, "视频课程无需开播");
            if ("3".equals(text(live.get("type")))) return fail(0, "该直播已结束");
            String key = s.newToken().substring(0, 16);
            live.put("publish_key", key);
            live.put("type", "1");
            return ok(Api.map("chatroom_id", text(live.get("chatroom_id")), "nickname", text(user.get("nickname")),
                    "publish_url", PUBLISH_BASE + stream(live) + "?key=" + key, "view_count", count(live),
                    "title", text(live.get("title")), "user_photo", avatar(user),
                    "anyway", text(live.get("anyway")).isEmpty() ? "1" : text(live.get("anyway"))), "成功");
        });

        // The lives the user entered, last entered first (WatchRecordBean).
        b.route("MyCenter/myWatchRecord", r -> {
            Map<String, Object> user = r.user();
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : newestFirst(s.where("live_watch_records", "uid", uid(user)))) {
                Map<String, Object> live = s.find("live_sowings", "id", text(w.get("sowing_id")));
                if (live == null) continue;
                List<Map<String, Object>> one = new ArrayList<>();
                one.add(Api.map("id", text(live.get("id")), "forum_id", text(live.get("forum_id")),
                        "title", text(live.get("title")), "image", text(live.get("image")),
                        "view_count", count(live), "create_time", text(w.get("create_time"))));
                rows.add(Api.map("expert_id", one));
            }
            return list(rows, r);
        });

        // The live's page (WebViewActivity tag 2 and the shared link): .../sowing_id/{id}/forum_id/{class}/...
        b.route("FriendsHtml/liveDetails", r -> {
            String[] parts = r.rest.split("/");
            String id = "";
            for (int i = 0; i + 1 < parts.length; i += 2) if ("sowing_id".equals(parts[i])) id = parts[i + 1];
            Map<String, Object> live = s.find("live_sowings", "id", id);
            if (live == null) return AccountApi.page("直播", "<p>直播不存在</p>");
            String state = "1".equals(text(live.get("demand"))) ? "视频" : "1".equals(text(live.get("type"))) ? "直播中"
                    : "2".equals(text(live.get("type"))) ? "预告" : "回放";
            StringBuilder body = new StringBuilder();
            body.append("<p>").append(state).append(" | ").append(html(host(s, live).get("nickname"))).append(" | ")
                    .append(html(live.get("create_time"))).append("-").append(html(live.get("end_time"))).append("</p><p>")
                    .append("0".equals(text(live.get("charge"))) ? toInt(live.get("price"), 0) + "宝妈币" : "免费")
                    .append(" | ").append(count(live)).append("人</p><p>").append(html(live.get("outline"))).append("</p>")
                    .append(text(live.get("content")));
            return AccountApi.page(text(live.get("title")), body.toString());
        });
    }

    /** The lives of a class and of its sub-classes. */
    private static List<Map<String, Object>> livesUnder(Store s, String classId) {
        List<Map<String, Object>> lives = new ArrayList<>(s.where("live_sowings", "forum_id", classId));
        for (Map<String, Object> sub : s.where("live_classes", "pid", classId)) {
            lives.addAll(livesUnder(s, text(sub.get("id"))));
        }
        return lives;
    }

    /** On air first, then announced, then the rest; newest first within each. */
    private static List<Map<String, Object>> ranked(List<Map<String, Object>> lives) {
        List<Map<String, Object>> copy = new ArrayList<>(lives);
        copy.sort(Comparator.comparingInt((Map<String, Object> l) -> rank(l))
                .thenComparing((Map<String, Object> l) -> text(l.get("create_time")), Comparator.reverseOrder()));
        return copy;
    }

    private static int rank(Map<String, Object> live) {
        String type = text(live.get("type"));
        return "1".equals(type) ? 0 : "2".equals(type) ? 1 : 2;
    }

    /** A group of NewDirectBroadcastListBean: the class and its lives; type "1" lets the list ask for more pages. */
    private static Map<String, Object> group(Store s, Map<String, Object> c, List<Map<String, Object>> lives, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> live : lives) list.add(item(s, live));
        return Api.map("id", text(c.get("id")), "title", text(c.get("title")), "type", type, "list", list);
    }

    /** A live as the list and banner beans read it (NewDirectBroadcastListBean.ListBean, NewLiveBannerBean.DataBean). */
    private static Map<String, Object> item(Store s, Map<String, Object> live) {
        return Api.map("id", text(live.get("id")), "class_id", text(live.get("forum_id")), "title", text(live.get("title")),
                "image", text(live.get("image")), "type", text(live.get("type")).isEmpty() ? "3" : text(live.get("type")),
                "demand", text(live.get("demand")), "create_time", text(live.get("create_time")),
                "end_time", text(live.get("end_time")), "view_count", count(live),
                "user", Api.map("nickname", text(host(s, live).get("nickname"))));
    }

    private static Map<String, Object> host(Store s, Map<String, Object> live) {
        Map<String, Object> host = s.find("users", "id", text(live.get("uid")));
        return host == null ? new LinkedHashMap<>() : host;
    }

    private static String avatar(Map<String, Object> user) {
        String avatar = text(user.get("avatar128"));
        return avatar.isEmpty() ? text(user.get("avatar64")) : avatar;
    }

    private static String className(Store s, Map<String, Object> live) {
        Map<String, Object> c = s.find("live_classes", "id", text(live.get("forum_id")));
        return c == null ? text(live.get("class_name")) : text(c.get("title"));
    }

    private static String count(Map<String, Object> live) {
        return String.valueOf(toInt(live.get("view_count"), 0));
    }

    private static String stream(Map<String, Object> live) {
        return "live" + text(live.get("id"));
    }

    /** True when the user bought the live or hosts it. */
    private static boolean bought(Store s, String me, Map<String, Object> live) {
        if (me.isEmpty()) return false;
        if (me.equals(text(live.get("uid")))) return true;
        for (Map<String, Object> p : s.where("live_purchases", "uid", me)) {
            if (text(p.get("sowing_id")).equals(text(live.get("id")))) return true;
        }
        return false;
    }

    /** The host and the room's administrators. */
    private static boolean isAdmin(Store s, Map<String, Object> live, String who) {
        return who.equals(text(live.get("uid"))) || admins(s, text(live.get("chatroom_id"))).contains(who);
    }

    /** The room's administrators: the server's own (live_admins) and those the host made in the chat service. */
    private static List<String> admins(Store s, String chatroomId) {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> a : s.where("live_admins", "chatroom_id", chatroomId)) uids.add(text(a.get("uid")));
        for (String uid : chatAdmins(chatroomId)) if (!uids.contains(uid)) uids.add(uid);
        return uids;
    }

    /**
     * The admins that the chat service keeps for the room: asked of the chat stand-in (EMClient) when that is on this
     * class path, as in the tests; run alone, there are none.
     */
    @SuppressWarnings("unchecked")
    private static List<String> chatAdmins(String chatroomId) {
        try {
            Class<?> client = Class.forName("com.hyphenate.chat.EMClient", true, LiveApi.class.getClassLoader());
            Object rooms = client.getMethod("chatroomManager").invoke(client.getMethod("getInstance").invoke(null));
            Object room = rooms.getClass().getMethod("getChatRoom", String.class).invoke(rooms, chatroomId);
            return room == null ? new ArrayList<>() : (List<String>) room.getClass().getMethod("getAdminList").invoke(room);
        } catch (ReflectiveOperationException | LinkageError e) {
            return new ArrayList<>();
        }
    }

    private static Map<String, Object> collection(Store s, String me, String sowingId) {
        for (Map<String, Object> c : s.where("live_collections", "uid", me)) {
            if (text(c.get("sowing_id")).equals(sowingId)) return c;
        }
        return null;
    }
}
