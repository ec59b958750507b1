/*
 * Drives the before and in tabs of the tallying screen in Robolectric against a backend started
 * for each test. setUp logs in, sets location and photo prefix and listens for tallying_before
 * posts, and open starts the screen from a host activity and waits for two of those posts and the
 * first page. Each test fills a stage through its page, writes photo choices into the work's MMKV
 * store and announces them on the event bus, commits, waits for the button to read 提交修改, then
 * reads the records back and checks the stored fields. tearDown forgets both works' records and
 * closes the screens newest first.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.base.BaseDialog;
import com.hjq.base.BaseFragment;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;

import net.sydalor.HttpData;
import net.sydalor.PagedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.request.LoginRequest;
import app.api.request.TallyingRequest;
import app.ui.fragment.TallyingBeforeFragment;
import app.ui.fragment.TallyingInFragment;
import app.api.request.SubmitTallyingRequest;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import backend.BackendServer;
import backend.TallyingRows;
import backend.TestBackend;
import backend.TestBackend.Answer;

/**
 * The three-stage tallying screen (TallyingActivity with its before and in stages), opened by its
 * own start method, against the backend stand-in. The works used here (301xx) start without
 * records; what the tests write is dropped afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class TallyingActivityTest {

    static final String ADDRESS = "上海市浦东新区外高桥港区";

    private BackendServer server;
    private ScreenHost host;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Every tallying_before post while a test runs; open compares its size before and after
     * starting a screen.
     */
    private final List<TallyingRecordBean> beforePosts = new ArrayList<>();
    /**
     * One observer instance, so the one registered in setUp is exactly the one removed in
     * tearDown.
     */
    private final Observer<TallyingRecordBean> beforeObserver = beforePosts::add;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Granted before any screen is built so no permission prompt stops the pages; storage is
        // named by its string.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.MANAGE_EXTERNAL_STORAGE", Manifest.permission.CAMERA);
        // The device's position, as the location stand-in reads it.
        System.setProperty("app.location.latitude", "31.3656");
        System.setProperty("app.location.longitude", "121.6040");
        System.setProperty("app.location.address", ADDRESS);
        // The photo prefix the splash screen stores from the fileVisitPrefix dictionary.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        screens.add(controller);
        // The host is the context the screens are started from and whose started intents are read
        // back.
        host = controller.setup().get();
        login(host);
        LiveEventBus.get("tallying_before", TallyingRecordBean.class).observeForever(beforeObserver);
    }

    @After
    public void tearDown() {
        // Both works are forgotten whether or not the test wrote to them, so the next test starts
        // with no records for either.
        TallyingRows.forget(server, "30101");
        TallyingRows.forget(server, "30102");
        // observeForever is tied to no lifecycle, so without this removal the observer would keep
        // adding to the list of a finished test.
        LiveEventBus.get("tallying_before", TallyingRecordBean.class).removeObserver(beforeObserver);
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.address");
        // Reverse order closes the tallying screen before the host that started it, and the host
        // last.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Logged in, as the login screen leaves it. */
    static void login(ScreenHost host) {
        // The token from the login answer goes on later EasyHttp requests as both header and
        // parameter; tearDown takes both off again.
        String token = send(EasyHttp.get(host).api(new LoginRequest().setUserName("13800000000").setPassword("123456")),
                new Answer<HttpData<ResponseData>>() {}).result.getData().getToken();
        EasyConfig.getInstance().addHeader("token", token).addParam("token", token);
    }

    /**
     * Only id, goods name, weight and number vary; job 10001 matches the jobid the in-stage test
     * submits by hand.
     */
    static WorkDetailsBean work(String id, String goods, String weight, String number) {
        WorkDetailsBean work = new WorkDetailsBean();
        work.id = id;
        work.job_id = "10001";
        work.goods_name = goods;
        work.goods_weight = weight;
        work.goods_number = number;
        return work;
    }

    /** Opens the work as a job screen does, once its records have come back. */
    static TallyingActivity open(ScreenHost host, List<ActivityController<?>> screens, List<TallyingRecordBean> beforePosts,
                                 WorkDetailsBean work, boolean lading) {
        // Counting from the current size means posts from screens opened earlier cannot satisfy
        // the wait.
        int posts = beforePosts.size();
        // lading true opens the flow titled 装船理货 and stored as type 0; false opens 卸船理货, stored as
        // type 1.
        TallyingActivity.start(host, work, lading);
        // start only fires an intent from the host; the screen is then built from that intent as
        // the system would build it.
        android.content.Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TallyingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TallyingActivity> controller = Robolectric.buildActivity(TallyingActivity.class, intent);
        screens.add(controller);
        TallyingActivity screen = controller.setup().get();
        // The before stage gets a record at once and one more when the records have come back.
        settle(() -> beforePosts.size() >= posts + 2 && page(screen, 0) != null);
        return screen;
    }

    private TallyingActivity open(WorkDetailsBean work, boolean lading) {
        return open(host, screens, beforePosts, work, lading);
    }

    /** The stage page at the position once it has been built (ViewPager2 tags its pages f0, f1, f2). */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(FragmentActivity screen, int position) {
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f" + position);
        // Returns null until the page exists and isLoading is true, so settle can poll it; the
        // cast follows the caller's type, and a mismatch throws ClassCastException where the
        // result is assigned.
        return page instanceof BaseFragment && ((BaseFragment<?>) page).isLoading() ? (F) page : null;
    }

    static <V extends View> V view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    /** The tab of the stage strip at the position. */
    static View tab(FragmentActivity screen, int strip, int position) {
        // Each tab is a direct child of the strip, so position 0 is the before stage and 1 the in
        // stage.
        return ((ViewGroup) screen.findViewById(strip)).getChildAt(position);
    }

    /** Lets time pass on the main looper (pages, answers) until the condition holds. */
    static void settle(BooleanSupplier condition) {
        // 50 ms of main-looper time per poll lets posted page work and HTTP callbacks run between
        // checks.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the shown list dialog (menu or choice list). */
    static void choose(int listId, int position) {
        // Idles first so the dialog the click opened is showing before it is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(listId);
        // Without a measure and layout pass the list has no view holders and the lookup would
        // return null.
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layOut(RecyclerView list) {
        // Exactly 1080 wide and up to 1920 high, enough for the rows these tests tap to be laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    /** A photo of the pool as the photo screen keeps it: uploaded path and the categories ticked. */
    static PhotoBean pooled(String path, boolean goods, boolean ship, boolean port) {
        PhotoBean photo = new PhotoBean();
        photo.setPhotoUrl(path);
        photo.setTimestamp(System.currentTimeMillis());
        photo.isGoodsPhotoSelect = goods;
        photo.isShipPhotoSelect = ship;
        photo.isPortPhotoSelect = port;
        return photo;
    }

    private List<TallyingRecordBean> records(String work) {
        // Fetches the work's records through the list request, the same one the app uses.
        PagedData<TallyingRecordBean> page = send(EasyHttp.get(host).api(new TallyingRequest().setTallyingJobId(work)),
                new Answer<PagedData<TallyingRecordBean>>() {}).result;
        return page.getData().getList();
    }

    private static TallyingRecordBean stage(List<TallyingRecordBean> records, int isSubmit) {
        // First record of the given stage, or null when there is none; here 0 is the before stage
        // and 2 the in stage.
        for (TallyingRecordBean record : records) {
            if (record.getIs_submit() == isSubmit) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void theBeforeStageIsSubmittedWithThePooledPhotosBreakageAndPack() {
        TallyingActivity screen = open(work("30101", "钢材", "3500", "1200"), true);
        TallyingBeforeFragment before = page(screen, 0);
        assertEquals("装船理货", screen.getTitleBar().getTitleView().getText().toString());
        // The field shows a summary built from the work: name, number with 件 and weight with 吨,
        // separated by two spaces.
        assertEquals("钢材  1200件  3500吨", ((EditText) view(before, R.id.et_tallying_goods_weight)).getText().toString());

        // Back from the photo screen: the pool of this work ticks one photo as goods and ship, one as ship.
        MMKV.mmkvWithID("30101").encode("lading_photo_before", JSON.toJSONString(Arrays.asList(
                pooled("upload/pool_goods.jpg", true, true, false), pooled("upload/pool_ship.jpg", false, true, false))));
        // The pool sits in the MMKV store named by the work id under lading_photo_before, and this
        // post makes the page read it again. Badges count per category: goods 1, ship 2, and port
        // none, so its badge stays invisible.
        LiveEventBus.get("tallying_save_photo_before", Integer.class).post(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) view(before, R.id.tv_badge_goods_photo)).getText().toString());
        assertEquals("2", ((TextView) view(before, R.id.tv_badge_ship_photo)).getText().toString());
        assertEquals(View.INVISIBLE, view(before, R.id.tv_badge_wharf_photo).getVisibility());

        // 破损程度 → 完整 → 确定; the pack box starts ticked.
        click(view(before, R.id.tv_tallying_goods_breakage));
        choose(R.id.rv_multi_select_list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_multi_select_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完整", ((TextView) view(before, R.id.tv_tallying_goods_breakage)).getText().toString());

        // The before stage is committed with the pooled photos, breakage 完整 and the pack box as it
        // starts.
        click(view(before, R.id.btn_tallying_commit));
        // The screen reloads the records: the stage comes back as submitted and its tab is marked.
        settle(() -> "提交修改".equals(((TextView) view(page(screen, 0), R.id.btn_tallying_commit)).getText().toString()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tab(screen, R.id.tfl_tallying, 0).findViewById(R.id.iv_complete_mark).getVisibility());

        TallyingRecordBean record = stage(records("30101"), 0);
        assertNotNull(record);
        assertEquals("upload/pool_goods.jpg", record.getGoods_img());
        // ship_img joins the ship-ticked photos with a semicolon in pool order, and port_img stays
        // null because no photo was ticked for port.
        assertEquals("upload/pool_goods.jpg;upload/pool_ship.jpg", record.getShip_img());
        assertNull(record.getPort_img());
        assertEquals(0, record.getType());
        assertEquals("10001", record.getJobid());
        assertEquals(1, record.getDetails().size());
        // The waybill weight, not the summary text, is the goods weight.
        assertEquals(3500.0, record.getDetails().get(0).getGoodsWeight(), 1e-9);
        assertEquals(Integer.valueOf(0), record.getDetails().get(0).getGoodsDamageDegree());
        // The pack box was left ticked as it starts, which is stored as 1.
        assertEquals(Integer.valueOf(1), record.getDetails().get(0).getIsPackComplete());
        // What was sent stays on the device as this work's draft.
        String draft = MMKV.mmkvWithID("30101").decodeString("lading_tallying_before");
        // The draft is passed as the message so a failure prints what was stored.
        assertTrue(draft, draft.contains("upload/pool_ship.jpg"));
    }

    @Test
    public void theInStageIsSubmittedWithItsPooledPhotosOnceTheBeforeStageIsDone() {
        // The before stage of this unship work was submitted earlier.
        TallyingUpBean talling = new TallyingUpBean();
        // Written with the same submit request the before page uses: stage 0, type 1 for unloading
        // and one goods row, so the in stage can be committed.
        talling.goods_img = "upload/earlier_goods.jpg";
        talling.jobid = "10001";
        talling.is_submit = 0;
        talling.type = 1;
        talling.tallying_job_id = "30102";
        TallyingGoodsUpBean goods = new TallyingGoodsUpBean();
        goods.goods_weight = 2400.0;
        goods.goods_damage_degree = 0;
        goods.is_pack_complete = 1;
        send(EasyHttp.post(host).api(new SubmitTallyingRequest().setTalling(talling).setDetailList(Collections.singletonList(goods))),
                new Answer<HttpData<ResponseData>>() {});
        TallyingActivity screen = open(work("30102", "铁矿石", "2400", "800"), false);
        assertEquals("卸船理货", screen.getTitleBar().getTitleView().getText().toString());
        // The before tab is marked done at once because the record above is already on the server
        // when the screen loads.
        assertEquals(View.VISIBLE, tab(screen, R.id.tfl_tallying, 0).findViewById(R.id.iv_complete_mark).getVisibility());

        // 理货中
        click(tab(screen, R.id.tfl_tallying, 1));
        // The in page is awaited after the tab click before it is used.
        settle(() -> page(screen, 1) != null);
        TallyingInFragment in = page(screen, 1);
        MMKV.mmkvWithID("30102").encode("unship_photo_in", JSON.toJSONString(Collections.singletonList(
                pooled("upload/pool_hold.jpg", false, true, true))));
        // The unloading in-stage pool is stored under unship_photo_in; one photo ticked for ship
        // and port gives wharf badge 1 and the same path in both ship_img and port_img.
        LiveEventBus.get("tallying_save_photo_in", Integer.class).post(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) view(in, R.id.tv_badge_wharf_photo)).getText().toString());

        click(view(in, R.id.btn_tallying_commit));
        settle(() -> "提交修改".equals(((TextView) view(page(screen, 1), R.id.btn_tallying_commit)).getText().toString()));
        assertEquals(View.VISIBLE, tab(screen, R.id.tfl_tallying, 1).findViewById(R.id.iv_complete_mark).getVisibility());

        List<TallyingRecordBean> records = records("30102");
        TallyingRecordBean record = stage(records, 2);
        assertNotNull(record);
        assertEquals("upload/pool_hold.jpg", record.getShip_img());
        assertEquals("upload/pool_hold.jpg", record.getPort_img());
        assertEquals(1, record.getType());
        assertEquals("10001", record.getJobid());
        // The before-stage record stays as it was.
        assertEquals("upload/earlier_goods.jpg", stage(records, 0).getGoods_img());
        // Two records: the earlier before stage and the new in stage, with nothing added for
        // finish.
        assertEquals(2, records.size());
    }
}
