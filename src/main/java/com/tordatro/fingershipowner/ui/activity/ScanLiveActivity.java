package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.app.AppActivity;
import com.tordatro.fingershipowner.ui.model.LiveQRCodeBean;

import e.b.a.a_2;

import f.b.g.p0;

/**
 * Receives live QR code data as a JSON string extra and closes itself when that string cannot be
 * used.
 */
public final class ScanLiveActivity extends AppActivity {

    private static final String TAG = "ScanLiveActivity";

    private AppCompatTextView titleView;
    private AppCompatImageView cameraTurnView;
    private AppCompatImageView lightTurnView;

    private LiveQRCodeBean liveBean;
    private boolean flashOn = false;
    private boolean cameraTurned = false;
    private boolean scanning = true;
    private boolean paused = false;

    @DebugLog
    public static void start(Context context, String liveBean) {
        Intent intent = new Intent(context, ScanLiveActivity.class);
        // initData reads this same "live_details" key and parses it into a LiveQRCodeBean.
        intent.putExtra("live_details", liveBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.scan_live_activity;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_scan_live);
        cameraTurnView = findViewById(R.id.iv_scan_live_camera_turn);
        lightTurnView = findViewById(R.id.iv_scan_live_light_turn);
    }

    @Override
    public void initData() {
        if (p0.b0(getStringExtra("live_details"))) {
            toastText("直播二维码数据错误！");
            finish();
        } else {
            // Any exception from parsing, not only a JSON error, ends the screen with the same
            // toast, and liveBean stays null.
            try {
                liveBean = a_2.parseObject(getStringExtra("live_details"), LiveQRCodeBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                toastText("直播二维码数据错误！");
                finish();
            }
        }
    }
}
