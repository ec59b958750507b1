package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.LoginHelper;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.ui.activity.SplashActivity;

import net.sydalor.HttpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.request.LoginRequest;
import backend.BackendServer;
import backend.TestBackend;

/**
 * The start command (README): starts the backend stand-in, points the app's server-URL setting at
 * it, launches the launcher screen SplashActivity under Robolectric, follows the screens it opens
 * until the app rests, and prints the screen it rests on with its visible texts (also written to
 * target/start-app.txt). Not a job test: its name keeps it out of the normal test run; run it with
 *
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.agree=true]
 *       [-Dstart.user=13800000000:123456] [-Dapp.push.token=...]
 *
 * start.agree taps 同意 on the first-run agreement (the app then goes to the guide); start.user
 * starts as that account signed in on an earlier run (agreement given, token stored), so the
 * splash goes on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final List<String> mLines = new ArrayList<>();

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        print("server: " + server.url() + " (app.server.url)");

        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            signedInEarlier(user);
        }

        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("launched: " + SplashActivity.class.getName());
        if (Boolean.getBoolean("start.agree")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("tap: 同意");
                dialog.findViewById(R.id.tv_confirm).performClick();
            }
        }

        // Follow the screens the app opens until none opens for two seconds.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30_000;
        while (System.currentTimeMillis() - quietSince < 2_000 && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                print("opens: " + screen.getName());
                current = Robolectric.buildActivity(screen, next).setup().get();
                quietSince = System.currentTimeMillis();
            }
        }

        print("");
        print("rests on: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        int before = mLines.size();
        texts(current.getWindow().getDecorView(), "  ");
        if (mLines.size() == before) {
            print("  (no visible text)");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                print("  dialog:");
                texts(dialog.getWindow().getDecorView(), "    ");
            }
        }
        File out = new File("target/start-app.txt");
        if (out.getParentFile().isDirectory()) {
            Files.write(out.toPath(), mLines, StandardCharsets.UTF_8);
        }
        server.stop();
    }

    /** Leaves what an earlier sign-in of the account left: agreement given, session stored. */
    private void signedInEarlier(String user) throws InterruptedException {
        String[] account = user.split(":", 2);
        LoginHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        TestBackend.Answer<HttpData<ResponseData>> answer = TestBackend.send(EasyHttp.get(null)
                        .api(new LoginRequest().setUserName(account[0]).setPassword(account.length > 1 ? account[1] : "")),
                new TestBackend.Answer<HttpData<ResponseData>>() {});
        if (answer.result == null) {
            throw new IllegalStateException("start.user " + account[0] + ": " + answer.failure.getMessage());
        }
        ResponseData data = answer.result.getData();
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("token", data.getToken());
        kv.encode("name", data.getName());
        kv.encode("avatar", data.getAvatar());
        kv.encode("userId", data.getUserId());
        kv.encode("account", data.getAccount());
        // What the application does at start with a stored token.
        EasyConfig.getInstance().addHeader("token", data.getToken()).addParam("token", data.getToken());
        print("signed in earlier as: " + account[0]);
    }

    /** The texts of the shown views under the view, in layout order; empty fields by their hint. */
    private void texts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (shown.length() == 0 && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (shown.length() > 0) {
                print(indent + shown.toString().replace("\n", "\n" + indent));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }

    private void print(String line) {
        mLines.add(line);
        System.out.println(line);
    }
}
