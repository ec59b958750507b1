/*
 * Renders the signed-in user's profile page from values kept in MMKV. It also routes each tapped
 * entry to another screen, to the version check, to account cancellation or to logout. initView
 * binds the views and the storage handle, so it must run before initData and onResume, which read
 * both. onClick first drops repeated clicks using state shared through SingleClickAspect, then
 * picks a branch by comparing the clicked view with the bound fields. checkVersion compares the
 * server's newest version with the installed version code and may hand off to DownloadManager.
 * Logout and a successful cancellation clear the same token and storage keys before opening
 * Login2Activity.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import com.hjq.shape.view.ShapeTextView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.BrowserActivity;
import com.tordatro.fingershipowner.ui.activity.ContactUsActivity;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.activity.Login2Activity;
import com.tordatro.fingershipowner.ui.activity.MainActivity;
import com.tordatro.fingershipowner.ui.activity.MyAccountActivity;
import com.tordatro.fingershipowner.ui.activity.MyCarriageActivity;
import com.tordatro.fingershipowner.ui.activity.MyContractActivity;
import com.tordatro.fingershipowner.ui.activity.MyShipActivity;
import com.tordatro.fingershipowner.ui.activity.PasswordResetActivity;
import com.tordatro.fingershipowner.ui.activity.UpdateUserInfoActivity;
import com.tencent.mmkv.MMKV;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tordatro.fingershipowner.aop.SingleClick;
import app.base.BaseFragment2;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.http.bean.UpdateBean;
import core.owner.app.manager.AppCleaner;
import app.shipping.AppConfig;
import app.ui.dialog.StatusCallbacks;
import app.api.request.InvalidUserRequest;
import app.api.request.NewestVersionRequest;
import app.location.PhotoUtils;

import dev.utils.common.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lxj.xpopup.XPopup;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.tordatro.fingershipowner.aop.SingleClickAspect;
import dev.utils.app.info.AppInfoUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import okhttp3.Call;

/**
 *    desc   : 我的界面
 */
public final class MyFragment extends BaseFragment2<MainActivity> {

