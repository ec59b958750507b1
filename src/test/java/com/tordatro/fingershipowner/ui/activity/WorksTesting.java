package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.http.response.PortProvinceBean;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;

import net.sydalor.HttpData;
import net.sydalor.HttpListData;
import net.sydalor.PagedData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import app.api.request.GroupPortListRequest;
import app.api.request.LoginRequest;
import app.api.request.MainJobListRequest;
import app.api.request.ParamItemComboRequest;
import backend.TestBackend.Answer;

/**
 * What the tests of the tallying works share: the state the app's earlier screens leave (login,
 * cached dictionaries and ports, the photo prefix, GPS on), time for the pull-to-refresh layout,
 * taps on list rows and dialogs, and the device's camera.
 */
final class WorksTesting {

    private static View sLastClicked;
    private static long sLastClickTime;

    private WorksTesting() {
    }

    /** Signs in as the login screen does: the token goes out with every request. */
    static void login(AppCompatActivity host) {
        String token = send(EasyHttp.get(host).api(new LoginRequest().setUserName("13800000000").setPassword("123456")),
                new Answer<HttpData<ResponseData>>() {}).result.getData().getToken();
        EasyConfig.getInstance().addHeader("token", token).addParam("token", token);
    }

    static void logout() {
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
    }

    /** The exception dictionaries as the tallying tab caches them, and the port list as the splash screen does. */
    static void cacheBaseData(AppCompatActivity host) {
        MMKV mmkv = MMKV.defaultMMKV();
        for (String name : new String[]{"shipException", "goodsException"}) {
            List<TypeBean> types = send(EasyHttp.get(host).api(new ParamItemComboRequest().setName(name)),
                    new Answer<HttpListData<TypeBean>>() {}).result.getData();
            mmkv.encode(name, JSON.toJSONString(types));
        }
        List<PortProvinceBean> ports = send(EasyHttp.get(host)
                        .api(new GroupPortListRequest().setLastUpdateTime(null).setPortType("0")),
                new Answer<HttpListData<PortProvinceBean>>() {}).result.getData();
        mmkv.encode("port_list", JSON.toJSONString(ports));
    }

    static void clearBaseData() {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.removeValueForKey("shipException");
        mmkv.removeValueForKey("goodsException");
        mmkv.removeValueForKey("port_list");
        mmkv.removeValueForKey("photo_url");
    }

    /** GPS on, as the screens that report from the field require. */
    static void gpsOn() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The job of the list (open or finished) as the job lists get it. */
    static WorkListBean job(AppCompatActivity host, int ended, String jobId) {
        PagedData<WorkListBean> page = send(EasyHttp.get(host)
                        .api(new MainJobListRequest().setStart(0).setLimit(100).setIsEndTallying(ended)),
                new Answer<PagedData<WorkListBean>>() {}).result;
        for (WorkListBean job : page.getData().getList()) {
            if (jobId.equals(job.getJobId())) {
                return job;
            }
        }
        return null;
    }

    /** Lets the refresh layout run its auto-refresh or finish animations. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets time pass on the main thread (animations, page turns) until the condition holds, ten seconds at most. */
    static void settleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lays the list out as a frame would, with the row at the position on screen. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view; a second tap of the same view waits out the single-click interval. */
    static void click(View view) {
        long wait = 1100 - (System.currentTimeMillis() - sLastClickTime);
        if (view == sLastClicked && wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        sLastClicked = view;
        sLastClickTime = System.currentTimeMillis();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BaseDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps a row of the shown list dialog. */
    static void choose(int listId, int position) {
        RecyclerView list = shownDialog().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the shown dialog. */
    static void tapInDialog(int id) {
        shownDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the camera screen the app starts for a result: the device's camera app writes a photo. */
    static void takePhoto(Activity screen, List<ActivityController<?>> screens) throws IOException {
        Intent cameraScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraScreen.getComponent().getClassName());
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, cameraScreen);
        screens.add(controller);
        CameraActivity camera = controller.setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        bluePhoto((File) cameraScreen.getSerializableExtra("file"));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(cameraScreen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    static File bluePhoto(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 60, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        bitmap.recycle();
        return file;
    }
}
