/*
 * Screen where the user reports a change of a ship's status with a time, a port, a condition text,
 * a remark, photos and the device location. start() wraps the launch in a DebugLog aspect.
 * initData() builds the status choices from the incoming dynamic type, then requests location
 * behind a permission aspect. The listener classes in this package write into the shared
 * uploadForm, calendar and location fields through the static accessors, while each photo goes
 * through compressPhoto, uploadPhotoFile and updatePhotoView. Submitting runs validateInput, which
 * copies the text and location into uploadForm, and then submitForm posts the form.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.Nullable;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.manager.DialogManager;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tordatro.fingershipowner.ui.popup.PhotoDeletePopup;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import com.tordatro.fingershipowner.aop.DebugLog;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import app.api.request.ReportShipDynamicRequest;
import app.api.request.UploadFileRequest;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.http.response.UploadResult;
import app.ui.dialog.AreaPickerDialog;
import app.ship.owner.ui.dialog.DateDialog;
import app.ui.dialog.ItemSelectDialog;
import app.ship.owner.ui.dialog.TimeDialog;
import app.quamedor.model.CheckableTypeItem;
import app.quamedor.model.ShipStatusBean;
import app.location.LocationHelper;
import app.location.PhotoUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import app.activity.bridge.ShipDynamicUploadRefreshTask;
import app.activity.bridge.ShipDynamicUploadTask;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 船舶动态变更信息上报
 */
public final class ShipDynamicUploadActivity extends BaseActivity {
    private TextView timeText;
    private ClearEditText conditionEdit,remarkEdit;
    private AppCompatImageView photoImage;
    private TextView photoBadge;
    private SubmitButton submitButton;
    private LabelFlowLayout typeList;
    /**
     * Created only in initData when ship details arrive; the photo listeners reach it through
     * getPhotoDeletePopup.
     */
    private PhotoDeletePopup photoDeletePopup;
    /**
     * Stays null until locate() runs, which is why onDestroy checks it before calling destroy.
     */
    private LocationHelper locationHelper;

    /**
     * The single request body. The type list and every listener write into it, and submitForm
     * sends it after validateInput has filled the text and location fields.
     */
    private ShipStatusBean uploadForm;
    /**
     * Parcelable read from the launch intent; if it is missing, initData closes the screen.
     */
    private WorkDetailsBean workDetails;

    private RelativeLayout portLayout;
    private TextView portText;

    /**
     * Status choices for the current dynamic type. The item click handler clears every flag in
     * this list before checking one item.
     */
    private List<CheckableTypeItem> typeItems = new ArrayList<>();

    /**
     * Starts at the current moment. It is public so that DateSetListener sets the date fields and
     * TimeSetListener then sets the time fields on the same object.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * A default bean until LocationCallback replaces it on a successful fix. validateInput copies
     * whichever bean is current at submit time.
     */
    private LocationBean location = new LocationBean();

