/*
 * Takes a photo or video by handing off to the device's camera app and returns the written file to
 * a listener. The public start entry runs under two advices, DebugLog on the outside and a CAMERA
 * permission check inside it, through launchAlt. launch then picks a file in the cache's pictures
 * folder and starts this screen for a result. This screen has no layout: it fires the capture
 * intent with a FileProvider uri for that file, passes the outcome on as its own result and
 * finishes. The caller's callback then checks the file and calls onSelected, or deletes the file
 * and calls onCancel.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.app.BaseActivity;

import app.activity.bridge.CameraAltTask;
import app.activity.bridge.CameraNoOpHolder;
import app.activity.bridge.CameraTask;
import app.aop.PermissionCheck;
import app.shipping.AppConfig;

import java.io.File;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 拍照 / 录像：交给设备的相机应用，拍下的文件写进应用缓存目录，再交还给调用者。
 */
public final class CameraActivity extends BaseActivity {
    /**
     * The file and the video flag go from launch to initData through these extras.
     */
    private static final String INTENT_KEY_IN_FILE = "file";
    private static final String INTENT_KEY_IN_VIDEO = "video";

    private static JoinPoint.StaticPart START_JOIN_POINT;
    /**
     * There is one cache per annotation type, both read from the same start method.
     */
    private static Annotation debugLogAnnotation;
    private static Annotation permissionAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * 拍照
     */
    public static void start(com.hjq.base.BaseActivity activity, CameraListener listener) {
        // Takes a photo, not a video.
        start(activity, false, listener);
    }

    /**
     * 拍照或录像
     *
     * @param activity 发起的页面
     * @param video    true 录像，false 拍照
     * @param listener 结果监听
     */
    @DebugLog
    @PermissionCheck(Manifest.permission.CAMERA)
    public static void start(com.hjq.base.BaseActivity activity, boolean video, CameraListener listener) {
        try {
            // The primitive flag is boxed so it can sit in the join point's argument array.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{activity, Conversions.booleanObject(video), listener});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new CameraAltTask(new Object[]{activity, Conversions.booleanObject(video), listener, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = debugLogAnnotation;
            if (annotation == null) {
                annotation = CameraActivity.class.getDeclaredMethod("start", new Class[]{com.hjq.base.BaseActivity.class, boolean.class, CameraListener.class}).getAnnotation(DebugLog.class);
                debugLogAnnotation = annotation;
            }
            // This is the outer advice; its closure leads on to launchAlt, which applies the
            // permission check.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CameraActivity.java", CameraActivity.class);
        // The nested listener type is written with $, the form a binary class name takes.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.CameraActivity", "com.hjq.base.BaseActivity:boolean:com.tordatro.fingershipowner.ui.activity.CameraActivity$CameraListener", "activity:video:listener", "", "void"), 65);
    }

    /**
     * The @PermissionCheck advice of start(BaseActivity, boolean, CameraListener), inside the
     * @DebugLog one: the body runs once the camera permission is granted.
     */
    public static final void launchAlt(com.hjq.base.BaseActivity activity, boolean video, CameraListener listener, JoinPoint joinPoint) {
        try {
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // This closure wraps the same arguments for the permission advice.
            ProceedingJoinPoint proceedingJoinPoint = new CameraTask(new Object[]{activity, Conversions.booleanObject(video), listener, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // This is the same method looked up again, this time for its @PermissionCheck
                // annotation.
                annotation = CameraActivity.class.getDeclaredMethod("start", new Class[]{com.hjq.base.BaseActivity.class, boolean.class, CameraListener.class}).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * start(BaseActivity, boolean, CameraListener) 的方法体
     */
    public static final void launch(com.hjq.base.BaseActivity activity, boolean video, CameraListener listener, JoinPoint joinPoint) {
        // Only a path is chosen here; the camera app creates the file's contents.
        File file = createCameraFile(activity, video);
        Intent intent = new Intent(activity, CameraActivity.class);
        // The File goes in as a Serializable extra and comes back through getSerializable in
        // initData.
        intent.putExtra(INTENT_KEY_IN_FILE, file);
        intent.putExtra(INTENT_KEY_IN_VIDEO, video);
        // resultCode is whatever this screen sets before it finishes; with no listener the outcome
        // is ignored.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            // A camera app that reports success but wrote nothing counts as a cancel.
            if (resultCode == RESULT_OK && file.isFile() && file.length() > 0) {
                listener.onSelected(file);
            } else {
                // Removes an empty or partial file before reporting a cancel; a failed delete is
                // not checked.
                file.delete();
                listener.onCancel();
            }
        });
    }

    /**
     * 在应用缓存的 pictures 目录里建一个新文件名
     */
    private static File createCameraFile(Context context, boolean video) {
        // The folder is created on first use inside the app's cache directory.
        File folder = new File(context.getCacheDir(), "pictures");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        // The name is the prefix plus date, time and milliseconds; two calls in the same
        // millisecond with the same flag get the same name.
        String name = (video ? "VID_" : "IMG_") + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return new File(folder, name + (video ? ".mp4" : ".jpg"));
    }

    @Override
    public int getLayoutId() {
        // Returning 0 means the screen has no layout of its own.
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Without a file extra there is nowhere to write, so the screen reports a cancel at once.
        File file = getSerializable(INTENT_KEY_IN_FILE);
        if (file == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The video flag picks between video and still-image capture.
        Intent intent = new Intent(getBoolean(INTENT_KEY_IN_VIDEO) ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes into the file through a content uri that this app grants it.
        Uri uri = FileProvider.getUriForFile(this, AppConfig.getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The flags let the camera app read and write the content uri for this one request.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, (resultCode, data) -> {
                // Any result other than OK is passed on as a cancel, and launch's callback then
                // checks the file itself.
                setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED);
                finish();
            });
        } catch (ActivityNotFoundException e) {
            // When no camera app exists, a toast is shown and the screen reports a cancel, so
            // launch's callback deletes the unused path and calls onCancel.
            toast(R.string.camera_launch_fail);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // The screen has no content of its own; the camera app covers it.
        return false;
    }

    /**
     * 拍照结果监听
     */
    public interface CameraListener {

        /**
         * 拍下的文件
         */
        void onSelected(File file);

        /**
         * 取消拍照
         */
        default void onCancel() {
            // Listeners that only care about a selected file do not have to override this method.
            CameraNoOpHolder.ignoreCamera(this);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass through unchanged; callers write throw
        // rethrowUnchecked(...) to satisfy the compiler.
        throw (T) thrown;
    }
}
