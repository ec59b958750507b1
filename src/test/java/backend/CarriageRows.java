package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** What the backend stand-in keeps for the carriage screens: the carriage orders and contracts. */
public final class CarriageRows {

    private static final String[] KEYS = {"carriageOrders", "contracts"};

    private CarriageRows() {
    }

    /** The carriage order as the server holds it, or null. */
    public static JSONObject order(BackendServer server, String orderId) {
        JSONArray rows = server.state.getJSONArray("carriageOrders");
        for (Object row : rows != null ? rows : new JSONArray()) {
            if (orderId.equals(((JSONObject) row).getString("orderid"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** Adds a copy of the order under a new id, in the same state and for the same user. */
    public static void copy(BackendServer server, String orderId, String newId) {
        JSONObject copy = (JSONObject) order(server, orderId).clone();
        copy.put("orderid", newId);
        server.state.getJSONArray("carriageOrders").add(copy);
    }

    /** Puts the carriage orders and contracts back as the data file has them. */
    public static void reset(BackendServer server) {
        JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : KEYS) {
            JSONArray rows = seed.getJSONArray(key);
            server.state.put(key, rows != null ? rows : new JSONArray());
        }
    }
}
