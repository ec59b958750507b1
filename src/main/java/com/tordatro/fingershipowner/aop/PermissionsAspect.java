package com.tordatro.fingershipowner.aop;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;
import com.tordatro.fingershipowner.R;

import org.aspectj.lang.ProceedingJoinPoint;

import app.aop.PermissionCheck;
import core.owner.app.manager.AppCleaner;

/**
 * Runs a @PermissionCheck method only with every named permission granted: at once when they are,
 * else after the user grants them in the request that this opens; a refusal drops the call.
 */
public final class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();
    private static final int REQUEST_CODE = 0x5E;

    /** The call waiting for the answer to the open request. */
    private ProceedingJoinPoint mPending;

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, PermissionCheck permissions) throws Throwable {
        Activity activity = findActivity(joinPoint.getThis());
        if (activity == null) {
            return null;
        }
        boolean granted = true;
        for (String permission : permissions.value()) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return joinPoint.proceed();
        }
        mPending = joinPoint;
        ActivityCompat.requestPermissions(activity, permissions.value(), REQUEST_CODE);
        return null;
    }

    /** The answer to the request, handed on by the base activity. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPending == null) {
            return;
        }
        ProceedingJoinPoint pending = mPending;
        mPending = null;
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(R.string.common_permission_fail);
                return;
            }
        }
        try {
            pending.proceed();
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    private static Activity findActivity(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        return AppCleaner.getInstance().getTopActivity();
    }
}
