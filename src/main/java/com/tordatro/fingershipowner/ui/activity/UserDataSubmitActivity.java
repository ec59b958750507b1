/*
 * Collects a user's identity photos and profile fields and submits them for audit. initView binds
 * the views and clicks, and initData shapes the form from the user_category extra, where 1 adds
 * the business licence row and code field. Tapping a photo opens a three-item menu. Picking an
 * image there runs compressAndUpload, which shrinks it with Luban, then recognizeCard, which posts
 * it for recognition, stores the returned server path in frontPath, backPath or licencePath and
 * prefills edits from the recognized words. onClick checks those paths and the email before
 * posting UserSubmitAuditRequest, and SubmitCallback drives the button states and closes the
 * screen.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.widget.view.SubmitButton;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.IdentifyBean;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import app.api.request.BusinessLicenseSpotRequest;
import app.api.request.LicenseSpotRequest;
import app.api.request.UserSubmitAuditRequest;
import app.api.request.RegisterRequest;
import com.tordatro.fingershipowner.manager.InputTextManager;
import app.shipping.DictUtils;
import app.ui.dialog.ItemSelectDialog;
import app.location.PhotoUtils;

import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

import com.tordatro.fingershipowner.aop.DebugLogAspect;

import app.activity.bridge.UserDataSubmitTask;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 *    desc   : 资料提交页面
 *
 */
public final class UserDataSubmitActivity extends BaseActivity {

    /** 身份证正面 */
    private static final int POSITIVE = 0;
    /** 身份证反面 */
    private static final int NEGATIVE = 1;
    /** 营业执照 */
    private static final int LICENCE = 2;
    /** 选取的是 身份证正面 还是 反面 还是 营业执照 */
    private int selectedPhotoSide = 0;
    /**
     * Read once in initData from the user_category extra; 1 selects the company form with the
     * business licence, and any other value selects the personal form. onClick reads it again so
     * that the licence photo is only required for 1.
     */
    private int userCategory;
    /** 接受点击图片的弹窗item数据 */
    public List<String> menuItems = new ArrayList<>();
    /** 身份证正面图片路径 */
    private String frontPath;
    /** 身份证反面图片路径 */
    private String backPath;
    /** 营业执照图片路径 */
    private String licencePath;

    /**
     * View references filled in initView; the listeners, recognizeCard, showPhotos and
     * SubmitCallback all write to or read from these, so they must not be touched before initView
     * has run.
     */
    private AppCompatImageView frontPhotoView;
    private AppCompatImageView backPhotoView;
    private RelativeLayout businessLicenceRow;
    private AppCompatImageView businessLicencePhotoView;
    private AppCompatTextView titleView;
    private AppCompatEditText nameEdit;
    private AppCompatEditText companyAddressEdit;
    private AppCompatEditText linkManEdit;
    private AppCompatEditText emailEdit;
    private AppCompatEditText idCardEdit;
    private LinearLayoutCompat businessLicenceContainer;
    private AppCompatTextView businessLicenceCodeTextView;
    private AppCompatEditText businessLicenceCodeEdit;
    private View businessLicenceCodeDivider;
    private SubmitButton submitButton;
    @Override
    public int getLayoutId() {
        return R.layout.submit_user_data;
    }
    @Override
    public void initView() {
        // Each findViewById result is cast by inference to the field type, so a layout id bound to
        // a different widget class fails here with a ClassCastException rather than later.
        frontPhotoView = findViewById(R.id.img_id_card_front_photo);
        backPhotoView = findViewById(R.id.img_id_card_reverse_photo);
        businessLicenceRow = findViewById(R.id.rl_business_licence);
        businessLicencePhotoView = findViewById(R.id.img_business_licence_photo);
        titleView = findViewById(R.id.tv_user_data_name);
        nameEdit = findViewById(R.id.et_name);
        companyAddressEdit = findViewById(R.id.et_company_address);
        linkManEdit = findViewById(R.id.et_link_man);
        emailEdit = findViewById(R.id.et_email);
        idCardEdit = findViewById(R.id.et_id_card);
        businessLicenceContainer = findViewById(R.id.ll_business_licence);
        businessLicenceCodeTextView = findViewById(R.id.tv_business_licence_code);
        businessLicenceCodeEdit = findViewById(R.id.et_business_licence_code);
        businessLicenceCodeDivider = findViewById(R.id.v_line_business_licence_code);
        submitButton = findViewById(R.id.btn_user_data_commit);
        // The submit button and all three photo views share the single onClick below, which tells
        // them apart by reference.
        setOnClickListener(submitButton,
                frontPhotoView,
                backPhotoView,
                businessLicencePhotoView);
    }

