// Stand-in for the app's backend server: sign-up, passwords, profile and audit data (filled by the account work).
package backend;

import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.md5;
import static backend.BackendServer.ok;
import static backend.BackendServer.refuse;

/**
 * Account paths beside the sign-in ones in Endpoints. Passwords arrive as the app sends them (the
 * MD5 of what was typed) and are kept so in the user row: "password" (hashed by BackendServer at
 * load) and "walletPassword" (seeded as plain text, hashed here at load). The audit data goes into
 * the user row under the request's field names.
 *
 * Identity-card and licence recognition is an outside service: this stand-in keeps the upload and
 * answers the words the data file holds, from the user row's "identify" or else the top-level
 * "identify": {"front": {...}, "back": {...}, "licence": {...}}, each a map of word name to text.
 */
final class AccountEndpoints {

    /** The fields of an audit submit, as UserSubmitAuditRequest sends them. */
    private static final String[] AUDIT_FIELDS = {"customerName", "address", "legalPerson", "mailbox", "idCard",
            "identityCardHeard", "identityCardTail", "businessLicenseImg", "businessLicenseNo"};

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;
        for (Object row : state.getJSONArray("users")) {
            JSONObject user = (JSONObject) row;
            String wallet = user.getString("walletPassword");
            if (wallet != null && !wallet.isEmpty()) {
                user.put("walletPassword", md5(wallet));
            }
        }

        // ---- passwords ----
        server.route("/me/updatePassword", true, call -> {
            if (!call.user.getString("password").equals(call.get("oldPassword"))) {
                throw refuse("原密码错误");
            }
            call.user.put("password", required(call, "newPassword", "请输入新密码"));
            return ok(null, "密码修改成功");
        });
        server.route("/me/updateWalletPassword", true, call -> {
            // A user who never had a wallet password proves himself with the login password.
            String current = call.user.getString("walletPassword");
            if (current == null || current.isEmpty()) {
                current = call.user.getString("password");
            }
            if (!current.equals(call.get("oldPassword"))) {
                throw refuse("原支付密码错误");
            }
            call.user.put("walletPassword", required(call, "newPassword", "请输入新支付密码"));
            return ok(null, "支付密码修改成功");
        });

        // ---- profile ----
        server.route("/web/user/updateUserInfo", true, call -> {
            String mobile = required(call, "mobile", "请填写手机号码");
            String name = required(call, "userName", "请填写用户名称");
            if (!mobile.equals(call.user.getString("mobile"))) {
                if (server.user(mobile) != null) {
                    throw refuse("该手机号已注册");
                }
                server.checkCode(mobile, call.get("messageCode"));
                call.user.put("mobile", mobile);
            }
            call.user.put("name", name);
            String avatar = call.get("avatar");
            if (avatar != null) {
                call.user.put("avatar", avatar);
            }
            return ok(null, "修改成功");
        });
        server.route("/web/user/invalidUser", true, call -> {
            String mobile = call.user.getString("mobile");
            if (call.get("mobile") != null && !call.get("mobile").equals(mobile)) {
                throw refuse("手机号与当前账号不符");
            }
            server.checkCode(mobile, call.get("messageCode"));
            state.getJSONArray("users").remove(call.user);
            call.user.put("status", "-1");
            return ok(null, "账号已注销");
        });

        // ---- audit ----
        server.route("/me/userSubmitAudit", true, call -> {
            required(call, "customerName", "请填写名称");
            required(call, "idCard", "请填写身份证号");
            required(call, "identityCardHeard", "请上传身份证正面照");
            required(call, "identityCardTail", "请上传身份证反面照");
            if ("1".equals(call.user.getString("user_category"))) {
                required(call, "businessLicenseImg", "请上传营业执照");
            }
            for (String field : AUDIT_FIELDS) {
                call.user.put(field, call.get(field));
            }
            // Under review until someone audits it.
            call.user.put("status", "3");
            return ok(null, "资料提交成功");
        });
        server.route("/tool/licenseSpot", true, call -> {
            String side = "back".equals(call.get("type")) ? "back" : "front";
            return ok(identify(server, call, side));
        });
        server.route("/tool/businessLicenseSpot", true, call -> ok(identify(server, call, "licence")));
    }

    /** Keeps the picture and answers {filePath, words_result{name: {words}}} for that kind. */
    private static JSONObject identify(BackendServer server, BackendServer.Call call, String kind) throws BackendServer.Refusal {
        byte[] file = call.files.get("file");
        if (file == null) {
            throw refuse("请选择图片");
        }
        JSONObject identify = call.user.getJSONObject("identify");
        if (identify == null || identify.getJSONObject(kind) == null) {
            identify = server.state.getJSONObject("identify");
        }
        JSONObject words = identify == null ? null : identify.getJSONObject(kind);
        JSONObject result = new JSONObject(true);
        if (words != null) {
            for (String name : words.keySet()) {
                JSONObject word = new JSONObject(true);
                word.put("words", words.getString(name));
                result.put(name, word);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("filePath", server.keepFile(call.get("file"), file));
        data.put("words_result", result);
        data.put("words_result_num", result.size());
        return data;
    }

    private static String required(BackendServer.Call call, String name, String message) throws BackendServer.Refusal {
        String value = call.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw refuse(message);
        }
        return value;
    }
}
