/*
 * Lets the user pick up to maxSelect images from the device, or take a new photo, and hands the
 * chosen file paths back to the opener. start wraps its arguments for DebugLogAspect's around
 * advice, and launchCrop does the same for PermissionsAspect using the PermissionCheck annotation.
 * launch checks maxSelect, starts this screen with it and maps the returned result onto the
 * listener. Inside the screen, allImages and selectImages are the shared state: initView hands
 * them to the adapter, loadImages fills the first from MediaStore, and taps, a captured photo and
 * the confirm button change or read the second, with each change followed by an adapter refresh
 * and updateViews.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.app.BaseActivity;

import app.activity.bridge.ImageSelectCameraListener;
import app.activity.bridge.ImageSelectCropTask;
import app.activity.bridge.ImageSelectNoOpHolder;
import app.activity.bridge.ImageSelectTask;
import app.adapter.ImageSelectAdapter;
import app.aop.PermissionCheck;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 图片选择：列出设备上的图片，最多勾选 max 张（也可以现拍一张），确定后把路径交还给调用者。
 */
public final class ImageSelectActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    /**
     * Extra keys for the maximum count going in and the path list coming back out; the result
     * callback in launch reads the same output key.
     */
    private static final String INTENT_KEY_IN_MAX_SELECT = "amount";
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "picture";

    private RecyclerView recyclerView; //图片列表
    private TextView emptyView; //没有图片时的提示
    private View cameraView; //拍照
    private ImageSelectAdapter adapter;
    /**
     * Used when the Intent carries no maximum, as the fallback passed to getInt in initData.
     */
    private int maxSelect = 1;
    /**
     * Both lists are changed in place and never replaced, because the adapter is given these same
     * instances in initView.
     */
    private final List<String> allImages = new ArrayList<>();
    private final List<String> selectImages = new ArrayList<>();

    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation debugLogAnnotation;
    private static Annotation permissionAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * 选择一张图片
     */
    public static void start(com.hjq.base.BaseActivity activity, ImageSelectListener listener) {
        // Picking one image is the same as a maximum of one.
        start(activity, 1, listener);
    }

    /**
     * 选择图片
     *
     * @param activity  发起的页面
     * @param maxSelect 最多可选张数
     * @param listener  结果监听
     */
    @DebugLog
    @PermissionCheck(Manifest.permission.READ_MEDIA_IMAGES)
    public static void start(com.hjq.base.BaseActivity activity, int maxSelect, ImageSelectListener listener) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{activity, Conversions.intObject(maxSelect), listener});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure gets the same three arguments plus the join point, in the order the join
            // point lists them.
            ProceedingJoinPoint proceedingJoinPoint = new ImageSelectCropTask(new Object[]{activity, Conversions.intObject(maxSelect), listener, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = debugLogAnnotation;
            if (annotation == null) {
                // The same start method is looked up again in launchCrop for PermissionCheck, and
                // each annotation has its own cache field.
                annotation = ImageSelectActivity.class.getDeclaredMethod("start", new Class[]{com.hjq.base.BaseActivity.class, int.class, ImageSelectListener.class}).getAnnotation(DebugLog.class);
                debugLogAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ImageSelectActivity.java", ImageSelectActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ImageSelectActivity", "com.hjq.base.BaseActivity:int:com.tordatro.fingershipowner.ui.activity.ImageSelectActivity$ImageSelectListener", "activity:maxSelect:listener", "", "void"), 75);
    }

    /**
     * The @PermissionCheck advice of start(BaseActivity, int, ImageSelectListener), inside the
     * @DebugLog one: the body runs once reading the device's images is allowed.
     */
    public static final void launchCrop(com.hjq.base.BaseActivity activity, int maxSelect, ImageSelectListener listener, JoinPoint joinPoint) {
        try {
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // A second closure, ImageSelectTask, carries the same arguments and join point into
            // the PermissionsAspect advice.
            ProceedingJoinPoint proceedingJoinPoint = new ImageSelectTask(new Object[]{activity, Conversions.intObject(maxSelect), listener, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = ImageSelectActivity.class.getDeclaredMethod("start", new Class[]{com.hjq.base.BaseActivity.class, int.class, ImageSelectListener.class}).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * start(BaseActivity, int, ImageSelectListener) 的方法体
     */
    public static final void launch(com.hjq.base.BaseActivity activity, int maxSelect, ImageSelectListener listener, JoinPoint joinPoint) {
        // A maximum of zero or below throws here, before anything is started.
        if (maxSelect < 1) {
            throw new IllegalArgumentException("maxSelect must be at least 1");
        }
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        // The result arrives through a callback rather than onActivityResult. A null listener
        // drops it. RESULT_OK with at least one path calls onSelected, and anything else, such as
        // backing out with RESULT_CANCELED or a missing list, calls onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            List<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_image_select_list);
        emptyView = findViewById(R.id.tv_image_select_empty);
        cameraView = findViewById(R.id.tv_image_select_camera);
        setTitle(R.string.image_select_title);
        // The adapter gets selectImages so it can tell which rows are checked.
        adapter = new ImageSelectAdapter(this, selectImages);
        adapter.setOnItemClickListener(this);
        // allImages is still empty here; loadImages fills it later and notifies the adapter.
        adapter.setData(allImages);
        recyclerView.setAdapter(adapter);
        setOnClickListener(cameraView);
    }

    @Override
    public void initData() {
        maxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        // Images load before updateViews, so the empty hint and the title count reflect the query
        // result.
        loadImages();
        updateViews();
    }

    /**
     * 查询设备上的图片，最新的在前；已经不存在的文件不列出
     */
    private void loadImages() {
        // Clearing first means a second call replaces the list instead of adding duplicates.
        allImages.clear();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        // Rows of zero size are excluded by the query itself and the rest come newest-modified
        // first; try-with-resources closes the cursor on every path.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.MediaColumns.SIZE + ">0", null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                // getColumnIndex gives -1 for an absent column; the path then reads as null and
                // every row is skipped.
                int pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int mimeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                while (cursor.moveToNext()) {
                    String path = pathIndex < 0 ? null : cursor.getString(pathIndex);
                    String mime = mimeIndex < 0 ? null : cursor.getString(mimeIndex);
                    // A row with no MIME type is kept; a row with a non-image type is dropped.
                    if (TextUtils.isEmpty(path) || (mime != null && !mime.startsWith("image/"))) {
                        continue;
                    }
                    // MediaStore can still list files that were deleted or moved, so only paths
                    // that are still regular files are shown.
                    if (new File(path).isFile()) {
                        allImages.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping a checked image unchecks it. With maxSelect 1, a tap on another image replaces
        // the choice; with maxSelect 3 and three checked, a fourth tap only shows the limit hint.
        String path = adapter.getItem(position);
        if (selectImages.contains(path)) {
            selectImages.remove(path);
        } else if (maxSelect == 1) {
            // With room for one, a tap changes the choice.
            selectImages.clear();
            selectImages.add(path);
        } else if (selectImages.size() >= maxSelect) {
            toast(getString(R.string.image_select_max_hint, maxSelect));
            // Nothing changed, so the refresh below is skipped.
            return;
        } else {
            selectImages.add(path);
        }
        adapter.notifyDataSetChanged();
        updateViews();
    }

    @Override
    public void onClick(View view) {
        if (view == cameraView) {
            // The listener is built with this activity; handlePhoto is public so the captured file
            // can be passed in from outside this class.
            CameraActivity.start(this, new ImageSelectCameraListener(this));
        }
    }

    /**
     * 拍下的照片排到最前面，还有名额时直接勾选
     */
    public void handlePhoto(File file) {
        String path = file.getPath();
        // The new photo goes to the top without a duplicate check. With maxSelect 2 and two
        // already checked, it is listed but left unchecked.
        allImages.add(0, path);
        if (maxSelect == 1) {
            selectImages.clear();
            selectImages.add(path);
        } else if (selectImages.size() < maxSelect) {
            selectImages.add(path);
        }
        adapter.notifyDataSetChanged();
        updateViews();
    }

    @Override
    public void onRightClick(View view) {
        // Confirming with nothing chosen keeps the screen open and shows a hint.
        if (selectImages.isEmpty()) {
            toast(R.string.image_select_none);
            return;
        }
        // A copy is returned, so later changes to selectImages cannot reach the caller's list.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, new ArrayList<>(selectImages)));
        finish();
    }

    private void updateViews() {
        emptyView.setVisibility(allImages.isEmpty() ? View.VISIBLE : View.GONE);
        // The title bar may be absent, in which case only the empty hint is updated.
        if (getTitleBar() != null) {
            String confirm = getString(R.string.common_confirm);
            // With two of nine chosen, the button reads the confirm text followed by "(2/9)"; with
            // none chosen it is the plain text.
            getTitleBar().setRightTitle(selectImages.isEmpty() ? confirm : confirm + "(" + selectImages.size() + "/" + maxSelect + ")");
        }
    }

    /**
     * 图片选择监听
     */
    public interface ImageSelectListener {

        /**
         * 选中的图片路径
         */
        void onSelected(List<String> data);

        /**
         * 取消选择
         */
        default void onCancel() {
            ImageSelectNoOpHolder.ignoreSelect(this);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased and T is inferred as unchecked at the call site, so the original
        // throwable is thrown as is; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
