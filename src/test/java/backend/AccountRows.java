package backend;

import com.alibaba.fastjson.JSONObject;

/** What the backend stand-in keeps for an account: the user row the account screens write. */
public final class AccountRows {

    private AccountRows() {
    }

    /** The row of the user with this mobile number, or null when there is none. */
    public static JSONObject user(BackendServer server, String mobile) {
        return server.user(mobile);
    }

    /** The payout account with this id as the stand-in holds it, or null when there is none. */
    public static JSONObject transfer(BackendServer server, String id) {
        for (Object row : server.state.getJSONArray("customerTransfers")) {
            if (id.equals(((JSONObject) row).getString("id"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }
}
