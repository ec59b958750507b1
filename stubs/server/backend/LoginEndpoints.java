// Stand-in for the app's backend server: what the sign-in adds beside the login and user-info
// paths in Endpoints (the start work).
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.refuse;

/**
 * The push device token. The app's DeviceTokenRequest names the empty path, so the token arrives
 * at the server root; it is kept in the signed-in user's row under "deviceToken".
 */
final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("/", true, call -> {
            String deviceToken = call.get("deviceToken");
            if (deviceToken == null || deviceToken.isEmpty()) {
                throw refuse("deviceToken 不能为空");
            }
            call.user.put("deviceToken", deviceToken);
            return ok(null);
        });
    }
}
