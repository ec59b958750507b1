// Stand-in for the app's backend server: port services, legal consulting and sea offices (filled by the services work).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Locale;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.refuse;

/**
 * The home page's carousel, the service offers (service_type 0 port services, 1 legal
 * consulting) and the sea offices (address_type 1 the help offices near a position, 2 the marine
 * boards), from the state's "carousel", "shipServiceOffers" and "seaOffices".
 */
final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;

        // The banners that are shown (is_show 1), in their sort order.
        server.route("/websitePublic/getCarouselList", false, call -> {
            JSONArray banners = new JSONArray();
            for (Object row : rows(state, "carousel")) {
                if (((JSONObject) row).getIntValue("is_show") == 1) {
                    banners.add(row);
                }
            }
            banners.sort(Comparator.comparingInt(row -> ((JSONObject) row).getIntValue("sort")));
            return ok(banners);
        });

        // One page (pageNum from 1) of the offers of the asked service type, recommended first.
        server.route("/web/ship/queryShipServiceOfferList", false, call -> {
            int type = call.getInt("service_type", 0);
            JSONArray offers = new JSONArray();
            for (Object row : rows(state, "shipServiceOffers")) {
                if (((JSONObject) row).getIntValue("service_type") == type) {
                    offers.add(row);
                }
            }
            offers.sort(Comparator.comparingInt(row -> -((JSONObject) row).getIntValue("recommend_priority")));
            return ok(pageOf(offers, call));
        });

        // address_type 1: the help offices with their distance (km) from the sent lat/lng, nearest
        // first. address_type 2: the marine boards whose name holds the sent title_name.
        server.route("/tool/getSeaOfficeList", false, call -> {
            int type = call.getInt("address_type", 1);
            String keyword = call.get("title_name");
            if (type == 1 && (call.get("lat") == null || call.get("lng") == null)) {
                throw refuse("未能获取定位位置");
            }
            JSONArray offices = new JSONArray();
            for (Object item : rows(state, "seaOffices")) {
                JSONObject row = (JSONObject) item;
                if (row.getIntValue("address_type") != type) {
                    continue;
                }
                if (type == 2 && keyword != null && !keyword.isEmpty()
                        && !row.getString("title_name").contains(keyword)) {
                    continue;
                }
                JSONObject office = new JSONObject(true);
                office.putAll(row);
                if (type == 1) {
                    double km = distance(Double.parseDouble(call.get("lat")), Double.parseDouble(call.get("lng")),
                            row.getDoubleValue("lat"), row.getDoubleValue("lng"));
                    office.put("distant", String.format(Locale.ROOT, "%.2f", km));
                }
                offices.add(office);
            }
            if (type == 1) {
                offices.sort(Comparator.comparingDouble(row -> ((JSONObject) row).getDoubleValue("distant")));
            }
            return ok(pageOf(offices, call));
        });
    }

    /**
     * The page that the request's pageNum (from 1) and pageSize ask for. Each list name gets its
     * own copy of the rows: fastjson writes a value met twice in one answer as a "$ref" to its
     * first place, which a bean without that place (PortMarineBean's list) reads as null.
     */
    private static JSONObject pageOf(JSONArray rows, BackendServer.Call call) {
        JSONObject page = page(rows, call.getInt("pageNum", 1) - 1, call.getInt("pageSize", 10));
        for (String key : new String[]{"pageInfo", "rows", "list", "items"}) {
            page.put(key, JSON.parseArray(JSON.toJSONString(page.getJSONArray(key))));
        }
        return page;
    }

    private static JSONArray rows(JSONObject state, String key) {
        JSONArray rows = state.getJSONArray(key);
        return rows != null ? rows : new JSONArray();
    }

    /** Great-circle distance in kilometres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