    /**
     * Default MMKV instance holding the session values read here: token, name, avatar, userId,
     * account, driverId and customerStatus.
     */
    private MMKV storage;
    private AppCompatImageView avatarView;
    private AppCompatTextView nameView;
    private AppCompatTextView shipView,contractView,accountView,carriageView;
    private LinearLayoutCompat passwordLayout,infoLayout,versionLayout,privacyLayout,contactLayout,logoutAccountLayout;
    private AppCompatTextView versionText,logoutText,privacyText,agreementText;
    /**
     * Avatar path as stored; it is always passed through PhotoUtils.fullPhotoUrl before loading,
     * and an empty value means no avatar has been set.
     */
    private String avatarPath;
    /**
     * Shown in place of versionText when the server reports a version different from the installed
     * one.
     */
    private ShapeTextView newVersionText;



    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_my_avatar);
        nameView = findViewById(R.id.tv_my_name);
        shipView=findViewById(R.id.tv_my_ship);
        carriageView=findViewById(R.id.tv_my_carriage);
        contractView=findViewById(R.id.tv_my_contract);
        accountView=findViewById(R.id.tv_my_account);
        passwordLayout=findViewById(R.id.ll_my_update_password);
        infoLayout=findViewById(R.id.ll_my_update_info);
        versionLayout=findViewById(R.id.ll_my_version);
        versionText=findViewById(R.id.tv_my_version);
        privacyLayout=findViewById(R.id.ll_my_privacy_agreement);
        contactLayout=findViewById(R.id.ll_my_contact_us);
        logoutAccountLayout=findViewById(R.id.ll_my_logout_account);
        logoutText=findViewById(R.id.tv_my_logout);
        newVersionText=findViewById(R.id.tv_version_new);
        agreementText=findViewById(R.id.tv_agreement);
        privacyText=findViewById(R.id.tv_privacy);
        // storage is assigned here, so initData, onResume and every click branch that reads it
        // depend on initView having run first.
        storage=MMKV.defaultMMKV();
        // Only views registered here reach onClick; a view left out of this list never reaches its
        // branch below.
        setOnClickListener(agreementText,privacyText,avatarView,shipView,carriageView,contractView,accountView,passwordLayout,infoLayout,privacyLayout,versionLayout,contactLayout,logoutAccountLayout,logoutText);
    }

    @Override
    public void initData() {
        // The visible text is the version name, while checkVersion compares the server value
        // against the version code.
        versionText.setText(AppInfoUtils.getAppInfoBean().getVersionName());
        // Falls back to an empty string when the key is absent, which the avatar click treats as
        // having no avatar.
        avatarPath= StringUtils.getString(storage.decodeString("avatar"),"");
        nameView.setText(StringUtils.getString(storage.decodeString("name"),""));
        // Silent check: no "already latest" toast, and the update dialog opens only when the
        // server marks the update as forced.
        checkVersion(false);
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // Woven by hand as the compiler weaves @SingleClick (see ContactUsActivity): a click that
            // repeats the last one (same method and view) within SingleClick.value() ms is dropped.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
            // The annotation is looked up by reflection on the first click and cached in the
            // static field, so later clicks skip the lookup.
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // onClick(View) is declared in this class, so the NoSuchMethodException caught
                // below is not expected; it is rethrown as IllegalStateException.
                annotation = MyFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Signature signature = joinPoint.getSignature();
            // The tag is the declaring type, method name and arguments, e.g.
            // "app.ui.fragment.MyFragment.onClick(" plus the view's toString and ")"; with one
            // argument no comma is added.
            StringBuilder tag = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName()).append("(");
            Object[] args = joinPoint.getArgs();
            for (int i = 0; i < args.length; i++) {
                tag.append(i == 0 ? "" : ", ").append(args[i]);
            }
            String clickTag = tag.append(")").toString();
            // Example: interval 1000 ms, last accepted click at t=5000 with the same tag, now
            // t=5600; 600 < 1000 and the tags match, so the click is dropped.
            long now = System.currentTimeMillis();
            long interval = ((SingleClick) annotation).value();
            if (now - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect) < interval
                    && clickTag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect))) {
                // Timber.tag applies only to the next log call, which is the one below.
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", interval, clickTag);
                return;
            }
            // Only accepted clicks update the shared time and tag, so dropped clicks do not extend
            // the window, and a click on a different view, with a different tag, passes at once.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect, now);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect, clickTag);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        // Views are matched by identity against the fields bound in initView.
        if (view == avatarView) {
            // 查看头像
            if (!TextUtils.isEmpty(avatarPath)) {
                // The stored path is expanded to a full URL before preview.
                ImagePreviewActivity.start(getAttachActivity(), PhotoUtils.fullPhotoUrl(avatarPath));
            } else toast("请去修改个人信息界面上传头像");

        } else if (view == shipView) {
            //我的船
            startActivity(MyShipActivity.class);
        }else if (view == carriageView) {
            //航线
            startActivity(MyCarriageActivity.class);
        }else if (view == contractView) {
            //我的合同
            startActivity(MyContractActivity.class);
        }else if (view == accountView) {
            //我的账户
            startActivity(MyAccountActivity.class);
        }else if (view == passwordLayout) {
            //修改密码
            startActivity(PasswordResetActivity.class);
        }else if (view == infoLayout) {
            //修改个人信息
            startActivity(UpdateUserInfoActivity.class);
        }else if (view == privacyText) {
            //隐私政策
            BrowserActivity.start(getAttachActivity(),"http://www.company.example/privacy.html","隐私政策");
        }else if (view == agreementText) {
            //用户协议
            BrowserActivity.start(getAttachActivity(),"http://www.company.example/agreement.html","用户协议");
        }else if (view == versionLayout) {
            //更新
            checkVersion(true);
        }else if (view == contactLayout) {
            //联系我们
            ContactUsActivity.start(getContext(),"400-000-0000","http://www.company.example");
        }else if (view == logoutAccountLayout) {
            //注销账号
            new XPopup.Builder(getContext())
                    .asConfirm("注销账号","确认进行注销账号操作吗？",new OnConfirmListener(){

                        // First step of cancellation: confirming here only opens the phone-code
                        // dialog; nothing is sent yet.
                        @Override
                        public void onConfirm() {
                            // The dialog is prefilled with the stored account, and the code the
                            // user enters goes to requestCancelAccount.
                            new StatusCallbacks.PhoneCodeDialogBuilder(getContext(),
                                    StringUtils.getString(storage.decodeString("account"),""),"2")
                                    .setListener(new StatusCallbacks.StatusListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog, String phone, String code) {
                                            requestCancelAccount(code);
                                        }
                                    }).show();
                        }
                    }).show();
        }else if (view == logoutText) {
            //退出登录
            EasyConfig.getInstance().removeParam("token");
            EasyConfig.getInstance().removeHeader("token");
            // Same key list as the success path of requestCancelAccount; keep the two in step when
            // a new session value is stored.
            storage.removeValueForKey("token");
            storage.removeValueForKey("name");
            storage.removeValueForKey("avatar");
            storage.removeValueForKey("userId");
            storage.removeValueForKey("account");
            storage.removeValueForKey("driverId");
            storage.removeValueForKey("customerStatus");
            // The login screen is started before AppCleaner is called with Login2Activity.
            startActivity(Login2Activity.class);
            AppCleaner.getInstance().finishActivity(Login2Activity.class);
        }

    }

    /**
     * isShowToast is true only for the manual check from the version row; it enables the "latest"
     * toast and the optional update dialog.
     */
    private void checkVersion(boolean isShowToast) {
        EasyHttp.get(this)
                .api(new NewestVersionRequest().setDeviceType(0))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<UpdateBean> result) {
                        if (result.getData()!=null){
                            // String comparison with the installed version code: server "12"
                            // against code 12 counts as current, and any other value, lower or
                            // higher, counts as new.
                            if (result.getData().version.equals(String.valueOf(AppInfoUtils.getAppInfoBean().getVersionCode()))){
                                newVersionText.setVisibility(View.GONE);
                                versionText.setVisibility(View.VISIBLE);
                                if (isShowToast) toast("当前已是最新版本!");
                            }else {
                                newVersionText.setVisibility(View.VISIBLE);
                                versionText.setVisibility(View.GONE);

                                // A forced update opens the dialog even on the silent check at
                                // startup; an optional one opens it only when the user asked.
                                if (result.getData().is_update==1){
                                    showUpdateDialog(result.getData());
                                }else {
                                    if (isShowToast) showUpdateDialog(result.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure handling is left to the base callback.
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {
                        // onStart only calls hideDialog.
                        hideDialog();
                    }
                });
    }

    /**
     * The update dialog's configuration turns on forced upgrade when is_update equals 1.
     */
    private void showUpdateDialog(UpdateBean result) {
        // 版本更新对话框
        UpdateConfiguration config = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(-1)
                .setShowNotification(true)
                .setShowBgdToast(false)
                .setForcedUpgrade(result.is_update==1);

        DownloadManager.getInstance(getContext())
                .setApkName(AppInfoUtils.getAppInfoBean().getAppName()+".apk")
                .setApkUrl(PhotoUtils.fullPhotoUrl(result.download_url))
                .setSmallIcon(R.mipmap.icon_logo)
                .setShowNewerToast(false)
                .setConfiguration(config)
                .setApkVersionCode(Integer.parseInt(result.version))
                .setApkVersionName(result.version_name)
                .setApkSize(StringUtils.checkValue("", PhotoUtils.formatFileSize(result.apk_size)))
                .setApkDescription(result.modify_content)
                .setApkMD5(result.apk_hash)
                .download();
    }

    /**
     * Sends the picked image to a system crop activity; the result is written beside the source
     * under a new name, and without a crop handler the source is used as is.
     */
    private void cropImage(File sourceFile) {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            Uri originUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 通过 FileProvider 创建一个 content 类型的 Uri
                originUri = FileProvider.getUriForFile(getContext(), AppConfig.getPackageName() + ".provider", sourceFile);
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                originUri = Uri.fromFile(sourceFile);
            }
            // The greedy first group keeps everything before the last dot, e.g. "a.b.jpg" at
            // 14:30:05 becomes "a.b_crop_143005.jpg".
            String newFileName = sourceFile.getName().replaceFirst(
                    "^(.+)(\\..+)$", "$1_crop_" + new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date()) + "$2");
            File cropFile = new File(sourceFile.getParent(), newFileName);
            // A leftover file with the same name is removed so the crop output does not mix with
            // an old one.
            if (cropFile.exists()) {
                cropFile.delete();
            }

            cropIntent.setDataAndType(originUri, "image/*");

            // 进行修剪
            cropIntent.putExtra("crop", String.valueOf(true));
            // Devices whose manufacturer string contains HUAWEI get a different aspectX and
            // aspectY pair in place of the 1:1 ratio.
            if (Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
                // 使用这个属性代替
                cropIntent.putExtra("aspectX", 9998);
                cropIntent.putExtra("aspectY", 9999);
            } else {
                //设置宽高比例为1：1
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
            }

            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("scaleUpIfNeeded", true);

            // 不需要返回数据
            cropIntent.putExtra("return-data", false);
            // 设置裁剪完成保存到的地址
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
            // The output format follows the source file's extension (see getCompressFormat).
            cropIntent.putExtra("outputFormat", getCompressFormat(sourceFile).toString());

            // Without an activity that handles the crop action, the uncropped source is used, and
            // deleteFile is false so the picked original is kept.
            if (cropIntent.resolveActivity(getContext().getPackageManager()) != null) {
                // cropFile is captured by the lambda, so the result handler knows where the
                // cropped image was written.
                startActivityForResult(cropIntent, (resultCode, data) -> onCropResult(cropFile, resultCode, data));
            } else {
                uploadAvatar(sourceFile, false);
            }
    }

    /**
     * Extension match ignores case, e.g. "A.PNG" gives PNG; any other or missing extension falls
     * back to JPEG.
     */
    private Bitmap.CompressFormat getCompressFormat(File file) {
        String filePath = file.getName().toLowerCase();
        if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg")) {
            return Bitmap.CompressFormat.JPEG;
        } else if (filePath.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (filePath.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * A cancelled or failed crop does nothing further, and the avatar is left unchanged.
     */
    private void onCropResult(File cropFile, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            uploadAvatar(cropFile, true);
        }
    }

    /**
     * 设置头像
     *
     * @param file          头像文件
     * @param deleteFile    是否删除源文件
     */
    private void uploadAvatar(File file, boolean deleteFile) {
        // Stores the local file path as the avatar and displays it at once.
        avatarPath=file.getPath();
        // CenterCrop fills a square first, then CircleCrop masks it to a circle, so non-square
        // photos are not distorted.
        ImageLoader.with(getContext())
                .load(PhotoUtils.fullPhotoUrl(avatarPath))
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarView);
    }

    /**
     * Tells the host to show no title bar for this page.
     */
    public boolean isTitleBarHidden() {
        return true;
    }

    /**
     * Upload callback that replaces the avatar path with the one the server returns and redraws
     * the avatar. It is a static nested class, so it holds the fragment explicitly and can reach
     * its private fields.
     */
    public static class AvatarUploadCallback extends HttpCallback<HttpData<String>> {

        private final MyFragment fragment;
        private final boolean deleteFile;
        private final File file;

        public AvatarUploadCallback(MyFragment fragment, OnHttpListener listener, boolean deleteFile, File file) {
            super(listener);
            this.fragment = fragment;
            this.deleteFile = deleteFile;
            this.file = file;
        }

        @Override
        public void onSucceed(HttpData<String> result) {
            // The server's path replaces any local path set by uploadAvatar, so the avatar now
            // loads from the server copy.
            fragment.avatarPath = result.getData();
            ImageLoader.with(fragment.getAttachActivity())
                    .load(PhotoUtils.fullPhotoUrl(fragment.avatarPath))
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(fragment.avatarView);


            // The file is deleted only after a successful upload; if the request fails, onSucceed
            // is not called and the file stays.
            if (deleteFile) {
                // 上传成功后删除该文件
                file.delete();
            }
        }
    }

    /**
     * Posts the stored account and the entered code; on success the local session is cleared
     * exactly as on logout.
     */
    private void requestCancelAccount(String code) {
        EasyHttp.post(this)
                .api(new InvalidUserRequest()
                        .setMobile(StringUtils.getString(storage.decodeString("account"),""))
                        .setCode(code))
                .request(new HttpCallback<HttpData<Void>>(MyFragment.this) {

                    @Override
                    public void onEnd(Call call) {
                        // End-of-request handling is left to the base callback.
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // Same clearing order as logout: drop the token from EasyHttp's global
                        // params and headers, then remove the stored keys.
                        EasyConfig.getInstance().removeParam("token");
                        EasyConfig.getInstance().removeHeader("token");
                        storage.removeValueForKey("token");
                        storage.removeValueForKey("name");
                        storage.removeValueForKey("avatar");
                        storage.removeValueForKey("userId");
                        storage.removeValueForKey("account");
                        storage.removeValueForKey("driverId");
                        storage.removeValueForKey("customerStatus");
                        startActivity(Login2Activity.class);
                        AppCleaner.getInstance().finishActivity(Login2Activity.class);
                    }
                });
    }

    /**
     * Reloads avatar and name each time the page resumes, so values written to storage while
     * another screen was on top show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // This overwrites any avatarPath set since the last resume with the stored value.
        avatarPath= StringUtils.getString(storage.decodeString("avatar"),"");
        ImageLoader.with(getContext())
                .load(PhotoUtils.fullPhotoUrl(avatarPath))
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarView);
        nameView.setText(StringUtils.getString(storage.decodeString("name"),""));
    }

    /**
     * Static join-point data used by onClick to build the signature and arguments that make up the
     * click tag.
     */
    private static final Factory FACTORY = new Factory("MyFragment.java", MyFragment.class);
    /**
     * Describes the public onClick(View) method; its declaring type and name are what make up the
     * start of the click tag.
     */
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("1", "onClick", "app.ui.fragment.MyFragment", "android.view.View", "view", "", "void"), 122);
    /**
     * Filled lazily by the first click and then reused by every instance.
     */
    private static Annotation singleClickAnnotation;
}
