/*
 * Drives the before-stage photo flow from start to end. A tallying work is opened, its goods-photo
 * slot launches the photo pool screen, and a camera shot is written, uploaded and checked for a
 * red stamp in its lower right. The shot is then ticked under two categories and saved back to the
 * stage. The test backend, location values in system properties, the photo base URL in MMKV and
 * two LiveEventBus observers that record what the stage is sent make up the shared state. Each
 * controller the test builds goes into screens so tearDown can destroy them newest first.
 */
package com.tordatro.fingershipowner.ui.activity;

import static com.tordatro.fingershipowner.ui.activity.TallyingActivityTest.ADDRESS;
import static com.tordatro.fingershipowner.ui.activity.TallyingActivityTest.choose;
import static com.tordatro.fingershipowner.ui.activity.TallyingActivityTest.click;
import static com.tordatro.fingershipowner.ui.activity.TallyingActivityTest.layOut;
import static com.tordatro.fingershipowner.ui.activity.TallyingActivityTest.page;
import static com.tordatro.fingershipowner.ui.activity.TallyingActivityTest.settle;
import static com.tordatro.fingershipowner.ui.activity.TallyingActivityTest.view;
import static com.tordatro.fingershipowner.ui.activity.TallyingActivityTest.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.http.EasyConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.fragment.TallyingBeforeFragment;
import app.ui.fragment.TallyingPhotoBeforeFragment;
import backend.BackendServer;
import backend.TallyingRows;
import backend.TestBackend;

