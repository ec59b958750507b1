// Stand-in for the app's backend server: wallet, withdrawals, payment accounts and ships (filled by the account work).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.refuse;

/**
 * State keys: "wallets" (userId, balanceAmount, freezeAmount), "customerTransfers" (the payment
 * accounts, each with its owner's userId; one default per user) and "ownShips" (each with its
 * owner's userId). The wallet password is the user row's "walletPassword" (its MD5, as the app
 * sends it).
 */
final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;

        server.route("/me/getMyWallet", true, call -> {
            JSONObject wallet = wallet(state, call.user);
            JSONObject data = new JSONObject(true);
            data.put("balanceAmount", money(wallet.getString("balanceAmount")).toPlainString());
            data.put("freezeAmount", money(wallet.getString("freezeAmount")).toPlainString());
            return ok(data);
        });

        // ---- payment accounts ----
        server.route("/me/queryDefaultCustomerTransfer", true, call -> {
            for (JSONObject account : accounts(state, call.user)) {
                if (account.getIntValue("is_default_account") == 1) {
                    return ok(account);
                }
            }
            return ok(null);
        });
        server.route("/me/queryCustomerTransferList", true, call -> {
            JSONArray rows = new JSONArray();
            rows.addAll(Arrays.asList(accounts(state, call.user)));
            return ok(page(rows, call.getInt("start", 1) - 1, call.getInt("limit", 10)));
        });
        server.route("/me/addCustomerTransfer", true, call -> {
            JSONArray all = list(state, "customerTransfers");
            int id = 0;
            for (Object row : all) {
                id = Math.max(id, ((JSONObject) row).getIntValue("id"));
            }
            JSONObject account = new JSONObject(true);
            account.put("id", String.valueOf(id + 1));
            account.put("userId", call.user.getString("userId"));
            account.put("create_time", String.valueOf(System.currentTimeMillis()));
            fill(account, call);
            boolean first = accounts(state, call.user).length == 0;
            all.add(account);
            if (first || account.getIntValue("is_default_account") == 1) {
                makeDefault(state, call.user, account);
            }
            return ok(null, "新增成功");
        });
        server.route("/me/updateCustomerTransfer", true, call -> {
            JSONObject account = account(state, call.user, call.get("id"));
            fill(account, call);
            if (account.getIntValue("is_default_account") == 1) {
                makeDefault(state, call.user, account);
            }
            return ok(null, "修改成功");
        });
        server.route("/me/deleteCustomerTransfer", true, call -> {
            JSONObject account = account(state, call.user, call.get("id"));
            list(state, "customerTransfers").remove(account);
            return ok(null, "删除成功");
        });

        // ---- withdrawal ----
        server.route("/action/freightWithdrawal", true, call -> {
            String password = call.user.getString("walletPassword");
            if (password == null || password.isEmpty()) {
                throw refuse("请先设置提现密码");
            }
            // Seeded as plain text, the user row holds its MD5 from load on (AccountEndpoints), as
            // the app sends it; a changed wallet password is kept as sent.
            if (!password.equals(call.get("password"))) {
                throw refuse("提现密码错误");
            }
            account(state, call.user, call.get("accountId"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(String.valueOf(call.get("amount")));
            } catch (NumberFormatException e) {
                throw refuse("提现金额格式错误");
            }
            if (amount.signum() <= 0) {
                throw refuse("提现金额必须大于0");
            }
            JSONObject wallet = wallet(state, call.user);
            BigDecimal balance = money(wallet.getString("balanceAmount"));
            if (amount.compareTo(balance) > 0) {
                throw refuse("提现金额超出可提现余额");
            }
            wallet.put("balanceAmount", money(balance.subtract(amount).toPlainString()).toPlainString());
            return ok(null, "发起提现申请成功");
        });

        // ---- my ships ----
        server.route("/me/getShipList", true, call -> {
            JSONArray rows = new JSONArray();
            for (Object row : list(state, "ownShips")) {
                JSONObject ship = (JSONObject) row;
                if (call.user.getString("userId").equals(ship.getString("userId"))
                        && matches(ship, call, "name") && matches(ship, call, "code") && matches(ship, call, "mmsi")
                        && (isEmpty(call.get("status")) || call.get("status").equals(ship.getString("status")))) {
                    rows.add(ship);
                }
            }
            return ok(page(rows, call.getInt("start", 1) - 1, call.getInt("limit", 10)));
        });
    }

    /** The user's wallet, made empty on first use. */
    private static JSONObject wallet(JSONObject state, JSONObject user) {
        JSONArray wallets = list(state, "wallets");
        for (Object row : wallets) {
            if (user.getString("userId").equals(((JSONObject) row).getString("userId"))) {
                return (JSONObject) row;
            }
        }
        JSONObject wallet = new JSONObject(true);
        wallet.put("userId", user.getString("userId"));
        wallet.put("balanceAmount", "0.00");
        wallet.put("freezeAmount", "0.00");
        wallets.add(wallet);
        return wallet;
    }

    private static JSONObject[] accounts(JSONObject state, JSONObject user) {
        return list(state, "customerTransfers").stream()
                .map(row -> (JSONObject) row)
                .filter(row -> user.getString("userId").equals(row.getString("userId")))
                .toArray(JSONObject[]::new);
    }

    private static JSONObject account(JSONObject state, JSONObject user, String id) throws BackendServer.Refusal {
        for (JSONObject account : accounts(state, user)) {
            if (account.getString("id").equals(id)) {
                return account;
            }
        }
        throw refuse("账号不存在");
    }

    /** Takes the request's fields (sent names) into the account (stored names). */
    private static void fill(JSONObject account, BackendServer.Call call) throws BackendServer.Refusal {
        int transferType = call.getInt("transferType", 0);
        if (isEmpty(call.get("accountname"))) {
            throw refuse("请填写姓名");
        }
        if (transferType == 0 && (isEmpty(call.get("bank")) || isEmpty(call.get("bankaccount")))) {
            throw refuse("请填写银行支行和银行卡号");
        }
        if (transferType != 0 && isEmpty(call.get("payeeAccount"))) {
            throw refuse("请填写收款账号");
        }
        account.put("transfer_type", transferType);
        account.put("account_type", call.getInt("accountType", 0));
        account.put("accountname", call.get("accountname"));
        account.put("bank", call.get("bank"));
        account.put("bankaccount", call.get("bankaccount"));
        account.put("payee_account", call.get("payeeAccount"));
        account.put("identity_card_num", call.get("idCard"));
        account.put("is_default_account", call.getInt("isDefaultAccount", 0) == 1 ? 1 : 0);
    }

    /** One default account per user: this one, the others cleared. */
    private static void makeDefault(JSONObject state, JSONObject user, JSONObject account) {
        for (JSONObject other : accounts(state, user)) {
            other.put("is_default_account", other == account ? 1 : 0);
        }
    }

    private static boolean matches(JSONObject ship, BackendServer.Call call, String field) {
        String wanted = call.get(field);
        String value = ship.getString(field);
        return isEmpty(wanted) || value != null && value.toLowerCase().contains(wanted.trim().toLowerCase());
    }

    private static JSONArray list(JSONObject state, String key) {
        JSONArray list = state.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            state.put(key, list);
        }
        return list;
    }

    private static BigDecimal money(String value) {
        return new BigDecimal(isEmpty(value) ? "0" : value).setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
