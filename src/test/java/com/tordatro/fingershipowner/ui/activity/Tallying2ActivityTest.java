/*
 * Robolectric tests of Tallying2Activity and its finish-stage form TallyingFinish2Fragment, run
 * against TestBackend. setUp grants permissions, sets the device position through system
 * properties, stores the photo prefix, hosts a ScreenHost, logs in and adds the token to the
 * EasyHttp configuration, and observes every record posted on "tallying_finish". The open and
 * started helpers return a screen only after two finish posts, an attached form and a fixed
 * position. The remaining helpers tap views, pick rows from dialogs, play the camera and picker
 * screens, and read records back through TallyingRequest. tearDown deletes the records the tests
 * wrote and destroys every opened controller in reverse order.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.request.LoginRequest;
import app.api.request.TallyingRequest;
import app.location.PhotoUtils;
import app.ui.fragment.TallyingFinish2Fragment;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;
import backend.WorkRows;
import dev.utils.common.StringUtils;

/**
 * The lading / unship tallying screen (Tallying2Activity with its finish-stage form), opened by its
 * own start method from a screen of the app, against the backend stand-in (seed: the finished job
 * J2001's lading work t-lading-9 with its finish record; J1001's unship work t-unship-1 and J1003's
 * lading work J1003-lading without records). The other works used here (3001x) start without
 * records; what the tests write is dropped afterwards.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class Tallying2ActivityTest {

    /**
     * Set as app.location.address in setUp; the photo test expects this position's address to be
     * drawn onto uploaded photos.
     */
    private static final String ADDRESS = "上海市浦东新区外高桥港区";

    /**
     * Started per test; its private state is edited by reflection in tearDown, and its url()
     * serves uploaded files.
     */
    private BackendServer server;
    /**
     * Activity from which works and requests are started; also the context for the EasyHttp calls
     * in setUp and records().
     */
    private ScreenHost host;
    /**
     * Every controller built here is added, so tearDown can pause, stop and destroy it; a test
     * that destroys one itself must remove it first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Every record posted on "tallying_finish", in order; started() counts them to know when
     * loading has finished.
     */
    private final List<TallyingRecordBean> finishPosts = new ArrayList<>();
    /**
     * Held in a field so that tearDown can remove the same observer instance that setUp
     * registered.
     */
    private final Observer<TallyingRecordBean> finishObserver = finishPosts::add;
    /**
     * Last tapped view and the time of that tap, used by click() to space repeated taps of one
     * view.
     */
    private View lastClicked;
    private long lastClickTime;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Location, storage, camera and media-image permissions are granted before any screen
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "android.permission.MANAGE_EXTERNAL_STORAGE",
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // The device's position, as the location stand-in reads it.
        System.setProperty("app.location.latitude", "31.3656");
        System.setProperty("app.location.longitude", "121.6040");
        System.setProperty("app.location.address", ADDRESS);
        // The photo prefix the splash screen stores from the fileVisitPrefix dictionary.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
        // The host goes first into screens, so it is destroyed last.
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        screens.add(controller);
        host = controller.setup().get();
        // Logged in, as the login screen leaves it.
        String token = send(EasyHttp.get(host).api(new LoginRequest().setUserName("13800000000").setPassword("123456")),
                new Answer<HttpData<ResponseData>>() {}).result.getData().getToken();
        // Added as both header and parameter, so the screens' requests and records() go out
        // authenticated; tearDown removes both.
        EasyConfig.getInstance().addHeader("token", token).addParam("token", token);
        // observeForever needs no lifecycle owner and stays registered until tearDown removes it.
        LiveEventBus.get("tallying_finish", TallyingRecordBean.class).observeForever(finishObserver);
    }

    @After
    public void tearDown() throws Exception {
        // The records these tests wrote go, as before the test.
        java.lang.reflect.Field state = BackendServer.class.getDeclaredField("state");
        // The field is private to BackendServer, so it is opened by reflection to reach the stored
        // records.
        state.setAccessible(true);
        // Tallying records are held under "tallying", keyed by work id.
        com.alibaba.fastjson.JSONObject byWork = ((com.alibaba.fastjson.JSONObject) state.get(server)).getJSONObject("tallying");
        // Only the works these tests write to are cleared; the seeded record of t-lading-9 stays.
        for (String work : new String[]{"30011", "30013", "30014", "30015", "30016"}) {
            byWork.remove(work);
        }
        // The submit test writes a record for J1003-lading and changes job J1003, so that row is
        // restored separately.
        WorkRows.reset(server, "J1003-lading");
        LiveEventBus.get("tallying_finish", TallyingRecordBean.class).removeObserver(finishObserver);
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.address");
        // Reversed so that each screen is destroyed before the screen that started it, ending with
        // the host.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Builds the work the screen receives, with job_id fixed at "10001". Goods, weight and number
     * feed the waybill summary; for example, 钢材, 3500 and 1200 appear as "钢材  1200件  3500吨".
     */
    private static WorkDetailsBean work(String id, String goods, String weight, String number) {
        WorkDetailsBean work = new WorkDetailsBean();
        work.id = id;
        work.job_id = "10001";
        work.goods_name = goods;
        work.goods_weight = weight;
        work.goods_number = number;
        return work;
    }

    /** Opens the work as the job-details screen does, once its records are loaded and the position is fixed. */
    private Tallying2Activity open(WorkDetailsBean work, boolean lading) {
        // start only queues the intent on the host; started() builds and runs the activity from
        // it.
        Tallying2Activity.start(host, work, lading);
        return started(host);
    }

    /** The tallying screen that the screen started, once its records are loaded and the position is fixed. */
    private Tallying2Activity started(Activity from) {
        // The post count is taken before the screen exists, so only posts from this screen are
        // counted.
        int posts = finishPosts.size();
        // Consumes the queued intent, so each opening reads its own intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Tallying2Activity.class.getName(), intent.getComponent().getClassName());
        ActivityController<Tallying2Activity> controller = Robolectric.buildActivity(Tallying2Activity.class, intent);
        screens.add(controller);
        // The wait that follows needs two new posts, the attached form and a non-zero latitude, so
        // records and position are both in place before any test step.
        Tallying2Activity screen = controller.setup().get();
        // One finish-stage record is posted at once, one more when the records have come back.
        await(() -> finishPosts.size() >= posts + 2 && form(screen) != null
                && TallyingFinish2Fragment.getLocationBean(form(screen)).latitude != 0);
        return screen;
    }

    /**
     * Null until the fragment is attached in fcv_tallying, which is why the wait in started()
     * checks it.
     */
    private static TallyingFinish2Fragment form(Tallying2Activity screen) {
        return (TallyingFinish2Fragment) screen.getSupportFragmentManager().findFragmentById(R.id.fcv_tallying);
    }

    /**
     * Looks the view up inside the form's own view, not the activity, so only form views are
     * found.
     */
    private static <V extends View> V view(Tallying2Activity screen, int id) {
        return form(screen).getView().findViewById(id);
    }

    /** Taps a view of the form; a second tap of the same view waits out the single-click interval. */
    private void click(View view) {
        // Remaining part of an 1100 ms gap: a tap 300 ms after the last tap of the same view
        // sleeps 800 ms first.
        long wait = 1100 - (System.currentTimeMillis() - lastClickTime);
        // Only a repeat of the same view waits; a different view is tapped at once.
        if (view == lastClicked && wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastClicked = view;
        lastClickTime = System.currentTimeMillis();
        view.performClick();
        // Runs the main-thread work the tap posted, such as showing a dialog, before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaseDialog shownDialog() {
        // Idling first lets a dialog posted by the tap appear before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps a row of the shown list dialog (menu or choice list). */
    private static void choose(int listId, int position) {
        RecyclerView list = shownDialog().findViewById(listId);
        // The list is given a 1080-pixel width and at most 1920 pixels of height and then laid
        // out, so its view holders exist; without layout, findViewHolderForAdapterPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The breakage choice: 0 完整, 1 轻微破损. */
    private void chooseBreakage(Tallying2Activity screen, int position) {
        // Opens the multi-select list for breakage; its confirm button applies the choice to the
        // form.
        click(view(screen, R.id.tv_tallying_goods_breakage));
        choose(R.id.rv_multi_select_list, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_multi_select_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File bluePhoto(File file) throws IOException {
        // A 1200×900 solid blue image with red at 30, so that only drawn-on red pixels pass the
        // red test in the photo check.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 60, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the stored colours close to the solid blue.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        bitmap.recycle();
        return file;
    }

    /** Plays the camera screen the app starts for a result: the device's camera app writes a photo. */
    private void takePhoto(Tallying2Activity screen) throws IOException {
        // The tallying screen starts the camera screen for a result, carrying the target file in
        // the "file" extra.
        Intent cameraScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraScreen.getComponent().getClassName());
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, cameraScreen);
        screens.add(controller);
        CameraActivity camera = controller.setup().get();
        // The camera screen in turn asks for an image capture; no camera app exists, so the photo
        // file is written here instead.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        bluePhoto((File) cameraScreen.getSerializableExtra("file"));
        // The camera screen gets RESULT_OK with no data, then its own result is passed back to the
        // tallying screen as if it had finished.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(cameraScreen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private List<TallyingRecordBean> records(String work) {
        // Reads the work's records straight from the backend with the logged-in token, independent
        // of what the screen shows.
        PagedData<TallyingRecordBean> page = send(EasyHttp.get(host).api(new TallyingRequest().setTallyingJobId(work)),
                new Answer<PagedData<TallyingRecordBean>>() {}).result;
        return page.getData().getList();
    }

    /**
     * First record whose is_submit matches; 1 selects the finish stage. Returns null when there is
     * none.
     */
    private static TallyingRecordBean stage(List<TallyingRecordBean> records, int isSubmit) {
        for (TallyingRecordBean record : records) {
            if (record.getIs_submit() == isSubmit) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void openingALadingWorkLoadsItsRecordsAndMarksTheFinishStageAsSubmitted() {
        // t-lading-9 has a seeded finish record, so loading must mark the form's record as already
        // submitted.
        Tallying2Activity screen = open(work("t-lading-9", "钢材", "3500", "1200"), true);

        assertEquals("装船理货", screen.getTitleBar().getTitleView().getText().toString());
        // The server holds the work's finish record: it is posted to the form as complete, with its id.
        TallyingRecordBean posted = finishPosts.get(finishPosts.size() - 1);
        assertTrue(posted.isComplete);
        assertEquals("40001", posted.getId());
        assertEquals("t-lading-9", posted.getTallying_job_id());
        // Type 0 stands for a lading work and type 1 for an unship work, as the next test shows.
        assertEquals(0, posted.getType());
        TallyingRecordBean record = TallyingFinish2Fragment.getTallyingRecord(form(screen));
        assertEquals("40001", record.getId());
        assertEquals(1, record.getIs_submit());
        // A record that already exists offers 提交修改; a fresh one offers 提交.
        assertEquals("提交修改", ((TextView) view(screen, R.id.btn_tallying_commit)).getText().toString());
        // The waybill summary and the weighing row of a lading work.
        assertEquals("钢材  1200件  3500吨", ((EditText) view(screen, R.id.et_tallying_goods_weight)).getText().toString());
        assertEquals(View.VISIBLE, view(screen, R.id.rl_tallying_weighing).getVisibility());
    }

    @Test
    public void openingAnUnshipWorkWithoutAFinishRecordLeavesTheFormToFill() {
        // t-unship-1 has no records, so the form starts empty.
        Tallying2Activity screen = open(work("t-unship-1", "铁矿石", "2400", "800"), false);

        assertEquals("卸船理货", screen.getTitleBar().getTitleView().getText().toString());
        // No finish record is held: the form gets a fresh finish record of this work.
        TallyingRecordBean posted = finishPosts.get(finishPosts.size() - 1);
        assertFalse(posted.isComplete);
        assertEquals(1, posted.getIs_submit());
        assertEquals(1, posted.getType());
        assertEquals("t-unship-1", posted.getTallying_job_id());
        // A fresh record has no id until it is submitted.
        assertNull(TallyingFinish2Fragment.getTallyingRecord(form(screen)).getId());
        assertEquals("提交", ((TextView) view(screen, R.id.btn_tallying_commit)).getText().toString());
        // An unship work has no weighing weight.
        assertEquals(View.GONE, view(screen, R.id.rl_tallying_weighing).getVisibility());
    }

    @Test
    public void aPhotoTakenForACategoryIsStampedUploadedAppendedViewedAndDeleted() throws Exception {
        // Work 30013 starts without records; tearDown removes what this test uploads.
        Tallying2Activity screen = open(work("30013", "钢材", "3500", "1200"), true);
        TallyingFinish2Fragment form = form(screen);

        // 货物照片 → 拍照
        click(view(screen, R.id.img_tallying_goods_photo));
        // Row 0 of the category menu is 拍照, which starts the camera screen.
        choose(R.id.rv_item_select_list, 0);
        takePhoto(screen);
        // Uploading finishes asynchronously; goods_img is set only after the server answers.
        await(() -> StringUtils.isNotEmpty(TallyingFinish2Fragment.getTallyingRecord(form).getGoods_img()));

        String path = TallyingFinish2Fragment.getTallyingRecord(form).getGoods_img();
        // A single photo is a single "upload/…" path with no ';' separator.
        assertTrue(path, path.startsWith("upload/") && !path.contains(";"));
        TextView badge = view(screen, R.id.tv_badge_goods_photo);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // The uploaded photo carries the address of the position in red at the bottom right.
        byte[] uploaded = new URL(server.url() + "files/" + path).openStream().readAllBytes();
        Bitmap photo = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(1200, photo.getWidth());
        int red = 0;
        // Scans the bottom-right area, x from 600 to 1199 and y from 780 to 899, which is 72,000
        // pixels. The blue background has red 30, so only pixels drawn in red are counted.
        for (int y = 780; y < 900; y++) {
            for (int x = 600; x < 1200; x++) {
                int pixel = photo.getPixel(x, y);
                if (Color.red(pixel) > 150 && Color.blue(pixel) < 150) {
                    red++;
                }
            }
        }
        assertTrue("red watermark pixels: " + red, red > 100);

        // A second photo is appended ';'-joined.
        click(view(screen, R.id.img_tallying_goods_photo));
        choose(R.id.rv_item_select_list, 0);
        takePhoto(screen);
        // The second upload joins goods_img with ';', so the wait ends once a separator appears.
        await(() -> TallyingFinish2Fragment.getTallyingRecord(form).getGoods_img().contains(";"));
        String both = TallyingFinish2Fragment.getTallyingRecord(form).getGoods_img();
        // Order is kept: the first path, then ';', then the new path.
        assertTrue(both, both.startsWith(path + ";upload/"));
        assertEquals("2", badge.getText().toString());

        // 查看 previews the category from its last photo.
        click(view(screen, R.id.img_tallying_goods_photo));
        // Row 2 is 查看; with two photos, the preview opens at index 1, the last photo.
        choose(R.id.rv_item_select_list, 2);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(PhotoUtils.photoUrls(both), preview.getStringArrayListExtra("imageList"));
        assertEquals(1, preview.getIntExtra("imageIndex", -1));

        // 删减: the popup shows the photos; the one tapped is taken out on 确定.
        click(view(screen, R.id.img_tallying_goods_photo));
        // Row 3 is 删减, which opens the photo-delete popup with one child per photo.
        choose(R.id.rv_item_select_list, 3);
        com.tordatro.fingershipowner.ui.popup.PhotoDeletePopup popup = TallyingFinish2Fragment.getPhotoDeletePopup(form);
        android.widget.LinearLayout photos = popup.findViewById(R.id.ll_popup_photos);
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(0).performClick();
        popup.findViewById(R.id.tv_popup_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the first photo leaves the text after "path;"; for "upload/a;upload/b" that is
        // "upload/b".
        assertEquals(both.substring(path.length() + 1), TallyingFinish2Fragment.getTallyingRecord(form).getGoods_img());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void imagesPickedFromTheDeviceAreUploadedIntoTheContainerPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers FakeMediaStore under the MediaStore authority, so the picker's media query
        // sees the row inserted below.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        File folder = new File(app.getFilesDir(), "DCIM");
        folder.mkdirs();
        File image = bluePhoto(new File(folder, "hold.jpg"));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, image.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, image.length());
        // DATE_MODIFIED is stored in seconds, hence the division of the file's millisecond time.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, image.lastModified() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Tallying2Activity screen = open(work("30014", "钢材", "3500", "1200"), true);
        TallyingFinish2Fragment form = form(screen);

        // 集装箱照片 → 选择
        click(view(screen, R.id.iv_tallying_inventory));
        // Row 1 of the container menu is 选择, which starts ImageSelectActivity for a result.
        choose(R.id.rv_item_select_list, 1);
        Intent select = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), select.getComponent().getClassName());
        ActivityController<ImageSelectActivity> controller = Robolectric.buildActivity(ImageSelectActivity.class, select);
        screens.add(controller);
        ImageSelectActivity picker = controller.setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_image_select_list);
        // Exact measure and layout create the grid's view holders so that the first image can be
        // tapped.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The title bar's right view confirms the selection and sets the picker's result.
        picker.getTitleBar().getRightView().performClick();
        shadowOf(screen).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        await(() -> StringUtils.isNotEmpty(TallyingFinish2Fragment.getGoodsRecord(form).container_pic));
        String path = TallyingFinish2Fragment.getGoodsRecord(form).container_pic;
        // The uploaded name ends in compress_hold.jpg, a compressed copy of hold.jpg, while the
        // file itself is left in place.
        assertTrue(path, path.startsWith("upload/") && path.endsWith("compress_hold.jpg"));
        TextView badge = view(screen, R.id.tv_badge_tallying_inventory);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // The device's own image is left as it was.
        assertTrue(image.isFile());
    }

    @Test
    public void aCategoryWithoutPhotosSaysSoInsteadOfPreviewing() {
        // Work 30015 has no sign photos, so 查看 at row 2 has nothing to show.
        Tallying2Activity screen = open(work("30015", "钢材", "3500", "1200"), true);

        // 签收照片 → 查看
        click(view(screen, R.id.img_tallying_sign_photo));
        choose(R.id.rv_item_select_list, 2);

        assertEquals("没有照片呀", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void submittingTheFinishStageSendsTheRecordEndsTheWorkAndTheJobCanBeCompleted() {
        // J1003's ship has arrived (its dynamic work is done); its lading work has not started.
        WorkRows.job(server, "J1003").getJSONArray("works").getJSONObject(0).put("status", 3);
        // The lading work is opened from the job screen, so that the job's completion can be
        // checked afterwards.
        WorkDetailsActivity.start(host, WorksTesting.job(host, 0, "J1003"));
        ActivityController<WorkDetailsActivity> jobScreen = Robolectric.buildActivity(WorkDetailsActivity.class,
                shadowOf(host).getNextStartedActivity());
        screens.add(jobScreen);
        WorkDetailsActivity details = jobScreen.setup().get();
        // The start button is tapped only once the lading work shows 尚未开始.
        await(() -> "尚未开始".equals(((TextView) details.findViewById(R.id.tv_work_details_lading_working)).getText().toString()));
        // GPS is switched on before the tap on the start button.
        WorksTesting.gpsOn();
        click(details.findViewById(R.id.btn_work_details_lading_start_work));
        Tallying2Activity screen = started(details);
        List<Integer> refreshes = new ArrayList<>();
        Observer<Integer> refresh = refreshes::add;
        // Registered only for the submit, and removed in finally even if a wait fails.
        LiveEventBus.get("msg_tallying_refresh", Integer.class).observeForever(refresh);
        try {
            ((EditText) view(screen, R.id.et_tallying_goods_num)).setText("600");
            // The weight agrees with the waybill: nothing to confirm.
            ((EditText) view(screen, R.id.et_tallying_weighing)).setText("2600");
            // Breakage row 0 is 完整, sent as damage degree 0.
            chooseBreakage(screen, 0);
            assertEquals("完整", ((TextView) view(screen, R.id.tv_tallying_goods_breakage)).getText().toString());
            click(view(screen, R.id.btn_tallying_commit));
            await(screen::isFinishing);
        } finally {
            LiveEventBus.get("msg_tallying_refresh", Integer.class).removeObserver(refresh);
        }

        // Exactly one refresh, carrying the value 1, is posted for the submit.
        assertEquals(Collections.singletonList(1), refreshes);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The finish record (is_submit 1) now exists on the server with one detail row holding the
        // form's values.
        TallyingRecordBean record = stage(records("J1003-lading"), 1);
        assertNotNull(record);
        assertEquals(0, record.getType());
        assertEquals("J1003", record.getJobid());
        assertEquals(1, record.getDetails().size());
        assertEquals(Integer.valueOf(600), record.getDetails().get(0).getGoodsNumber());
        assertEquals(2600.0, record.getDetails().get(0).getWeighingWeight(), 1e-9);
        assertEquals(Integer.valueOf(0), record.getDetails().get(0).getGoodsDamageDegree());
        // What was sent stays on the device as this work's draft.
        String draft = MMKV.mmkvWithID("J1003-lading").decodeString("lading_tallying_finish");
        assertTrue(draft, draft.contains("2600"));

        // Back on the job, the lading work shows done and 完成 ends the job.
        jobScreen.pause().resume();
        await(() -> details.findViewById(R.id.iv_lading_processed).getVisibility() == View.VISIBLE);
        click(details.findViewById(R.id.btn_work_details_complete));
        // 完成 is accepted once the lading work is done, which sets is_end_tallying on the job.
        await(() -> WorkRows.job(server, "J1003").getIntValue("is_end_tallying") == 1);
    }

    @Test
    public void aWeightThatDiffersFromTheWaybillIsConfirmedBeforeItIsSent() {
        // The waybill weight is 3500, so a weighing of 3600 differs and must be confirmed first.
        Tallying2Activity screen = open(work("30016", "钢材", "3500", "1200"), true);
        ((EditText) view(screen, R.id.et_tallying_goods_num)).setText("1200");
        ((EditText) view(screen, R.id.et_tallying_weighing)).setText("3600");
        // Breakage row 1 is 轻微破损, sent as damage degree 1.
        chooseBreakage(screen, 1);

        click(view(screen, R.id.btn_tallying_commit));
        BaseDialog dialog = shownDialog();
        assertEquals("提醒", ((TextView) dialog.findViewById(R.id.tv_message_title)).getText().toString());
        String message = ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString();
        assertTrue(message, message.contains("3600吨") && message.contains("3500吨"));
        // Nothing is sent before the answer.
        assertFalse(screen.isFinishing());
        // Reading from the server shows that no record was written while the dialog is open.
        assertTrue(records("30016").isEmpty());

        // 确定 (after the single-click interval of the submit button) sends it.
        try {
            // Sleeps out the same 1100 ms gap that click() uses, so the confirmation is not
            // dropped as a repeated tap.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        await(screen::isFinishing);

        List<TallyingRecordBean> records = records("30016");
        TallyingRecordBean record = stage(records, 1);
        assertNotNull(record);
        assertEquals(3600.0, record.getDetails().get(0).getWeighingWeight(), 1e-9);
        assertEquals(Integer.valueOf(1), record.getDetails().get(0).getGoodsDamageDegree());
        // A single record is written despite the confirmation step.
        assertEquals(1, records.size());
    }

    @Test
    public void leavingKeepsTheDraftOfTheWorkAndReturningRestoresIt() {
        // The same work is opened twice, so both openings share the draft stored under its id.
        WorkDetailsBean work = work("30011", "钢材", "3500", "1200");
        Tallying2Activity screen = open(work, true);
        ((EditText) view(screen, R.id.et_tallying_goods_num)).setText("12");
        ((EditText) view(screen, R.id.et_tallying_weighing)).setText("35.5");
        chooseBreakage(screen, 1);

        // Back from the title bar: the form saves, and the screen closes after three seconds.
        screen.getTitleBar().getLeftView().performClick();
        // Advances the main looper by three seconds, letting the delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
        // The draft sits in the MMKV instance named after the work id, under
        // lading_tallying_finish.
        String draft = MMKV.mmkvWithID("30011").decodeString("lading_tallying_finish");
        assertNotNull(draft);
        // The first screen is destroyed now and removed from screens, so tearDown does not destroy
        // it a second time.
        ActivityController<?> first = screens.remove(screens.size() - 1);
        first.pause().stop().destroy();

        // A second opening waits again for two new finish posts before the restored fields are
        // read.
        Tallying2Activity again = open(work, true);
        assertEquals("12", ((EditText) view(again, R.id.et_tallying_goods_num)).getText().toString());
        assertEquals("35.5", ((EditText) view(again, R.id.et_tallying_weighing)).getText().toString());
        assertEquals("轻微破损", ((TextView) view(again, R.id.tv_tallying_goods_breakage)).getText().toString());
    }
}
