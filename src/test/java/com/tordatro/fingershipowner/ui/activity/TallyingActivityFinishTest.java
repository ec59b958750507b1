/*
 * Drives the finish tab of the tallying screen end to end in Robolectric. Each test first writes
 * earlier stages through the same submit request the pages use, then opens the screen from a host
 * activity, turns to the third tab and waits for its records and location. The first test walks
 * the container-photo path through CameraActivity and the device camera intent, fills count,
 * weight and breakage, commits and reads the stored records back. The second shows the commit
 * refused while the in stage is missing. setUp logs in and sets location and photo prefix, and
 * tearDown clears both works' records and closes the screens newest first.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.request.LoginRequest;
import app.api.request.SubmitTallyingRequest;
import app.api.request.TallyingRequest;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import app.ui.fragment.TallyingFinishFragment2;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;

/**
 * The finish stage of the three-stage tallying screen (TallyingActivity, tab 理货完成 =
 * TallyingFinishFragment2), opened by the screen's own start method, against the backend stand-in.
 * The works used here (3002x) start without records; what the tests write is dropped afterwards.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TallyingActivityFinishTest {

    /**
     * Started afresh for each test; tearDown reaches into its private state to drop the records
     * written here.
     */
    private BackendServer server;
    private ScreenHost host;
    /**
     * Every controller built during a test, host first, so tearDown can pause, stop and destroy
     * them in reverse order of creation.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Location, storage and camera are granted before any screen is built so no permission
        // prompt interrupts the pages; storage is named by its string.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.MANAGE_EXTERNAL_STORAGE", Manifest.permission.CAMERA);
        // openFinishStage waits for the page's latitude to become nonzero, so these properties are
        // set before any screen is built and cleared again in tearDown.
        System.setProperty("app.location.latitude", "31.3656");
        System.setProperty("app.location.longitude", "121.6040");
        System.setProperty("app.location.address", "上海市浦东新区外高桥港区");
        // Photo address prefix in the default MMKV store, pointed at this server's files path.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        screens.add(controller);
        // The host is the context TallyingActivity.start is called from, and the one whose started
        // intents are read back.
        host = controller.setup().get();
        // Logs in with the app's own request and adds the returned token to later EasyHttp
        // requests as both a header and a parameter.
        String token = send(EasyHttp.get(host).api(new LoginRequest().setUserName("13800000000").setPassword("123456")),
                new Answer<HttpData<ResponseData>>() {}).result.getData().getToken();
        EasyConfig.getInstance().addHeader("token", token).addParam("token", token);
    }

    @After
    public void tearDown() throws Exception {
        // The server's data sits in a private fastjson object whose tallying section is read as
        // keyed by work id; both works used here are removed whether or not a test wrote to them.
        java.lang.reflect.Field state = BackendServer.class.getDeclaredField("state");
        state.setAccessible(true);
        com.alibaba.fastjson.JSONObject byWork = ((com.alibaba.fastjson.JSONObject) state.get(server)).getJSONObject("tallying");
        byWork.remove("30021");
        byWork.remove("30022");
        // Removing the token keeps the next test's login from going out with a stale one.
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.address");
        // Reversed so the newest screens go first and the host built in setUp is destroyed last.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Work bean as a job screen passes it; only the id differs between the two tests.
     */
    private static WorkDetailsBean work(String id) {
        WorkDetailsBean work = new WorkDetailsBean();
        work.id = id;
        work.job_id = "10001";
        work.goods_name = "钢材";
        work.goods_weight = "3500";
        work.goods_number = "1200";
        return work;
    }

    /** A stage of the work, as that stage's page sends it. */
    private void submitted(String work, int stage) {
        TallyingUpBean talling = new TallyingUpBean();
        talling.goods_img = "upload/earlier_goods.jpg";
        talling.jobid = "10001";
        talling.is_submit = stage;
        talling.type = 0;
        talling.tallying_job_id = work;
        TallyingGoodsUpBean goods = new TallyingGoodsUpBean();
        goods.goods_weight = 3500.0;
        goods.goods_damage_degree = 0;
        // Stage 0 sends one goods row of 3500 with damage degree 0; stage 2 sends a null detail
        // list, so that record carries no goods rows.
        send(EasyHttp.post(host).api(new SubmitTallyingRequest().setTalling(talling)
                .setDetailList(stage == 2 ? null : Collections.singletonList(goods))), new Answer<HttpData<ResponseData>>() {});
    }

    private List<TallyingRecordBean> records(String work) {
        // Reads back the work's records through the list request; the tests count them and pick
        // stages by is_submit.
        PagedData<TallyingRecordBean> page = send(EasyHttp.get(host).api(new TallyingRequest().setTallyingJobId(work)),
                new Answer<PagedData<TallyingRecordBean>>() {}).result;
        return page.getData().getList();
    }

    private static void settle(BooleanSupplier condition) {
        // Each poll runs 50 ms of main-looper time first so posted page work and HTTP callbacks
        // can land before the condition is checked; await decides how long polling goes on.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Opens the work as a job screen does and turns to the 理货完成 tab, once the records have come back. */
    private TallyingFinishFragment2 openFinishStage(String work) {
        // The observer is registered before the screen starts so no tallying_finish post is
        // missed, and removed in finally so it cannot outlive this call even when settle fails.
        List<TallyingRecordBean> posts = new ArrayList<>();
        Observer<TallyingRecordBean> counter = posts::add;
        LiveEventBus.get("tallying_finish", TallyingRecordBean.class).observeForever(counter);
        TallyingActivity.start(host, work(work), true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TallyingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TallyingActivity> controller = Robolectric.buildActivity(TallyingActivity.class, intent);
        screens.add(controller);
        TallyingActivity screen = controller.setup().get();
        ((ViewGroup) screen.findViewById(R.id.tfl_tallying)).getChildAt(2).performClick();
        try {
            // The finish stage gets a record at once and one more when the records have come back.
            settle(() -> {
                // Ready means at least two posts, the f2 page built with isLoading true, and a
                // nonzero latitude from the location properties.
                Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f2");
                return posts.size() >= 2 && page instanceof TallyingFinishFragment2 && ((TallyingFinishFragment2) page).isLoading()
                        && TallyingFinishFragment2.getLocation((TallyingFinishFragment2) page).latitude != 0;
            });
        } finally {
            LiveEventBus.get("tallying_finish", TallyingRecordBean.class).removeObserver(counter);
        }
        return (TallyingFinishFragment2) screen.getSupportFragmentManager().findFragmentByTag("f2");
    }

    private static <V extends View> V view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    private static void choose(int listId, int position) {
        // Idling first lets the dialog opened by the click show; the list is then measured at 1080
        // wide and up to 1920 high and laid out, since without layout it has no view holders and
        // the lookup below would return null.
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Idling after the click runs whatever the click posted to the main looper before the test
        // looks at the result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFinishStageUploadsContainerPhotosAndIsSubmittedOnceTheInStageIsDone() throws Exception {
        // With stages 0 and 2 already stored the finish commit here is accepted; in the second
        // test stage 2 is absent and the commit is refused.
        submitted("30021", 0);
        submitted("30021", 2);
        TallyingFinishFragment2 finish = openFinishStage("30021");
        TallyingActivity screen = (TallyingActivity) finish.getActivity();

        // 集装箱照片 → 拍照: the device's camera app writes a photo.
        click(view(finish, R.id.iv_tallying_inventory));
        // Row 0 of the menu starts CameraActivity for a result, and CameraActivity in turn starts
        // the capture intent.
        choose(R.id.rv_item_select_list, 0);
        Intent cameraScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraScreen.getComponent().getClassName());
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, cameraScreen);
        screens.add(controller);
        CameraActivity camera = controller.setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 1200 by 900 solid-colour JPEG is written to the file CameraActivity passed in its file
        // extra, as a camera app would before returning.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 60, 200));
        try (OutputStream out = new FileOutputStream((File) cameraScreen.getSerializableExtra("file"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Results are delivered in order: the capture result to CameraActivity first, then
        // CameraActivity's own result code and intent to the tallying screen.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(cameraScreen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // container_pic becomes an upload/ path once the photo has been sent; that path is kept to
        // compare with the stored record.
        await(() -> TallyingFinishFragment2.getGoodsInfo(finish).container_pic.startsWith("upload/"));
        String photo = TallyingFinishFragment2.getGoodsInfo(finish).container_pic;
        assertEquals("1", ((TextView) view(finish, R.id.tv_badge_tallying_inventory)).getText().toString());

        ((EditText) view(finish, R.id.et_tallying_goods_num)).setText("1180");
        ((EditText) view(finish, R.id.et_tallying_weighing)).setText("3490.5");
        click(view(finish, R.id.tv_tallying_goods_breakage));
        // Row 1 is 轻微破损, stored as damage degree 1; row 0, 完整, is stored as degree 0.
        choose(R.id.rv_multi_select_list, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_multi_select_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("轻微破损", ((TextView) view(finish, R.id.tv_tallying_goods_breakage)).getText().toString());

        click(view(finish, R.id.btn_tallying_commit));
        // A successful finish commit closes the screen, so isFinishing is the signal to stop
        // waiting.
        settle(screen::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<TallyingRecordBean> records = records("30021");
        // Three records: the two written in advance plus the new finish record, the one with
        // is_submit 1.
        assertEquals(3, records.size());
        TallyingRecordBean record = null;
        for (TallyingRecordBean each : records) {
            if (each.getIs_submit() == 1) {
                record = each;
            }
        }
        assertNotNull(record);
        assertEquals(1, record.getDetails().size());
        assertEquals(photo, record.getDetails().get(0).getContainerPic());
        assertEquals(Integer.valueOf(1180), record.getDetails().get(0).getGoodsNumber());
        assertEquals(3490.5, record.getDetails().get(0).getWeighingWeight(), 1e-9);
        assertEquals(Integer.valueOf(1), record.getDetails().get(0).getGoodsDamageDegree());
    }

    @Test
    public void theFinishStageWaitsForTheInStage() {
        // Only stage 0 is stored, so the in stage is missing when the finish page commits.
        submitted("30022", 0);
        TallyingFinishFragment2 finish = openFinishStage("30022");
        ((EditText) view(finish, R.id.et_tallying_goods_num)).setText("1180");
        click(view(finish, R.id.tv_tallying_goods_breakage));
        choose(R.id.rv_multi_select_list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_multi_select_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only a looper idle follows the click; the toast, the screen still open and a single
        // stored record together show the commit was refused.
        click(view(finish, R.id.btn_tallying_commit));

        assertEquals("请先完成理货中数据提交", ShadowToast.getTextOfLatestToast());
        assertFalse(finish.getActivity().isFinishing());
        assertEquals(1, records("30022").size());
    }
}