    @Override
    public void initData() {
        // Menu order is significant: the dialog listeners branch on position, with 0 picking a
        // photo, 1 previewing it and anything else clearing it. Reordering or adding items changes
        // what each tap does.
        menuItems.add("拍照");
        menuItems.add("查看");
        menuItems.add("删减");
        // Same key that launch puts on the Intent, so both sides must change together.
        userCategory = getInt("user_category");
        if (userCategory == 1) {
            // Company form: the licence photo row, its code input and the divider are shown
            // together so the layout stays consistent.
            businessLicenceRow.setVisibility(View.VISIBLE);
            businessLicenceContainer.setVisibility(View.VISIBLE);
            businessLicenceCodeDivider.setVisibility(View.VISIBLE);
            // 设置标题
            titleView.setText(R.string.title_company_name);
            // Registers the edits with the submit button through InputTextManager; the company
            // form also includes the licence code edit, which the personal form leaves out because
            // that field is hidden there.
            InputTextManager.with(this)
                    .addView(nameEdit)
                    .addView(companyAddressEdit)
                    .addView(linkManEdit)
                    .addView(emailEdit)
                    .addView(idCardEdit)
                    .addView(businessLicenceCodeEdit)
                    .setMain(submitButton)
                    .build();
        } else {
            // Personal form: GONE rather than INVISIBLE, so the hidden licence views take no space
            // in the layout.
            businessLicenceRow.setVisibility(View.GONE);
            businessLicenceContainer.setVisibility(View.GONE);
            businessLicenceCodeDivider.setVisibility(View.GONE);
            // 设置标题
            titleView.setText(R.string.title_user_name);
            InputTextManager.with(this)
                    .addView(nameEdit)
                    .addView(companyAddressEdit)
                    .addView(linkManEdit)
                    .addView(emailEdit)
                    .addView(idCardEdit)
                    .setMain(submitButton)
                    .build();
        }
    }

    /**
     * 弹窗选中的监听事件
     */
    private static class FrontPhotoDialogListener implements ItemSelectDialog.ItemSelectCallback<String> {
        /**
         * Held strongly for the life of the dialog; the listener reads and writes the activity's
         * private path fields directly, which a static nested class may do.
         */
        private final UserDataSubmitActivity activity;
        FrontPhotoDialogListener(UserDataSubmitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BaseDialog dialog, int position, String item) {
            // Position 0 opens the image picker and only uses the first selected path,
            // data.get(0); type 0 (POSITIVE) tells compressAndUpload and recognizeCard that this
            // is the front side.
            if (position == 0) {
                ImageSelectActivity.start(activity, new ImageSelectActivity.ImageSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        activity.compressAndUpload(0, new File(data.get(0)));
                    }

                    @Override
                    public void onCancel() {
                        activity.toast("取消了");
                    }
                });
            } else if (position == 1){
                // Position 1 previews the stored path expanded by PhotoUtils.fullPhotoUrl; with
                // one entry the start index strings.size() - 1 is 0.
                if (StringUtils.isNotEmpty(activity.frontPath)) {
                    List<String> strings = new ArrayList<>();
                    strings.add(PhotoUtils.fullPhotoUrl(activity.frontPath));
                    ImagePreviewActivity.start(activity, strings, strings.size() - 1);
                } else {
                    activity.toast("没有照片呀");
                }
            } else {
                // Any other position clears the front path and redraws, so the view returns to the
                // camera placeholder and onClick will again require this photo.
                if (StringUtils.isNotEmpty(activity.frontPath)) {
                    activity.frontPath = null;
                    activity.showPhotos();
                } else {
                    activity.toast("请先拍照！");
                }
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }

    /**
     * 点击身份证反面弹窗的点击事件
     */
    private static class BackPhotoDialogListener implements ItemSelectDialog.ItemSelectCallback<String> {
        /**
         * Same pattern as FrontPhotoDialogListener, but it acts on backPath and passes type 1
         * (NEGATIVE).
         */
        private final UserDataSubmitActivity activity;
        BackPhotoDialogListener(UserDataSubmitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BaseDialog dialog, int position, String item) {
            if (position == 0) {
                ImageSelectActivity.start(activity, new ImageSelectActivity.ImageSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        // Type 1 makes recognizeCard request the "back" side and only store the
                        // path, since no fields are prefilled from the back.
                        activity.compressAndUpload(1, new File(data.get(0)));
                    }

                    @Override
                    public void onCancel() {
                        activity.toast("取消了");
                    }
                });
            } else if (position == 1){
                if (StringUtils.isNotEmpty(activity.backPath)) {
                    List<String> strings = new ArrayList<>();
                    strings.add(PhotoUtils.fullPhotoUrl(activity.backPath));
                    ImagePreviewActivity.start(activity, strings, strings.size() - 1);
                } else {
                    activity.toast("没有照片呀");
                }
            } else {
                if (StringUtils.isNotEmpty(activity.backPath)) {
                    activity.backPath = null;
                    activity.showPhotos();
                } else {
                    activity.toast("请先拍照！");
                }
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }

