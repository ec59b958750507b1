// Stand-in for the app's backend server: ship deals and seaman offers.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.ok;

final class ShipEndpoints {

    private ShipEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;
        // Ships wanted (type 0) and for sale (type 1), a page at a time; pageNum counts from 1.
        server.route("/web/ship/queryShipBusinessList", false,
                call -> ok(BackendServer.page(ofType(state.getJSONArray("shipDeals"), call.get("type")),
                        call.getInt("pageNum", 1) - 1, call.getInt("pageSize", 10))));
        // Seamen looking for a post (type 1) and crews wanted by companies (type 0).
        server.route("/web/ship/queryShipManOfferList", false,
                call -> ok(BackendServer.page(ofType(state.getJSONArray("seamanOffers"), call.get("type")),
                        call.getInt("pageNum", 1) - 1, call.getInt("pageSize", 10))));
    }

    /** The rows whose type is the one asked for, newest first as they are stored. */
    private static JSONArray ofType(JSONArray rows, String type) {
        JSONArray found = new JSONArray();
        for (Object row : rows) {
            if (String.valueOf(((JSONObject) row).get("type")).equals(type)) {
                found.add(row);
            }
        }
        return found;
    }
}
