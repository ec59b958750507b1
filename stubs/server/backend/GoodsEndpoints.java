// Stand-in for the app's backend server: goods sources, quotes and orders (filled by the goods work).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.refuse;

/**
 * The published goods sources of the state's "goodsSources" (GoodsSourceDetailsBean's fields;
 * status "0" open, model "0" quote / "2" grab / other accept, type the publishedSourcesType), the
 * quotes made on them ("goodsOffers") and the carriage orders that grabbing creates
 * ("carriageOrders", CarriageListBean's fields and the "userId" of their carrier, status "1"
 * accepted).
 */
final class GoodsEndpoints {

    /** The status of a source that is open for quotes and orders. */
    static final String OPEN = "0";
    /** The account status that may quote and grab (approved). */
    static final String APPROVED = "1";

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private GoodsEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;

        // One page (start = page number from 1, limit = page size) of the sources that match every
        // filter sent (status, model, type, origin and destination port), newest first or, with
        // sort "2", dearest first.
        server.route("/publishedSources/getPublicCustomerPublishedSourcesList", false, call -> {
            JSONArray sources = new JSONArray();
            for (Object item : rows(state, "goodsSources")) {
                JSONObject row = (JSONObject) item;
                if (matches(row, "status", call.get("status")) && matches(row, "model", call.get("model"))
                        && matches(row, "type", call.get("type")) && matches(row, "customer_id", call.get("customerid"))
                        && matches(row, "point_of_origin", call.get("pointOfOrigin"))
                        && matches(row, "destination", call.get("destination"))) {
                    sources.add(row);
                }
            }
            Comparator<Object> newest = Comparator.comparing(row -> String.valueOf(((JSONObject) row).getString("create_time")));
            if ("2".equals(call.get("sort"))) {
                sources.sort(Comparator.comparing(row -> price(((JSONObject) row).getString("expected_price"))).reversed());
            } else {
                sources.sort(newest.reversed());
            }
            JSONObject page = page(sources, call.getInt("start", 1) - 1, call.getInt("limit", 10));
            // Each list name gets its own copy of the rows, so that no value appears twice.
            for (String key : new String[]{"pageInfo", "rows", "list", "items"}) {
                page.put(key, JSON.parseArray(JSON.toJSONString(page.getJSONArray(key))));
            }
            return ok(page);
        });

        server.route("/publishedSources/getPublishedSourcesDetail", false, call ->
                ok(JSON.parseObject(JSON.toJSONString(source(state, call.get("publishedSourcesId"))))));

        // A quote (price per unit) of an approved user on an open quote source: counted, and the
        // source's newest and lowest price follow it.
        server.route("/publishedSources/offer", true, call -> {
            approved(call);
            JSONObject source = open(state, call.get("publishedSourcesId"));
            if (!"0".equals(source.getString("model"))) {
                throw refuse("该货源不接受报价");
            }
            BigDecimal price = price(call.get("price"));
            if (price.signum() <= 0) {
                throw refuse("请输入报价");
            }
            String text = price.stripTrailingZeros().toPlainString();
            JSONObject offer = new JSONObject(true);
            offer.put("published_sources_id", source.getString("id"));
            offer.put("userId", call.user.getString("userId"));
            offer.put("price", text);
            offer.put("create_time", new SimpleDateFormat(TIME, Locale.ROOT).format(new Date()));
            rows(state, "goodsOffers").add(offer);

            String low = source.getString("low_price");
            source.put("total_quotation", String.valueOf(count(source.getString("total_quotation")) + 1));
            source.put("new_price", text);
            if (low == null || low.isEmpty() || price.compareTo(price(low)) < 0) {
                source.put("low_price", text);
            }
            return ok(null, "报价成功");
        });

        // Grabs (or accepts) part of an open grab source for an approved user: the tons are
        // taken from what is left, and an accepted carriage order is made for the user.
        server.route("/publishedSources/grabbingOrderTallying", true, call -> {
            approved(call);
            JSONObject source = open(state, call.get("publishedSourcesId"));
            if ("0".equals(source.getString("model"))) {
                throw refuse("该货源仅接受报价");
            }
            BigDecimal tons = price(call.get("carriageTons"));
            if (tons.signum() <= 0) {
                throw refuse("请输入承运吨位");
            }
            BigDecimal left = price(source.getString("goods_weight"));
            if (tons.compareTo(left) > 0) {
                throw refuse("承运吨位超过剩余货量" + left.stripTrailingZeros().toPlainString());
            }
            BigDecimal rest = left.subtract(tons);
            source.put("goods_weight", rest.stripTrailingZeros().toPlainString());
            if (rest.signum() == 0) {
                source.put("status", "1");
            }

            JSONArray orders = rows(state, "carriageOrders");
            long next = 20250001L;
            for (Object item : orders) {
                try {
                    next = Math.max(next, Long.parseLong(((JSONObject) item).getString("orderid")) + 1);
                } catch (NumberFormatException ignored) {
                    // A non-numeric id takes no part in the numbering.
                }
            }
            JSONObject order = new JSONObject(true);
            order.put("orderid", String.valueOf(next));
            order.put("orderno", "DD" + next);
            order.put("billno", "YD" + next);
            order.put("goodsname", source.getString("goods_name"));
            order.put("goodsweight", tons.stripTrailingZeros().toPlainString());
            order.put("customer_price", source.getString("expected_price"));
            order.put("customer_name", source.getString("customer_name"));
            order.put("startport", source.getString("point_of_origin"));
            order.put("endport", source.getString("destination"));
            order.put("containertime", millis(source.getString("loading_start_time")));
            order.put("deliverytime", millis(source.getString("delivery_time")));
            order.put("ship_name", null);
            order.put("out_ship_number", null);
            order.put("createdate", String.valueOf(System.currentTimeMillis()));
            order.put("status", "1");
            order.put("userId", call.user.getString("userId"));
            orders.add(order);
            return ok(null, "抢单成功，已生成承运订单" + order.getString("orderno"));
        });
    }

    private static void approved(BackendServer.Call call) throws BackendServer.Refusal {
        if (!APPROVED.equals(call.user.getString("status"))) {
            throw refuse("账号未通过审核，暂不能报价或抢单");
        }
    }

    private static JSONObject source(JSONObject state, String id) throws BackendServer.Refusal {
        for (Object item : rows(state, "goodsSources")) {
            if (String.valueOf(id).equals(((JSONObject) item).getString("id"))) {
                return (JSONObject) item;
            }
        }
        throw refuse("货源不存在");
    }

    private static JSONObject open(JSONObject state, String id) throws BackendServer.Refusal {
        JSONObject source = source(state, id);
        if (!OPEN.equals(source.getString("status"))) {
            throw refuse("该货源已关闭");
        }
        String valid = millis(source.getString("valid_time"));
        if (!valid.isEmpty() && Long.parseLong(valid) < System.currentTimeMillis()) {
            throw refuse("该货源已过有效期");
        }
        return source;
    }

    /** No filter when the value is not sent. */
    private static boolean matches(JSONObject row, String field, String value) {
        return value == null || value.isEmpty() || value.equals(row.getString(field));
    }

    /** A price or weight as sent; 0 when there is none (电议). */
    private static BigDecimal price(String text) {
        try {
            return text == null || text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int count(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as the millisecond string the order lists read; "" when there is none. */
    private static String millis(String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat(TIME, Locale.ROOT).parse(time).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    private static JSONArray rows(JSONObject state, String key) {
        JSONArray rows = state.getJSONArray(key);
        if (rows == null) {
            rows = new JSONArray();
            state.put(key, rows);
        }
        return rows;
    }
}
