/* Stand-in for the app's own server: the tool endpoints (baby height/weight/head, pregnancy weight, can I eat / can I do, solid food, B-scan). */
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.AccountApi.fail;
import static backend.AccountApi.html;
import static backend.AccountApi.notLoggedIn;
import static backend.AccountApi.ok;
import static backend.AccountApi.text;
import static backend.AccountApi.uid;

/*
 * Tables (seeded content):
 *  tools_growth        type (height/weight/around), sex ("0" boy, "1" girl), unit, points [[day of age, low, high]]
 *  tools_weight_gain   id, label, bmi_min, bmi_max, first_low/high (kg gained by week 13), total_low/high (by week 40), tip
 *  tools_edible_types, tools_capable_types   id, name
 *  tools_edibles, tools_capables   id, type_id, title, content (alias), img, hot, yq_type/zyz_type/brq_type/ye_type
 *                      (verdict for pregnancy / confinement / nursing / baby: "1" no, "2" a little, "3" yes),
 *                      yq_text/zyz_text/brq_text/ye_text
 *  tools_food_classes  id, kind ("1" by age, "2" by function), cycle_name, img, title, summary, content
 *  tools_foods         id, food_name, food_details, img, age_id, function_ids [class ids], hot, material, steps
 *  tools_food_banners  id, class_id (the live class DirectBroadcastActivity opens), img
 *  tools_bscan_terms   id, title, content, detail, unit, from_week, to_week, points [[week, low, high]] (optional)
 * Per-user state:
 *  tools_baby_records  uid, type (height/weight/around), date (yyyy-MM-dd), value
 *  tools_mom_profiles  uid, height, weight (before pregnancy)
 *  tools_mom_weights   uid, record_time (yyyy-MM-dd), weight
 * Days are the app's days: the record screens send the start of the chosen day in the device's zone.
 */
final class ToolsApi {
    private static final String[] GROWTH_TYPES = {"height", "weight", "around"};
    private static final String[] STAGE_NAMES = {"孕妈", "坐月子", "哺乳期", "婴幼儿"};
    private static final String[] STAGE_KEYS = {"yq", "zyz", "brq", "ye"};
    private static final int HOT_COUNT = 8;

