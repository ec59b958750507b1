// Stand-in for the app's backend server: the endpoints, answering from BackendServer's state.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.ok;
import static backend.BackendServer.refuse;

final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;
        ServiceEndpoints.register(server);
        ShipEndpoints.register(server);
        AccountEndpoints.register(server);
        WalletEndpoints.register(server);
        TallyingEndpoints.register(server);
        LiveEndpoints.register(server);
        WorkEndpoints.register(server);
        GoodsEndpoints.register(server);
        CarriageEndpoints.register(server);
        StartEndpoints.register(server);
        LoginEndpoints.register(server);

        // ---- base data for the start ----
        server.route("/app/getGroupPortList", false, call -> ok(state.getJSONArray("ports")));
        server.route("/action/getParamItemForCombo", false, call -> {
            JSONArray items = state.getJSONObject("dictionaries").getJSONArray(call.get("name"));
            return ok(items != null ? items : new JSONArray());
        });

        // ---- sign-in and account ----
        server.route("/app/login", false, call -> {
            JSONObject user = server.user(call.get("userName"));
            if (user == null || !user.getString("password").equals(call.get("password"))) {
                throw refuse("账号或密码错误");
            }
            JSONObject data = new JSONObject(true);
            data.put("token", server.issueToken(user));
            data.put("name", user.getString("name"));
            data.put("avatar", user.getString("avatar"));
            data.put("userId", user.getString("userId"));
            data.put("account", user.getString("mobile"));
            return ok(data, "登录成功");
        });
        server.route("/me/getUserInfo", true, call -> {
            JSONObject data = new JSONObject(true);
            data.put("customerId", call.user.getString("customerId"));
            data.put("status", call.user.getString("status"));
            data.put("user_category", call.user.getString("user_category"));
            return ok(data);
        });
        server.route("/web/user/sendMessageCode", false, call -> {
            String mobile = call.get("mobile");
            if (mobile == null || mobile.length() != 11) {
                throw refuse("手机号格式错误");
            }
            if ("0".equals(call.get("codeType")) && server.user(mobile) != null) {
                throw refuse("该手机号已注册");
            }
            server.sendCode(mobile);
            return ok(null, "验证码已发送");
        });
        server.route("/web/user/register", false, call -> {
            String phone = call.get("phone");
            server.checkCode(phone, call.get("code"));
            if (server.user(phone) != null) {
                throw refuse("该手机号已注册");
            }
            JSONArray users = state.getJSONArray("users");
            JSONObject user = new JSONObject(true);
            user.put("userId", String.valueOf(users.size() + 1));
            user.put("customerId", String.valueOf(1000 + users.size() + 1));
            user.put("mobile", phone);
            user.put("password", call.get("password"));
            user.put("name", call.get("name"));
            user.put("avatar", "");
            // A new account has sent no data for audit yet.
            user.put("status", "0");
            user.put("user_category", call.get("userCateGory"));
            user.put("userType", call.get("userType"));
            users.add(user);
            return ok(null, "注册成功");
        });
        server.route("/web/user/updatePwdByCode", false, call -> {
            JSONObject user = server.user(call.get("mobile"));
            if (user == null) {
                throw refuse("该手机号未注册");
            }
            server.checkCode(call.get("mobile"), call.get("code"));
            user.put("password", call.get("pwd"));
            return ok(null, "密码已重置");
        });

        // ---- files ----
        server.route("/upload/uploadFromApp", true, call -> {
            byte[] file = call.files.get("file");
            if (file == null) {
                throw refuse("请选择文件");
            }
            String path = server.keepFile(call.get("file"), file);
            return ok(path, path);
        });
    }
}
