package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.send;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.http.bean.AccountBean;
import com.tordatro.fingershipowner.http.response.ResponseData;

import net.sydalor.HttpData;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.request.LoginRequest;
import app.api.request.MyWalletRequest;
import backend.TestBackend.Answer;

/**
 * What the wallet, payment-account and ship tests share: the login the login screen performs, the
 * wallet as the server holds it, waiting with the clock running (the refresh layout animates) and
 * taps on list rows and popups.
 */
final class WalletScreens {

    static final String MOBILE = "13800000000";

    private WalletScreens() {
    }

    /** Logs in as the login screen does: token as global header and param, and kept in MMKV. */
    static void login(ScreenHost host) {
        ResponseData data = send(EasyHttp.get(host).api(new LoginRequest().setUserName(MOBILE).setPassword("123456")),
                new Answer<HttpData<ResponseData>>() {}).result.getData();
        EasyConfig.getInstance().addHeader("token", data.getToken()).addParam("token", data.getToken());
        MMKV.defaultMMKV().encode("token", data.getToken());
        MMKV.defaultMMKV().encode("account", data.getAccount());
    }

    static void logout() {
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
        MMKV.defaultMMKV().removeValueForKey("token");
        MMKV.defaultMMKV().removeValueForKey("account");
    }

    /** The balance the server holds now. */
    static BigDecimal balance(ScreenHost host) {
        AccountBean wallet = send(EasyHttp.post(host).api(new MyWalletRequest()),
                new Answer<HttpData<AccountBean>>() {}).result.getData();
        return new BigDecimal(wallet.balanceAmount);
    }

    /** The user's wallet password, as the server's seed data holds it (plain text). */
    static String walletPassword() throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8));
        for (Object user : data.getJSONArray("users")) {
            if (MOBILE.equals(((JSONObject) user).getString("mobile"))) {
                return ((JSONObject) user).getString("walletPassword");
            }
        }
        throw new AssertionError("no user " + MOBILE);
    }

    /** Runs the main looper with its clock moving until the condition holds, ten seconds at most. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets running animations (refresh header, popups) end. */
    static void settle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
    }

    /** The row's view at the position, with the list laid out as a frame would. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view showing exactly this text in one of the open dialogs (popups). */
    static void tapInDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = find(dialog.getWindow().getDecorView(), text);
                if (view != null) {
                    view.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no open dialog shows " + text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
