/*
 * Robolectric tests of SplashActivity covering its three launch paths. On a first run the
 * agreement dialog appears, and declining finishes the screen with nothing started and no push
 * token stored. Agreeing, with the push token supplied through a system property, opens the guide
 * and stores the ports, photo prefix, dictionaries and token. An already-agreed run with a stored
 * token skips the dialog and goes to MainActivity. setUp starts the test backend and clears the
 * agreement flag, and tearDown removes every STORED key, the push property and the session so that
 * no test sees another's data.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.TestBackend;

/** The launch screen: the agreement on the first run, then ports and dictionaries, then on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** What the splash stores: the ports, the photo prefix and the dictionaries it asks for. */
    private static final String[] STORED = {"port_list", "port_last_update_time", "photo_url", "publishedSourcesType",
            "yesOrNo", "publishedSourcesModel", "publishedSourcesGoodsWeight", "publishedSourcesSettleType",
            "publishedSourcesInsuranceService", "shipClass", "offerSortord", "websiteUserCateGory", "websiteUserType",
            "publishedSourcesGoodsPack", "push_device_token"};

    /**
     * Started for each test; its url() is the base that the stored photo prefix is compared
     * against.
     */
    private BackendServer server;
    /**
     * Default MMKV instance that the splash writes into and that the assertions read back.
     */
    private MMKV kv;

    @Before
    public void setUp() {
        server = TestBackend.start();
        kv = MMKV.defaultMMKV();
        // A first run: nothing agreed to, nobody signed in.
        LoginHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreed(false);
    }

    @After
    public void tearDown() {
        // The property is set only by the agreeing test; clearing it keeps the other tests without
        // a push token.
        System.clearProperty("app.push.token");
        LoginHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreed(false);
        // Removing every stored key keeps the null checks and the waits for non-null values in
        // later tests from passing on data an earlier test wrote.
        for (String key : STORED) {
            kv.removeValueForKey(key);
        }
        AccountSession.logout();
    }

    @Test
    public void firstRunAsksForTheAgreementAndDecliningLeaves() {
        // setup() runs create, start and resume, so the agreement dialog is already showing when
        // the activity is returned.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("暂不使用", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());

        // Tapping 暂不使用 must finish the splash without recording agreement or starting any screen.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(LoginHelper.getInstance(splash).isAgreed());
        // A null next started activity means neither the guide nor the main screen was opened.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Push registration must not happen before the agreement is accepted.
        assertNull(kv.decodeString("push_device_token"));
    }

    @Test
    public void agreeingRegistersPushLoadsBaseDataAndOpensTheGuide() {
        // Read as the device's push token; the end of this test expects exactly this value under
        // push_device_token.
        System.setProperty("app.push.token", "umeng-device-0001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The two links of the agreement text open the documents in the browser.
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Exactly two clickable spans are expected: the service agreement link and the privacy
        // link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        // getNextStartedActivity consumes the intent, so the later call for the second link
        // returns only the privacy page intent.
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://www.company.example/agreement.html", agreement.getStringExtra("url"));
        links[1].onClick(content);
        assertEquals("http://www.company.example/privacy.html", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));

        // Confirming records the agreement and begins loading the base data.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(LoginHelper.getInstance(splash).isAgreed());

        // The dictionary list ends with the goods packs, whose answer moves on: no token, so the guide.
        AccountSession.awaitClock(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Storing finishes after navigation, so the stored values are waited for separately from
        // the screen change.
        AccountSession.awaitClock(() -> kv.decodeString("websiteUserType") != null && kv.decodeString("port_list") != null
                && "umeng-device-0001".equals(kv.decodeString("push_device_token")));
        assertTrue(kv.decodeString("port_list").contains("舟山港"));
        assertNotNull(kv.decodeString("port_last_update_time"));
        // The photo prefix is the backend's URL followed by "files/".
        assertEquals(server.url() + "files/", kv.decodeString("photo_url"));
        assertTrue(kv.decodeString("websiteUserType").contains("船队"));
        assertTrue(kv.decodeString("publishedSourcesGoodsPack").contains("散装"));
    }

    @Test
    public void agreedAndSignedInTheSplashGoesStraightToTheMainScreen() {
        // Agreement already given and a token present: the path that skips both the dialog and the
        // guide.
        LoginHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        kv.encode("token", "a-stored-token");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With agreement recorded, no dialog may be shown.
        assertNull(ShadowDialog.getLatestDialog());

        AccountSession.awaitClock(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Even on this short path the photo prefix is still fetched and stored.
        AccountSession.awaitClock(() -> kv.decodeString("photo_url") != null);
        assertEquals(server.url() + "files/", kv.decodeString("photo_url"));
    }
}