    /**
     * 点击执照弹窗的点击监听事件
     */
    private static class LicencePhotoDialogListener implements ItemSelectDialog.ItemSelectCallback<String> {
        /**
         * Same pattern again for licencePath with type 2 (LICENCE); this menu is only reachable
         * when the licence row is visible, that is for userCategory 1.
         */
        private final UserDataSubmitActivity activity;
        LicencePhotoDialogListener(UserDataSubmitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BaseDialog dialog, int position, String item) {
            if (position == 0) {
                ImageSelectActivity.start(activity, new ImageSelectActivity.ImageSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        // Type 2 makes compressAndUpload use the lower 499 threshold and makes
                        // recognizeCard use BusinessLicenseSpotRequest.
                        activity.compressAndUpload(2, new File(data.get(0)));
                    }

                    @Override
                    public void onCancel() {
                        activity.toast("取消了");
                    }
                });
            } else if (position == 1) {
                if (StringUtils.isNotEmpty(activity.licencePath)) {
                    List<String> strings = new ArrayList<>();
                    strings.add(PhotoUtils.fullPhotoUrl(activity.licencePath));
                    ImagePreviewActivity.start(activity, strings, strings.size() - 1);
                } else {
                    activity.toast("没有照片呀");
                }
            } else {
                if (StringUtils.isNotEmpty(activity.licencePath)) {
                    activity.licencePath = null;
                    activity.showPhotos();
                } else {
                    activity.toast("请先拍照！");
                }
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }

