/*
 * Stand-in for the app's own server (the hosts the app names: api.bmqapp.com, api.*.example, ...).
 * Plain Java on the JDK's HTTP server, on loopback, state in memory, seeded from stubs/backend/data.json.
 * The JVM's proxy setting (-Dhttp[s].proxyHost=127.0.0.1 -Dhttp[s].proxyPort=PORT, and for https the trust
 * store stubs/backend/backend.p12) sends every request of the app here, whatever host it names;
 * routes are the paths under /app, case-insensitive.
 * Run alone: java -cp <test classes>:<gson> backend.Backend [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {
    /** A route's work: the answer (a Map/List made into JSON, a String sent as HTML, or a byte[] sent as it is). */
    public interface Route {
        Object handle(Request request);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static Backend running;

    public final Store store;
    /** Each route's last request: "https" when it came through TLS, "http" when in plain text. */
    public final Map<String, String> lastScheme = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;

    public Backend(Store store) {
        this.store = store;
        Api.registerAll(this);
    }

    /** Serves path with route; gives the route it replaces (null if none), so a test can put it back. */
    public Route route(String path, Route route) {
        return routes.put(normalize(path), route);
    }

    /** Starts it once per JVM on a free port and points the JVM's http proxy at it. */
    public static synchronized Backend startForTests() {
        if (running == null) {
            running = new Backend(Store.load());
            String port = String.valueOf(running.start(0));
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", port);
            }
            System.setProperty("http.nonProxyHosts", "");
            System.setProperty("javax.net.ssl.trustStore", Proxy.KEYSTORE);
            System.setProperty("javax.net.ssl.trustStorePassword", Proxy.PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return running;
    }

    /** Starts the HTTP server and, on the given port (0: a free one), the proxy front; gives its port. */
    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            return new Proxy(port, server.getAddress().getPort()).port();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String normalize(String path) {
        String p = path.toLowerCase();
        int app = p.indexOf("/app/");
        if (app >= 0) p = p.substring(app + 5);
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()), store);
        String key = normalize(path);
        // the proxy front passes plain http on with its absolute URI, and TLS's requests with the path alone
        lastScheme.put(key, exchange.getRequestURI().getScheme() == null ? "https" : "http");
        Route route = null;
        // longest route that the path starts with, segment by segment (/answers/details/12 -> answers/details)
        for (String k = key; route == null && !k.isEmpty(); k = k.contains("/") ? k.substring(0, k.lastIndexOf('/')) : "") {
            route = routes.get(k);
            if (route != null) request.rest = key.substring(k.length()).replaceFirst("^/", "");
        }
        Object answer;
        int code = 200;
        if (route == null) {
            code = 404;
            answer = Api.fail(404, "no such path: " + path);
        } else {
            synchronized (store) {
                answer = route.handle(request);
            }
        }
        byte[] body;
        String type;
        if (answer instanceof String) {
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "application/octet-stream";
        } else {
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(Store.load());
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in on 127.0.0.1:" + port + " (use it as the http and https proxy)");
    }
}
