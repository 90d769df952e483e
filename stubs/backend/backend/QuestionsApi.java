/* Stand-in for the app's own server: the question endpoints (questions to mothers, experts, paid listening,
 * the expert's voice answer) and, for that answer, the Qiniu storage service the upload SDK talks to. */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountApi.fail;
import static backend.AccountApi.notLoggedIn;
import static backend.AccountApi.ok;
import static backend.AccountApi.parseDay;
import static backend.AccountApi.text;
import static backend.AccountApi.toInt;
import static backend.AccountApi.uid;

/*
 * Tables this area seeds (seed-questions.json):
 * "questions_classes" (id, type 1 = classes of questions to mothers / 2 = the experts' fields, title),
 * "questions_mom" (id, uid = asker, forum_id = class, content, images = addresses, tioning_state = the asker's stage
 *   when asking, is_choice "1" = picked (精选), create_time "yyyy-MM-dd HH:mm"),
 * "questions_answers" (id, uid, question_id, content, answer_state = the answerer's stage, create_time),
 * "questions_answer_likes" (id, uid, reply_id = the answer's id, create_time),
 * "questions_expert" (id, uid = asker, expert_uid, forum_id = the expert's field, problem, images, price = coins the
 *   asker paid, listen_price = coins a listener pays, free "1" = free to hear, answer "2" waiting / "1" answered /
 *   "3" expired (refunded), voice_key, voice_url, speech_time = ms, answer_time, view_count = listeners, create_time),
 * "questions_listens" (id, uid, ask_id, price paid, create_time): who heard which answer,
 * "questions_praises" (id, uid, ask_id, create_time).
 * Tables it creates: "questions_upload_tokens" (uid, key, upload_token, deadline = epoch seconds), "questions_voices"
 * (uid, key, url, hash, create_time): the stored voice files; the shared "attachments" (id, url, uid): uploaded
 * pictures, whose numeric id answers/questionsImg answers.
 * Experts are "users" rows (ids 101+ in the seed) with whether_expert "1", hospital, department, doctor_title,
 * avatar128, concise, expert_price (coins to ask), expert_forum_id (field: a type-2 class id); users.expert_count
 * is kept as the number of questions waiting for the expert (the me screens' "问诊 (N)").
 * Adds "home_messages" rows (uid = receiver, type 1 answer / 2 praise, from_uid, question_id | zid, content).
 */
