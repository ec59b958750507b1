/*
 * Shows a form for reporting a ship or cargo exception for a job, or shows an existing report
 * read-only when the passed ExceptionListBean already has an id. start and getLocation hand their
 * calls to AspectJ aspects for debug logging and a location-permission check. Closure objects then
 * call launchActivity and startLocating back. initData reads the bean, starts locating, fills the
 * type grid from JSON kept in MMKV and wires the clicks. Photos go from camera to watermark to
 * Luban compression to upload, and each returned URL is appended to a semicolon-separated image
 * string on the bean. On submit, fillReportBody copies the form and the location into a
 * ShipExceptionInfo, which submitReport posts.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tordatro.fingershipowner.aop.DebugLog;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.api.request.ShipExceptionReportRequest;
import app.api.request.UploadFileRequest;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.http.response.UploadResult;
import app.adapter.TypeAdapter;
import app.quamedor.model.ShipExceptionInfo;
import app.ship.owner.ui.dialog.DateDialog;
import app.ui.dialog.ItemSelectDialog;
import app.ship.owner.ui.dialog.TimeDialog;
import app.location.CameraHelper;
import app.location.LocationHelper;
import app.location.PhotoUtils;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.manager.DialogManager;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tordatro.fingershipowner.ui.popup.PhotoDeletePopup;
import com.tencent.mmkv.MMKV;

import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import timber.log.Timber;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.tordatro.fingershipowner.aop.PermissionsAspect;
import app.activity.bridge.ExceptionReportBackTask;
import app.activity.bridge.ExceptionReportTask;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 船舶、货物异常上报界面
 */
public final class ExceptionReportActivity extends BaseActivity {

    /**
     * Default MMKV instance, assigned in setupTypeList, from which both type lists are read as
     * JSON strings.
     */
    private MMKV kv;
    private TitleBar titleBar;
    private RecyclerView typeList;
    private View timeView;
    private ClearEditText remarkInput;
    private AppCompatImageView photoView;
    private TextView photoBadge;
    private SubmitButton submitButton;
    private TextView timeText;

    private LocationHelper locationHelper;
    /**
     * Set from whether the bean has a non-empty id, not from any photo; when true the screen shows
     * the stored report read-only and a photo tap opens a preview instead of the action menu.
     */
    private boolean hasPhoto;
    private PhotoDeletePopup photoDeletePopup;

    /**
     * Both lists are replaced in setupTypeList by parsed lists; category 0 shows shipTypes, and
     * any other category shows goodsTypes.
     */
    private List<TypeBean> shipTypes = new ArrayList<>();
    private List<TypeBean> goodsTypes = new ArrayList<>();
    private TypeAdapter typeAdapter;
    /**
     * Received through the intent; it also collects form state (time, image string, remark,
     * location) until submission.
     */
    private ExceptionListBean exceptionBean;
    /**
     * Rebuilt by each successful fillReportBody call and sent by submitReport.
     */
    private ShipExceptionInfo shipException;
    /**
     * Shared by the date and time listeners; each pick overwrites fields of this one instance,
     * which starts at the moment the activity was created.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Stays a default bean until a successful fix replaces it, so reports and watermarks made
     * before a fix carry its default values.
     */
    private LocationBean location = new LocationBean();