    private ToolsApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;
        // Baby height, weight, head
        b.route("Gadget/graphData", r -> graphData(s, r));
        b.route("Gadget/recordElevation", r -> recordElevation(s, r));
        b.route("Gadget/recordElevationAdd", r -> recordElevationAdd(s, r));
        // Pregnancy weight
        b.route("Gadget/recordChart", r -> recordChart(s, r));
        b.route("Gadget/recordChartDot", r -> recordChartDot(s, r));
        b.route("Gadget/recordList", r -> recordList(s, r));
        b.route("Gadget/recordToday", r -> recordToday(s, r));
        b.route("Gadget/recordEdit", r -> recordEdit(s, r));
        b.route("Gadget/recordProposal", r -> recordProposal(s, r));
        b.route("Gadget/recordWeight", r -> recordWeight(s, r));
        b.route("Gadget/selectRecordWeight", r -> selectRecordWeight(s, r));
        // Can I eat / can I do
        b.route("Gadget/edibleTypeList", r -> ok(types(s, "tools_edible_types"), "成功"));
        b.route("Gadget/capableTypeList", r -> ok(types(s, "tools_capable_types"), "成功"));
        b.route("Gadget/edibleList", r -> itemList(s, "tools_edibles", r.get("edible_type")));
        b.route("Gadget/capableList", r -> itemList(s, "tools_capables", r.get("type")));
        b.route("Gadget/edibleSearch", r -> itemSearch(s, "tools_edibles", r.get("name")));
        b.route("Gadget/capableSearch", r -> itemSearch(s, "tools_capables", r.get("name")));
        b.route("Gadget/hotwords", r -> ok(hotWords(s, "tools_edibles"), "成功"));
        b.route("Gadget/capablehotwords", r -> ok(hotWords(s, "tools_capables"), "成功"));
        b.route("FriendsHtml/edibleDetails", r -> itemPage(s, "tools_edibles", "能不能吃", r));
        b.route("FriendsHtml/capableDetails", r -> itemPage(s, "tools_capables", "能不能做", r));
        // Solid food
        b.route("Gadget/foodClassList", r -> foodClassList(s));
        b.route("Gadget/foodClassDetails", r -> foodClassDetails(s, r));
        b.route("Gadget/foodImg", r -> foodImg(s));
        b.route("Gadget/fooodSearch", r -> foodSearch(s, r));
        b.route("FriendsHtml/fooDetails", r -> foodPage(s, r));
        b.route("FriendsHtml/foodClassDetail", r -> foodClassPage(s, r));
        // B-scan
        b.route("Gadget/bMode", r -> bMode(s));
        b.route("Gadget/cycleData", r -> cycleData(s, r));
        b.route("FriendsHtml/bExplain", r -> bExplainPage(s, r));
    }

    // ------------------------------------------------------------------ baby height, weight, head

    /** The reference curves (WHO-style -2SD and +2SD) of the tab's measure, for the baby's sex. */
    private static Object graphData(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        String type = growthType(r.get("type"));
        if (type == null) return fail(0, "类型错误");
        List<double[]> points = curve(s, type, sexKey(user));
        if (points.isEmpty()) return fail(-100096, "暂无数据");
        List<Map<String, Object>> low = new ArrayList<>();
        List<Map<String, Object>> high = new ArrayList<>();
        for (double[] p : points) {
            low.add(Api.map("day", dayText(p[0]), "value", one(p[1])));
            high.add(Api.map("day", dayText(p[0]), "value", one(p[2])));
        }
        return ok(Api.map("left_low", low, "left_high", high), "成功");
    }

    /** The baby's age today, the normal range at that age, today's value and the records of one measure. */
    private static Object recordElevation(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        String type = growthType(r.get("type"));
        if (type == null) return fail(0, "类型错误");
        LocalDate birthday = parseDay(user.get("baby_birthday"));
        LocalDate today = today();
        long age = birthday == null ? -1 : ChronoUnit.DAYS.between(birthday, today);
        String girl = rangeText(s, type, "1", age);
        String boy = rangeText(s, type, "0", age);
        Map<String, Object> data = Api.map("time", today.toString(), "month", ageText(birthday, today),
                "baby_sex", text(user.get("baby_sex")), "left", "", "manleft", "", "right", "", "manright", "");
        if ("height".equals(type)) {
            data.put("left", girl);
            data.put("manleft", boy);
        } else if ("weight".equals(type)) {
            data.put("right", girl);
            data.put("manright", boy);
        } else {
            data.put("right", "1".equals(sexKey(user)) ? girl : boy);
            data.put("manright", boy);
        }
        List<Map<String, Object>> rows = babyRecords(s, user, type);
        String whether = "";
        List<Map<String, Object>> record = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            LocalDate day = parseDay(row.get("date"));
            String value = text(row.get("value"));
            if (today.equals(day)) whether = value;
            long dya = birthday == null || day == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(birthday, day));
            record.add(Api.map("create_time", text(row.get("date")), "nume_value", value, "dya", String.valueOf(dya),
                    "baby_size", ageText(birthday, day), "qualified", qualified(s, type, sexKey(user), birthday, day, value)));
        }
        data.put("whether", whether);
        data.put("record", record);
        return ok(data, "成功");
    }

    /** Records a height, weight or head size for a day; a second record for the same day replaces the first. */
    private static Object recordElevationAdd(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        String type = growthType(r.get("type"));
        if (type == null) return fail(0, "类型错误");
        double value = number(r.get("nume_value"));
        double[] bounds = "height".equals(type) ? new double[]{30, 150} : "weight".equals(type) ? new double[]{1, 40} : new double[]{20, 60};
        if (Double.isNaN(value) || value < bounds[0] || value > bounds[1]) return fail(0, "请输入正确的数值");
        LocalDate day = requestDay(r.get("time"));
        if (day == null) return fail(0, "日期错误");
        if (day.isAfter(today())) return fail(0, "不能记录未来的日期");
        Map<String, Object> row = null;
        for (Map<String, Object> old : babyRecords(s, user, type)) {
            if (day.equals(parseDay(old.get("date")))) row = old;
        }
        if (row == null) row = s.insert("tools_baby_records", Api.map("uid", uid(user), "type", type, "date", day.toString()));
        row.put("value", r.get("nume_value").trim());
        return ok("", "记录成功");
    }

    private static String growthType(String type) {
        String t = type.trim();
        if ("1".equals(t)) return "height";
        if ("2".equals(t)) return "weight";
        if ("3".equals(t)) return "around";
        for (String name : GROWTH_TYPES) {
            if (name.equals(t)) return name;
        }
        return null;
    }

    /** "1" for a girl (as BabyDistinctionActivity sends it), "0" for a boy or a sex not set. */
    private static String sexKey(Map<String, Object> user) {
        return "1".equals(text(user.get("baby_sex")).trim()) ? "1" : "0";
    }

    private static List<double[]> curve(Store s, String type, String sex) {
        List<double[]> points = new ArrayList<>();
        for (Map<String, Object> row : s.where("tools_growth", "type", type)) {
            if (sex.equals(text(row.get("sex")))) points = points(row.get("points"));
        }
        return points;
    }

    /** The normal range at the age (days), or null outside the curve. */
    private static double[] rangeAt(List<double[]> points, double x) {
        if (points.isEmpty() || x < points.get(0)[0] || x > points.get(points.size() - 1)[0]) return null;
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            if (x <= b[0]) {
                double f = b[0] == a[0] ? 0 : (x - a[0]) / (b[0] - a[0]);
                return new double[]{a[1] + (b[1] - a[1]) * f, a[2] + (b[2] - a[2]) * f};
            }
        }
        double[] only = points.get(0);
        return new double[]{only[1], only[2]};
    }

    private static String rangeText(Store s, String type, String sex, long age) {
        double[] range = age < 0 ? null : rangeAt(curve(s, type, sex), age);
        return range == null ? "" : one(range[0]) + "-" + one(range[1]);
    }

    /** 1 normal, 2 below, 3 above the range for the baby's age on that day; 4 when there is none. */
    private static int qualified(Store s, String type, String sex, LocalDate birthday, LocalDate day, String value) {
        if (birthday == null || day == null || day.isBefore(birthday)) return 4;
        double[] range = rangeAt(curve(s, type, sex), ChronoUnit.DAYS.between(birthday, day));
        double v = number(value);
        if (range == null || Double.isNaN(v)) return 4;
        return v < range[0] ? 2 : v > range[1] ? 3 : 1;
    }

    private static List<Map<String, Object>> babyRecords(Store s, Map<String, Object> user, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.where("tools_baby_records", "uid", uid(user))) {
            if (type.equals(row.get("type"))) rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> text(row.get("date"))).reversed());
        return rows;
    }

    private static String ageText(LocalDate birthday, LocalDate day) {
        if (birthday == null) return "未设置生日";
        if (day == null) return "";
        if (day.isBefore(birthday)) return "未出生";
        Period p = Period.between(birthday, day);
        if (p.getYears() > 0) return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
        if (p.getMonths() > 0) return p.getMonths() + "个月" + (p.getDays() > 0 ? p.getDays() + "天" : "");
        return p.getDays() == 0 ? "出生当天" : p.getDays() + "天";
    }

    // ------------------------------------------------------------------ pregnancy weight

    /** The recommended weight band by pregnancy day (week 0 to 40), from the weight and BMI before pregnancy. */
    private static Object recordChart(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> profile = s.find("tools_mom_profiles", "uid", uid(user));
        if (profile == null) return fail(0, "请先录入孕前身高和体重");
        double weight = number(profile.get("weight"));
        Map<String, Object> band = band(s, bmi(number(profile.get("height")), weight));
        if (band == null) return fail(0, "暂无体重建议");
        List<Map<String, Object>> low = new ArrayList<>();
        List<Map<String, Object>> high = new ArrayList<>();
        for (int week = 0; week <= 40; week++) {
            double[] gain = gain(band, week * 7);
            low.add(Api.map("day", String.valueOf(week * 7), "value", one(weight + gain[0])));
            high.add(Api.map("day", String.valueOf(week * 7), "value", one(weight + gain[1])));
        }
        return ok(Api.map("left_low", low, "left_high", high, "weight", (int) Math.floor(weight)), "成功");
    }

    /** The user's recorded weights as chart points: pregnancy day and weight, oldest first. */
    private static Object recordChartDot(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        List<Map<String, Object>> rows = momWeights(s, user);
        Collections.reverse(rows);
        List<Map<String, Object>> dots = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            long day = pregnancyDay(user, parseDay(row.get("record_time")));
            if (day >= 0 && day <= 280) dots.add(Api.map("day", String.valueOf(day), "weight", text(row.get("weight"))));
        }
        return ok(dots, "成功");
    }

    /** The weight records, newest first, each judged against the band of its pregnancy day. */
    private static Object recordList(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> band = momBand(s, user);
        double base = momBase(s, user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : momWeights(s, user)) {
            long day = pregnancyDay(user, parseDay(row.get("record_time")));
            String view = "0";
            if (band != null && day >= 0) {
                double[] gain = gain(band, day);
                double w = number(row.get("weight"));
                view = w < base + gain[0] ? "1" : w > base + gain[1] ? "2" : "3";
            }
            list.add(Api.map("record_time", text(row.get("record_time")), "weight", text(row.get("weight")),
                    "view", view, "day", day >= 0 ? weekText(day) : ""));
        }
        return ok(list, "成功");
    }

    /** Today: the weight before pregnancy, today's weight, this day's recommended range and a verdict. */
    private static Object recordToday(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        LocalDate today = today();
        long day = pregnancyDay(user, today);
        Map<String, Object> profile = s.find("tools_mom_profiles", "uid", uid(user));
        Map<String, Object> band = momBand(s, user);
        String todayWeight = "";
        for (Map<String, Object> row : momWeights(s, user)) {
            if (today.equals(parseDay(row.get("record_time")))) todayWeight = text(row.get("weight"));
        }
        Map<String, Object> data = Api.map("time", today + (day >= 0 ? " " + weekText(day) : ""),
                "weight", profile == null ? "--" : text(profile.get("weight")), "weight_day", todayWeight,
                "min", "--", "max", "--", "view", "", "view_type", "4");
        if (profile == null || band == null) {
            data.put("view", "请先录入孕前身高和体重，记录后会有体重解读和建议哦");
        } else if (day < 0) {
            data.put("view", "请先设置预产期，记录后会有体重解读和建议哦");
        } else {
            double base = momBase(s, user);
            double[] gain = gain(band, day);
            String min = one(base + gain[0]);
            String max = one(base + gain[1]);
            data.put("min", min);
            data.put("max", max);
            double w = number(todayWeight);
            if (Double.isNaN(w)) {
                data.put("view", "今天还没有记录体重，记录后会有体重解读和建议哦");
            } else if (w < base + gain[0]) {
                data.put("view_type", "2");
                data.put("view", "今天体重" + todayWeight + "千克，低于推荐范围" + min + "～" + max + "千克。注意均衡饮食，适当增加优质蛋白和主食。");
            } else if (w > base + gain[1]) {
                data.put("view_type", "3");
                data.put("view", "今天体重" + todayWeight + "千克，高于推荐范围" + min + "～" + max + "千克。注意控制甜食和主食，坚持适量运动。");
            } else {
                data.put("view_type", "1");
                data.put("view", "今天体重" + todayWeight + "千克，在推荐范围" + min + "～" + max + "千克之内，继续保持哦！");
            }
        }
        return ok(data, "成功");
    }

    /** Records the weight of a day (a new one, or the one of a record being edited). */
    private static Object recordEdit(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        double w = number(r.get("weight"));
        if (Double.isNaN(w) || w < 30 || w > 200) return fail(0, "请输入正确的体重");
        LocalDate day = requestDay(r.get("time"));
        if (day == null) return fail(0, "日期错误");
        if (day.isAfter(today())) return fail(0, "不能记录未来的日期");
        Map<String, Object> row = null;
        for (Map<String, Object> old : momWeights(s, user)) {
            if (day.equals(parseDay(old.get("record_time")))) row = old;
        }
        if (row == null) row = s.insert("tools_mom_weights", Api.map("uid", uid(user), "record_time", day.toString()));
        row.put("weight", r.get("weight").trim());
        return ok("", "记录成功");
    }

    /** Advice for the height and weight sent: BMI, its band and the gain for the whole pregnancy and each trimester. */
    private static Object recordProposal(Store s, Request r) {
        double height = number(r.get("height"));
        double weight = number(r.get("weight"));
        if (!validBody(height, weight)) return fail(0, "请输入正确的身高和体重");
        double bmi = bmi(height, weight);
        Map<String, Object> band = band(s, bmi);
        if (band == null) return fail(0, "暂无体重建议");
        double firstLow = number(band.get("first_low"));
        double firstHigh = number(band.get("first_high"));
        double totalLow = number(band.get("total_low"));
        double totalHigh = number(band.get("total_high"));
        // after week 13 the gain is spread evenly over the 27 weeks to week 40
        String weekLow = two((totalLow - firstLow) / 27);
        String weekHigh = two((totalHigh - firstHigh) / 27);
        double[] at27 = gain(band, 27 * 7);
        String gong = "您的孕前BMI为" + one(bmi) + "，属于" + text(band.get("label")) + "。整个孕期建议增重"
                + one(totalLow) + "～" + one(totalHigh) + "千克。" + text(band.get("tip"));
        String qian = "孕早期（1-13周）：建议增重" + one(firstLow) + "～" + one(firstHigh) + "千克，到13周末体重约"
                + one(weight + firstLow) + "～" + one(weight + firstHigh) + "千克。";
        String zhong = "孕中期（14-27周）：每周建议增重" + weekLow + "～" + weekHigh + "千克，到27周末体重约"
                + one(weight + at27[0]) + "～" + one(weight + at27[1]) + "千克。";
        String hou = "孕晚期（28-40周）：每周建议增重" + weekLow + "～" + weekHigh + "千克，到分娩时体重约"
                + one(weight + totalLow) + "～" + one(weight + totalHigh) + "千克。";
        return ok(Api.map("gong", gong, "qian", qian, "zhong", zhong, "hou", hou), "成功");
    }

    /** Keeps the user's height and weight before pregnancy (the base of the charts and advice). */
    private static Object recordWeight(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        if (!validBody(number(r.get("height")), number(r.get("weight")))) return fail(0, "请输入正确的身高和体重");
        Map<String, Object> profile = s.find("tools_mom_profiles", "uid", uid(user));
        if (profile == null) profile = s.insert("tools_mom_profiles", Api.map("uid", uid(user)));
        profile.put("height", r.get("height").trim());
        profile.put("weight", r.get("weight").trim());
        return ok("", "保存成功");
    }

    private static Object selectRecordWeight(Store s, Request r) {
        Map<String, Object> user = r.user();
        if (user == null) return notLoggedIn();
        Map<String, Object> profile = s.find("tools_mom_profiles", "uid", uid(user));
        if (profile == null) return fail(-100096, "暂无数据");
        return ok(Api.map("weight", text(profile.get("weight")), "height", text(profile.get("height"))), "成功");
    }

    private static boolean validBody(double height, double weight) {
        return !Double.isNaN(height) && !Double.isNaN(weight) && height >= 100 && height <= 250 && weight >= 30 && weight <= 200;
    }

    private static double bmi(double heightCm, double weight) {
        double m = heightCm / 100;
        return weight / (m * m);
    }

    private static Map<String, Object> band(Store s, double bmi) {
        if (Double.isNaN(bmi)) return null;
        for (Map<String, Object> row : s.table("tools_weight_gain")) {
            if (bmi >= number(row.get("bmi_min")) && bmi < number(row.get("bmi_max"))) return row;
        }
        return null;
    }

    private static Map<String, Object> momBand(Store s, Map<String, Object> user) {
        Map<String, Object> profile = s.find("tools_mom_profiles", "uid", uid(user));
        return profile == null ? null : band(s, bmi(number(profile.get("height")), number(profile.get("weight"))));
    }

    private static double momBase(Store s, Map<String, Object> user) {
        Map<String, Object> profile = s.find("tools_mom_profiles", "uid", uid(user));
        return profile == null ? Double.NaN : number(profile.get("weight"));
    }

    /** Recommended gain {low, high} by pregnancy day: the first-trimester gain by day 91, then evenly to the total by day 280. */
    private static double[] gain(Map<String, Object> band, long day) {
        double t = Math.max(0, Math.min(280, day));
        double firstLow = number(band.get("first_low"));
        double firstHigh = number(band.get("first_high"));
        if (t <= 91) return new double[]{firstLow * t / 91, firstHigh * t / 91};
        double f = (t - 91) / 189;
        return new double[]{firstLow + (number(band.get("total_low")) - firstLow) * f,
                firstHigh + (number(band.get("total_high")) - firstHigh) * f};
    }

    /** Day of pregnancy (0 = first day of the last period, 280 = due date) on the day, from the user's due date; -1 unknown. */
    private static long pregnancyDay(Map<String, Object> user, LocalDate day) {
        LocalDate due = parseDay(user.get("pre_production_date"));
        if (due == null || day == null) return -1;
        long d = 280 - ChronoUnit.DAYS.between(day, due);
        return d < 0 || d > 300 ? -1 : d;
    }

    private static String weekText(long day) {
        return "孕" + day / 7 + "周" + (day % 7 == 0 ? "" : day % 7 + "天");
    }

    private static List<Map<String, Object>> momWeights(Store s, Map<String, Object> user) {
        List<Map<String, Object>> rows = s.where("tools_mom_weights", "uid", uid(user));
        rows.sort(Comparator.comparing((Map<String, Object> row) -> text(row.get("record_time"))).reversed());
        return rows;
    }

    // ------------------------------------------------------------------ can I eat / can I do

    private static List<Map<String, Object>> types(Store s, String table) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : s.table(table)) list.add(Api.map("id", text(row.get("id")), "name", text(row.get("name"))));
        return list;
    }

    private static Map<String, Object> item(Map<String, Object> row) {
        Map<String, Object> m = Api.map("id", text(row.get("id")), "title", text(row.get("title")),
                "content", text(row.get("content")), "img", text(row.get("img")));
        for (String key : STAGE_KEYS) m.put(key + "_type", text(row.get(key + "_type")));
        return m;
    }

    private static Object itemList(Store s, String table, String typeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : s.where(table, "type_id", typeId.trim())) list.add(item(row));
        return ok(list, "成功");
    }

    /** Items whose name or alias holds the words; each hit counts toward the hot words. */
    private static Object itemSearch(Store s, String table, String name) {
        String words = name.trim();
        if (words.isEmpty()) return fail(0, "请输入搜索内容");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : s.table(table)) {
            if (text(row.get("title")).contains(words) || text(row.get("content")).contains(words)) {
                row.put("hot", AccountApi.toInt(row.get("hot"), 0) + 1);
                list.add(item(row));
            }
        }
        return list.isEmpty() ? fail(-100096, "没有找到相关内容") : ok(list, "成功");
    }

    /** The names most looked at and searched for. */
    private static List<String> hotWords(Store s, String table) {
        List<Map<String, Object>> rows = byHot(s.table(table));
        List<String> words = new ArrayList<>();
        for (Map<String, Object> row : rows.subList(0, Math.min(HOT_COUNT, rows.size()))) words.add(text(row.get("title")));
        return words;
    }

    private static Object itemPage(Store s, String table, String heading, Request r) {
        Map<String, String> pairs = pathPairs(r.rest);
        Map<String, Object> row = s.find(table, "id", pairs.containsKey("id") ? pairs.get("id") : r.get("id"));
        if (row == null) return AccountApi.page(heading, "<p>内容不存在</p>");
        boolean shared = "1".equals(pairs.get("type"));
        if (!shared) row.put("hot", AccountApi.toInt(row.get("hot"), 0) + 1);
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(html(row.get("content"))).append("</p>");
        for (int i = 0; i < STAGE_KEYS.length; i++) {
            body.append("<div class=\"stage\"><b>").append(STAGE_NAMES[i]).append("：")
                    .append(verdict(text(row.get(STAGE_KEYS[i] + "_type")), "tools_edibles".equals(table))).append("</b><p>")
                    .append(html(row.get(STAGE_KEYS[i] + "_text"))).append("</p></div>");
        }
        if (shared) body.append("<p>下载APP，查看更多能不能吃、能不能做</p>");
        return AccountApi.page(text(row.get("title")), body.toString());
    }

    private static String verdict(String type, boolean eat) {
        switch (type) {
            case "1":
                return eat ? "不能吃" : "不能做";
            case "2":
                return eat ? "少吃" : "慎做";
            case "3":
                return eat ? "能吃" : "能做";
            default:
                return "暂无";
        }
    }

    // ------------------------------------------------------------------ solid food

    private static Object foodClassList(Store s) {
        List<Map<String, Object>> age = new ArrayList<>();
        List<Map<String, Object>> ability = new ArrayList<>();
        for (Map<String, Object> row : s.table("tools_food_classes")) {
            Map<String, Object> m = Api.map("id", text(row.get("id")), "cycle_name", text(row.get("cycle_name")), "img", text(row.get("img")));
            if ("1".equals(text(row.get("kind")))) age.add(m);
            else if ("2".equals(text(row.get("kind")))) ability.add(m);
        }
        List<Map<String, Object>> hot = new ArrayList<>();
        List<Map<String, Object>> foods = byHot(s.table("tools_foods"));
        for (Map<String, Object> row : foods.subList(0, Math.min(6, foods.size()))) {
            hot.add(Api.map("id", text(row.get("id")), "cycle_name", text(row.get("food_name")), "img", text(row.get("img"))));
        }
        return ok(Api.map("ageype", age, "ability", ability, "foodhot", hot), "成功");
    }

    /** type 1 an age class, 2 a function class (its recipes, most popular first), 3 a popular recipe (and its age mates). */
    private static Object foodClassDetails(Store s, Request r) {
        String type = r.get("type").trim();
        String id = r.get("food_id").trim();
        List<Map<String, Object>> groom = new ArrayList<>();
        if ("3".equals(type)) {
            Map<String, Object> food = s.find("tools_foods", "id", id);
            if (food == null) return fail(0, "该辅食不存在");
            for (Map<String, Object> row : byHot(s.table("tools_foods"))) {
                if (row != food && Store.same(row.get("age_id"), food.get("age_id"))) groom.add(recipe(row));
            }
            return ok(Api.map("title", text(food.get("food_name")), "summary", text(food.get("food_details")) + "。食材："
                    + text(food.get("material")), "groom_food", groom), "成功");
        }
        Map<String, Object> cls = s.find("tools_food_classes", "id", id);
        if (cls == null || !type.equals(text(cls.get("kind")))) return fail(0, "该分类不存在");
        for (Map<String, Object> row : classFoods(s, cls)) groom.add(recipe(row));
        return ok(Api.map("title", text(cls.get("title")), "summary", text(cls.get("summary")), "groom_food", groom), "成功");
    }

    private static Object foodImg(Store s) {
        List<Map<String, Object>> rows = s.table("tools_food_banners");
        if (rows.isEmpty()) return fail(-100096, "暂无数据");
        Map<String, Object> row = rows.get(0);
        return ok(Api.map("id", text(row.get("class_id")), "img", text(row.get("img"))), "成功");
    }

    private static Object foodSearch(Store s, Request r) {
        String words = r.get("food_name").trim();
        if (words.isEmpty()) return fail(-100096, "暂无数据");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : byHot(s.table("tools_foods"))) {
            if (text(row.get("food_name")).contains(words) || text(row.get("material")).contains(words)) list.add(recipe(row));
        }
        return list.isEmpty() ? fail(-100096, "暂无数据") : ok(list, "成功");
    }

    /** A recipe's page; a view (not the shared copy) counts toward its popularity. */
    private static Object foodPage(Store s, Request r) {
        Map<String, String> pairs = pathPairs(r.rest);
        Map<String, Object> food = s.find("tools_foods", "id", pairs.containsKey("eat_id") ? pairs.get("eat_id") : r.get("eat_id"));
        if (food == null) return AccountApi.page("宝宝辅食", "<p>内容不存在</p>");
        boolean shared = "1".equals(pairs.get("type"));
        if (!shared) food.put("hot", AccountApi.toInt(food.get("hot"), 0) + 1);
        Map<String, Object> age = s.find("tools_food_classes", "id", food.get("age_id"));
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(html(food.get("food_details"))).append("</p>");
        if (age != null) body.append("<p>适合月龄：").append(html(age.get("cycle_name"))).append("</p>");
        body.append("<h3>食材</h3><p>").append(html(food.get("material"))).append("</p><h3>做法</h3><ol>");
        for (String step : text(food.get("steps")).split("；")) {
            if (!step.trim().isEmpty()) body.append("<li>").append(html(step.trim())).append("</li>");
        }
        body.append("</ol><p>人气：").append(AccountApi.toInt(food.get("hot"), 0)).append("</p>");
        if (shared) body.append("<p>下载APP，查看更多宝宝辅食</p>");
        return AccountApi.page(text(food.get("food_name")), body.toString());
    }

    private static Object foodClassPage(Store s, Request r) {
        Map<String, String> pairs = pathPairs(r.rest);
        Map<String, Object> cls = s.find("tools_food_classes", "id", pairs.containsKey("food_id") ? pairs.get("food_id") : r.get("food_id"));
        if (cls == null) return AccountApi.page("宝宝辅食", "<p>内容不存在</p>");
        boolean shared = "1".equals(pairs.get("type"));
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(html(cls.get("summary"))).append("</p><p>").append(html(cls.get("content"))).append("</p><ul>");
        for (Map<String, Object> food : classFoods(s, cls)) {
            String id = html(food.get("id"));
            body.append("<li><a href=\"/app/FriendsHtml/fooDetails/eat_id/").append(id).append(shared ? "/type/1" : "")
                    .append("/fooDetails.html\">").append(html(food.get("food_name"))).append("</a> ")
                    .append(html(food.get("food_details"))).append("</li>");
        }
        body.append("</ul>");
        if (shared) body.append("<p>下载APP，查看更多宝宝辅食</p>");
        return AccountApi.page(text(cls.get("title")), body.toString());
    }

    private static List<Map<String, Object>> classFoods(Store s, Map<String, Object> cls) {
        boolean byAge = "1".equals(text(cls.get("kind")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : byHot(s.table("tools_foods"))) {
            boolean in = byAge ? Store.same(row.get("age_id"), cls.get("id")) : textList(row.get("function_ids")).contains(text(cls.get("id")));
            if (in) list.add(row);
        }
        return list;
    }

    private static Map<String, Object> recipe(Map<String, Object> row) {
        return Api.map("id", text(row.get("id")), "food_name", text(row.get("food_name")),
                "food_details", text(row.get("food_details")), "img", text(row.get("img")));
    }

    // ------------------------------------------------------------------ B-scan

    private static Object bMode(Store s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : s.table("tools_bscan_terms")) {
            list.add(Api.map("id", text(row.get("id")), "title", text(row.get("title")), "content", text(row.get("content")), "flag", false));
        }
        return ok(list, "成功");
    }

    /** The week asked for (or the current week from the due date) and the terms that matter in it, with that week's range. */
    private static Object cycleData(Store s, Request r) {
        int week = r.getInt("cycle", 0);
        if (week < 1 || week > 40) {
            LocalDate due = parseDay(r.get("pre_production_date"));
            Map<String, Object> user = r.user();
            if (due == null && user != null) due = parseDay(user.get("pre_production_date"));
            long day = due == null ? 0 : 280 - ChronoUnit.DAYS.between(today(), due);
            week = (int) Math.max(1, Math.min(40, day / 7));
        }
        List<Map<String, Object>> terms = new ArrayList<>();
        for (Map<String, Object> row : s.table("tools_bscan_terms")) {
            if (week >= AccountApi.toInt(row.get("from_week"), 1) && week <= AccountApi.toInt(row.get("to_week"), 40)) {
                double[] range = rangeAt(points(row.get("points")), week);
                String content = range == null ? text(row.get("content"))
                        : "孕" + week + "周参考范围：" + rangeWords(range, text(row.get("unit"))) + "。" + text(row.get("content"));
                terms.add(Api.map("gadget_id", text(row.get("id")), "title", text(row.get("title")), "content", content));
            }
        }
        return ok(Api.map("cycle", String.valueOf(week), "gadgetCycle", terms), "成功");
    }

    private static Object bExplainPage(Store s, Request r) {
        Map<String, String> pairs = pathPairs(r.rest);
        Map<String, Object> term = s.find("tools_bscan_terms", "id", pairs.containsKey("gadget_id") ? pairs.get("gadget_id") : r.get("gadget_id"));
        if (term == null) return AccountApi.page("B超单解读", "<p>内容不存在</p>");
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(html(term.get("content"))).append("</p><p>").append(html(term.get("detail"))).append("</p>")
                .append("<p>适用孕周：孕").append(AccountApi.toInt(term.get("from_week"), 1)).append("～")
                .append(AccountApi.toInt(term.get("to_week"), 40)).append("周</p>");
        List<double[]> points = points(term.get("points"));
        if (!points.isEmpty()) {
            body.append("<table><tr><th>孕周</th><th>参考范围</th></tr>");
            for (double[] p : points) {
                body.append("<tr><td>").append((int) p[0]).append("</td><td>")
                        .append(html(rangeWords(new double[]{p[1], p[2]}, text(term.get("unit"))))).append("</td></tr>");
            }
            body.append("</table>");
        }
        if ("1".equals(pairs.get("type"))) body.append("<p>下载APP，查看更多B超单解读</p>");
        return AccountApi.page(text(term.get("title")), body.toString());
    }

    private static String rangeWords(double[] range, String unit) {
        return plain(range[0]) + "～" + plain(range[1]) + unit;
    }

    private static String plain(double value) {
        return Math.abs(value - Math.rint(value)) < 0.05 ? String.valueOf((long) Math.rint(value)) : one(value);
    }

    // ------------------------------------------------------------------ small helpers

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    /** A day as stored or sent: "yyyy-MM-dd" (spaces or a time may follow, "/" may separate) or seconds since 1970. */
    private static LocalDate parseDay(Object value) {
        String t = text(value).trim().replace('/', '-');
        try {
            if (t.matches("-?\\d{9,11}")) return Instant.ofEpochSecond(Long.parseLong(t)).atZone(ZoneId.systemDefault()).toLocalDate();
            if (t.length() >= 10) return LocalDate.parse(t.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** The day a record screen sends (its "time"), or today when it sends none. */
    private static LocalDate requestDay(String time) {
        return time.trim().isEmpty() || "null".equals(time.trim()) ? today() : parseDay(time);
    }

    private static double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(text(value).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String dayText(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String one(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static String two(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** [[x, low, high], ...] from the data file. */
    private static List<double[]> points(Object value) {
        List<double[]> points = new ArrayList<>();
        if (!(value instanceof List)) return points;
        for (Object p : (List<?>) value) {
            if (p instanceof List && ((List<?>) p).size() >= 3) {
                List<?> l = (List<?>) p;
                points.add(new double[]{number(l.get(0)), number(l.get(1)), number(l.get(2))});
            }
        }
        points.sort(Comparator.comparingDouble(p -> p[0]));
        return points;
    }

    private static List<String> textList(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) list.add(text(o));
        }
        return list;
    }

    /** Rows ordered by their hot count, highest first (a copy). */
    private static List<Map<String, Object>> byHot(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparingInt((Map<String, Object> row) -> AccountApi.toInt(row.get("hot"), 0)).reversed());
        return copy;
    }

    /** The key/value pairs of a page path: "id/5/type/1" -> {id=5, type=1}. */
    private static Map<String, String> pathPairs(String rest) {
        Map<String, String> pairs = new LinkedHashMap<>();
        String[] parts = rest.split("/");
        for (int i = 0; i + 1 < parts.length; i += 2) pairs.put(parts[i], parts[i + 1]);
        return pairs;
    }
}
