package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** What the backend stand-in keeps for the goods sources: the sources, their quotes and the orders grabbed. */
public final class GoodsRows {

    private GoodsRows() {
    }

    /** The goods source as the server holds it, or null. */
    public static JSONObject source(BackendServer server, String id) {
        JSONArray rows = server.state.getJSONArray("goodsSources");
        for (Object row : rows != null ? rows : new JSONArray()) {
            if (id.equals(((JSONObject) row).getString("id"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The user's carriage orders, in the order they were made. */
    public static List<JSONObject> orders(BackendServer server, String userId) {
        List<JSONObject> orders = new ArrayList<>();
        JSONArray rows = server.state.getJSONArray("carriageOrders");
        for (Object row : rows != null ? rows : new JSONArray()) {
            if (userId.equals(((JSONObject) row).getString("userId"))) {
                orders.add((JSONObject) row);
            }
        }
        return orders;
    }

    /**
     * Puts the sources and their quotes back as the data file has them, takes out the carriage
     * orders that are not in it and the accounts registered with the given numbers.
     */
    public static void reset(BackendServer server, String... registeredMobiles) {
        JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : new String[]{"goodsSources", "goodsOffers"}) {
            JSONArray rows = seed.getJSONArray(key);
            server.state.put(key, rows != null ? rows : new JSONArray());
        }
        Set<String> seeded = new HashSet<>();
        JSONArray seedOrders = seed.getJSONArray("carriageOrders");
        for (Object row : seedOrders != null ? seedOrders : new JSONArray()) {
            seeded.add(((JSONObject) row).getString("orderid"));
        }
        JSONArray orders = server.state.getJSONArray("carriageOrders");
        if (orders != null) {
            orders.removeIf(row -> !seeded.contains(((JSONObject) row).getString("orderid")));
        }
        for (String mobile : registeredMobiles) {
            JSONObject user = server.user(mobile);
            if (user != null) {
                server.state.getJSONArray("users").remove(user);
            }
        }
    }
}
