/*
 * Lets the user pick up to maxSelect videos from the device, or record a new one, and returns them
 * as VideoBean objects holding path, duration and size. start hands its arguments to
 * DebugLogAspect's around advice, and launchSelectorAlt does the same for PermissionsAspect using
 * the PermissionCheck annotation. launchSelector checks maxSelect, starts this screen and maps the
 * result onto the listener. allVideos and selectVideos are shared with the adapter: loadVideos
 * fills the first from MediaStore, taps and handleFile change the second, and onRightClick returns
 * a copy of it. Selection matching relies on VideoBean.equals comparing paths only, which keeps a
 * bean that has been through a parcel equal to the one that was chosen.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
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

import app.activity.bridge.VideoSelectCameraListener;
import app.activity.bridge.VideoSelectLaunchAltTask;
import app.activity.bridge.VideoSelectLaunchTask;
import app.activity.bridge.VideoSelectNoop;
import app.adapter.VideoSelectAdapter;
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
 * 视频选择：列出设备上的视频，最多勾选 max 个（也可以现录一段），确定后交还给调用者。
 */
public final class VideoSelectActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    /**
     * The input key is the same "amount" that ImageSelectActivity uses; the output key carries the
     * beans as parcelables.
     */
    private static final String INTENT_KEY_IN_MAX_SELECT = "amount";
    private static final String INTENT_KEY_OUT_VIDEO_LIST = "video";

    private RecyclerView recyclerView; //视频列表
    private TextView emptyView; //没有视频时的提示
    private View cameraView; //录像
    private VideoSelectAdapter adapter;
    /**
     * Used when the Intent carries no maximum, as the fallback passed to getInt in initData.
     */
    private int maxSelect = 1;
    /**
     * Both lists are changed in place and never replaced, because the adapter is given these same
     * instances in initView.
     */
    private final List<VideoBean> allVideos = new ArrayList<>();
    private final List<VideoBean> selectVideos = new ArrayList<>();

    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation debugLogAnnotation;
    private static Annotation permissionAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * 选择视频
     *
     * @param activity  发起的页面
     * @param maxSelect 最多可选个数
     * @param listener  结果监听
     */
    @DebugLog
    @PermissionCheck(Manifest.permission.READ_MEDIA_VIDEO)
    public static void start(com.hjq.base.BaseActivity activity, int maxSelect, VideoSelectListener listener) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{activity, Conversions.intObject(maxSelect), listener});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure gets the three arguments plus the join point, in the order the join
            // point lists them.
            ProceedingJoinPoint proceedingJoinPoint = new VideoSelectLaunchAltTask(new Object[]{activity, Conversions.intObject(maxSelect), listener, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = debugLogAnnotation;
            // The DebugLog annotation is looked up by reflection once and cached; the
            // PermissionCheck one has its own cache field in launchSelectorAlt.
            if (annotation == null) {
                annotation = VideoSelectActivity.class.getDeclaredMethod("start", new Class[]{com.hjq.base.BaseActivity.class, int.class, VideoSelectListener.class}).getAnnotation(DebugLog.class);
                debugLogAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoSelectActivity.java", VideoSelectActivity.class);
        // The signature built here must match the real start method, including the nested listener
        // type.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.VideoSelectActivity", "com.hjq.base.BaseActivity:int:com.tordatro.fingershipowner.ui.activity.VideoSelectActivity$VideoSelectListener", "activity:maxSelect:listener", "", "void"), 71);
    }

    /**
     * The @PermissionCheck advice of start(BaseActivity, int, VideoSelectListener), inside the
     * @DebugLog one: the body runs once reading the device's videos is allowed.
     */
    public static final void launchSelectorAlt(com.hjq.base.BaseActivity activity, int maxSelect, VideoSelectListener listener, JoinPoint joinPoint) {
        try {
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // A second closure, VideoSelectLaunchTask, carries the same arguments and join point
            // into the PermissionsAspect advice.
            ProceedingJoinPoint proceedingJoinPoint = new VideoSelectLaunchTask(new Object[]{activity, Conversions.intObject(maxSelect), listener, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = VideoSelectActivity.class.getDeclaredMethod("start", new Class[]{com.hjq.base.BaseActivity.class, int.class, VideoSelectListener.class}).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * start(BaseActivity, int, VideoSelectListener) 的方法体
     */
    public static final void launchSelector(com.hjq.base.BaseActivity activity, int maxSelect, VideoSelectListener listener, JoinPoint joinPoint) {
        // A maximum of zero or below throws here, before anything is started.
        if (maxSelect < 1) {
            throw new IllegalArgumentException("maxSelect must be at least 1");
        }
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        // A null listener drops the result. RESULT_OK with at least one bean calls onSelected, and
        // anything else, such as backing out or a missing list, calls onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            // The beans come back rebuilt through VideoBean.CREATOR, so they are new objects that
            // equal the chosen ones only by path.
            List<VideoBean> list = data == null ? null : data.getParcelableArrayListExtra(INTENT_KEY_OUT_VIDEO_LIST);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_video_select_list);
        emptyView = findViewById(R.id.tv_video_select_empty);
        cameraView = findViewById(R.id.tv_video_select_camera);
        setTitle(R.string.video_select_title);
        adapter = new VideoSelectAdapter(this, selectVideos);
        adapter.setOnItemClickListener(this);
        adapter.setData(allVideos);
        recyclerView.setAdapter(adapter);
        setOnClickListener(cameraView);
    }

    @Override
    public void initData() {
        maxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        // Videos load before updateViews, so the empty hint and the count reflect the query
        // result.
        loadVideos();
        updateViews();
    }

    /**
     * 查询设备上的视频，最新的在前；已经不存在的文件不列出
     */
    private void loadVideos() {
        // Clearing first means a second call replaces the list instead of adding duplicates.
        allVideos.clear();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        // Rows of zero size are excluded by the query and the rest come newest-modified first;
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Media.SIZE + ">0", null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                // An absent column gives index -1; for the path that skips every row, while the
                // other columns fall back below.
                int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int mimeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                while (cursor.moveToNext()) {
                    String path = pathIndex < 0 ? null : cursor.getString(pathIndex);
                    String mime = mimeIndex < 0 ? null : cursor.getString(mimeIndex);
                    // A row with no MIME type is kept; a row with a non-video type is dropped.
                    if (TextUtils.isEmpty(path) || (mime != null && !mime.startsWith("video/"))) {
                        continue;
                    }
                    File file = new File(path);
                    // MediaStore can still list files that were deleted or moved, so only paths
                    // that are still regular files are kept.
                    if (!file.isFile()) {
                        continue;
                    }
                    // A missing duration column gives 0, and a missing size column falls back to
                    // the file's length on disk.
                    long duration = durationIndex < 0 ? 0 : cursor.getLong(durationIndex);
                    long size = sizeIndex < 0 ? file.length() : cursor.getLong(sizeIndex);
                    allVideos.add(new VideoBean(path, duration, size));
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        VideoBean bean = adapter.getItem(position);
        // contains and remove use VideoBean.equals, so a bean counts as checked when its path
        // matches. With maxSelect 1, a tap on another video replaces the choice; at the limit, a
        // further tap only shows the hint.
        if (selectVideos.contains(bean)) {
            selectVideos.remove(bean);
        } else if (maxSelect == 1) {
            // With room for one, a tap changes the choice.
            selectVideos.clear();
            selectVideos.add(bean);
        } else if (selectVideos.size() >= maxSelect) {
            toast(getString(R.string.video_select_max_hint, maxSelect));
            // Nothing changed, so the refresh below is skipped.
            return;
        } else {
            selectVideos.add(bean);
        }
        adapter.notifyDataSetChanged();
        updateViews();
    }

    @Override
    public void onClick(View view) {
        if (view == cameraView) {
            // The listener is built with this activity; handleFile is public so the recorded file
            // can be passed in from outside this class.
            CameraActivity.start(this, true, new VideoSelectCameraListener(this));
        }
    }

    /**
     * 录下的视频排到最前面，还有名额时直接勾选
     */
    public void handleFile(File file) {
        // A just-recorded file comes with no MediaStore row here, so its duration is read from the
        // file itself and its size is the file's length.
        VideoBean bean = new VideoBean(file.getPath(), readDuration(file), file.length());
        // The new video goes to the top without a duplicate check. With maxSelect 2 and two
        // already checked, it is listed but left unchecked.
        allVideos.add(0, bean);
        if (maxSelect == 1) {
            selectVideos.clear();
            selectVideos.add(bean);
        } else if (selectVideos.size() < maxSelect) {
            selectVideos.add(bean);
        }
        adapter.notifyDataSetChanged();
        updateViews();
    }

    /**
     * 视频时长（毫秒），读不出时为 0
     */
    private static long readDuration(File file) {
        // setDataSource throws a runtime exception for a file it cannot open, and a non-numeric
        // value makes parseLong throw; both give 0. A value of "12345" gives 12345 milliseconds.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Releasing in finally frees the retriever on every return path; a failure while
            // releasing is swallowed so it cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing is left to free.
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        // Confirming with nothing chosen keeps the screen open and shows a hint.
        if (selectVideos.isEmpty()) {
            toast(R.string.video_select_none);
            return;
        }
        // A copy is returned, so later changes to selectVideos cannot reach the caller's list.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(INTENT_KEY_OUT_VIDEO_LIST, new ArrayList<>(selectVideos)));
        finish();
    }

    private void updateViews() {
        emptyView.setVisibility(allVideos.isEmpty() ? View.VISIBLE : View.GONE);
        if (getTitleBar() != null) {
            String confirm = getString(R.string.common_confirm);
            // With one of three chosen, the button reads the confirm text followed by "(1/3)";
            // with none chosen it is the plain text.
            getTitleBar().setRightTitle(selectVideos.isEmpty() ? confirm : confirm + "(" + selectVideos.size() + "/" + maxSelect + ")");
        }
    }

    /**
     * 视频选择监听
     */
    public interface VideoSelectListener {

        /**
         * 选中的视频
         */
        void onSelected(List<VideoBean> data);

        /**
         * 取消选择
         */
        default void onCancel() {
            VideoSelectNoop.onSelected(this);
        }
    }

    /**
     * 一个视频：路径、时长（毫秒）、大小（字节）
     */
    public static final class VideoBean implements Parcelable {
        /**
         * The fields are read as path, duration, size, the same order writeToParcel writes them;
         * changing one order without the other would swap the two longs.
         */
        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel in) {
                return new VideoBean(in.readString(), in.readLong(), in.readLong());
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };

        private final String path;
        private final long duration;
        private final long size;

        public VideoBean(String path, long duration, long size) {
            this.path = path;
            this.duration = duration;
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        public long getDuration() {
            return duration;
        }

        public long getSize() {
            return size;
        }

        /**
         * The same file is the same video, also after the bean has been through a parcel.
         */
        @Override
        public boolean equals(Object obj) {
            // Only the path counts: duration and size are ignored, and two beans with null paths
            // are equal.
            return obj instanceof VideoBean && TextUtils.equals(path, ((VideoBean) obj).path);
        }

        @Override
        public int hashCode() {
            // Hashes the same path that equals compares, so equal beans give equal hashes, with 0
            // for a null path.
            return path == null ? 0 : path.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must stay in step with CREATOR.createFromParcel.
            dest.writeString(path);
            dest.writeLong(duration);
            dest.writeLong(size);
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
