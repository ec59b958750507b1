/*
 * Starts a screen from a JSON string: start runs inside the DebugLog advice, which proceeds
 * through ScanLiveTask into launch, and launch starts the activity with the raw string under the
 * live_details extra. On creation the views are looked up and initData parses that string with
 * fastjson into a LiveQRCodeBean, closing the screen with a toast when the extra is empty or
 * cannot be parsed.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.ui.model.LiveQRCodeBean;

import com.alibaba.fastjson.JSON;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import app.activity.bridge.ScanLiveTask;
import com.tordatro.fingershipowner.aop.DebugLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ScanLiveActivity extends BaseActivity {

    private static final String TAG = "ScanLiveActivity";

    private AppCompatTextView titleView;
    private AppCompatImageView cameraTurnView;
    private AppCompatImageView lightTurnView;

    /**
     * Set only when the live_details extra parses; otherwise it stays null and the screen
     * finishes.
     */
    private LiveQRCodeBean liveBean;
    private boolean flashOn = false;
    private boolean cameraTurned = false;
    private boolean scanning = true;
    private boolean paused = false;

    @DebugLog
    public static void start(Context context, String liveBean) {
        try {
            // Join point for start's two arguments, handed to ScanLiveTask so the advice can
            // proceed into launch.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, liveBean);
            ProceedingJoinPoint proceedingJoinPoint = new ScanLiveTask(new Object[]{context, liveBean, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                // Looked up by reflection once and cached; the parameter types must match start's
                // signature.
                annotation = ScanLiveActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            DebugLogAspect.aspectOf().aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Uses plain startActivity, so no result comes back to the caller.
     */
    public static final void launch(Context context, String liveBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ScanLiveActivity.class);
        intent.putExtra("live_details", liveBean);
        context.startActivity(intent);
    }

    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("ScanLiveActivity.java", ScanLiveActivity.class);
        // Runs once when the class loads, so START_JOIN_POINT is set before any call to start uses
        // it.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ScanLiveActivity", "android.content.Context:java.lang.String", "context:liveBean", "", "void"), 37);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Throws the original throwable unwrapped; the unchecked cast does nothing at runtime.
        throw (T) thrown;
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
        // A missing or empty extra and a parse failure end the same way: a toast, then finish.
        if (StringUtils.isEmpty(getString("live_details"))) {
            toast("直播二维码数据错误！");
            finish();
        } else {
            try {
                // Any exception from parsing is caught, not only JSON syntax errors.
                liveBean = JSON.parseObject(getString("live_details"), LiveQRCodeBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                toast("直播二维码数据错误！");
                finish();
            }
        }
    }
}
