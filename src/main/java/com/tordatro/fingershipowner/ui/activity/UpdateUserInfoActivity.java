/*
 * Shows the profile kept in MMKV (avatar, name and account), lets the user replace the avatar and
 * submits the changes after a phone verification code. Tapping an empty avatar opens
 * ImageSelectActivity; the picked file goes through startCrop, which either runs the system crop
 * action or uploads the file directly, and uploadAvatar stores the server's answer in the avatar
 * field. The commit button runs checkInput, then a code dialog, then submitUserInfo. On success,
 * submitUserInfo writes the values back to MMKV and closes the screen after a tip dialog. The
 * avatar field is the state shared by all of these steps.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.hjq.widget.view.RegexEditText;
import com.hjq.widget.view.SubmitButton;
import com.tordatro.fingershipowner.R;
import com.tencent.mmkv.MMKV;

import com.tordatro.fingershipowner.app.BaseActivity;
import app.shipping.AppConfig;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import app.api.request.UpdateUserInfoRequest;
import app.api.request.UploadFileRequest;
import app.ui.dialog.StatusCallbacks;
import com.tordatro.fingershipowner.ui.dialog.TipsDialog;
import app.location.PhotoUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.BaseDialog;

import dev.utils.app.anim.AnimationUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public final class UpdateUserInfoActivity extends BaseActivity {
    private AppCompatImageView avatarView;

    //用户名
    private AppCompatEditText nameEditText;

    //用户手机号

    private RegexEditText mobileEditText;
    private SubmitButton commitButton;

    private MMKV mmkv;

    /**
     * Holds the avatar value loaded from MMKV or returned by the latest upload; checkInput
     * requires it to be non-empty and submitUserInfo sends it as is, so a picked image counts only
     * once its upload succeeds.
     */
    private String avatar;

    @Override
    public int getLayoutId() {
        return R.layout.update_user_info_activity;
    }

    @Override
    public void initData() {
        mmkv = MMKV.defaultMMKV();
        // Missing keys fall back to an empty string, so on a first visit the fields are blank and
        // the avatar is empty, which makes a tap on the avatar open the picker rather than the
        // preview.
        avatar = StringUtils.getString(mmkv.decodeString("avatar"),"");
        nameEditText.setText(StringUtils.getString(mmkv.decodeString("name"),""));
        mobileEditText.setText(StringUtils.getString(mmkv.decodeString("account"),""));
        // Center-crop then circle-crop so the picture fills the round avatar view.
        ImageLoader.with(getActivity()).load(PhotoUtils.fullPhotoUrl(avatar)).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(avatarView);
    }

    @Override
    public void initView() {
        avatarView = (AppCompatImageView) findViewById(R.id.iv_my_avatar);
        nameEditText = (AppCompatEditText) findViewById(R.id.et_user_name);
        mobileEditText = (RegexEditText) findViewById(R.id.et_user_mobile);
        commitButton = (SubmitButton) findViewById(R.id.btn_commit);

        setOnClickListener(avatarView,commitButton);
    }

    private boolean checkInput(){
        if (StringUtils.isEmpty(avatar)){
            toast("请上传头像！");
            AnimationUtils.startAnimation(avatarView,AnimationUtils.getShakeAnimation());
            return false;
        }

        if (StringUtils.isEmpty(nameEditText.getText().toString())){
            toast("请填写用户名称！");
            AnimationUtils.startAnimation(nameEditText,AnimationUtils.getShakeAnimation());
            return false;
        }

        // Only the length is checked here: exactly 11 characters pass, whatever they are.
        if (mobileEditText.getText().toString().length()!=11){
            toast("请填写手机号码！");
            AnimationUtils.startAnimation(mobileEditText,AnimationUtils.getShakeAnimation());
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        if (v==avatarView){
            // A set avatar is only previewed; picking a new image is offered only while avatar is
            // empty.
            if (!TextUtils.isEmpty(avatar)){
                ImagePreviewActivity.start(getActivity(),PhotoUtils.fullPhotoUrl(avatar));
            }else{
                ImageSelectActivity.start(this, new ImageSelectActivity.ImageSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        // Only the first selected path is used, so the list must hold at least one
                        // entry.
                        startCrop(new File(data.get(0)));
                    }
                });
            }
        }else if (v==commitButton){
            if (checkInput()){
                // Cancelling resets the commit button here; confirming hands the entered code to
                // submitUserInfo, whose onEnd resets the button once the request ends.
                new StatusCallbacks.PhoneCodeDialogBuilder(this,mobileEditText.getText().toString(),"1")
                        .setListener(new StatusCallbacks.StatusListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                commitButton.reset();
                            }

                            @Override
                            public void onConfirm(BaseDialog dialog, String phone, String code) {
                                submitUserInfo(code);
                            }
                        }).show();
            }
        }
    }

    /**
     * The picked images of UpdateUserInfoImageListener: the first one is cropped and uploaded.
     */
    public void onSelectedImages(List<String> data) {
        // Works like the picker callback in onClick; an empty list throws
        // IndexOutOfBoundsException.
        startCrop(new File(data.get(0)));
    }

    private void submitUserInfo(String code){
        // Sends the current field values with the code; local storage is updated only in
        // onSucceed, so a failed request leaves MMKV unchanged.
        com.hjq.http.EasyHttp.post(this)
                .api(new UpdateUserInfoRequest()
                        .setMobile(mobileEditText.getText().toString())
                        .setCode(code)
                        .setAvatar(avatar)
                        .setUserName(nameEditText.getText().toString()))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<Void>>(this){

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Runs when the request ends, so the button leaves its progress state
                        // after a failure as well as after a success.
                        commitButton.reset();
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Writes back under the same keys that initData reads, so the next visit
                        // shows the saved values.
                        mmkv.encode("name",nameEditText.getText().toString());
                        mmkv.encode("avatar",avatar);
                        mmkv.encode("account",mobileEditText.getText().toString());
                        commitButton.showSucceed();
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.finish_ic)
                                .setMessage("修改成功")
                                .setDuration(2000)
                                .addOnDismissListener(dialog -> {
                                    // The screen closes only once the tip dialog is dismissed.
                                    finish();
                                }).show();
                    }
                });
    }

    private void uploadAvatar(File file, boolean isCrop){
        com.hjq.http.EasyHttp.post(this)
                .api(new UploadFileRequest().setFile(file))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The response message carries the value for the stored file; it replaces
                        // avatar and is what submitUserInfo later sends.
                        avatar = data.getMessage();
                        ImageLoader.with(getActivity())
                                .load(PhotoUtils.fullPhotoUrl(avatar))
                                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                .into(avatarView);
                        // Only the cropped copy is deleted, and only after a successful upload; an
                        // uncropped upload keeps the user's original picture.
                        if (isCrop){
                            // 删除这张图片
                            file.delete();
                        }
                    }
                });
    }

    /**
     * 开启截图
     */
    private void startCrop(File sourceFile) {
        Uri sourceUri;
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sourceUri = FileProvider.getUriForFile(this, AppConfig.getPackageName() + ".provider", sourceFile);
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            sourceUri = Uri.fromFile(sourceFile);
        }
        // Builds a new name beside the source: the greedy first group ends at the last dot, so
        // IMG_1.jpg cropped at 14:05:09 becomes IMG_1_crop_140509.jpg.
        String filePathName = sourceFile.getName().replaceFirst("^(.+)(\\..+)$",
                "$1_crop_" + new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date()) + "$2");

        File imageFile = new File(sourceFile.getParent(), filePathName);
        // A leftover file with the same name is removed so the cropper writes a fresh file.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        cropIntent.setDataAndType(sourceUri, "image/*");
        cropIntent.putExtra("crop", String.valueOf(true));

        if (Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
            cropIntent.putExtra("aspectX", 9998);
            cropIntent.putExtra("aspectY", 9999);
        } else {
            cropIntent.putExtra("aspectX", 1); // 裁剪框比例
            cropIntent.putExtra("aspectY", 1);
        }
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        // With return-data false and EXTRA_OUTPUT set, the cropper writes the result to imageFile
        // instead of returning a bitmap in the result Intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        // Passes the enum name, for example PNG for a .png source, so the cropped file keeps the
        // source's format.
        cropIntent.putExtra("outputFormat", getCompressFormat(sourceFile).toString());

        // If no app handles the crop action, the original file is uploaded uncropped, and because
        // isCrop is false it is not deleted afterwards.
        if (cropIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cropIntent, (resultCode, data) -> {
                // 如果用户不裁剪则取消本次功能
                if (resultCode == Activity.RESULT_OK) {
                    uploadAvatar(imageFile, true);
                }
            });
        } else {
            uploadAvatar(sourceFile,false);
        }
    }

    /**
     * 获取图片压缩格式
     */
    private Bitmap.CompressFormat getCompressFormat(File file) {
        // Lower-casing first lets PHOTO.PNG match; any other extension, or none, falls back to
        // JPEG.
        String fileName = file.getName().toLowerCase();
        if (fileName.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (fileName.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }
}
