// Stand-in for the app's REST backend and its Aliyun OSS storage: one in-memory HTTP server (API under /api/, objects under /<bucket>/<key>).
package com.bravero.ricebowl.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with ensureStarted() (one shared instance per JVM, port 8630 as in res/values/config.xml) or start(port).
 * Settings (public fields) may be changed by tests at any time.
 */
public class BowlServer {
    public static final int DEFAULT_PORT = 8630;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BowlServer shared;

    public final BowlStore store = new BowlStore();
    /** a token is refused (201) after tokenLifetimeMs; in its last renewWindowMs replies carry errno 203 */
    public volatile long tokenLifetimeMs = 30L * 24 * 3600 * 1000;
    public volatile long renewWindowMs = 24L * 3600 * 1000;
    /** public address of stored objects (+ key); set by start() to http://127.0.0.1:<port>/bowl-storage/ */
    public volatile String ossUrl;
    public volatile String wxAppId = "YOUR_WX_APP_ID";
    public volatile String wxPartnerId = "1900000109";
    public volatile String alipayAppId = "2016000000000000";
    public int port;
    private final BowlApi api = new BowlApi(this);
    private HttpServer http;
    private ExecutorService pool;

    public static synchronized BowlServer ensureStarted() {
        return ensureStarted(DEFAULT_PORT);
    }

    public static synchronized BowlServer ensureStarted(int port) {
        if (shared == null) {
            BowlServer s = new BowlServer();
            s.start(port);
            shared = s;
        }
        return shared;
    }

    public static void main(String[] args) {
        BowlServer s = new BowlServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[BowlServer] listening on http://127.0.0.1:" + s.port + "/api/");
    }

    public synchronized void start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        this.port = http.getAddress().getPort();
        if (ossUrl == null) ossUrl = "http://127.0.0.1:" + this.port + "/bowl-storage/";
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "bowl-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        synchronized (BowlServer.class) {
            if (shared == this) shared = null;
        }
    }

    /** the last SMS code sent to this phone (also printed to stdout) */
    public String codeFor(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(ex.getRequestBody());
                if (body.length > 0 && (ct == null || ct.contains("x-www-form-urlencoded")))
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                JsonObject reply = callApi(ex.getRequestMethod(), path, params);
                send(ex, reply.get("errno").getAsInt() == 404 ? 404 : 200, "application/json; charset=utf-8",
                        GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                storage(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** For tests: one API call in-process, as the app would make it over HTTP; key/value pairs as params. */
    public JsonObject call(String method, String route, String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        return callApi(method, "/api/" + route, params);
    }

    private JsonObject callApi(String method, String path, Map<String, String> params) {
        String route = path.substring("/api/".length());
        while (route.endsWith("/")) route = route.substring(0, route.length() - 1);
        synchronized (store) {
            return api.call(method.toUpperCase(), route, params);
        }
    }

    /** OSS: path-style PUT /bucket/key (with callback) and GET /bucket/key. Objects are kept by key. */
    private void storage(HttpExchange ex, String path) throws IOException {
        int slash = path.indexOf('/', 1);
        // The bucket segment is dropped and objects are kept by key alone, so one key in two
        // buckets is one object here, whereas OSS keeps each bucket's objects apart.
        String key = slash < 0 ? "" : path.substring(slash + 1);
        String method = ex.getRequestMethod();
        // Reads need no signature or token here, even though OSS refuses anonymous reads of a
        // private bucket.
        if ("GET".equals(method)) {
            byte[] b;
            String type;
            synchronized (store) {
                b = store.objects.get(key);
                type = store.objectTypes.get(key);
            }
            if (b == null) ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
            else send(ex, 200, type == null ? "application/octet-stream" : type, b);
            return;
        }
        // Only GET and PUT are served; HEAD, DELETE and the other object operations that OSS
        // offers get 405 here.
        if (!"PUT".equals(method) || key.isEmpty()) {
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
            return;
        }
        String sts = ex.getRequestHeaders().getFirst("x-oss-security-token");
        byte[] body = readAll(ex.getRequestBody());
        String mime = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (store) {
            // Only the STS token and its expiry are checked. The request signature in the
            // Authorization header, which OSS verifies, is ignored.
            Long exp = sts == null ? null : store.stsTokens.get(sts);
            if (exp == null || exp < System.currentTimeMillis()) {
                ossError(ex, 403, "InvalidAccessKeyId", "The security token you provided is invalid.");
                return;
            }
            store.objects.put(key, body);
            store.objectTypes.put(key, mime);
        }
        String cb = ex.getRequestHeaders().getFirst("x-oss-callback");
        if (cb == null) {
            // No ETag header is sent, unlike the OSS PutObject reply, which carries one.
            send(ex, 200, "application/json", new byte[0]);
            return;
        }
        JsonObject param = JsonParser.parseString(new String(Base64.getDecoder().decode(cb), StandardCharsets.UTF_8))
                .getAsJsonObject();
        String varsHeader = ex.getRequestHeaders().getFirst("x-oss-callback-var");
        JsonObject vars = varsHeader == null ? new JsonObject() : JsonParser.parseString(
                new String(Base64.getDecoder().decode(varsHeader), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only ${object}, ${size}, ${mimeType}, ${bucket} and the custom variables are filled.
        // Other system variables that OSS supports, such as ${etag}, stay as literal text.
        String cbBody = param.get("callbackBody").getAsString()
                .replace("${object}", enc(key))
                .replace("${size}", String.valueOf(body.length))
                .replace("${mimeType}", enc(mime == null ? "" : mime))
                .replace("${bucket}", enc(path.substring(1, slash)));
        for (Map.Entry<String, JsonElement> v : vars.entrySet())
            cbBody = cbBody.replace("${" + v.getKey() + "}", enc(v.getValue().getAsString()));
        send(ex, 200, "application/json", callback(param.get("callbackUrl").getAsString(), cbBody));
    }

    /** POSTs the filled callback body; this server's own address is dispatched in-process */
    private byte[] callback(String url, String body) throws IOException {
        URI u = URI.create(url);
        String host = u.getHost();
        if (("127.0.0.1".equals(host) || "localhost".equals(host)) && u.getPort() == port
                && u.getPath().startsWith("/api/")) {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(body, params);
            return GSON.toJson(callApi("POST", u.getPath(), params)).getBytes(StandardCharsets.UTF_8);
        }
        // The callback is always sent form-encoded and unsigned. OSS honours callbackBodyType and
        // signs its callback request with an Authorization header.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? new byte[0] : readAll(in);
        }
    }

    private static void ossError(HttpExchange ex, int status, String code, String msg) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + msg
                + "</Message><RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            out.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