/**
 * The photo pool of a tallying work (TallyingPhotoSelectActivity), opened by its own start method
 * from a photo slot of the before stage, against the backend stand-in and the camera and location
 * stand-ins.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TallyingPhotoSelectActivityTest {

    /**
     * Used as the job_id extra, as the id of the MMKV instance that holds the pool's photo list,
     * and as the rows dropped in tearDown.
     */
    private static final String WORK = "30201";

    private BackendServer server;
    private ScreenHost host;
    /**
     * Host first, then each screen built later, in start order; tearDown reverses this list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Filled by beforeObserver from the tallying_before channel and passed to the open helper.
     */
    private final List<TallyingRecordBean> beforePosts = new ArrayList<>();
    private final Observer<TallyingRecordBean> beforeObserver = beforePosts::add;
    /**
     * Filled from tallying_save_photo_before; after 保存 it must hold exactly one value.
     */
    private final List<Integer> saved = new ArrayList<>();
    private final Observer<Integer> savedObserver = saved::add;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Started first, because the photo URL and login below both need its address.
        server = TestBackend.start();
        // Location, storage and camera are granted up front, so no permission request is pending
        // when the screens check them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.MANAGE_EXTERNAL_STORAGE", Manifest.permission.CAMERA);
        // A fixed position given through system properties, so the stamp has known values;
        // tearDown clears all three.
        System.setProperty("app.location.latitude", "31.3656");
        System.setProperty("app.location.longitude", "121.6040");
        System.setProperty("app.location.address", ADDRESS);
        // Base URL for photos; the download below and the preview list are both this base plus the
        // stored relative path.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        screens.add(controller);
        host = controller.setup().get();
        TallyingActivityTest.login(host);
        // observeForever has no lifecycle owner, so the observer is never dropped on its own;
        // tearDown removes both observers.
        LiveEventBus.get("tallying_before", TallyingRecordBean.class).observeForever(beforeObserver);
        LiveEventBus.get("tallying_save_photo_before", Integer.class).observeForever(savedObserver);
    }

    @After
    public void tearDown() {
        LiveEventBus.get("tallying_before", TallyingRecordBean.class).removeObserver(beforeObserver);
        LiveEventBus.get("tallying_save_photo_before", Integer.class).removeObserver(savedObserver);
        // Removes this work's rows from the backend, so another test does not find them.
        TallyingRows.forget(server, WORK);
        // Takes off the token header and param that the login put on every request.
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.address");
        // Reversed so the camera and pool screens are paused, stopped and destroyed before the
        // screens that started them.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Writes a 1200x900 solid JPEG at quality 100. Its colour (30,60,200) has red 30, so none of
     * its pixels pass the red test in the watermark count.
     */
    private static File bluePhoto(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 60, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Frees the bitmap's pixels once they are compressed to the file.
        bitmap.recycle();
        return file;
    }

    /** Plays the camera screen the app starts for a result: the device's camera app writes a photo. */
    private void takePhoto(Activity screen) throws IOException {
        // The pool screen starts CameraActivity for a result; that request carries the "file"
        // extra where the shot must be written.
        Intent cameraScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraScreen.getComponent().getClassName());
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, cameraScreen);
        screens.add(controller);
        CameraActivity camera = controller.setup().get();
        // CameraActivity in turn asks for the system capture action; no camera app runs here, so
        // the test writes the file itself.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        bluePhoto((File) cameraScreen.getSerializableExtra("file"));
        // The camera screen gets RESULT_OK first so it sets its own result, which is then relayed
        // to the pool screen against the original request intent.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(cameraScreen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Taps the photo at the position in the page's grid. */
    private static void tick(TallyingPhotoBeforeFragment page, int position) {
        RecyclerView grid = view(page, R.id.rv_tallying_photo_select_list);
        // Without a measured and laid-out grid, findViewHolderForAdapterPosition returns null and
        // the click below would throw.
        layOut(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the main-thread work the click posted, so the tick has been applied when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShotIsStampedPooledTickedPerCategoryAndHandedToTheStage() throws Exception {
        // Opens the tallying screen for WORK through the shared helper, which records the stage's
        // tallying_before posts into beforePosts.
        TallyingActivity tallying = TallyingActivityTest.open(host, screens, beforePosts, work(WORK, "钢材", "3500", "1200"), true);
        TallyingBeforeFragment before = page(tallying, 0);

        // 货品照片 → 拍照选择 opens the photo pool of the work on the before stage, goods category.
        click(view(before, R.id.img_tallying_goods_photo));
        choose(R.id.rv_item_select_list, 0);
        Intent intent = shadowOf(tallying).getNextStartedActivity();
        assertEquals(TallyingPhotoSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(WORK, intent.getStringExtra("job_id"));
        // Progress 0 is the before stage and photo type 0 is goods; with is_lading true, the pool
        // list read below is stored under lading_photo_before.
        assertEquals(0, intent.getIntExtra("tallying_progress", -1));
        assertEquals(0, intent.getIntExtra("tallying_photo_type", -1));
        assertTrue(intent.getBooleanExtra("is_lading", false));
        ActivityController<TallyingPhotoSelectActivity> controller = Robolectric.buildActivity(TallyingPhotoSelectActivity.class, intent);
        screens.add(controller);
        TallyingPhotoSelectActivity screen = controller.setup().get();
        // Waits until the pool screen's pager has created its first page.
        settle(() -> page(screen, 0) != null);
        TallyingPhotoBeforeFragment pool = page(screen, 0);
        // The position is fixed before the shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The camera button: the shot is stamped with the position and uploaded into the pool.
        click(view(pool, R.id.fab_tallying_photo_select));
        takePhoto(screen);
        // The list appears in the work's MMKV only once the upload has finished and the pool has
        // saved it.
        settle(() -> MMKV.mmkvWithID(WORK).decodeString("lading_photo_before") != null);
        List<PhotoBean> photos = JSON.parseArray(MMKV.mmkvWithID(WORK).decodeString("lading_photo_before"), PhotoBean.class);
        assertEquals(1, photos.size());
        String path = photos.get(0).getPhotoUrl();
        // The stored URL is a path relative to the server's files/ root, not a full address.
        assertTrue(path, path.startsWith("upload/"));
        byte[] uploaded = new URL(server.url() + "files/" + path).openStream().readAllBytes();
        Bitmap photo = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        int red = 0;
        // Scans the bottom sixth and right half of the uploaded image: for 1200x900 that is rows
        // 750 to 899 and columns 600 to 1199. Only pixels with red above 150 and blue below 150
        // are counted, so blue background never counts and more than 100 hits means a stamp was
        // drawn there.
        for (int y = photo.getHeight() * 5 / 6; y < photo.getHeight(); y++) {
            for (int x = photo.getWidth() / 2; x < photo.getWidth(); x++) {
                int pixel = photo.getPixel(x, y);
                if (Color.red(pixel) > 150 && Color.blue(pixel) < 150) {
                    red++;
                }
            }
        }
        assertTrue("red watermark pixels: " + red, red > 100);

        // Ticked as goods, then, on the 船舶照片 chip, as ship.
        tick(pool, 0);
        // Child index 2 of the type chip list is the ship category; the same grid position is then
        // ticked again.
        click(((ViewGroup) view(pool, R.id.lfl_tallying_type_list)).getChildAt(2));
        tick(pool, 0);

        // 保存 keeps the ticks and hands them to the stage; the screen closes after three seconds.
        screen.getTitleBar().getRightView().performClick();
        // Advancing the clock three seconds lets the delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
        // One post on the save channel, with 0, the same value as the tallying_progress extra the
        // screen was given.
        assertEquals(Collections.singletonList(0), saved);
        photos = JSON.parseArray(MMKV.mmkvWithID(WORK).decodeString("lading_photo_before"), PhotoBean.class);
        assertTrue(photos.get(0).isGoodsPhotoSelect);
        assertTrue(photos.get(0).isShipPhotoSelect);
        // The goods-full category was never ticked, so its flag stays false in the saved list.
        assertFalse(photos.get(0).isGoodsFullPhotoSelect);

        // The before stage shows the photo in its goods and ship slots, and previews it from there.
        assertEquals("1", ((TextView) view(before, R.id.tv_badge_goods_photo)).getText().toString());
        assertEquals("1", ((TextView) view(before, R.id.tv_badge_ship_photo)).getText().toString());
        // INVISIBLE, not GONE, so the badge keeps its space.
        assertEquals(android.view.View.INVISIBLE, view(before, R.id.tv_badge_goods_full_photo).getVisibility());
        click(view(before, R.id.img_tallying_ship_photo));
        // Menu item 1 on a slot that has photos opens the preview instead of the pool.
        choose(R.id.rv_item_select_list, 1);
        Intent preview = shadowOf(tallying).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets full URLs: photo_url base plus the stored relative path.
        assertEquals(Collections.singletonList(server.url() + "files/" + path), preview.getStringArrayListExtra("imageList"));
    }
}
