/*
 * Shows a port guide screen with three tappable panels and starts device location once the
 * location permission check lets getLocation run. initData calls getLocation, which passes a join
 * point and its PermissionCheck annotation to PermissionsAspect. showLoadingDialog leads to
 * startLocating, which creates the LocationHelper and attaches a callback. That callback writes
 * each fix back through setLocation. onClick reads that location, so the help panel opens the
 * nearby port help list only after a coordinate other than (0,0) has arrived.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.view.View;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.location.LocationHelper;
import app.activity.bridge.PortGuideTask;
import com.tordatro.fingershipowner.aop.PermissionsAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PortGuideActivity extends BaseActivity {
    private LocationBean location = new LocationBean();
    private ShapeLinearLayout helpLayout;
    private ShapeLinearLayout marineBoardLayout;
    private ShapeLinearLayout searchLayout;
    /**
     * Created lazily in startLocating and reused on later calls; the callback reaches it through
     * getLoadingDialog to retry, and onDestroy releases it.
     */
    private LocationHelper loadingDialog;
    private static JoinPoint.StaticPart GET_LOCATION_JOIN_POINT;
    private static Annotation permissionAnnotation;

    static {
        // Builds the static description of getLocation once per class load; each call to
        // getLocation wraps it in a fresh join point.
        Factory factory = new Factory("PortGuideActivity.java", PortGuideActivity.class);
        GET_LOCATION_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getLocation", "com.tordatro.fingershipowner.ui.activity.PortGuideActivity", "", "", "", "void"), 47);
    }

    @Override
    public int getLayoutId() {
        return R.layout.port_guide_activity;
    }

    @Override
    public void initView() {
        helpLayout = findViewById(R.id.ll_help_phone);
        marineBoardLayout = findViewById(R.id.ll_marine_board_phone);
        searchLayout = findViewById(R.id.ll_port_search);
        setOnClickListener(helpLayout, marineBoardLayout, searchLayout);
    }

    @Override
    public void initData() {
        getLocation();
    }

    /**
     * 激活定位
     */
    @PermissionCheck(value = Manifest.permission.ACCESS_FINE_LOCATION)
    private void getLocation() {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_LOCATION_JOIN_POINT, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PortGuideTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            // The PermissionCheck annotation is read by reflection only on the first call and
            // cached in the static field after that.
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = PortGuideActivity.class.getDeclaredMethod("getLocation").getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The body of getLocation, run once the location permission is granted. */
    public static final void showLoadingDialog(PortGuideActivity activity, JoinPoint joinPoint) {
        activity.startLocating();
    }

    private void startLocating() {
        if (null == loadingDialog) {
            loadingDialog = new LocationHelper(this);
        }
        // The helper is set up and started on every call, even when an existing one is reused; the
        // callback is attached after startLocation.
        loadingDialog.init(true);
        loadingDialog.startLocation();
        loadingDialog.setCallback(new PortGuideLocationCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v == helpLayout) {
            // Exactly (0,0) counts as no fix yet, so a tap before the callback stores a location
            // only shows a waiting toast.
            if (this.location.longitude == 0 && this.location.latitude == 0) {
                toast("正在定位中，请稍后");
                return;
            }
            PortHelpActivity.start(this, this.location);
        } else if (v == marineBoardLayout) {
            startActivity(PortMarineBoardActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only if startLocating ran, so it is null-checked before release.
        if (null != loadingDialog) {
            loadingDialog.destroy();
        }
    }

    // Used by the location callback to hand back its result.
    void setLocation(LocationBean location) {
        this.location = location;
    }

    LocationHelper getLoadingDialog() {
        return loadingDialog;
    }
}
