package com.tordatro.fingershipowner.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The live tasks of job J1001 as the work screen holds them after loading the job's works (the
 * server's seed rows), the server's record of them, the QR screen of one, and reading QR codes back.
 */
final class LiveTasks {

    private LiveTasks() {
    }

    /** The lading live task: room R1001, live (live_status 1), with three replays. */
    static WorkDetailsBean ladingLive() {
        WorkDetailsBean work = work("J1001-live-3", 3, 1, 1);
        work.live_room_id = "R1001";
        work.live_room_name = "鸿运8号装船直播";
        work.live_stream_name = "stream_R1001";
        work.pull_url = "rtmp://play.live.example.com/live/stream_R1001";
        work.push_url = "rtmp://push.live.example.com/live/stream_R1001";
        return work;
    }

    /** The ship dynamic live task: room R1002, not started yet. */
    static WorkDetailsBean dynamicLive() {
        WorkDetailsBean work = work("J1001-live-5", 5, 1, 0);
        work.live_room_id = "R1002";
        work.live_room_name = "鸿运8号航行动态直播";
        work.live_stream_name = "stream_R1002";
        work.pull_url = "rtmp://play.live.example.com/live/stream_R1002";
        work.push_url = "rtmp://push.live.example.com/live/stream_R1002";
        return work;
    }

    private static WorkDetailsBean work(String id, int type, int status, int liveStatus) {
        WorkDetailsBean work = new WorkDetailsBean();
        work.id = id;
        work.job_id = "J1001";
        work.tally_id = "T1001";
        work.ship_date_id = "SD1001";
        work.type = type;
        work.status = status;
        work.live_status = liveStatus;
        work.goods_name = "铁矿石";
        work.goods_weight = "5000";
        return work;
    }

    /** The server's row of a live task: a work of job J1001 in the work area's "workJobs". */
    static JSONObject serverRow(BackendServer server, String workId) throws Exception {
        Field field = BackendServer.class.getDeclaredField("state");
        field.setAccessible(true);
        for (Object job : ((JSONObject) field.get(server)).getJSONArray("workJobs")) {
            for (Object work : ((JSONObject) job).getJSONArray("works")) {
                if (workId.equals(((JSONObject) work).getString("id"))) {
                    return (JSONObject) work;
                }
            }
        }
        throw new AssertionError("no live task " + workId + " on the server");
    }

    /** The live task's QR screen, opened from the live screen of the work. */
    static LiveQRCodeActivity openCodes() {
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        TallyingLiveActivity.start(host, LiveTasks.ladingLive(), null, null);
        TallyingLiveActivity live = Robolectric.buildActivity(TallyingLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        live.findViewById(R.id.ll_tallying_live_lading).findViewById(R.id.btn_tallying_live_qr_code).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LiveQRCodeActivity.class, intent).setup().get();
    }

    /** The text of the QR code on the screen. */
    static String shownCode(LiveQRCodeActivity screen) throws Exception {
        return LiveTasks.decode(((BitmapDrawable) screen.findViewById(R.id.iv_live_qr_code).getBackground()).getBitmap());
    }

    /** The text of the QR code drawn in the bitmap, read with ZXing's decoder. */
    static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /**
     * Lets the main looper run, its clock going forward as a device's would (the pull-to-refresh
     * animation and the request's answer), until the condition holds; ten seconds at most.
     */
    static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
