/*
 * Stand-in backend of the shop app (the real backend is not available): a small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) answering the app's CommonApi endpoints from an
 * in-memory store seeded from stubs/server/seed.json.
 *
 * Use in tests: Server s = new Server().start(0); ... s.getPort() / s.baseUrl() ... s.stop();
 * From the command line: java hbserver.Server [port] [seedFile]  (default 8099, 0 = a free port;
 * also -Dhb.port / -Dhb.seed). Endpoints are registered in Routes.
 */
package hbserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Server {

    public static final int DEFAULT_PORT = 8099;
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private Path seedFile;
    private Store store;
    private HttpServer http;

    /** A server seeded from -Dhb.seed or stubs/server/seed.json (relative to the working dir). */
    public Server() {
        this(Paths.get(System.getProperty("hb.seed", DEFAULT_SEED)));
    }

    public Server(Path seedFile) {
        this.seedFile = seedFile;
        Routes.registerAll(this);
    }

    /** Changes the seed file; takes effect at the next start() or reset(). */
    public void setSeedFile(Path seedFile) {
        this.seedFile = seedFile;
    }

    /**
     * Registers a handler. A path ending in "/" is a prefix: it answers every path below it
     * (Request.pathTail() holds the rest, e.g. the token of "user/login/logout/{token}").
     */
    public void register(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** Loads the seed and listens on 127.0.0.1:port (0 = a free port). */
    public synchronized Server start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        store = new Store(seedFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The port actually listened on. */
    public int getPort() {
        if (http == null) {
            throw new IllegalStateException("not started");
        }
        return http.getAddress().getPort();
    }

    /** The base address for Const.url_jpf_1 / -Dhb.server, e.g. "http://127.0.0.1:8099/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Throws away all changes of the store (back to the seed file). */
    public void reset() {
        store = new Store(seedFile);
    }

    /** The logged-in user of the request's "token" header, or null. */
    public JsonObject userOf(HttpExchange exchange) {
        return store.userOfToken(exchange.getRequestHeaders().getFirst("token"));
    }

    // ---- request handling ----

    private void exchange(HttpExchange ex) throws IOException {
        Answer answer;
        Request request = null;
        try {
            request = parse(ex);
            Handler handler = routes.get(request.path());
            if (handler == null && !request.pathTail().isEmpty()) {
                handler = routes.get(request.path().substring(0,
                        request.path().length() - request.pathTail().length()));
            }
            if (handler == null) {
                answer = new Answer(404, Answer.UNKNOWN, "unknown endpoint", null);
            } else {
                answer = handler.handle(request);
            }
        } catch (Answer.Failure f) {
            answer = f.toAnswer();
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer(500, Answer.ERROR, "server error: " + e, null);
        }
        System.out.println("[hbserver] " + (request != null ? request.toString()
                : ex.getRequestMethod() + " " + ex.getRequestURI())
                + " -> " + answer.getStatus() + " " + answer.getCode());
        boolean file = answer instanceof OrderApi.FileAnswer;
        byte[] body = file ? ((OrderApi.FileAnswer) answer).bytes() : answer.toJson().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                file ? ((OrderApi.FileAnswer) answer).contentType() : "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer.getStatus(), body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Request parse(HttpExchange ex) throws IOException {
        // The raw target, not getRawPath(): "//placeOrder/x" (base ending in "/" plus "/placeOrder")
        // would otherwise be read as host "placeOrder" and path "/x".
        URI uri = ex.getRequestURI();
        String target = uri.getScheme() != null ? uri.getRawPath() : uri.toString();
        String query = null;
        int q = target.indexOf('?');
        if (q >= 0) {
            query = target.substring(q + 1);
            target = target.substring(0, q);
        } else if (uri.getScheme() != null) {
            query = uri.getRawQuery();
        }
        String path = normalize(target);
        path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
        String tail = "";
        if (!routes.containsKey(path)) {
            String prefix = longestPrefix(path);
            if (prefix != null) {
                tail = path.substring(prefix.length());
            }
        }
        Map<String, List<String>> params = Request.newParams();
        Map<String, List<Request.UploadedFile>> files = new LinkedHashMap<>();
        JsonObject jsonBody = null;

        parseUrlEncoded(query, params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            String text = lower.startsWith("multipart/") ? null : new String(body, StandardCharsets.UTF_8);
            if (lower.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            } else if (lower.contains("json") || (!lower.contains("urlencoded") && text.trim().startsWith("{"))) {
                jsonBody = parseJsonBody(text, params);
            } else {
                parseUrlEncoded(text, params);
            }
        }
        return new Request(this, ex.getRequestMethod(), path, tail,
                ex.getRequestHeaders().getFirst("token"), params, files, jsonBody);
    }

    private String longestPrefix(String path) {
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best;
    }

    /** "/a//b" and "//a/b" (paths built from a base ending in "/" plus "/x") become "a/b". */
    static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    /** a=1&b=2 (query strings, form bodies); empty pairs ("&&") are skipped. */
    static void parseUrlEncoded(String text, Map<String, List<String>> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            Request.add(params, URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A JSON object body: scalars as text, objects and arrays as JSON text, nulls skipped. */
    static JsonObject parseJsonBody(String text, Map<String, List<String>> params) {
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new Answer.Failure(Answer.BAD_PARAM, "请求体不是JSON");
        }
        if (!root.isJsonObject()) {
            throw new Answer.Failure(Answer.BAD_PARAM, "请求体不是JSON对象");
        }
        JsonObject o = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            Request.add(params, e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return o;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("hb.port", DEFAULT_PORT);
        Server server = args.length > 1 ? new Server(Paths.get(args[1])) : new Server();
        server.start(port);
        System.out.println("[hbserver] seed " + server.seedFile.toAbsolutePath());
        System.out.println("[hbserver] listening on " + server.baseUrl() + " (run the app with -Dhb.server="
                + server.baseUrl() + ")");
    }
}
