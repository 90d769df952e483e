/* Stand-in for the app's own server: its state, in memory, seeded from stubs/backend/data.json. */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private long nextId = 1000;

    /** The pictures that the data names, one a kind (goods, avatar): pictures/KIND.png beside the data file. */
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();

    Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    /** Reads the data file: stubs/backend/data.json below the working directory, or -Dbackend.data. */
    public static Store load() {
        File file = new File(System.getProperty("backend.data", "stubs/backend/data.json"));
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Map<String, List<Map<String, Object>>> tables = new GsonBuilder()
                    .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(json, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                    }.getType());
            Store store = new Store(tables);
            File[] kinds = new File(file.getAbsoluteFile().getParentFile(), "pictures").listFiles();
            for (File kind : kinds == null ? new File[0] : kinds) {
                store.pictures.put(kind.getName().replaceFirst("\\.png$", ""), Files.readAllBytes(kind.toPath()));
            }
            return store;
        } catch (IOException e) {
            throw new IllegalStateException("backend data file " + file.getAbsolutePath(), e);
        }
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    /** The first row of the table whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) return row;
        }
        return null;
    }

    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) rows.add(row);
        }
        return rows;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    public Map<String, Object> userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps an uploaded file and gives the address it is served under. */
    public String saveFile(String name, byte[] bytes) {
        String key = (nextId++) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return "http://api.bmqapp.com/app/uploads/" + key;
    }

    public byte[] file(String key) {
        return files.get(key);
    }

    /** The picture of a kind (goods, avatar) that the picture host serves for every name of that kind, or null. */
    public byte[] picture(String kind) {
        return pictures.get(kind);
    }
}