    /**
     * Compresses the chosen image into the app cache directory, then hands the result to
     * recognizeCard. The progress dialog shown in onStart is only hidden in onError here; on
     * success it stays open until recognizeCard's onEnd hides it, so the two methods must keep
     * that pairing.
     */
    private void compressAndUpload(final int type, File file) {
        // ignoreBy is Luban's size limit in KB below which a file is left as it is: 499 for the
        // licence and 2048 for the ID card sides. For example, a 1000 KB licence photo is
        // compressed, while a 1000 KB ID photo is not.
        top.zibin.luban.Luban.with(this)
                .load(file)
                .ignoreBy(type == LICENCE ? 499 : 2048)
                .setTargetDir(PathUtils.getInternal().getAppCachePath())
                // 设置压缩条件
                .filter(new top.zibin.luban.CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false skips compression, so empty paths and GIFs
                        // (case-insensitive, for example ".GIF") are passed on unchanged.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                // 设置回调监听
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 显示进度条
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The dialog stays up on purpose; recognizeCard's HttpCallback.onEnd
                        // closes it.
                        recognizeCard(type, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The chain stops here, so the stored path for this side keeps its earlier
                        // value.
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                })
                .launch();
    }
    /**
     * 点击事件：提交资料，或弹出图片操作菜单
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Checks run in a fixed order (front photo, back photo, licence photo only for company
        // users, then email), and only the first failure is reported: its view shakes, the button
        // shows an error and the method returns without sending anything.
        if (view == submitButton) {
            if (StringUtils.isEmpty(frontPath)) {
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请拍摄身份证正面照");
                return;
            } else if (StringUtils.isEmpty(backPath)) {
                backPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请拍摄身份证反面照");
                return;
            } else if (userCategory == 1
                    && StringUtils.isEmpty(licencePath)) {
                businessLicencePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请拍摄营业执照");
                return;
            } else if (DictUtils.isInvalidEmail(emailEdit.getText().toString())) {
                emailEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请输入正确格式的邮箱");
                return;
            }
            // Only reached when every check passes. licencePath and the licence code are sent even
            // on the personal form, where they are normally unset or empty.
            hideKeyboard(getCurrentFocus());
            // 提交资料
            EasyHttp.post(this)
                    .api(new UserSubmitAuditRequest()
                            .setCustomerName(nameEdit.getText().toString())
                            .setAddress(companyAddressEdit.getText().toString())
                            .setLegalPerson(linkManEdit.getText().toString())
                            .setMailbox(emailEdit.getText().toString())
                            .setIdCard(idCardEdit.getText().toString())
                            .setIdentityCardHeard(frontPath)
                            .setIdentityCardTail(backPath)
                            .setBusinessLicenseImg(licencePath)
                            .setBusinessLicenseNo(businessLicenceCodeEdit.getText().toString()))
                    .request(new SubmitCallback(this, this));
        } else if (view == frontPhotoView) {
            // A new dialog and listener are built on each tap; all three menus share menuItems, so
            // they offer the same three actions.
            new ItemSelectDialog.ItemSelectDialogBuilder(this)
                    .setList(menuItems)
                    .setListener(new FrontPhotoDialogListener(this))
                    .show();
        } else if (view == backPhotoView) {
            new ItemSelectDialog.ItemSelectDialogBuilder(this)
                    .setList(menuItems)
                    .setListener(new BackPhotoDialogListener(this))
                    .show();
        } else if (view == businessLicencePhotoView) {
            new ItemSelectDialog.ItemSelectDialogBuilder(this)
                    .setList(menuItems)
                    .setListener(new LicencePhotoDialogListener(this))
                    .show();
        }
    }

    /**
     * 识别身份证或营业执照接口
     *
     * @param type  身份证正面、反面或营业执照
     * @param file  图片文件
     */
    private void recognizeCard(final int type, File file) {
        // Picks the recognition request: licence images go to BusinessLicenseSpotRequest, and ID
        // images go to LicenseSpotRequest with "front" for POSITIVE and "back" for everything
        // else.
        IRequestApi anApi = null;
        if (type == LICENCE) {
            anApi = new BusinessLicenseSpotRequest().setFile(file);
        } else {
            anApi = new LicenseSpotRequest()
                .setType(type == POSITIVE ? "front" : "back")
                .setFile(file);
        }
        EasyHttp.post(this)
                .api(anApi)
                .request(new HttpCallback<HttpData<IdentifyBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Closes the progress dialog opened by compressAndUpload's onStart,
                        // whether the request succeeded or failed.
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<IdentifyBean> data) {
                        // Stores the path the server returns for this image. That stored path, not
                        // the local file, is what showPhotos displays and what onClick submits.
                        switch (type) {
                            case LICENCE:
                                licencePath = StringUtils.getString(data.getData().filePath, "");
                                break;
                            case POSITIVE:
                                frontPath = StringUtils.getString(data.getData().filePath, "");
                                break;
                            case NEGATIVE:
                                backPath = StringUtils.getString(data.getData().filePath, "");
                                break;
                            default:
                                break;
                        }
                        // words_result is parsed as a JSON object keyed by field label, each
                        // holding a "words" string. getJSONObject throws when a label is missing,
                        // so the fields already set before the missing one are kept, the later
                        // ones are skipped and the catch just logs.
                        if (data.getData().words_result != null) {
                            try {
                                JSONObject object = new JSONObject(data.getData().words_result);
                                // The front of the ID card fills the link-man name (from 姓名) and
                                // the ID number (from 公民身份号码); a non-empty recognized value
                                // overwrites whatever the user typed.
                                if (type == POSITIVE) {
                                    JSONObject name = object.getJSONObject("姓名");
                                    if (StringUtils.isNotEmpty(name.getString("words"))) {
                                        linkManEdit.setText(name.getString("words"));
                                    }
                                    JSONObject idCard = object.getJSONObject("公民身份号码");
                                    if (StringUtils.isNotEmpty(idCard.getString("words"))) {
                                        idCardEdit.setText(idCard.getString("words"));
                                    }
                                } else if (type == LICENCE) {
                                    JSONObject socialCode = object.getJSONObject("社会信用代码");
                                    if (StringUtils.isNotEmpty(socialCode.getString("words"))) {
                                        businessLicenceCodeEdit.setText(socialCode.getString("words"));
                                    }
                                    JSONObject address = object.getJSONObject("地址");
                                    if (StringUtils.isNotEmpty(address.getString("words"))) {
                                        companyAddressEdit.setText(address.getString("words"));
                                    }
                                    JSONObject companyName = object.getJSONObject("单位名称");
                                    if (StringUtils.isNotEmpty(companyName.getString("words"))) {
                                        nameEdit.setText(companyName.getString("words"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs even after a JSON error, because the catch does not return; the
                        // compressed file is then deleted, and it is only deleted on success.
                        showPhotos();
                        // 删除文件
                        FileUtils.deleteFile(file);
                    }
                });
    }
    /**
     * Redraws all three photo views from the current paths, not just the one that changed. A set
     * path loads the full URL with CenterCrop and 4 dp corners, and an empty path shows the camera
     * icon with 10 dp corners. For example, on a display density of 2.0, 4 dp becomes 8 px and 10
     * dp becomes 20 px before the int cast.
     */
    private void showPhotos() {
        // 显示图片
        if (StringUtils.isNotEmpty(frontPath)) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(frontPath))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())) ) )
                    .into(frontPhotoView);
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())) ) )
                    .into(frontPhotoView);
        }
        if (StringUtils.isNotEmpty(backPath)) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(backPath))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())) ) )
                    .into(backPhotoView);
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())) ) )
                    .into(backPhotoView);
        }
        if (StringUtils.isNotEmpty(licencePath)) {
            ImageLoader.with(this)
                    .load(PhotoUtils.fullPhotoUrl(licencePath))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())) ) )
                    .into(businessLicencePhotoView);
        } else {
            ImageLoader.with(this)
                    .load(R.mipmap.icon_camera_gray)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())) ) )
                    .into(businessLicencePhotoView);
        }
    }
    /**
     * The activity is passed both as the owner for its own updates and as the OnHttpListener given
     * to the base class; the base behaviour runs only where super is called.
     */
    private static class SubmitCallback extends HttpCallback<HttpData<RegisterRequest.RegisterOptions>> {
        private final UserDataSubmitActivity activity;
        SubmitCallback(UserDataSubmitActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @Override
        public void onStart(Call call) {
            // Does not call super.onStart, so the button's own progress state replaces any base
            // start handling.
            activity.submitButton.showProgress();
        }

        @Override
        public void onSucceed(HttpData<RegisterRequest.RegisterOptions> data) {
            // The toast appears at once; the success state follows after a delay of 1000 and
            // finish after another 1000, so the screen closes about 2000 after the response.
            activity.toast("资料提交成功，请耐心等待审核！");
            activity.postDelayed(() -> {
                activity.submitButton.showSucceed();
                activity.postDelayed(() -> {
                    activity.finish();
                }, 1000);
            }, 1000);
        }

        /**
         * Left empty without calling super, so the base class end handling is skipped for this
         * request.
         */
        @Override
        public void onEnd(Call call) {
        }

        @Override
        public void onFail(Exception e) {
            // Lets the base class report the failure first; the button switches to its error state
            // 1000 later, which leaves the user free to tap submit again.
            super.onFail(e);
            activity.postDelayed(() -> {
                activity.submitButton.showError(3000);
            }, 1000);
        }
    }

    // The body of start(..): UserDataSubmitTask runs it inside the @DebugLog advice.
    public static final void launch(Context context, int userCategory, JoinPoint joinPoint) {
        // The extra key must match the one initData reads; the joinPoint argument is not used
        // here.
        context.startActivity(new Intent(context, UserDataSubmitActivity.class).putExtra("user_category", userCategory));
    }

    /**
     * Built once in the static block below and reused for every call to start.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        // The Factory records this class and source name; makeSJP describes start's signature,
        // with parameter types Context and int named context and userCategory, returning void.
        Factory factory = new Factory("UserDataSubmitActivity.java", UserDataSubmitActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.UserDataSubmitActivity", "android.content.Context:int", "context:userCategory", "", "void"), 625);
    }

    /**
     * Opens the data submit screen; userCategory 1 (company) also asks for the business licence.
     */
    @DebugLog
    public static void start(Context context, int userCategory) {
        try {
            // Each call wraps its own arguments, with userCategory boxed, into a fresh join point
            // built from the shared static part.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, Conversions.intObject(userCategory)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // UserDataSubmitTask holds the arguments plus the join point, so when the advice
            // proceeds it can call launch with them.
            ProceedingJoinPoint proceedingJoinPoint = new UserDataSubmitTask(new Object[]{context, Conversions.intObject(userCategory), joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            // A benign race: two threads may both do the lookup, and both store the same
            // annotation.
            if (annotation == null) {
                annotation = UserDataSubmitActivity.class.getDeclaredMethod("start", new Class[]{Context.class, int.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // DebugLogAspect decides when to proceed; the screen opens only if the advice proceeds
            // into UserDataSubmitTask.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Anything thrown by the advice or by launch reaches the caller as the original
            // throwable, neither wrapped nor declared.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged; the RuntimeException return type lets callers write "throw
        // rethrowUnchecked(...)" to end a method's control flow.
        throw (T) thrown;
    }
}
