package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.send;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.http.response.ResponseData;

import net.sydalor.HttpData;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.request.LoginRequest;
import app.api.request.RegisterRequest;
import app.api.request.SendMessageCodeRequest;
import backend.BackendServer;
import backend.TestBackend.Answer;

/**
 * The state the account screens find when their callers open them: an account on the backend
 * stand-in, signed in as the login screen signs in; and waiting for answers that the screens
 * act on after a delay.
 */
final class AccountSession {

    private AccountSession() {
    }

    /** Registers a new account as the register screen does: code sent to the phone, then register. */
    static void register(BackendServer server, LifecycleOwner owner, String phone, String password, int userCategory) {
        send(EasyHttp.post(owner).api(new SendMessageCodeRequest().setMobile(phone).setCodeType("0")),
                new Answer<HttpData<Void>>() {});
        HttpData<Void> answer = send(EasyHttp.post(owner).api(new RegisterRequest().setPhone(phone)
                        .setCode(server.lastCode(phone)).setName("船东" + phone.substring(7)).setPassword(password)
                        .setUserCateGory(userCategory).setUserType(2)),
                new Answer<HttpData<Void>>() {}).result;
        if (answer == null) {
            throw new AssertionError("register refused for " + phone);
        }
    }

    /** Logs in; the answer's failure is kept for the caller to read when the login is refused. */
    static Answer<HttpData<ResponseData>> tryLogin(LifecycleOwner owner, String phone, String password) {
        return send(EasyHttp.get(owner).api(new LoginRequest().setUserName(phone).setPassword(password)),
                new Answer<HttpData<ResponseData>>() {});
    }

    /** Logs in and keeps the session as the login screen does for an approved account. */
    static ResponseData login(LifecycleOwner owner, String phone, String password) {
        ResponseData data = tryLogin(owner, phone, password).result.getData();
        EasyConfig.getInstance().addHeader("token", data.getToken()).addParam("token", data.getToken());
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("token", data.getToken());
        kv.encode("name", data.getName());
        kv.encode("avatar", data.getAvatar());
        kv.encode("userId", data.getUserId());
        kv.encode("account", data.getAccount());
        return data;
    }

    /** Drops the session again, as logging out does. */
    static void logout() {
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
        MMKV kv = MMKV.defaultMMKV();
        for (String key : new String[]{"token", "name", "avatar", "userId", "account"}) {
            kv.removeValueForKey(key);
        }
    }

    /**
     * Lets the main looper's clock run on, a tenth of a second at a time, until the condition
     * holds: answers arrive from the server thread, and the screens wait on delays of their own.
     */
    static void awaitClock(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 10 s");
            }
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.shadowMainLooper().idle();
    }
}
