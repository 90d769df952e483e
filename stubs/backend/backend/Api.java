/* Stand-in for the app's own server: the answer format ({"status":200,"msg"/"message":..,"data":..}) and the route list. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Api {
    private Api() {
    }

    static void registerAll(Backend backend) {
        AccountApi.register(backend);
        ForumApi.register(backend);
        ShopApi.register(backend);
        LiveApi.register(backend);
        ToolsApi.register(backend);
        QuestionsApi.register(backend);
        HomeApi.register(backend);
        // the picture host (img.bmqapp.com/shop/goods101.png, /avatar/shop1.png): a placeholder picture a kind
        backend.route("shop", r -> picture(backend.store, "goods", r));
        backend.route("avatar", r -> picture(backend.store, "avatar", r));
    }

    private static Object picture(Store store, String kind, Request r) {
        byte[] bytes = r.rest.endsWith(".png") ? store.picture(kind) : null;
        return bytes != null ? bytes : fail(404, "图片不存在");
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 200);
        answer.put("msg", "成功");
        answer.put("message", "成功");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        answer.put("message", msg);
        answer.put("data", null);
        return answer;
    }

    /** Page {@code page} (from 1) of {@code size} rows. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    @SafeVarargs
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
