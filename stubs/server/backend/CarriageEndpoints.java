// Stand-in for the app's backend server: carriage orders and contracts (filled by the carriage work).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.refuse;

/**
 * The user's carriage orders from the state's "carriageOrders" (rows with CarriageListBean's
 * fields and the owner's "userId"; status "1" accepted, "2" executing, "10" delivered, "11"
 * confirmed, "-1" cancelled) and the electronic contracts from "contracts" (ContractBean's fields
 * and the "signerAccount" that signs them).
 */
final class CarriageEndpoints {

    /** The status an order takes when its carrier cancels it. */
    static final String CANCELLED = "-1";
    /** The only status an order can be cancelled from. */
    static final String ACCEPTED = "1";

    private CarriageEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;

        // One page (start = page number from 1, limit = page size) of the user's orders in the
        // asked status, newest first.
        server.route("/app/getCustomerDryBulkCarrierOrder", true, call -> {
            String status = call.get("status");
            String userId = call.user.getString("userId");
            JSONArray orders = new JSONArray();
            for (Object item : rows(state, "carriageOrders")) {
                JSONObject row = (JSONObject) item;
                if (userId.equals(row.getString("userId")) && String.valueOf(status).equals(row.getString("status"))) {
                    orders.add(row);
                }
            }
            orders.sort(Comparator.comparingLong(row -> -parseLong(((JSONObject) row).getString("createdate"))));
            return ok(pageOf(orders, call.getInt("start", 1), call.getInt("limit", 10)));
        });

        // Cancels the user's accepted orders named in orderIds, keeping the reason.
        server.route("/app/batchCancelOrder", true, call -> {
            JSONArray ids = call.params.getJSONArray("orderIds");
            if (ids == null || ids.isEmpty()) {
                throw refuse("请选择要取消的订单");
            }
            String userId = call.user.getString("userId");
            JSONArray cancelled = new JSONArray();
            for (Object id : ids) {
                JSONObject order = order(state, String.valueOf(id));
                if (order == null || !userId.equals(order.getString("userId"))) {
                    throw refuse("订单不存在");
                }
                if (!ACCEPTED.equals(order.getString("status"))) {
                    throw refuse("订单" + order.getString("orderno") + "当前状态不能取消");
                }
                cancelled.add(order);
            }
            for (Object item : cancelled) {
                JSONObject order = (JSONObject) item;
                order.put("status", CANCELLED);
                order.put("cancelReason", call.get("cancelReason"));
            }
            return ok(null, "订单已取消");
        });

        // One page (pageNum from 1, pageSize) of the signer's contracts in any of the statuses
        // sent (comma-separated).
        server.route("/web/user/getContractList", true, call -> {
            String account = call.get("signerAccount");
            if (account == null || account.isEmpty()) {
                account = call.user.getString("mobile");
            }
            String statuses = call.get("contractStatus");
            List<String> wanted = statuses == null || statuses.isEmpty() ? null : Arrays.asList(statuses.split(","));
            JSONArray contracts = new JSONArray();
            for (Object item : rows(state, "contracts")) {
                JSONObject row = (JSONObject) item;
                if (account.equals(row.getString("signerAccount"))
                        && (wanted == null || wanted.contains(row.getString("contract_status")))) {
                    contracts.add(row);
                }
            }
            return ok(pageOf(contracts, call.getInt("pageNum", 1), call.getInt("pageSize", 10)));
        });

        // The address of the contract's page (signing or viewing) on this server, for the in-app
        // browser. The page itself is not served here.
        server.route("/web/user/redirectContractPage", true, call -> {
            String contractId = call.get("contractId");
            String targetPage = call.get("targetPage");
            JSONObject contract = null;
            for (Object item : rows(state, "contracts")) {
                if (String.valueOf(contractId).equals(((JSONObject) item).getString("contract_id"))) {
                    contract = (JSONObject) item;
                }
            }
            if (contract == null || !call.user.getString("mobile").equals(contract.getString("signerAccount"))) {
                throw refuse("合同不存在");
            }
            if (targetPage == null || targetPage.isEmpty()) {
                throw refuse("目标页面不能为空");
            }
            return ok("{server}contract/" + contractId + "?page=" + targetPage);
        });
    }

    private static JSONObject order(JSONObject state, String orderId) {
        for (Object item : rows(state, "carriageOrders")) {
            if (orderId.equals(((JSONObject) item).getString("orderid"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * The page of the 1-based page number; each list name gets its own copy of the rows, so that
     * no value appears twice in one answer.
     */
    private static JSONObject pageOf(JSONArray rows, int pageNumber, int pageSize) {
        JSONObject page = page(rows, pageNumber - 1, pageSize);
        for (String key : new String[]{"pageInfo", "rows", "list", "items"}) {
            page.put(key, JSON.parseArray(JSON.toJSONString(page.getJSONArray(key))));
        }
        return page;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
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