    /**
     * Opens the screen by building a join point for the call and letting DebugLogAspect run around
     * it; the ExceptionReportTask closure later runs launchActivity with the same arguments.
     */
    @DebugLog
    public static void start(Context context, ExceptionListBean exceptionListBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, exceptionListBean});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure carries context, bean and join point so that the aspect's proceed can
            // call launchActivity with them.
            ProceedingJoinPoint proceedingJoinPoint = new ExceptionReportTask(new Object[]{context, exceptionListBean, joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection once and then cached.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = ExceptionReportActivity.class.getDeclaredMethod("start", Context.class, ExceptionListBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from the reflection lookup or the aspect propagate unchanged
            // instead of being wrapped.
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of start, run by the closure ExceptionReportTask once the DebugLog aspect proceeds.
     */
    public static final void launchActivity(Context context, ExceptionListBean exceptionListBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ExceptionReportActivity.class);
        // initData reads the bean back with this same key, so the two must stay equal.
        intent.putExtra("exception_details", exceptionListBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exception_report_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_exception_report);
        typeList = findViewById(R.id.rv_exception_type);
        timeView = findViewById(R.id.v_exception_time);
        remarkInput = findViewById(R.id.et_exception_remark);
        photoView = findViewById(R.id.iv_exception_photo);
        photoBadge = findViewById(R.id.tv_badge_exception_photo);
        submitButton = findViewById(R.id.btn_exception_report);
        timeText = findViewById(R.id.tv_exception_time);
    }

    @Override
    public void initData() {
        // With no bean the screen toasts a data error and closes before any view is filled.
        exceptionBean = (ExceptionListBean) getParcelable("exception_details");
        if (exceptionBean == null) {
            toast("数据错误");
            finish();
            return;
        }
        // Location is requested early so that a fix can be ready before a photo is taken or the
        // report is submitted.
        getLocation();
        // Must run before setupTypeList, which passes hasPhoto to TypeAdapter, and before the
        // title and click setup that depend on it.
        hasPhoto = StringUtils.isNotEmpty(exceptionBean.getId());
        setupTypeList();
        // Category 0 gives the ship-exception title; any other value gives the cargo-exception
        // title.
        titleBar.setTitle(exceptionBean.getExceptionCategory() == 0 ? "船舶异常" : "货物异常");
        if (hasPhoto) {
            showExistingData();
        }
        // All three views route to onClick, which tells them apart by identity.
        setOnClickListener(timeView, submitButton, photoView);

        // The popup is created once and reused; its click listener writes the edited photo list
        // back onto the bean.
        photoDeletePopup = new PhotoDeletePopup(this);
        photoDeletePopup.setPopupGravity(Gravity.BOTTOM);
        photoDeletePopup.setOnViewClickListener(new PhotoDeleteClickListener());
    }

    /**
     * Locating only starts through PermissionsAspect, which receives the ExceptionReportBackTask
     * closure; when the aspect proceeds, startLocating calls locate on this activity.
     */
    @PermissionCheck("android.permission.ACCESS_FINE_LOCATION")
    private void getLocation() {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_LOCATION_JOIN_POINT, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ExceptionReportBackTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = getLocationAnnotation;
            if (annotation == null) {
                annotation = ExceptionReportActivity.class.getDeclaredMethod("getLocation").getAnnotation(PermissionCheck.class);
                getLocationAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of getLocation, run by the closure ExceptionReportBackTask once the permission aspect proceeds.
     */
    public static final void startLocating(ExceptionReportActivity activity, JoinPoint joinPoint) {
        activity.locate();
    }

    private void locate() {
        // Created lazily, reused on later calls and released in onDestroy.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(this);
        }
        locationHelper.init(true);
        locationHelper.startLocation();
        // On success the fix replaces location; on failure startLocation is called again, so
        // attempts repeat with no limit until one succeeds.
        locationHelper.setCallback((longitude, latitude, amapLocation, isSucdess, address) -> {
            if (isSucdess) {
                location = new LocationBean(latitude, longitude, address);
                Timber.e("longitude" + longitude + "\n" + "latitude" + latitude + "\n" +
                        "isSucdess" + isSucdess + "\n" +
                        "address" + address);
                Timber.e(amapLocation.getProvince() + "\n" + amapLocation.getCity() + "\n" + amapLocation.getDistrict());
            } else {
                locationHelper.startLocation();
            }
        });
    }

    private void setupTypeList() {
        kv = MMKV.defaultMMKV();
        // Lists come from the MMKV keys "shipException" and "goodsException".
        shipTypes = JSON.parseArray(kv.decodeString("shipException"), TypeBean.class);
        goodsTypes = JSON.parseArray(kv.decodeString("goodsException"), TypeBean.class);
        typeAdapter = new TypeAdapter(R.layout.item_exception_type, exceptionBean.getExceptionCategory() == 0 ? shipTypes : goodsTypes, hasPhoto);
        typeList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));
        typeList.scheduleLayoutAnimation();
        // Types are laid out three per row.
        typeList.setLayoutManager(new GridLayoutManager(this, 3));
        typeList.setAdapter(typeAdapter);
        typeAdapter.addChildClickViewIds(R.id.cb_exception_type);
        // The item is the same object the loop then clears, so !item.isCheck is always true and a
        // click leaves exactly the clicked type checked.
        typeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TypeBean item = (TypeBean) adapter.getItem(position);
            for (TypeBean typeBean : typeAdapter.getData()) {
                typeBean.isCheck = false;
            }
            ((TypeBean) typeAdapter.getItem(position)).isCheck = !item.isCheck;
            adapter.notifyDataSetChanged();
        });
        ((TypeBean) typeAdapter.getItem(0)).isCheck = true;
        typeAdapter.notifyItemChanged(0);
    }

    private void showExistingData() {
        // Checks the type whose value equals the stored exceptionType as text; for example, type 2
        // matches value "2". Any other value leaves no type checked.
        for (int i = 0; i < typeAdapter.getData().size(); i++) {
            typeAdapter.getData().get(i).isCheck =
                    typeAdapter.getData().get(i).value.equals(String.valueOf(exceptionBean.getExceptionType()));
        }

        typeAdapter.notifyDataSetChanged();
        // Read-only mode: submit is hidden and the remark and time fields are locked.
        submitButton.setVisibility(View.GONE);
        remarkInput.setEnabled(false);
        timeView.setEnabled(false);

        if (StringUtils.isNotEmpty(exceptionBean.getRemark())) {
            remarkInput.setText(exceptionBean.getRemark());
        } else {
            // Empty hints keep blank read-only fields from showing input prompts.
            remarkInput.setHint("");
        }
        if (StringUtils.isNotEmpty(exceptionBean.getExceptionTime()) && !exceptionBean.getExceptionTime().equals("")) {
            // exceptionTime holds epoch milliseconds as text, as TimeSetListener writes it, and is
            // shown here with seconds.
            timeText.setText(DateUtils.formatTime((Long.parseLong(exceptionBean.getExceptionTime())), "yyyy年M月d日 HH:mm:ss"));
        } else {
            timeText.setHint("");
        }
        updatePhotoView();
    }

    /**
     * Dispatches by view identity: the time row opens pickers, submit validates then posts, and
     * any other view is the photo view.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == timeView) {
            BaseDialog dateDialog = new DateDialog.Builder(this)
                    .setTitle(getString(R.string.date_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new DateSetListener())
                    .create();
            BaseDialog timeDialog = new TimeDialog.Builder(this)
                    .setTitle(getString(R.string.time_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .hideSecond()
                    .setListener(new TimeSetListener())
                    .create();
            // The date dialog is handed over before the time dialog; only TimeSetListener saves
            // the result, so a date without a confirmed time is not stored.
            DialogManager.getInstance(this).show(dateDialog);
            DialogManager.getInstance(this).show(timeDialog);
        } else if (view == submitButton) {
            if (fillReportBody()) {
                submitReport();
            } else {
                // Validation fails only when no time was picked; the button shows its error state
                // for 1000 ms.
                submitButton.showError(1000);
            }
        } else {
            if (hasPhoto) {
                if (StringUtils.isNotEmpty(exceptionBean.getExceptionImg())) {
                    List<String> urls = PhotoUtils.photoUrls(exceptionBean.getExceptionImg());
                    // The preview opens at the last URL; for example, three photos open at index
                    // 2.
                    ImagePreviewActivity.start(this, urls, urls.size() - 1);
                }else {
                    toast("没有照片呀");
                }
            } else {
                // The menu order matters because PhotoActionListener maps position 0 to taking a
                // photo, 1 to viewing and 2 to deleting.
                List<String> items = new ArrayList<>();
                items.add("拍照");
                items.add("查看");
                items.add("删减");
                new ItemSelectDialog.ItemSelectDialogBuilder(this)
                        .setList(items)
                        .setListener(new PhotoActionListener())
                        .show();
            }
        }
    }

    /**
     * Returns false only when no time has been picked; otherwise it copies the trimmed remark and
     * the current location onto the bean, then builds shipException from the bean.
     */
    private boolean fillReportBody() {
        if (StringUtils.isEmpty(exceptionBean.getExceptionTime())) {
            toast(getResources().getString(R.string.ship_dynamic_upload_time_hint));
            return false;
        }
        exceptionBean.setRemark(Objects.requireNonNull(remarkInput.getText()).toString().trim());
        exceptionBean.setLatitude(String.valueOf(location.latitude));
        exceptionBean.setLongitude(String.valueOf(location.longitude));
        exceptionBean.setAddress(location.address);

        shipException = new ShipExceptionInfo();
        // If several types were checked the last one wins; if none was checked, exception_type
        // stays unset.
        for (TypeBean typeBean : typeAdapter.getData()) {
            if (typeBean.isCheck) {
                shipException.exception_type = typeBean.value;
            }
        }
        shipException.address = exceptionBean.getAddress();
        shipException.exception_category = String.valueOf(exceptionBean.getExceptionCategory());
        shipException.exception_img = exceptionBean.getExceptionImg();
        shipException.exception_time = exceptionBean.getExceptionTime();
        shipException.job_id = exceptionBean.getJobId();
        shipException.remark = exceptionBean.getRemark();
        return true;
    }

    /**
     * Handles the photo menu for a new report: take a photo, preview the current images, or open
     * the delete popup.
     */
    private class PhotoActionListener implements ItemSelectDialog.ItemSelectCallback<String> {

        @Override
        public void onItemClick(BaseDialog dialog, int position, String string) {
            if (position == 0) {
                CameraActivity.start(ExceptionReportActivity.this, new CameraActivity.CameraListener() {

                    @Override
                    public void onSelected(File file) {
                        // The watermark text is the address when known, else a longitude and
                        // latitude label.
                        String style = StringUtils.isEmpty(location.address) ? "经度：" + location.longitude + "  纬度：" + location.latitude : location.address;
                        File photo = CameraHelper.processPhoto(ExceptionReportActivity.this, file, style);
                        compressImage(photo);
                    }

                    @Override
                    public void onCancel() {
                        CameraActivity.CameraListener
                                .super.onCancel();
                    }
                });
            } else if (position == 1) {
                if (StringUtils.isNotEmpty(exceptionBean.getExceptionImg())) {
                    List<String> urls = PhotoUtils.photoUrls(exceptionBean.getExceptionImg());
                    ImagePreviewActivity.start(ExceptionReportActivity.this, urls, urls.size() - 1);
                }else {
                    toast("没有照片呀");
                }
            } else {
                if (StringUtils.isNotEmpty(exceptionBean.getExceptionImg())) {
                    // The popup receives the whole semicolon-separated string, and
                    // PhotoDeleteClickListener reads the edited result back.
                    photoDeletePopup.setPhotos(exceptionBean.getExceptionImg());
                    photoDeletePopup.showPopupWindow();
                }else {
                    toast("请先拍照！");
                }
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }

    /**
     * Compresses the watermarked photo into the app cache and then uploads the result.
     */
    private void compressImage(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(2048)
                .setTargetDir(PathUtils.getInternal().getAppCachePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(final String path) {
                        // Empty paths and GIF files are excluded from compression.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog stays up until the upload's onEnd or a compression
                        // error hides it.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        uploadPhoto(compressedFile);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                })
                .launch();
    }

    /**
     * Uploads one file and, on success, appends its URL to the bean's image string and refreshes
     * the thumbnail.
     */
    private void uploadPhoto(final File file) {
        EasyHttp.post(this)
                .api(new UploadFileRequest().setFile(file))
                .request(new HttpCallback<HttpData<UploadResult>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Hides the dialog opened in compressImage whether the upload succeeded or
                        // failed.
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<UploadResult> result) {
                        PhotoBean photoBean = new PhotoBean();
                        // The stored URL is taken from the response's message field.
                        photoBean.setPhotoUrl(result.getMessage());
                        photoBean.setTimestamp(System.currentTimeMillis());
                        if (StringUtils.isNotEmpty(exceptionBean.getExceptionImg())) {
                            // Appends with ";", so an existing "a.jpg" plus a new "b.jpg" becomes
                            // "a.jpg;b.jpg".
                            exceptionBean.setExceptionImg(exceptionBean.getExceptionImg() + ";" + photoBean.getPhotoUrl());
                        }else
                            exceptionBean.setExceptionImg(photoBean.getPhotoUrl());
                        updatePhotoView();
                        // The compressed cache copy is deleted only after a successful upload.
                        FileUtils.deleteFile(file);
                    }
                });
    }

    /**
     * Any popup view except cancel commits the popup's edited photo list to the bean; every click
     * then closes the popup.
     */
    private class PhotoDeleteClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.tv_popup_cancel) {
                exceptionBean.setExceptionImg(photoDeletePopup.getPhotos());
                updatePhotoView();
            }
            photoDeletePopup.dismiss();
        }
    }

    /**
     * With images, it loads PhotoUtils.fullPhotoUrl of the string with 4 dp corners and shows the
     * count badge; without images, it shows the camera icon with 10 dp corners and hides the
     * badge.
     */
    private void updatePhotoView() {
        if (StringUtils.isNotEmpty(exceptionBean.getExceptionImg())) {
            // Dips are converted with the screen density; for example, 4 dp becomes 8 px at
            // density 2.
            int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            ImageLoader.with(this).load(PhotoUtils.fullPhotoUrl(exceptionBean.getExceptionImg()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius)))
                    .into(photoView);
            photoBadge.setVisibility(View.VISIBLE);
            photoBadge.setText(String.valueOf(PhotoUtils.countPhotos(exceptionBean.getExceptionImg())));
        } else {
            int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            ImageLoader.with(this).load(R.mipmap.icon_camera_gray)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius)))
                    .into(photoView);
            photoBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts shipException, so it relies on fillReportBody having just succeeded; the button shows
     * progress, success or a delayed error.
     */
    private void submitReport() {
        EasyHttp.post(this)
                .api(new ShipExceptionReportRequest().setException(shipException))
                .request(new HttpCallback<HttpData<Void>>(ExceptionReportActivity.this) {
                  private void finishActivity() {
                      finish();
                  }

                  private void resetSubmitButton() {
                      submitButton.showError(3000);
                  }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After a failure, the button waits 1000 ms and then shows its error state
                        // for 3000 ms.
                        ExceptionReportActivity.this.postDelayed(this::resetSubmitButton, 1000);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        submitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        submitButton.showSucceed();
                        // The success state stays visible for 2000 ms before the activity
                        // finishes.
                        postDelayed(this::finishActivity, 2000);
                    }
                });
    }

    private class DateSetListener implements DateDialog.OnListener {

        @Override
        public void onSelected(BaseDialog dialog, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            // Calendar.MONTH counts from 0, so the dialog's month is shifted down; for example, 3
            // for March becomes 2.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }

    /**
     * The only place that writes exceptionTime, storing the combined date and time as epoch
     * milliseconds text.
     */
    private class TimeSetListener implements TimeDialog.OnListener {

        @Override
        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            // The display format leaves out seconds, unlike the read-only view.
            timeText.setText(DateUtils.formatTime(calendar.getTimeInMillis(), "yyyy年M月d日 HH:mm"));
            exceptionBean.setExceptionTime(String.valueOf(calendar.getTimeInMillis()));
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is null when locate never ran.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }


    /**
     * Static descriptor for start, built in the static block below; the annotation is cached
     * lazily by start.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        // The modifier string "9" is public (1) plus static (8); the signature must match start.
        Factory factory = new Factory("ExceptionReportActivity.java", ExceptionReportActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ExceptionReportActivity", "android.content.Context:com.tordatro.fingershipowner.ui.model.ExceptionListBean", "context:exceptionListBean", "", "void"), 103);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowStart(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves as itself; start and
        // getLocation both use this.
        throw (T) thrown;
    }

    /**
     * Static descriptor and lazily cached PermissionCheck annotation for getLocation.
     */
    private static JoinPoint.StaticPart GET_LOCATION_JOIN_POINT;
    private static Annotation getLocationAnnotation;

    static {
        Factory factory = new Factory("ExceptionReportActivity.java", ExceptionReportActivity.class);
        // The signature must match getLocation: private, no parameters, returning void.
        GET_LOCATION_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getLocation", "com.tordatro.fingershipowner.ui.activity.ExceptionReportActivity", "", "", "", "void"), 152);
    }
}
