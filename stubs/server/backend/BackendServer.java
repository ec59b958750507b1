// Stand-in for the app's backend server, which cannot be had here: a plain HTTP server on a
// loopback port (the JDK's com.sun.net.httpserver), with in-memory state seeded from data.json
// beside this folder. It answers every path the app's request classes name in the envelopes the
// app reads: {code, message, data}, code "200" for success.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Runs a loopback HTTP server whose state is parsed from a JSON data file; each user row's
 * "password" is replaced by its MD5 hex at load, and routes are registered through
 * Endpoints.register before the server starts. serve answers "/files/..." paths with bytes kept by
 * keepFile. For other paths, it merges the query string and then the body (a JSON object,
 * multipart parts or form pairs) into a Call and looks the path up in the routes. A route marked
 * as needing a user resolves the "token" header, or else the "token" field, against the in-memory
 * map that issueToken fills, and refuses with code "401" when no user is found. A Refusal becomes
 * a {code, message} envelope, and an unknown path gets code "404"; both still go out with HTTP
 * 200. The JSON answer has "{server}" replaced by url(), and a RuntimeException gives a plain-text
 * 500. SMS codes from sendCode are kept per mobile until checkCode matches and removes them.
 */
public final class BackendServer {

    /** What a handler sees of one request: its fields from query, form, JSON or multipart. */
    public static final class Call {
        public final String path;
        public final JSONObject params = new JSONObject(true);
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /** The logged-in user, on paths that need one. */
        public JSONObject user;

        Call(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.getString(name);
        }

        public int getInt(String name, int defaultValue) {
            String value = get(name);
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        }
    }

    /** A handler's answer that is not a success. */
    public static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        JSONObject handle(Call call) throws Refusal;
    }

    private final HttpServer mHttp;
    private final Map<String, Handler> mRoutes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> mNeedsUser = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> mTokens = new ConcurrentHashMap<>();
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    /** The state: users, ports, dictionaries and what the screens list and write. */
    final JSONObject state;

    private BackendServer(int port, File data) throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        for (Object user : state.getJSONArray("users")) {
            JSONObject row = (JSONObject) user;
            row.put("password", md5(row.getString("password")));
        }
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.createContext("/", this::serve);
        Endpoints.register(this);
        mHttp.start();
    }

    /** Starts on the port (0 for any free one) with the state in the data file. */
    public static BackendServer start(int port, File data) throws IOException {
        return new BackendServer(port, data);
    }

    /** The address the app is pointed at (its server-URL setting). */
    public String url() {
        return "http://localhost:" + mHttp.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** The last SMS code sent to the number: what the phone would show its owner. */
    public String lastCode(String mobile) {
        return mCodes.get(mobile);
    }

    /** Registers the handler for GET and POST on the path. */
    void route(String path, boolean needsUser, Handler handler) {
        mRoutes.put(path, handler);
        mNeedsUser.put(path, needsUser);
    }

    // ---- helpers for the endpoints ----

    static JSONObject ok(Object data) {
        return ok(data, "操作成功");
    }

    static JSONObject ok(Object data, String message) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", "200");
        envelope.put("message", message);
        envelope.put("data", data);
        return envelope;
    }

    static Refusal refuse(String message) {
        return new Refusal("400", message);
    }

    /** A page of rows, under every name the app's paging classes read. */
    static JSONObject page(JSONArray rows, int pageIndex, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, pageIndex) * pageSize);
        JSONArray slice = new JSONArray(rows.subList(from, Math.min(rows.size(), from + pageSize)));
        JSONObject page = new JSONObject(true);
        page.put("total", rows.size());
        page.put("totalNumber", rows.size());
        page.put("pageIndex", pageIndex);
        page.put("pageSize", pageSize);
        page.put("pageInfo", slice);
        page.put("rows", slice);
        page.put("list", slice);
        page.put("items", slice);
        return page;
    }

    JSONObject user(String mobile) {
        for (Object user : state.getJSONArray("users")) {
            if (mobile != null && mobile.equals(((JSONObject) user).getString("mobile"))) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, user);
        return token;
    }

    String sendCode(String mobile) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        mCodes.put(mobile, code);
        return code;
    }

    void checkCode(String mobile, String code) throws Refusal {
        if (code == null || !code.equals(mCodes.get(mobile))) {
            throw refuse("验证码错误");
        }
        mCodes.remove(mobile);
    }

    /** Keeps an uploaded file and gives the relative path it is served back under. */
    String keepFile(String name, byte[] bytes) {
        String path = "upload/" + UUID.randomUUID().toString().replace("-", "") + "_" + name;
        mFiles.put(path, bytes);
        return path;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file = mFiles.get(path.substring(1).replaceFirst("^files/", ""));
            if (file != null && path.startsWith("/files/")) {
                send(exchange, 200, "application/octet-stream", file);
                return;
            }
            Call call = new Call(path);
            readParams(exchange, call);
            Handler handler = mRoutes.get(path);
            JSONObject answer;
            if (handler == null) {
                answer = envelope("404", "接口不存在");
            } else {
                try {
                    if (mNeedsUser.get(path)) {
                        String token = exchange.getRequestHeaders().getFirst("token");
                        call.user = mTokens.get(token != null ? token : String.valueOf(call.get("token")));
                        if (call.user == null) {
                            throw new Refusal("401", "请先登录");
                        }
                    }
                    answer = handler.handle(call);
                } catch (Refusal refusal) {
                    answer = envelope(refusal.code, refusal.getMessage());
                }
            }
            String text = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).replace("{server}", url());
            send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject envelope(String code, String message) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("message", message);
        return envelope;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readParams(HttpExchange exchange, Call call) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readForm(query, call.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/json")) {
            Object json = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (json instanceof JSONObject) {
                call.params.putAll((JSONObject) json);
            }
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
    }

    private static void readForm(String form, JSONObject params) {
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                call.files.put(name, bytes);
                call.params.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (name != null) {
                call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf(end, from + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
