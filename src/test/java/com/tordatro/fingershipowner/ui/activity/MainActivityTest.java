/*
 * Signs the seeded account in through AccountSession, opens MainActivity with its own start intent
 * from a host activity, and checks each bottom tab and the flows it leads to. These include the
 * forced update dialog and APK download, back twice to exit, the home banners, news and service
 * links, and the tallying tab's counts and scan. They also include the my tab's links, logging out
 * and cancelling an account. Every wait goes through settle, which advances the main looper 50 ms
 * at a time; page, showTab, awaitStarted and shownDialog build on it to wait for a resumed
 * fragment, a started screen or a shown dialog. tearDown logs out and clears the avatar base and
 * the scan property that single tests set.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.LoginHelper;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import com.zhpan.bannerview.BannerViewPager;

import net.sydalor.HttpData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.request.TallyingJobCountRequest;
import app.http.model.NewsBean;
import app.quamedor.model.JobTotalsBean;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.HomeFragment2;
import app.ui.fragment.MainWorkFragment;
import app.ui.fragment.MyFragment;
import backend.BackendServer;
import backend.StartRows;
import backend.TestBackend;
import backend.TestBackend.Answer;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The main screen as the login screen opens it (token stored, MainActivity.start) and its four tabs:
 * 首页 HomeFragment2, 货源 GoodsSourceFragment, 理货 HomeFragment, 我的 MyFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The seeded account (data.json). */
    private static final String PHONE = "13800000000";
    /**
     * The seeded account's password, used with PHONE by openMain.
     */
    private static final String PASSWORD = "123456";

    /**
     * The server from TestBackend.start, used to read its base url, the codes it issued and to
     * seed rows.
     */
    private BackendServer server;
    /**
     * A plain activity that starts MainActivity and serves as the lifecycle owner for direct
     * requests.
     */
    private ScreenHost host;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // A fresh host is built for each test, so intents started by an earlier test never sit in
        // its queue.
        host = Robolectric.buildActivity(ScreenHost.class).setup().get();
    }

    @After
    public void tearDown() {
        // Logging out clears the token set by openMain, so the next test signs in again from
        // nothing.
        AccountSession.logout();
        MMKV.defaultMMKV().removeValueForKey("photo_url");
        // The scanned value is read from this system property, so clearing it keeps a scan from
        // carrying into other tests.
        System.clearProperty(ScanKitActivity.KEY_SCAN_VALUE);
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogWhichDownloadsTheApk() throws Exception {
        // The APK is just these bytes; the test only checks that the same bytes are saved after
        // the download.
        byte[] apk = "PK fingership 2.0".getBytes(StandardCharsets.UTF_8);
        // Adds a release row with these fields and bytes, which the version check then reports as
        // newer; the finally block withdraws it so other tests see no update.
        JSONObject release = StartRows.release(server, "2", "2.0", 1, "修复已知问题", apk);
        try {
            MainActivity main = openMain(PHONE, PASSWORD);

            // The dialog appears only after the version check answers, so the test waits for a
            // shown dialog carrying the new version's title.
            Dialog dialog = shownDialog(d -> findText(d.getWindow().getDecorView(), "发现新版本：2.0") != null);
            View content = dialog.getWindow().getDecorView();
            assertNotNull(findText(content, "修复已知问题"));
            // is_update 1: a forced upgrade, which cannot be put off.
            assertNull(findText(content, "以后再说"));

            // A tap on the upgrade button starts the download of the served bytes.
            findText(content, "升级").performClick();
            // The download is saved in the cache folder as the app label plus .apk, so the test
            // rebuilds that name to read the file back.
            File file = new File(main.getCacheDir(),
                    main.getPackageManager().getApplicationLabel(main.getApplicationInfo()) + ".apk");
            // Waits both for the install intent and for the file to reach the full length of the
            // served bytes.
            Intent install = awaitStarted(main, () -> file.length() == apk.length);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("PK fingership 2.0", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Withdrawing the release runs even when an assertion fails, so later tests are not
            // shown the update dialog.
            StartRows.withdraw(server, release);
        }
    }

    @Test
    public void aSecondBackWithinASecondExitsTheApp() {
        MainActivity main = openMain(PHONE, PASSWORD);

        // The first back press only shows the exit hint and leaves the screen open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The second press, made at once, finishes the main screen and also the host that started
        // it.
        settle(() -> main.isFinishing() && host.isFinishing());
    }

    @Test
    public void homeTabShowsBannersAndNewsAndOpensTheTappedNewsPage() throws Exception {
        MainActivity main = openMain(PHONE, PASSWORD);
        // page waits until the home fragment is resumed and has a view, so findViewById below does
        // not return null.
        HomeFragment2 home = page(main, HomeFragment2.class);

        BannerViewPager<BannerListBean> banners = home.getView().findViewById(R.id.banner_view);
        // Two banners come back from the server, in the order the test checks.
        settle(() -> banners.getData().size() == 2);
        assertEquals("港口服务", banners.getData().get(0).title);
        assertEquals("法律咨询", banners.getData().get(1).title);

        BannerViewPager<NewsBean> news = home.getView().findViewById(R.id.news_view);
        // The news pager fills with three items from its own request, which is separate from the
        // banners'.
        settle(() -> news.getData().size() == 3);
        assertEquals("主要港口夏季防台工作部署启动", news.getData().get(0).title);

        // A tap on the news item on show opens its page in the browser.
        ViewPager2 pager = (ViewPager2) news.getChildAt(0);
        // The banner view holds a ViewPager2, whose first child is the RecyclerView of its pages.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        settle(() -> pages.findViewHolderForAdapterPosition(pager.getCurrentItem()) != null);
        // The pager (a stand-in) binds its tap listener to the pages it lays out: the pages are laid
        // out once more, with no time passing, so that the page on show has it.
        pages.requestLayout();
        // The pages are measured and laid out again at their current size, which rebinds the page
        // on show without moving it.
        pages.measure(View.MeasureSpec.makeMeasureSpec(pages.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pages.getHeight(), View.MeasureSpec.EXACTLY));
        pages.layout(pages.getLeft(), pages.getTop(), pages.getRight(), pages.getBottom());
        // The current item is read after the layout, so it names the page that was just rebound
        // and is about to be tapped.
        int shown = pager.getCurrentItem();
        pages.findViewHolderForAdapterPosition(shown).itemView.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        NewsBean item = news.getData().get(shown);
        // The address is the server's base url with the tool/jumpNews path and the item's id, and
        // the title travels as its own extra.
        assertEquals(server.url() + "tool/jumpNews?id=" + item.id, browser.getStringExtra("url"));
        assertEquals(item.title, browser.getStringExtra("title"));
        // The address is fetched with the app's own OkHttp client, to show the server serves a
        // page headed with the item's title.
        try (Response page = EasyConfig.getInstance().getClient()
                .newCall(new Request.Builder().url(browser.getStringExtra("url")).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("<h1>" + item.title + "</h1>"));
        }
    }

    @Test
    public void homeTabOpensTheServiceScreensAndTheFixedPages() {
        MainActivity main = openMain(PHONE, PASSWORD);
        View home = page(main, HomeFragment2.class).getView();

        // Each service link starts its screen at once; nextScreen fails the test if nothing was
        // started.
        home.findViewById(R.id.fl_port_service).performClick();
        assertEquals(HomePortServiceActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        home.findViewById(R.id.fl_ship_deal).performClick();
        assertEquals(HomeShipDealActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        home.findViewById(R.id.fl_boatman_recruitment).performClick();
        assertEquals(HomeSeamanRecruitmentActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        home.findViewById(R.id.fl_legal_consulting).performClick();
        assertEquals(HomeLegalConsultingActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        home.findViewById(R.id.tv_port_guide).performClick();
        assertEquals(PortGuideActivity.class.getName(), nextScreen(main).getComponent().getClassName());

        home.findViewById(R.id.tv_marine_meteorology).performClick();
        // The weather entry opens the browser with a fixed address and title rather than a screen
        // of the app.
        Intent weather = nextScreen(main);
        assertEquals("https://www.windy.com/wap.htm?type=android", weather.getStringExtra("url"));
        assertEquals("海洋气象", weather.getStringExtra("title"));
        home.findViewById(R.id.tv_typhoon).performClick();
        assertEquals("台风实时路径", nextScreen(main).getStringExtra("title"));
        home.findViewById(R.id.tv_bdi).performClick();
        // The BDI entry opens a fixed external page, checked here by its url extra.
        assertEquals("http://m.96369.net/database.aspx?id=77&type=3", nextScreen(main).getStringExtra("url"));
        // 冰情信息 has no page.
        home.findViewById(R.id.tv_iceound_message).performClick();
        // Null here shows that the tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tallyingTabShowsTheCompanyItsJobCountsAndTheJobList() {
        MainActivity main = openMain(PHONE, PASSWORD);
        // Position 2 of the navigation list is the tallying tab.
        HomeFragment tallying = showTab(main, 2, HomeFragment.class);
        View view = tallying.getView();

        assertEquals("张船东", ((TextView) view.findViewById(R.id.tv_home_enterprise_name)).getText().toString());
        // The counts are fetched directly with the same request the tab makes, so the expected
        // numbers follow whatever the seed holds.
        JobTotalsBean totals = TestBackend.send(EasyHttp.post(host).api(new TallyingJobCountRequest()),
                new Answer<HttpData<JobTotalsBean>>() {}).result.getData();
        TextView working = view.findViewById(R.id.tv_home_work_num);
        // The tab fills its labels when its own request answers, so the test waits for text before
        // comparing it.
        settle(() -> working.getText().length() > 0);
        assertEquals("作业中：" + totals.executeTotal, working.getText().toString());
        assertEquals("作业异常：" + totals.exceptionTotal, text(view, R.id.tv_home_abnormal_num));
        assertEquals("已完成：" + totals.completeTotal, text(view, R.id.tv_home_reported_num));
        // The exception kinds are kept for the exception screens.
        settle(() -> MMKV.defaultMMKV().decodeString("shipException") != null
                && MMKV.defaultMMKV().decodeString("goodsException") != null);

        TabLayout tabs = view.findViewById(R.id.tl_home_tab);
        // The tallying tab has exactly two inner tabs: the job list and the history.
        assertEquals(2, tabs.getTabCount());
        assertEquals("作业列表", tabs.getTabAt(0).getText().toString());
        assertEquals("历史记录", tabs.getTabAt(1).getText().toString());
        // The job list lives in the tallying fragment's own child manager, so it is looked up
        // there rather than in the activity's manager.
        page(tallying.getChildFragmentManager(), MainWorkFragment.class);
    }

    @Test
    public void scanningAGoodsSourceQrCodeOpensThatSource() {
        MainActivity main = openMain(PHONE, PASSWORD);
        View view = showTab(main, 2, HomeFragment.class).getView();
        // The camera permission is granted so that the scan button opens the scanner instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The code held in front of the camera: a goods source's id (GS1001 in the goods seed).
        System.setProperty(ScanKitActivity.KEY_SCAN_VALUE, "GS1001");

        view.findViewById(R.id.iv_home_more).performClick();
        // The scanner is started for a result, and the intent kept here is answered by
        // receiveResult below.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanKitActivity.class.getName(), scan.getComponent().getClassName());
        ScanKitActivity camera = Robolectric.buildActivity(ScanKitActivity.class, scan).setup().get();
        // The scanner finishes as soon as it is set up, carrying the value from the system
        // property as its result.
        assertTrue(camera.isFinishing());
        // The scanner's result is handed to the main screen by hand, since the two activities were
        // built separately.
        shadowOf(main).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        Intent quote = nextScreen(main);
        assertEquals(GoodsSourceQuoteActivity.class.getName(), quote.getComponent().getClassName());
        // The scanned text is passed on unchanged as the goods source id.
        assertEquals("GS1001", quote.getStringExtra("goods_source_id"));
    }

    @Test
    public void myTabShowsTheAvatarFullScreen() {
        // photo_url is the base address placed before stored avatar paths; it is set before the
        // main screen opens.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
        MainActivity main = openMain(PHONE, PASSWORD);
        // What the profile screen keeps after an avatar upload.
        MMKV.defaultMMKV().encode("avatar", "upload/me.jpg");
        // Position 3 of the navigation list is the my tab.
        View view = showTab(main, 3, MyFragment.class).getView();
        assertEquals("张船东", text(view, R.id.tv_my_name));

        view.findViewById(R.id.iv_my_avatar).performClick();
        Intent preview = nextScreen(main);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The previewed address is the photo_url base followed by the stored avatar path.
        assertEquals(server.url() + "files/upload/me.jpg", preview.getStringArrayListExtra("imageList").get(0));
    }

    @Test
    public void myTabOpensTheProfileScreensAgreementPrivacyAndContactUs() {
        MainActivity main = openMain(PHONE, PASSWORD);
        View view = showTab(main, 3, MyFragment.class).getView();
        // The installed version, and no newer one on the server.
        assertEquals("1.0", text(view, R.id.tv_my_version));

        view.findViewById(R.id.tv_my_ship).performClick();
        // Each profile entry opens its own screen at once, and the test takes the intents in the
        // order they were started.
        assertEquals(MyShipActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        view.findViewById(R.id.tv_my_carriage).performClick();
        assertEquals(MyCarriageActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        view.findViewById(R.id.tv_my_contract).performClick();
        assertEquals(MyContractActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        view.findViewById(R.id.tv_my_account).performClick();
        assertEquals(MyAccountActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        view.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = nextScreen(main);
        assertEquals(BrowserActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        view.findViewById(R.id.tv_privacy).performClick();
        assertEquals("隐私政策", nextScreen(main).getStringExtra("title"));
        view.findViewById(R.id.ll_my_contact_us).performClick();
        Intent contact = nextScreen(main);
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        // The contact screen receives the service phone as an extra.
        assertEquals("400-000-0000", contact.getStringExtra("phone"));
        // A web address without a scheme is shown as it is.
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class,
                contact.putExtra("web", "www.company.example")).setup().get();
        assertEquals("www.company.example", ((TextView) contactUs.findViewById(R.id.tv_contact_web)).getText().toString());

        // 版本信息: already the newest.
        view.findViewById(R.id.ll_my_version).performClick();
        // The version entry asks the server again; with no newer release the toast says the app is
        // already up to date.
        settle(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggingOutReturnsToLoginAndARestartGoesToTheGuide() {
        MainActivity main = openMain(PHONE, PASSWORD);
        View view = showTab(main, 3, MyFragment.class).getView();

        // Logging out starts the login screen and finishes the main screen.
        view.findViewById(R.id.tv_my_logout).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login2Activity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        MMKV kv = MMKV.defaultMMKV();
        assertNull(kv.decodeString("token"));
        assertNull(kv.decodeString("account"));
        // The token is removed from both the request headers and the common parameters.
        assertNull(EasyConfig.getInstance().getHeaders().get("token"));
        assertNull(EasyConfig.getInstance().getParams().get("token"));

        // The next start: the agreement was accepted before, the token is gone.
        LoginHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        // With the agreement accepted and no token stored, the splash screen goes to the guide.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A condition that is always true makes awaitStarted wait only for the first screen the
        // splash starts.
        Intent next = awaitStarted(splash, () -> true);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingTheAccountWithTheTextedCodeStopsItsLogin() {
        String phone = "13911110021";
        // A new account is registered for this test, so cancelling it leaves the seeded account
        // alone.
        AccountSession.register(server, host, phone, "abc12345", 2);
        MainActivity main = openMain(phone, "abc12345");
        View view = showTab(main, 3, MyFragment.class).getView();

        view.findViewById(R.id.ll_my_logout_account).performClick();
        // The cancel entry first asks for confirmation in a dialog that is found by its question
        // text.
        Dialog confirm = shownDialog(d -> findText(d.getWindow().getDecorView(), "确认进行注销账号操作吗？") != null);
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        // The code dialog is found by its confirm button, because it appears only after the first
        // dialog is confirmed.
        Dialog codeDialog = shownDialog(d -> d.findViewById(R.id.tv_phone_code_confirm) != null);

        // An empty code is refused before anything is sent.
        codeDialog.findViewById(R.id.tv_phone_code_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(codeDialog.isShowing());
        // The account row still exists, so the refused empty code changed nothing on the server.
        assertNotNull(backend.AccountRows.user(server, phone));

        TextView countdown = codeDialog.findViewById(R.id.cv_phone_code_countdown);
        countdown.performClick();
        // Waits until the server has issued a code for this phone and the countdown button has
        // disabled itself.
        TestBackend.await(() -> server.lastCode(phone) != null && !countdown.isEnabled());
        ((EditText) codeDialog.findViewById(R.id.et_phone_code_code)).setText(server.lastCode(phone));
        codeDialog.findViewById(R.id.tv_phone_code_confirm).performClick();

        // A successful cancel ends the session and starts the login screen.
        Intent login = awaitStarted(main, () -> true);
        assertEquals(Login2Activity.class.getName(), login.getComponent().getClassName());
        assertNull(MMKV.defaultMMKV().decodeString("token"));
        // tryLogin returns the outcome instead of throwing, so the test can check that the
        // cancelled account is refused like a wrong password.
        Answer<?> again = AccountSession.tryLogin(host, phone, "abc12345");
        assertNull(again.result);
        assertEquals("账号或密码错误", again.failure.getMessage());
    }

    // ---- helpers ----

    /** Signs in as the login screen does and opens the main screen as it does. */
    private MainActivity openMain(String phone, String password) {
        // The login runs against the server at once, so any account seeding has to happen before
        // openMain.
        AccountSession.login(host, phone, password);
        MainActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the tab in the bottom bar and waits for its page to be shown. */
    private static <F extends Fragment> F showTab(MainActivity main, int index, Class<F> type) {
        // The bottom bar is a RecyclerView, whose item holders exist only after it has been laid
        // out.
        RecyclerView navigation = main.findViewById(R.id.rv_home_navigation);
        settle(() -> navigation.findViewHolderForAdapterPosition(index) != null);
        navigation.findViewHolderForAdapterPosition(index).itemView.performClick();
        return page(main, type);
    }

    private static <F extends Fragment> F page(FragmentActivity main, Class<F> type) {
        return page(main.getSupportFragmentManager(), type);
    }

    /** The shown (resumed) page of that class. */
    private static <F extends Fragment> F page(androidx.fragment.app.FragmentManager manager, Class<F> type) {
        // A page counts only once it is found, resumed and has a view; find runs again on each
        // poll, since the manager can add the fragment later.
        settle(() -> find(manager, type) != null && find(manager, type).isResumed()
                && find(manager, type).getView() != null);
        return find(manager, type);
    }

    private static <F extends Fragment> F find(androidx.fragment.app.FragmentManager manager, Class<F> type) {
        // Returns the first fragment of that class in the manager's list, or null when there is
        // none.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static Intent nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Asserting here gives a clear message instead of a NullPointerException at the caller.
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Waits until the condition holds and the activity has started another screen; returns it. */
    private static Intent awaitStarted(Activity activity, BooleanSupplier condition) {
        // A one-element array keeps the intent across polls; once taken from the queue it cannot
        // be read again, so it is taken only once.
        Intent[] started = new Intent[1];
        settle(() -> {
            if (started[0] == null) {
                started[0] = shadowOf(activity).getNextStartedActivity();
            }
            // The condition is tested only after an intent is in hand, so a download can finish
            // after the screen was started.
            return started[0] != null && condition.getAsBoolean();
        });
        return started[0];
    }

    /** Waits for a dialog on show that matches. */
    private static Dialog shownDialog(java.util.function.Predicate<Dialog> matches) {
        // The array carries the matching dialog out of the lambda once the wait succeeds.
        Dialog[] found = new Dialog[1];
        settle(() -> {
            // The list can hold dialogs that were already dismissed, so isShowing is checked along
            // with the match.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && matches.test(dialog)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root that shows exactly this text, or null. */
    private static TextView findText(View root, String text) {
        // A depth-first search that returns the first view whose text matches exactly, looking at
        // the view itself before its children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets time pass on the main looper (answers, pages, delays) until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        // Each poll advances the main looper by 50 ms before it tests the condition, so delays,
        // page changes and network answers move on between checks.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