final class QuestionsApi {
    static final String CLASSES = "questions_classes";
    static final String MOM = "questions_mom";
    static final String ANSWERS = "questions_answers";
    static final String LIKES = "questions_answer_likes";
    static final String EXPERT = "questions_expert";
    static final String LISTENS = "questions_listens";
    static final String PRAISES = "questions_praises";
    static final String TOKENS = "questions_upload_tokens";
    static final String VOICES = "questions_voices";
    private static final int PAGE_SIZE = 10;
    /** Coins to hear an answer (QuestionsSituationActivity: "10宝妈币购买"). */
    static final int LISTEN_PRICE = 10;
    /** A question an expert leaves unanswered this long expires and its coins go back to the asker. */
    static final int EXPIRE_HOURS = 48;
    /** The voice bucket the upload tokens name, and where the zone query sends the SDK's form upload. */
    private static final String BUCKET = "bmq-voice";
    private static final String UPLOAD_ADDRESS = "http://up.qiniu.com/qiniu/up";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private QuestionsApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        // The classes (type 1, questions to mothers) or the experts' fields (type 2). Status 0 is what
        // MomEditingProblemActivity takes for success; the other screens read only data.
        b.route("answers/classification", r -> {
            String type = r.get("type").trim();
            if (type.isEmpty() && r.rest.startsWith("type=")) type = r.rest.substring(5);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : s.where(CLASSES, "type", type.isEmpty() ? "1" : type)) {
                data.add(Api.map("id", text(c.get("id")), "title", text(c.get("title"))));
            }
            Map<String, Object> answer = ok(data, "成功");
            answer.put("status", 0);
            return answer;
        });

        // Questions to mothers of a class ("" all): type 1 newest, 2 picked (精选 or 3+ answers), 3 the same stage
        // and age as the user (pregnant with pre_production_date / birthday, else the logged-in user's).
        b.route("answers/lists", r -> {
            String forum = r.get("forum_id").trim();
            String type = r.get("type").trim();
            String stage = r.get("pregnant").trim();
            LocalDate day = parseDay("1".equals(stage) ? r.get("pre_production_date") : r.get("birthday"));
            Map<String, Object> me = r.user();
            if (!stage.matches("[012]") && me != null) {
                stage = text(me.get("pregnant"));
                day = parseDay(text(me.get("1".equals(stage) ? "pre_production_date" : "baby_birthday")));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : newest(s.table(MOM))) {
                if (!forum.isEmpty() && !forum.equals(text(q.get("forum_id")))) continue;
                if ("2".equals(type) && !"1".equals(text(q.get("is_choice")))
                        && s.where(ANSWERS, "question_id", text(q.get("id"))).size() < 3) continue;
                if ("3".equals(type) && stage.matches("[012]") && !sameAge(s.find("users", "id", text(q.get("uid"))), stage, day)) {
                    continue;
                }
                rows.add(momItem(s, q));
            }
            return page(rows, r);
        });

        // A question to mothers: content, class and the pictures uploaded before (attach_ids) or sent along.
        b.route("answers/questions", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            String content = r.get("content").trim();
            if (content.isEmpty()) return fail(0, "亲,您还没写问题呦!");
            Map<String, Object> c = s.find(CLASSES, "id", r.get("forum_id").trim());
            if (c == null || !"1".equals(text(c.get("type")))) return fail(0, "一定要选择问题分类哦～");
            List<String> images = attachments(s, r.get("attach_ids"));
            images.addAll(r.files);
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("uid", uid(me));
            q.put("forum_id", text(c.get("id")));
            q.put("content", content);
            q.put("images", images);
            q.put("tioning_state", stageText(me));
            q.put("is_choice", "0");
            q.put("create_time", AccountApi.now());
            s.insert(MOM, q);
            return ok(text(q.get("id")), "发布成功");
        });

        // A picture upload (multipart img + token) for a question, a topic, an after-sale request, an avatar, a live
        // reply: kept as an "attachments" row; data = its numeric id, which the later post names in attach_ids.
        b.route("answers/questionsImg", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            if (r.files.isEmpty()) return fail(0, "请选择图片");
            Map<String, Object> row = s.insert("attachments", Api.map("url", r.files.get(0), "uid", uid(me),
                    "create_time", AccountApi.now()));
            return ok(Long.parseLong(text(row.get("id"))), "上传成功");
        });

        // A question to mothers with all its answers (newest first) and whether I liked each.
        b.route("answers/details", r -> {
            Map<String, Object> me = r.user();
            if (!r.get("token").isEmpty() && me == null) return notLoggedIn();
            Map<String, Object> q = s.find(MOM, "id", r.get("id").trim());
            if (q == null) return fail(0, "问题不存在或已删除");
            String id = text(q.get("id"));
            Map<String, Object> asker = s.find("users", "id", text(q.get("uid")));
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> a : newest(s.where(ANSWERS, "question_id", id))) {
                List<Map<String, Object>> likes = s.where(LIKES, "reply_id", text(a.get("id")));
                boolean liked = false;
                for (Map<String, Object> l : likes) liked |= me != null && uid(me).equals(text(l.get("uid")));
                replies.add(Api.map("id", text(a.get("id")), "uid", text(a.get("uid")), "content", text(a.get("content")),
                        "create_time", text(a.get("create_time")), "answer_state", text(a.get("answer_state")),
                        "count", String.valueOf(likes.size()), "supported", liked ? "1" : "0",
                        "user", person(s.find("users", "id", text(a.get("uid"))))));
            }
            Map<String, Object> post = Api.map("id", id, "content", text(q.get("content")),
                    "create_time", text(q.get("create_time")), "tioning_state", text(q.get("tioning_state")),
                    "reply_count", String.valueOf(replies.size()), "baoma", person(asker), "img", imgList(q));
            return ok(Api.map("post", post, "replyList", replies), "成功");
        });

        // Answer a question to mothers; the asker finds it among the replies of the messages screen.
        b.route("answers/answer", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            Map<String, Object> q = s.find(MOM, "id", r.get("post_id").trim());
            if (q == null) return fail(0, "问题不存在或已删除");
            String content = r.get("content").trim();
            if (content.isEmpty()) return fail(0, "请输入内容");
            s.insert(ANSWERS, Api.map("uid", uid(me), "question_id", text(q.get("id")), "content", content,
                    "answer_state", stageText(me), "create_time", AccountApi.now()));
            if (!uid(me).equals(text(q.get("uid")))) {
                message(s, text(q.get("uid")), "1", me, "question_id", text(q.get("id")), content);
            }
            return ok("", "回答成功");
        });

        // Like an answer, once.
        b.route("answers/facebook", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            Map<String, Object> a = s.find(ANSWERS, "id", r.get("reply_id").trim());
            if (a == null) return fail(0, "回答不存在或已删除");
            String id = text(a.get("id"));
            for (Map<String, Object> l : s.where(LIKES, "reply_id", id)) {
                if (uid(me).equals(text(l.get("uid")))) return fail(0, "您已经赞过了");
            }
            s.insert(LIKES, Api.map("uid", uid(me), "reply_id", id, "create_time", AccountApi.now()));
            if (!uid(me).equals(text(a.get("uid")))) {
                message(s, text(a.get("uid")), "2", me, "question_id", text(a.get("question_id")), "赞了你的回答");
            }
            return ok("", "点赞成功");
        });

        // The answered expert questions of a field ("" all), latest answer first.
        b.route("answers/expertList", r -> {
            expire(s);
            String forum = r.get("forum_id").trim();
            Map<String, Object> me = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : answered(s)) {
                if (forum.isEmpty() || forum.equals(text(q.get("forum_id")))) rows.add(expertItem(s, q, me));
            }
            return page(rows, r);
        });

        // The experts of a field (id, "" all), most answers first.
        b.route("answers/expertSurface", r -> {
            String field = r.get("id").trim();
            List<Map<String, Object>> experts = new ArrayList<>();
            for (Map<String, Object> u : s.where("users", "whether_expert", "1")) {
                if (field.isEmpty() || field.equals(text(u.get("expert_forum_id")))) experts.add(u);
            }
            experts.sort(Comparator.comparing((Map<String, Object> u) -> answeredBy(s, uid(u)).size()).reversed());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> u : Api.page(experts, Math.max(r.getInt("page", 1), 1), PAGE_SIZE)) {
                data.add(Api.map("uid", uid(u), "avatar32", text(u.get("avatar32")), "nickname", text(u.get("nickname")),
                        "general_answer", String.valueOf(answeredBy(s, uid(u)).size()), "hospital", text(u.get("hospital")),
                        "department", text(u.get("department")), "doctor_title", text(u.get("doctor_title"))));
            }
            return ok(data, "成功");
        });

        // An expert's page (uid): who, the price of a question, and the answers given.
        b.route("answers/expertDetails", r -> {
            expire(s);
            Map<String, Object> e = expert(s, r.get("uid").trim());
            if (e == null) return fail(0, "专家不存在");
            Map<String, Object> me = r.user();
            List<Map<String, Object>> answers = answeredBy(s, uid(e));
            List<Map<String, Object>> information = new ArrayList<>();
            for (Map<String, Object> q : answers) {
                information.add(Api.map("id", text(q.get("id")), "uid", uid(e), "forum_id", text(q.get("forum_id")),
                        "textcolour", textcolour(s, q, me), "status", "1", "problem", text(q.get("problem")),
                        "attend", attend(q), "speech_time", speechTime(q), "price", String.valueOf(toInt(q.get("price"), 0)),
                        "view_count", String.valueOf(toInt(q.get("view_count"), 0)),
                        "count", String.valueOf(s.where(PRAISES, "ask_id", text(q.get("id"))).size()),
                        "last_reply_time", text(q.get("answer_time"))));
            }
            return ok(Api.map("count", String.valueOf(answers.size()), "concise", text(e.get("concise")),
                    "price", String.valueOf(toInt(e.get("expert_price"), 0)), "hospital", text(e.get("hospital")),
                    "department", text(e.get("department")), "doctor_title", text(e.get("doctor_title")),
                    "forum_id", text(e.get("expert_forum_id")),
                    "expert", Api.map("nickname", text(e.get("nickname")), "avatar128", avatar128(e)),
                    "information", information), "成功");
        });

        // Ask a chosen expert (uid): costs the expert's price, refused when the balance is short.
        b.route("answers/specialist", r -> {
            expire(s);
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            Map<String, Object> e = expert(s, r.get("uid").trim());
            if (e == null) return fail(0, "专家不存在");
            if (uid(e).equals(uid(me))) return fail(0, "不能向自己提问哦");
            String problem = r.get("problem").trim();
            if (problem.isEmpty()) return fail(0, "输入的内容不能为空");
            int price = toInt(e.get("expert_price"), 0);
            if (toInt(me.get("bmb"), 0) < price) return fail(0, "宝妈币余额不足,请先充值");
            List<String> images = attachments(s, r.get("attach_ids"));
            images.addAll(r.files);
            String field = text(e.get("expert_forum_id")).isEmpty() ? r.get("cid").trim() : text(e.get("expert_forum_id"));
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("uid", uid(me));
            q.put("expert_uid", uid(e));
            q.put("forum_id", field);
            q.put("problem", problem);
            q.put("images", images);
            q.put("price", price);
            q.put("listen_price", LISTEN_PRICE);
            q.put("free", "0");
            q.put("answer", "2");
            q.put("voice_key", "");
            q.put("voice_url", "");
            q.put("speech_time", "0");
            q.put("answer_time", "");
            q.put("view_count", 0);
            q.put("create_time", AccountApi.now());
            s.insert(EXPERT, q);
            if (price > 0) AccountApi.addCoins(s, me, -price, "向专家提问");
            syncExpertCount(s, uid(e));
            return ok(text(q.get("id")), "提问成功,请耐心等待专家回答");
        });

        // An expert question (zid): the asker (expert_user), the expert, the answer's length and its praises.
        b.route("answers/expert", r -> {
            expire(s);
            Map<String, Object> q = s.find(EXPERT, "id", r.get("zid").trim());
            if (q == null) return fail(0, "问题不存在");
            Map<String, Object> me = r.user();
            String id = text(q.get("id"));
            Map<String, Object> asker = s.find("users", "id", text(q.get("uid")));
            Map<String, Object> e = s.find("users", "id", text(q.get("expert_uid")));
            boolean praised = false;
            for (Map<String, Object> p : s.where(PRAISES, "ask_id", id)) praised |= me != null && uid(me).equals(text(p.get("uid")));
            return ok(Api.map("id", id, "uid", text(q.get("expert_uid")), "problem", text(q.get("problem")),
                    "attend", attend(q), "speech_time", speechTime(q), "last_reply_time", text(q.get("answer_time")),
                    "count", String.valueOf(s.where(PRAISES, "ask_id", id).size()), "supported", praised ? "1" : "0",
                    "view_count", String.valueOf(toInt(q.get("view_count"), 0)), "img", imgList(q),
                    "expert_user", Api.map("nickname", asker == null ? "" : text(asker.get("nickname")),
                            "avatar32", asker == null ? "" : text(asker.get("avatar32")), "recommend", recommend(asker)),
                    "expert", Api.map("nickname", e == null ? "" : text(e.get("nickname")), "avatar64", e == null ? "" : text(e.get("avatar64"))),
                    "information", Api.map("hospital", e == null ? "" : text(e.get("hospital")),
                            "department", e == null ? "" : text(e.get("department")),
                            "doctor_title", e == null ? "" : text(e.get("doctor_title")), "concise", e == null ? "" : text(e.get("concise")))),
                    "成功");
        });

        // Praise an expert's answer (expert_ask_id), once.
        b.route("answers/pointPraise", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            Map<String, Object> q = s.find(EXPERT, "id", r.get("expert_ask_id").trim());
            if (q == null) return fail(0, "问题不存在");
            String id = text(q.get("id"));
            for (Map<String, Object> p : s.where(PRAISES, "ask_id", id)) {
                if (uid(me).equals(text(p.get("uid")))) return fail(0, "您已经赞过了");
            }
            s.insert(PRAISES, Api.map("uid", uid(me), "ask_id", id, "create_time", AccountApi.now()));
            if (!uid(me).equals(text(q.get("expert_uid")))) {
                message(s, text(q.get("expert_uid")), "2", me, "zid", id, "赞了你的回答");
            }
            return ok("", "点赞成功");
        });

        // Other answered questions of the same field (forum_id), besides this one (expert_id), most heard first.
        b.route("answers/popularClass", r -> {
            Map<String, Object> me = r.user();
            String forum = r.get("forum_id").trim();
            String except = r.get("expert_id").trim();
            List<Map<String, Object>> rows = new ArrayList<>(answered(s));
            rows.sort(Comparator.comparing((Map<String, Object> q) -> toInt(q.get("view_count"), 0)).reversed());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> q : rows) {
                if (data.size() >= 5 || except.equals(text(q.get("id")))) continue;
                if (!forum.isEmpty() && !forum.equals(text(q.get("forum_id")))) continue;
                Map<String, Object> e = s.find("users", "id", text(q.get("expert_uid")));
                data.add(Api.map("id", text(q.get("id")), "uid", text(q.get("expert_uid")), "textcolour", textcolour(s, q, me),
                        "picture", images(q).isEmpty() ? "0" : "1", "problem", text(q.get("problem")),
                        "view_count", String.valueOf(toInt(q.get("view_count"), 0)),
                        "information", Api.map("forum_id", text(q.get("forum_id")), "nickname", e == null ? "" : text(e.get("nickname")),
                                "hospital", e == null ? "" : text(e.get("hospital")), "department", e == null ? "" : text(e.get("department")),
                                "doctor_title", e == null ? "" : text(e.get("doctor_title")))));
            }
            return ok(data, "成功");
        });

        // Hear an answer (expert_ask_id): the first time costs its listen price, later times (and the asker, the
        // expert, a free answer) cost nothing; the first hearing counts the listener.
        b.route("pay/listenPay", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            Map<String, Object> q = s.find(EXPERT, "id", r.get("expert_ask_id").trim());
            if (q == null) return fail(0, "问题不存在");
            if (!"1".equals(text(q.get("answer")))) return fail(0, "专家还未回答该问题");
            if (listened(s, q, me)) return ok("", "收听成功");
            boolean own = uid(me).equals(text(q.get("uid"))) || uid(me).equals(text(q.get("expert_uid")));
            int price = own || "1".equals(text(q.get("free"))) ? 0 : listenPrice(q);
            if (toInt(me.get("bmb"), 0) < price) return fail(0, "宝妈币余额不足,请先充值");
            if (price > 0) AccountApi.addCoins(s, me, -price, "收听专家回答");
            s.insert(LISTENS, Api.map("uid", uid(me), "ask_id", text(q.get("id")), "price", price, "create_time", AccountApi.now()));
            q.put("view_count", toInt(q.get("view_count"), 0) + 1);
            return ok("", price > 0 ? "支付成功" : "收听成功");
        });

        // The address of an answer's voice, for one who may hear it (paid, own or free).
        b.route("qiniu/getDownloadUrl", r -> {
            Map<String, Object> me = r.user();
            if (!r.get("token").isEmpty() && me == null) return notLoggedIn();
            Map<String, Object> q = s.find(EXPERT, "id", r.get("expert_ask_id").trim());
            if (q == null) return fail(0, "问题不存在");
            if (!"1".equals(text(q.get("answer"))) || text(q.get("voice_url")).isEmpty()) return fail(0, "专家还未回答该问题");
            boolean may = "1".equals(text(q.get("free"))) || (me != null && (listened(s, q, me)
                    || uid(me).equals(text(q.get("uid"))) || uid(me).equals(text(q.get("expert_uid")))));
            if (!may) return fail(0, "请先支付收听");
            return ok(Api.map("signed_url", text(q.get("voice_url"))), "成功");
        });

        // An uploaded file's bytes (the addresses Store.saveFile gives: voices, pictures), for the player and the
        // image loaders. The key is read from the path as sent: routes are matched lower-cased.
        b.route("uploads", r -> {
            byte[] bytes = s.file(r.path.substring(r.path.lastIndexOf('/') + 1));
            return bytes != null ? bytes : fail(404, "文件不存在");
        });

        // An upload token for the expert's voice answer (ExpertAnswerActivity hands it to the Qiniu SDK).
        b.route("qiniu/returnUploadToken", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            if (!"1".equals(text(me.get("whether_expert")))) return fail(0, "您还不是专家,不能回答问题");
            String key = "voice/" + uid(me) + "/" + s.newToken().substring(0, 12) + ".amr";
            long deadline = System.currentTimeMillis() / 1000 + 3600;
            String policy = "{\"scope\":\"" + BUCKET + ":" + key + "\",\"deadline\":" + deadline + "}";
            String token = BUCKET + "-ak:" + s.newToken() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            s.insert(TOKENS, Api.map("uid", uid(me), "key", key, "upload_token", token, "deadline", deadline));
            return ok(Api.map("key", key, "uploadToken", token), "成功");
        });

        // Qiniu's zone query (https://uc.qbox.me/v1/query?ak=..&bucket=.., the SDK's Zone.httpAutoZone): where
        // the bucket's form uploads go. The SDK takes http.up[1] (host), [0] (backup), the IP of [2], https.up[0].
        b.route("v1/query", r -> Api.map("ttl", 86400,
                "http", Api.map("up", listOf(UPLOAD_ADDRESS, UPLOAD_ADDRESS, "-H up.qiniu.com http://127.0.0.1")),
                "https", Api.map("up", listOf(UPLOAD_ADDRESS.replace("http:", "https:")))));

        // The SDK's form upload (multipart: file, key, token, x:expert_ask_id, x:time). Keeps the voice and does
        // what the storage service's callback to the app's server does: the expert's answer to that question.
        // Answers what the SDK reads ({key, hash}) or {error}.
        b.route("qiniu/up", r -> {
            Map<String, Object> t = s.find(TOKENS, "upload_token", r.get("token"));
            if (t == null) return Api.map("error", "invalid upload token");
            if (toInt(t.get("deadline"), 0) < System.currentTimeMillis() / 1000) return Api.map("error", "expired token");
            String key = r.get("key").isEmpty() ? text(t.get("key")) : r.get("key");
            if (!key.equals(text(t.get("key")))) return Api.map("error", "key doesn't match with scope");
            if (r.files.isEmpty()) return Api.map("error", "file is empty");
            String url = r.files.get(0);
            byte[] bytes = s.file(url.substring(url.lastIndexOf('/') + 1));
            String hash = etag(bytes == null ? new byte[0] : bytes);
            s.table(TOKENS).remove(t);
            s.insert(VOICES, Api.map("uid", text(t.get("uid")), "key", key, "url", url, "hash", hash, "create_time", AccountApi.now()));
            String ask = r.get("x:expert_ask_id").trim();
            if (!ask.isEmpty()) {
                String error = answerWithVoice(s, s.find("users", "id", text(t.get("uid"))), s.find(EXPERT, "id", ask),
                        key, r.get("x:time"));
                if (error != null) return Api.map("key", key, "hash", hash, "error", error);
            }
            return Api.map("key", key, "hash", hash);
        });

        // The question an expert is to answer (ask_id): its pictures. With key (a voice uploaded with this user's
        // upload token) and time (ms), it is the expert's answer.
        b.route("MyCenter/toAnswer", r -> {
            expire(s);
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            Map<String, Object> q = s.find(EXPERT, "id", r.get("ask_id").trim());
            if (q == null) return fail(0, "问题不存在");
            boolean isExpert = uid(me).equals(text(q.get("expert_uid")));
            if (!isExpert && !uid(me).equals(text(q.get("uid")))) return fail(0, "无权查看该问题");
            String key = r.get("key").trim();
            if (key.isEmpty()) return ok(Api.map("img", imgList(q)), "成功");
            if (!isExpert) return fail(0, "只有被提问的专家可以回答");
            String error = answerWithVoice(s, me, q, key, r.get("time"));
            return error != null ? fail(0, error) : ok(Api.map("img", imgList(q)), "回答成功");
        });

        // The expert's own page (MavinMessageAvtivity); forum_id is shown as the field, so it carries its title.
        b.route("user/expertInfo", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            if (!"1".equals(text(me.get("whether_expert")))) return fail(0, "您还不是专家");
            Map<String, Object> field = s.find(CLASSES, "id", text(me.get("expert_forum_id")));
            return ok(Api.map("nickname", text(me.get("nickname")), "hospital", text(me.get("hospital")),
                    "doctor_title", text(me.get("doctor_title")), "department", text(me.get("department")),
                    "forum_id", field == null ? "" : text(field.get("title")),
                    "price", String.valueOf(toInt(me.get("expert_price"), 0)), "concise", text(me.get("concise"))), "成功");
        });

        // My answers to mothers' questions.
        b.route("MyCenter/myAnswer", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : newest(s.where(ANSWERS, "uid", uid(me)))) {
                rows.add(Api.map("post_id", text(a.get("question_id")), "content", text(a.get("content")),
                        "create_time", text(a.get("create_time"))));
            }
            return page(rows, r);
        });

        // My questions to mothers.
        b.route("MyCenter/myMomDad", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : newest(s.where(MOM, "uid", uid(me)))) {
                rows.add(Api.map("id", text(q.get("id")), "content", text(q.get("content")),
                        "reply_count", String.valueOf(s.where(ANSWERS, "question_id", text(q.get("id"))).size()),
                        "create_time", text(q.get("create_time"))));
            }
            return page(rows, r);
        });

        // My questions to experts; textcolour 1 waiting, 2 answered, 3 expired.
        b.route("MyCenter/myQuestion", r -> {
            expire(s);
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : newest(s.where(EXPERT, "uid", uid(me)))) {
                Map<String, Object> e = s.find("users", "id", text(q.get("expert_uid")));
                String state = text(q.get("answer"));
                rows.add(Api.map("id", text(q.get("id")), "uid", text(q.get("expert_uid")), "forum_id", text(q.get("forum_id")),
                        "nickname", e == null ? "" : text(e.get("nickname")), "problem", text(q.get("problem")),
                        "textcolour", "1".equals(state) ? "2" : "3".equals(state) ? "3" : "1",
                        "create_time", text(q.get("create_time"))));
            }
            return page(rows, r);
        });

        // The questions asked of me as an expert: type 2 waiting, 1 answered, 3 expired; "expert" is the asker.
        b.route("MyCenter/iAnswered", r -> {
            expire(s);
            Map<String, Object> me = r.user();
            if (me == null) return notLoggedIn();
            String type = r.get("type").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : newest(s.where(EXPERT, "expert_uid", uid(me)))) {
                if (!type.equals(text(q.get("answer")))) continue;
                Map<String, Object> asker = s.find("users", "id", text(q.get("uid")));
                rows.add(Api.map("id", text(q.get("id")), "uid", uid(me), "forum_id", text(q.get("forum_id")),
                        "problem", text(q.get("problem")), "price", String.valueOf(toInt(q.get("price"), 0)),
                        "answer", text(q.get("answer")), "textcolour", "2", "create_time", text(q.get("create_time")),
                        "expert", Api.map("nickname", asker == null ? "" : text(asker.get("nickname")),
                                "avatar32", asker == null ? "" : text(asker.get("avatar32")))));
            }
            return page(rows, r);
        });
    }

    // ---- the expert's answer ----

    /** Records the voice (key, as stored by the upload) as the expert's answer; gives the refusal, or null. */
    private static String answerWithVoice(Store s, Map<String, Object> expert, Map<String, Object> q, String key, String time) {
        if (expert == null || q == null) return "问题不存在";
        if (!uid(expert).equals(text(q.get("expert_uid")))) return "只有被提问的专家可以回答";
        expire(s);
        if ("1".equals(text(q.get("answer")))) return "该问题已回答";
        if ("3".equals(text(q.get("answer")))) return "该问题已过期";
        Map<String, Object> voice = null;
        for (Map<String, Object> v : s.where(VOICES, "key", key)) {
            if (uid(expert).equals(text(v.get("uid")))) voice = v;
        }
        if (voice == null) return "请先上传语音";
        q.put("voice_key", key);
        q.put("voice_url", text(voice.get("url")));
        q.put("speech_time", time != null && time.trim().matches("\\d{1,9}") ? time.trim() : "0");
        q.put("answer", "1");
        q.put("answer_time", AccountApi.now());
        syncExpertCount(s, uid(expert));
        message(s, text(q.get("uid")), "1", expert, "zid", text(q.get("id")), "专家回答了你的问题");
        return null;
    }

    /** Waiting questions older than EXPIRE_HOURS expire; the asker gets the coins back. */
    private static void expire(Store s) {
        LocalDateTime limit = LocalDateTime.now(AccountApi.ZONE).minusHours(EXPIRE_HOURS);
        for (Map<String, Object> q : s.where(EXPERT, "answer", "2")) {
            LocalDateTime at;
            try {
                at = LocalDateTime.parse(text(q.get("create_time")), TIME);
            } catch (RuntimeException e) {
                continue;
            }
            if (!at.isBefore(limit)) continue;
            q.put("answer", "3");
            Map<String, Object> asker = s.find("users", "id", text(q.get("uid")));
            int price = toInt(q.get("price"), 0);
            if (asker != null && price > 0) AccountApi.addCoins(s, asker, price, "问诊过期退还");
            syncExpertCount(s, text(q.get("expert_uid")));
        }
    }

    private static void syncExpertCount(Store s, String expertUid) {
        Map<String, Object> e = s.find("users", "id", expertUid);
        if (e == null) return;
        int waiting = 0;
        for (Map<String, Object> q : s.where(EXPERT, "expert_uid", expertUid)) if ("2".equals(text(q.get("answer")))) waiting++;
        e.put("expert_count", String.valueOf(waiting));
    }

    // ---- rows ----

    /** A question to mothers as QuestionsMomListBean.DataBean reads it. */
    private static Map<String, Object> momItem(Store s, Map<String, Object> q) {
        return Api.map("id", text(q.get("id")), "content", text(q.get("content")), "picture", images(q).isEmpty() ? "0" : "1",
                "create_time", text(q.get("create_time")),
                "reply_count", String.valueOf(s.where(ANSWERS, "question_id", text(q.get("id"))).size()),
                "tioning_state", text(q.get("tioning_state")), "baoma", person(s.find("users", "id", text(q.get("uid")))));
    }

    /** An answered expert question as QuestionsMavinListBean.DataBean reads it (status 1 = not playing). */
    private static Map<String, Object> expertItem(Store s, Map<String, Object> q, Map<String, Object> me) {
        Map<String, Object> e = s.find("users", "id", text(q.get("expert_uid")));
        return Api.map("id", text(q.get("id")), "forum_id", text(q.get("forum_id")), "textcolour", textcolour(s, q, me),
                "status", "1", "picture", images(q).isEmpty() ? "0" : "1", "problem", text(q.get("problem")),
                "attend", attend(q), "speech_time", speechTime(q), "view_count", String.valueOf(toInt(q.get("view_count"), 0)),
                "expert", Api.map("nickname", e == null ? "" : text(e.get("nickname")), "avatar64", e == null ? "" : text(e.get("avatar64")),
                        "recommend", recommend(e)),
                "information", Api.map("uid", text(q.get("expert_uid")), "hospital", e == null ? "" : text(e.get("hospital")),
                        "department", e == null ? "" : text(e.get("department")), "doctor_title", e == null ? "" : text(e.get("doctor_title"))));
    }

    /** The user as the question rows show them (baoma, user). */
    private static Map<String, Object> person(Map<String, Object> u) {
        return Api.map("nickname", u == null ? "" : text(u.get("nickname")), "avatar64", u == null ? "" : text(u.get("avatar64")),
                "title", u == null ? "" : text(u.get("title")), "recommend", recommend(u));
    }

    private static String recommend(Map<String, Object> u) {
        return u != null && ("1".equals(text(u.get("recommend"))) || "1".equals(text(u.get("whether_expert")))) ? "1" : "0";
    }

    private static String avatar128(Map<String, Object> u) {
        return text(u.get("avatar128")).isEmpty() ? text(u.get("avatar64")) : text(u.get("avatar128"));
    }

    /** For this viewer: 3 free, 2 heard (or own: asker, expert), 1 to pay. */
    private static String textcolour(Store s, Map<String, Object> q, Map<String, Object> me) {
        if ("1".equals(text(q.get("free")))) return "3";
        if (me != null && (listened(s, q, me) || uid(me).equals(text(q.get("uid"))) || uid(me).equals(text(q.get("expert_uid"))))) {
            return "2";
        }
        return "1";
    }

    private static boolean listened(Store s, Map<String, Object> q, Map<String, Object> me) {
        for (Map<String, Object> l : s.where(LISTENS, "ask_id", text(q.get("id")))) {
            if (uid(me).equals(text(l.get("uid")))) return true;
        }
        return false;
    }

    private static int listenPrice(Map<String, Object> q) {
        return q.get("listen_price") == null ? LISTEN_PRICE : toInt(q.get("listen_price"), LISTEN_PRICE);
    }

    /** The label of the listen button while unpaid. */
    private static String attend(Map<String, Object> q) {
        return listenPrice(q) + "宝妈币购买";
    }

    private static String speechTime(Map<String, Object> q) {
        return String.valueOf(toInt(q.get("speech_time"), 0));
    }

    /** The answered expert questions, latest answer first. */
    private static List<Map<String, Object>> answered(Store s) {
        List<Map<String, Object>> rows = new ArrayList<>(s.where(EXPERT, "answer", "1"));
        rows.sort(Comparator.comparing((Map<String, Object> q) -> text(q.get("answer_time")))
                .thenComparing(q -> toInt(q.get("id"), 0)).reversed());
        return rows;
    }

    private static List<Map<String, Object>> answeredBy(Store s, String expertUid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : answered(s)) if (expertUid.equals(text(q.get("expert_uid")))) rows.add(q);
        return rows;
    }

    private static Map<String, Object> expert(Store s, String id) {
        Map<String, Object> u = id.isEmpty() ? null : s.find("users", "id", id);
        return u != null && "1".equals(text(u.get("whether_expert"))) ? u : null;
    }

    private static void message(Store s, String to, String type, Map<String, Object> from, String field, String id, String content) {
        s.insert("home_messages", Api.map("uid", to, "type", type, "from_uid", uid(from), field, id,
                "content", content, "create_time", AccountApi.now()));
    }

    /** The addresses of the uploaded pictures that attach_ids names ("12,13,"). */
    private static List<String> attachments(Store s, String ids) {
        List<String> urls = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> a = id.trim().isEmpty() ? null : s.find("attachments", "id", id.trim());
            if (a != null && !text(a.get("url")).isEmpty()) urls.add(text(a.get("url")));
        }
        return urls;
    }

    private static List<String> images(Map<String, Object> row) {
        List<String> list = new ArrayList<>();
        if (row.get("images") instanceof List) {
            for (Object o : (List<?>) row.get("images")) if (!text(o).isEmpty()) list.add(text(o));
        }
        return list;
    }

    private static List<Map<String, Object>> imgList(Map<String, Object> row) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String url : images(row)) list.add(Api.map("img", url));
        return list;
    }

    private static List<String> listOf(String... values) {
        List<String> list = new ArrayList<>();
        for (String v : values) list.add(v);
        return list;
    }

    /** A list page of 10; a later page with nothing is -100096, with an empty list (the screens add data as it is). */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Request r) {
        int page = Math.max(r.getInt("page", 1), 1);
        List<Map<String, Object>> data = Api.page(rows, page, PAGE_SIZE);
        if (data.isEmpty() && page > 1) {
            Map<String, Object> answer = fail(-100096, "没有更多数据了");
            answer.put("data", data);
            return answer;
        }
        return ok(data, "成功");
    }

    /** Newest first: by create_time, then by id. */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparing((Map<String, Object> q) -> text(q.get("create_time")))
                .thenComparing(q -> toInt(q.get("id"), 0)).reversed());
        return copy;
    }

    // ---- stage ----

    /** The short stage shown beside a name: 备孕中, 孕N周, 宝宝N个月 ... */
    static String stageText(Map<String, Object> u) {
        String p = text(u.get("pregnant"));
        LocalDate today = LocalDate.now(AccountApi.ZONE);
        if ("0".equals(p)) return "备孕中";
        if ("1".equals(p)) {
            LocalDate due = parseDay(text(u.get("pre_production_date")));
            if (due == null) return "怀孕中";
            long days = 280 - ChronoUnit.DAYS.between(today, due);
            return days < 0 ? "怀孕中" : days > 280 ? "已过预产期" : "孕" + days / 7 + "周";
        }
        if ("2".equals(p)) {
            LocalDate born = parseDay(text(u.get("baby_birthday")));
            if (born == null || born.isAfter(today)) return "宝宝出生了";
            Period age = Period.between(born, today);
            if (age.getYears() > 0) return "宝宝" + age.getYears() + "岁" + (age.getMonths() > 0 ? age.getMonths() + "个月" : "");
            return age.getMonths() > 0 ? "宝宝" + age.getMonths() + "个月" : "宝宝" + age.getDays() + "天";
        }
        return "";
    }

    /** Same stage; while pregnant or with a baby, due dates or birthdays at most 30 days apart. */
    private static boolean sameAge(Map<String, Object> u, String stage, LocalDate day) {
        if (u == null || !stage.equals(text(u.get("pregnant")))) return false;
        if (day == null || "0".equals(stage)) return true;
        LocalDate theirs = parseDay(text(u.get("1".equals(stage) ? "pre_production_date" : "baby_birthday")));
        return theirs != null && Math.abs(theirs.toEpochDay() - day.toEpochDay()) <= 30;
    }

    // ---- the storage service's file hash ----

    /** Qiniu's etag: 0x16 + SHA-1 of the data up to 4 MB; beyond, 0x96 + SHA-1 of the blocks' SHA-1s; URL-safe Base64. */
    static String etag(byte[] data) {
        int block = 4 << 20;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest;
            byte prefix;
            if (data.length <= block) {
                digest = sha1.digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int at = 0; at < data.length; at += block) {
                    sha1.update(data, at, Math.min(block, data.length - at));
                    all.update(sha1.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
