// Stand-in for the app's backend server: version, home page news and banners, device token (filled by the start work).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static backend.BackendServer.ok;

/**
 * The newest app version per device type (0 Android) from the state's "appVersions", the latest
 * news from "news" and each news item's page: /tool/jumpNews?id= answers an HTML page, which the
 * app opens in its browser screen. (The carousel is in ServiceEndpoints.)
 */
final class StartEndpoints {

    /** How many news items the home page's ticker gets. */
    private static final int LAST_NEWS = 5;

    private StartEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;

        // The release with the highest version code for the device type, or no data when none.
        server.route("/app/getNewestVersion", false, call -> {
            int deviceType = call.getInt("device_type", 0);
            JSONObject newest = null;
            for (Object row : rows(state, "appVersions")) {
                JSONObject release = (JSONObject) row;
                if (release.getIntValue("device_type") == deviceType
                        && (newest == null || release.getIntValue("version") > newest.getIntValue("version"))) {
                    newest = release;
                }
            }
            if (newest == null) {
                return ok(null);
            }
            JSONObject data = new JSONObject(true);
            for (String field : new String[]{"version", "version_name", "is_update", "download_url", "apk_size",
                    "modify_content", "apk_hash"}) {
                data.put(field, newest.get(field));
            }
            return ok(data);
        });

        // The latest news, newest (highest id) first.
        server.route("/tool/getLastNews", false, call -> {
            JSONArray news = new JSONArray(rows(state, "news"));
            news.sort((a, b) -> Integer.compare(((JSONObject) b).getIntValue("id"), ((JSONObject) a).getIntValue("id")));
            JSONArray last = new JSONArray();
            for (Object row : news.subList(0, Math.min(LAST_NEWS, news.size()))) {
                JSONObject item = new JSONObject(true);
                item.put("id", ((JSONObject) row).getString("id"));
                item.put("title", ((JSONObject) row).getString("title"));
                item.put("img", ((JSONObject) row).getString("img"));
                last.add(item);
            }
            return ok(last);
        });

        // A news item's page. BackendServer answers JSON envelopes only, so this page gets a
        // context of its own on the same HTTP server.
        http(server).createContext("/tool/jumpNews", exchange -> newsPage(state, exchange));
    }

    /**
     * Publishes a release of the app for Android: the APK is kept as a file of the server, and the
     * row's download_url, apk_size and apk_hash describe it.
     */
    static JSONObject release(BackendServer server, String version, String versionName, int isUpdate,
                              String description, String apkName, byte[] apk) {
        JSONObject row = new JSONObject(true);
        row.put("device_type", 0);
        row.put("version", version);
        row.put("version_name", versionName);
        row.put("is_update", isUpdate);
        row.put("download_url", "{server}files/" + server.keepFile(apkName, apk));
        row.put("apk_size", apk.length);
        row.put("modify_content", description);
        row.put("apk_hash", md5(apk));
        rows(server.state, "appVersions").add(row);
        return row;
    }

    /** Takes a release back off the server. */
    static void withdraw(BackendServer server, JSONObject release) {
        rows(server.state, "appVersions").remove(release);
    }

    private static void newsPage(JSONObject state, HttpExchange exchange) throws IOException {
        String id = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
            }
        }
        JSONObject news = null;
        for (Object row : rows(state, "news")) {
            if (((JSONObject) row).getString("id").equals(id)) {
                news = (JSONObject) row;
            }
        }
        String html;
        int status = 200;
        if (news == null) {
            status = 404;
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>资讯不存在</title></head>"
                    + "<body><p>资讯不存在</p></body></html>";
        } else {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(news.getString("title"))
                    + "</title></head><body><h1>" + escape(news.getString("title")) + "</h1><p>"
                    + escape(news.getString("publish_time")) + "</p><p>" + escape(news.getString("content"))
                    + "</p></body></html>";
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JSONArray rows(JSONObject state, String key) {
        JSONArray rows = state.getJSONArray(key);
        if (rows == null) {
            rows = new JSONArray();
            state.put(key, rows);
        }
        return rows;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** BackendServer's HTTP server, which it keeps to itself. */
    private static HttpServer http(BackendServer server) {
        try {
            Field field = BackendServer.class.getDeclaredField("mHttp");
            field.setAccessible(true);
            return (HttpServer) field.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