    @DebugLog
    public static void start(Context context, WorkDetailsBean shipDetails, Integer dynamicType, @Nullable String portName) {
        try {
            // Builds a join point that carries the four arguments, so the DebugLog aspect can see
            // the call.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, shipDetails, dynamicType, portName});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure receives the same arguments plus the join point, which launch takes as
            // its last parameter.
            ProceedingJoinPoint proceedingJoinPoint = new ShipDynamicUploadTask(new Object[]{context, shipDetails, dynamicType, portName, joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection once and then cached.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = ShipDynamicUploadActivity.class.getDeclaredMethod("start", Context.class, WorkDetailsBean.class, Integer.class, String.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // The aspect runs around the closure, so the activity is started only if the aspect
            // proceeds.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is passed on unchanged through rethrowStart.
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of start, run by the closure ShipDynamicUploadTask once the DebugLog aspect proceeds.
     */
    public static final void launch(Context context, WorkDetailsBean shipDetails, Integer dynamicType, String portName, JoinPoint joinPoint) {
        // These extra keys must match the ones read back in initData and initTypeOptions:
        // ship_work_details, dynamic_type and dynamic_port.
        Intent intent = new Intent(context, ShipDynamicUploadActivity.class);
        intent.putExtra("ship_work_details", shipDetails);
        intent.putExtra("dynamic_type", dynamicType);
        intent.putExtra("dynamic_port", portName);
        context.startActivity(intent);
    }

    /**
     * The static accessors let the listener classes reach private state. Each returns the field's
     * current object, so writes through it change the activity's form directly.
     */
    public static ShipStatusBean getUploadForm(ShipDynamicUploadActivity activity) {
        return activity.uploadForm;
    }

    public static PhotoDeletePopup getPhotoDeletePopup(ShipDynamicUploadActivity activity) {
        return activity.photoDeletePopup;
    }

    public static LocationBean getLocationBean(ShipDynamicUploadActivity activity) {
        return activity.location;
    }

    /**
     * Returns the bean it stored, so the caller can keep using it.
     */
    public static LocationBean setLocationBean(ShipDynamicUploadActivity activity, LocationBean location) {
        activity.location = location;
        return location;
    }

    public static LocationHelper getLocationHelper(ShipDynamicUploadActivity activity) {
        return activity.locationHelper;
    }

    public static TextView getPortText(ShipDynamicUploadActivity activity) {
        return activity.portText;
    }

    public static TextView getTimeText(ShipDynamicUploadActivity activity) {
        return activity.timeText;
    }

    /**
     * Entry point for a newly taken photo. It only starts compression, and the upload follows from
     * compressPhoto's success callback.
     */
    public static void onPhotoTaken(ShipDynamicUploadActivity activity, File file) {
        activity.compressPhoto(file);
    }


    @Override
    public int getLayoutId() {
        return com.tordatro.fingershipowner.R.layout.ship_dynamic_upload_activity;
    }

    @Override
    public void initView() {
        // initData and initTypeOptions dereference these views, so they must be looked up before
        // data is loaded.
        timeText = (TextView) findViewById(com.tordatro.fingershipowner.R.id.tv_ship_dynamic_upload_time);
        conditionEdit = (ClearEditText) findViewById(com.tordatro.fingershipowner.R.id.et_ship_dynamic_upload_condition);
        remarkEdit = (ClearEditText) findViewById(com.tordatro.fingershipowner.R.id.et_ship_dynamic_upload_remark);
        photoImage = (AppCompatImageView) findViewById(com.tordatro.fingershipowner.R.id.iv_ship_dynamic_upload_photo);
        photoBadge = (TextView) findViewById(com.tordatro.fingershipowner.R.id.tv_badge_ship_dynamic_upload_photo);
        submitButton = (SubmitButton) findViewById(com.tordatro.fingershipowner.R.id.btn_ship_dynamic_upload);
        typeList = (LabelFlowLayout) findViewById(com.tordatro.fingershipowner.R.id.lfl_type_list);
        portLayout = (RelativeLayout)findViewById(com.tordatro.fingershipowner.R.id.rl_ship_dynamic_port);
        portText = (TextView)findViewById(com.tordatro.fingershipowner.R.id.tv_ship_dynamic_upload_port);
    }

    @Override
    public void initData() {
        // A fresh form is created each time data loads; ship_date_id is the only field copied from
        // the details here.
        uploadForm = new ShipStatusBean();

        workDetails = (WorkDetailsBean) getParcelable("ship_work_details");
        if(workDetails != null) {
            uploadForm.ship_date_id = workDetails.ship_date_id;

            initTypeOptions();

            // Only these four views get this activity as their click handler, so the final else
            // branch in onClick means the photo tile.
            setOnClickListener(timeText, portText, submitButton, photoImage);

            photoDeletePopup = new PhotoDeletePopup(this);
            photoDeletePopup.setPopupGravity(Gravity.BOTTOM);
            photoDeletePopup.setOnViewClickListener(new PhotoPopupClickListener(this));

            // Location is requested last, after the popup exists, and the fix arrives later
            // through LocationCallback.
            getLocation();
        }else{
            // Without ship details, no options, listeners or popup are set up and the screen
            // closes.
            toast("数据错误");
            finish();
        }
    }

    private void initTypeOptions(){
        // 船舶的状态
        // dynamic 0:到港 1:离港 2:航行中 3:开航 4:异常 5:到达
        if (getInt("dynamic_type") == 0){
            //在港船舶
            uploadForm.now_port = getString("dynamic_port");
            // An in-port ship can only depart. The port comes from the launch extra, and the port
            // view is disabled so it cannot be changed.
            typeItems.add(new CheckableTypeItem(1, "离港"));
            portLayout.setVisibility(View.VISIBLE);
            portText.setText(uploadForm.now_port);
            portText.setEnabled(false);
        }else if (getInt("dynamic_type") == 1){
            // Dynamic type 1 offers types 0, 2 and 5, with the port row shown and editable.
            typeItems.add(new CheckableTypeItem(0, "到港"));
            typeItems.add(new CheckableTypeItem(2, "航行中"));
            typeItems.add(new CheckableTypeItem(5, "到达"));
            portLayout.setVisibility(View.VISIBLE);
            portText.setText(uploadForm.now_port);
        }else if (getInt("dynamic_type") == 3){
            // Dynamic type 3 offers types 0 and 2, with the port row shown.
            typeItems.add(new CheckableTypeItem(0, "到港"));
            typeItems.add(new CheckableTypeItem(2, "航行中"));
            portLayout.setVisibility(View.VISIBLE);
            portText.setText(uploadForm.now_port);
        }else {
            // Every other dynamic type, including 2, 4 and 5, offers only type 3.
            typeItems.add(new CheckableTypeItem(3, "开航"));
        }
        // Type 4 is appended for every dynamic type, so the list always holds at least two items
        // and get(0) below cannot fail.
        typeItems.add(new CheckableTypeItem(4, "异常"));
        typeList.setAdapter(new LabelFlowAdapter<CheckableTypeItem>(com.tordatro.fingershipowner.R.layout.item_blue_textview, typeItems) {
            @Override
            public void bindView(View itemView, CheckableTypeItem item, int position) {
                setText(itemView, com.tordatro.fingershipowner.R.id.item_dynamic_text, item.typeName);
            }

            @Override
            public void onItemClick(View view, CheckableTypeItem item, int position) {
                super.onItemClick(view, item, position);
                // Clicking an item that is already checked does nothing. Otherwise all flags are
                // cleared first, so only the clicked item stays checked.
                if (!item.isChecked) {
                    for (CheckableTypeItem checkableTypeItem : typeItems) {
                        checkableTypeItem.isChecked = false;
                    }
                    item.isChecked = true;
                    // Types 1 and 0 need a port and show its row, and type 1 also locks it. Any
                    // other type hides the row but leaves now_port unchanged.
                    if(item.type == 1){
                        portLayout.setVisibility(View.VISIBLE);
                        portText.setText(uploadForm.now_port);
                        portText.setEnabled(false);
                    }else if(item.type == 0){
                        portLayout.setVisibility(View.VISIBLE);
                        portText.setText(uploadForm.now_port);
                    }else{
                        portLayout.setVisibility(View.GONE);
                    }
                    // The form keeps the type as a decimal string, so type 5 becomes "5";
                    // validateInput compares this value with "0".
                    uploadForm.dynamic = String.valueOf(item.type);
                }
            }


            @Override
            public void onItemSelectState(View itemView, boolean selected, CheckableTypeItem item, int position) {
                super.onItemSelectState(itemView, selected, item, position);
                // Repeats the port and form updates from onItemClick, so a selection reported here
                // without a click still updates both, not just the text color.
                if (selected) {
                    setTextColor(itemView, com.tordatro.fingershipowner.R.id.item_text, getResources().getColor(com.tordatro.fingershipowner.R.color.white));
                    if(item.type == 1){
                        portLayout.setVisibility(View.VISIBLE);
                        portText.setText(uploadForm.now_port);
                        portText.setEnabled(false);
                    }else if(item.type == 0){
                        portLayout.setVisibility(View.VISIBLE);
                        portText.setText(uploadForm.now_port);
                    }else{
                        portLayout.setVisibility(View.GONE);
                    }
                    uploadForm.dynamic = String.valueOf(item.type);
                } else {
                    setTextColor(itemView, com.tordatro.fingershipowner.R.id.item_text, getResources().getColor(com.tordatro.fingershipowner.R.color.black60));
                }
            }
        });
        // The first item is preselected, and its type is also written to the form directly, so
        // dynamic is set even before any callback. For example, dynamic type 3 gives items 0, 2
        // and 4, and dynamic becomes "0".
        typeList.setSelects(0);
        uploadForm.dynamic = String.valueOf(typeItems.get(0).type);
    }

    /**
     * The helper is created once and reused if this method runs again. The callback is attached
     * after init and startLocation.
     */
    @PermissionCheck(Manifest.permission.ACCESS_FINE_LOCATION)
    private void getLocation(){
        try {
            // Join point for this instance. The PermissionCheck annotation is cached in
            // getLocationAnnotation, the same way start caches its own annotation.
            JoinPoint joinPoint = Factory.makeJP(GET_LOCATION_JOIN_POINT, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The closure holds this activity and the join point; when the permission aspect
            // proceeds, it calls startLocation.
            ProceedingJoinPoint proceedingJoinPoint = new ShipDynamicUploadRefreshTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = getLocationAnnotation;
            if (annotation == null) {
                annotation = ShipDynamicUploadActivity.class.getDeclaredMethod("getLocation").getAnnotation(PermissionCheck.class);
                getLocationAnnotation = annotation;
            }
            // If the aspect does not proceed, locate never runs and locationHelper stays null,
            // which onDestroy allows for.
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of getLocation, run by the closure ShipDynamicUploadRefreshTask once the permission aspect proceeds.
     */
    public static final void startLocation(ShipDynamicUploadActivity activity, JoinPoint joinPoint) {
        // Static bridge that lets the closure reach the private locate method.
        activity.locate();
    }

    private void locate() {
        if(locationHelper == null){
            locationHelper = new LocationHelper(this);
        }
        // init(true) runs on every call, including when an existing helper is reused.
        locationHelper.init(true);
        locationHelper.startLocation();
        locationHelper.setCallback(new LocationCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the helper exists only after locate has run.
        if(locationHelper != null){
            locationHelper.destroy();
        }
    }

    @SingleClick
    @Override
    public void onRightClick(View view) {
        // The page query is built from the ship details: PhotoUtils.firstSegment of transport
        // split on "/", then etd, eta, and the start and end ports joined with "-".
        BrowserActivity.start(this, "http://ship-track.example/track/vlsTrackH5.html?h5=true&ios=false&cm=" +
                PhotoUtils.firstSegment(workDetails.transport,"/") +"&type=1&etd="+workDetails.etd+"&eta="+workDetails.eta+"&ports="+workDetails.start_port+"-"+workDetails.end_port);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The date dialog is created and shown before the time dialog. Only TimeSetListener writes
        // dynamic_time, using whatever date the calendar already holds, so cancelling the date
        // keeps the current or last picked date.
        if (view == timeText) {
            com.hjq.base.BaseDialog dateDialog = new DateDialog.Builder(this)
                    .setTitle(getString(com.tordatro.fingershipowner.R.string.date_title))
                    .setConfirm(getString(com.tordatro.fingershipowner.R.string.common_confirm))
                    .setCancel(getString(com.tordatro.fingershipowner.R.string.common_cancel))
                    .setListener(new DateSetListener(this))
                    .create();

            com.hjq.base.BaseDialog timeDialog = new TimeDialog.Builder(this)
                    .setTitle(getString(com.tordatro.fingershipowner.R.string.time_title))
                    .setConfirm(getString(com.tordatro.fingershipowner.R.string.common_confirm))
                    .setCancel(getString(com.tordatro.fingershipowner.R.string.common_cancel))
                    .hideSecond()
                    .setListener(new TimeSetListener(this))
                    .create();

            DialogManager.getInstance(this).show(dateDialog);
            DialogManager.getInstance(this).show(timeDialog);
        } else if(view == portText){
            // The picked area becomes now_port through PortPickerListener.
            new AreaPickerDialog.Builder(this)
                    .setTitle(getString(com.tordatro.fingershipowner.R.string.ship_dynamic_upload_port_hint))
                    .setListener(new PortPickerListener(this))
                    .show();
        }else if (view == submitButton) {
            // When the check fails, validateInput has already shown a toast naming the missing
            // field.
            if (validateInput()) {
                submitForm();
            } else {
                submitButton.showError(1000);
            }
        } else {
            // 选择照片
            List<String> menus = new ArrayList<>();
            // The menu order is what PhotoOptionListener relies on: position 0 takes a photo, 1
            // previews and 2 deletes.
            menus.add("拍照");
            menus.add("查看");
            menus.add("删减");

            new ItemSelectDialog.ItemSelectDialogBuilder(this)
                    .setList(menus)
                    .setListener(new PhotoOptionListener(this))
                    .show();
        }
    }

    private boolean validateInput() {
        // A port is required only for arrival, dynamic "0". For example, dynamic "1" with an empty
        // port passes this check.
        if(uploadForm.dynamic.equals("0") && StringUtils.isEmpty(uploadForm.now_port)) {
            toast(getResources().getString(com.tordatro.fingershipowner.R.string.ship_dynamic_upload_port_hint));
            return false;
        }

        // Only TimeSetListener sets dynamic_time, so the user must have confirmed the time dialog
        // to get past this check.
        if(StringUtils.isEmpty(uploadForm.dynamic_time)) {
            toast(getResources().getString(com.tordatro.fingershipowner.R.string.ship_dynamic_upload_time_hint));
            return false;
        }
        if(StringUtils.isEmpty(conditionEdit.getText().toString().trim())) {
            toast(getResources().getString(com.tordatro.fingershipowner.R.string.ship_dynamic_upload_condition_hint));
            return false;
        }

        // Fields are copied into the form only after every check passes. The coordinates are
        // stored as decimal strings taken from the current location bean.
        uploadForm.condition = conditionEdit.getText().toString().trim();
        uploadForm.remark = remarkEdit.getText().toString().trim();
        uploadForm.latitude = String.valueOf(location.latitude);
        uploadForm.longitude = String.valueOf(location.longitude);
        uploadForm.address = location.address;

        return true;
    }

    /**
     * 压缩图片
     */
    private void compressPhoto(File file) {
        // Luban leaves files under 2048 KB uncompressed and writes its output to the app cache
        // directory.
        Luban.with(this)
                .load(file)
                .ignoreBy(1024*2)
                .setTargetDir(PathUtils.getInternal().getAppCachePath())
                .filter(new CompressionPredicate() {
                    // Returning false skips compression for that path; this applies to empty paths
                    // and to .gif files, compared case-insensitively.
                    @Override
                    public boolean apply(String path) {
                        // 如果这是一个 gif 图片就不进行压缩
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 显示进度条
                        showDialog();
                    }

                    // The loading dialog opened in onStart stays up through the upload and is
                    // hidden in the upload's onEnd.
                    @Override
                    public void onSuccess(File file) {
                        uploadPhoto(ShipDynamicUploadActivity.this, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No upload follows a compression error, so the loading dialog is hidden
                        // here instead.
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                }).launch();
    }


    //提交动态信息
    private void submitForm() {
        // Sends uploadForm as validateInput filled it. The button shows progress on start, and a
        // success closes the screen.
        EasyHttp.post(this)
                .api(new ReportShipDynamicRequest().setDynamic(uploadForm))
                .request(new HttpCallback<HttpData<ResponseData>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After the base failure handling, the button switches to its error state
                        // 1000 ms later; the request itself is not sent again.
                        postDelayed(() -> delayRetry(), 1000);
                    }

                    @Override
                    public void onSucceed(HttpData<ResponseData> data) {
                        submitButton.showSucceed();
                        finish();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        submitButton.showProgress();

                    }

                    private void delayRetry() {
                        submitButton.showError(3000);
                    }
                });
    }



    /**
     * 上传图片
     */
    public static void uploadPhoto(ShipDynamicUploadActivity activity, File file) {
        // Static bridge called from the compression success callback in compressPhoto.
        activity.uploadPhotoFile(file);
    }

    /**
     *   (file传输)
     * @param file 压缩的图像文件
     */
    private void uploadPhotoFile(File file){
        // 上传图片接口
        EasyHttp.post(this)
                .api(new UploadFileRequest().setFile(file))
                .request(new HttpCallback<HttpData<UploadResult>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Runs when the request ends, so this is where the loading dialog from
                        // compressPhoto is closed.
                        hideDialog();
                        super.onEnd(call);
                    }
                    @Override
                    public void onSucceed(HttpData<UploadResult> data) {
                        PhotoBean photo = new PhotoBean();
                        // The response message is used as the uploaded photo's URL.
                        photo.setPhotoUrl(data.getMessage());
                        photo.setTimestamp(System.currentTimeMillis());

                        // URLs are joined with ";" in upload order, so "a.jpg" plus a new "b.jpg"
                        // gives "a.jpg;b.jpg". The first upload stores its URL alone, so the
                        // string never starts with ";".
                        if(StringUtils.isNotEmpty(uploadForm.dynamic_img)) {
                            uploadForm.dynamic_img = uploadForm.dynamic_img + ";" + photo.getPhotoUrl();
                        }else{
                            uploadForm.dynamic_img = photo.getPhotoUrl();
                        }

                        refreshPhoto(ShipDynamicUploadActivity.this);

                        // The compressed file is removed only after a successful upload.
                        FileUtils.deleteFile(file);
                    }
                });
    }

    /**
     * Static bridge used by PhotoPopupClickListener after photos are deleted.
     */
    public static void refreshPhoto(ShipDynamicUploadActivity activity){
        activity.updatePhotoView();
    }

    private void updatePhotoView() {
        // With photos present, the tile loads PhotoUtils.fullPhotoUrl of the whole joined string,
        // and the badge shows PhotoUtils.countPhotos of that string.
        if (StringUtils.isNotEmpty(uploadForm.dynamic_img)) {

            // The corner radius is 4 dp converted to pixels, which is 12 px at a display density
            // of 3.
            ImageLoader.with(this).load(PhotoUtils.fullPhotoUrl(uploadForm.dynamic_img))
                    .placeholder(com.tordatro.fingershipowner.R.mipmap.icon_camera_gray)
                    .error(com.tordatro.fingershipowner.R.drawable.scankit_ic_photo)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                    .into(photoImage);

            photoBadge.setVisibility(View.VISIBLE);
            photoBadge.setText(String.valueOf(PhotoUtils.countPhotos(uploadForm.dynamic_img)));
        } else {
            // With no photos, the tile shows the camera icon with 10 dp corners.
            ImageLoader.with(this)
                    .load(com.tordatro.fingershipowner.R.mipmap.icon_camera_gray)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(photoImage);

            // INVISIBLE rather than GONE, so the badge keeps its space in the layout.
            photoBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static part of start's join point and its cached DebugLog annotation; the first is set in
     * the static block below and the second on the first call.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        // The modifier string "9" is public (1) plus static (8); the signature must match start.
        Factory factory = new Factory("ShipDynamicUploadActivity.java", ShipDynamicUploadActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ShipDynamicUploadActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkDetailsBean:java.lang.Integer:java.lang.String", "context:shipDetails:dynamicType:portName", "", "void"), 102);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowStart(Throwable thrown) throws T {
        // Generics let the checked throwable pass as unchecked. The method never returns, and
        // callers write "throw rethrowStart(...)" so that the compiler treats the branch as ended.
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart GET_LOCATION_JOIN_POINT;
    private static Annotation getLocationAnnotation;

    static {
        Factory factory = new Factory("ShipDynamicUploadActivity.java", ShipDynamicUploadActivity.class);
        // Modifier string "2" means private and the parameter lists are empty, matching the
        // declaration of getLocation.
        GET_LOCATION_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getLocation", "com.tordatro.fingershipowner.ui.activity.ShipDynamicUploadActivity", "", "", "", "void"), 294);
    }
}
