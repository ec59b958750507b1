/*
 * Shows two QR codes for one live stream and lets the user save one to the gallery. start puts a
 * LiveBean into the intent, and initData reads it back. From it, initData builds two 320x320
 * bitmaps: one from the serialized LiveQRCodeBean (user id, room id, stream name, push URL), the
 * other from the room URL. Both are built once and reused. Clicking changeTextView swaps which
 * bitmap backs qrImageView and changes the title. A long press on saveButton saves liveQrBitmap
 * through savePhotoAlbum, whichever code is showing. onDestroy passes both bitmaps to a_2.Z.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.bar.TitleBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.LiveBean;
import com.tordatro.fingershipowner.ui.model.LiveQRCodeBean;
import com.tencent.mmkv.MMKV;

import app.core.common.aop.DebugLog;
import app.core.common.aop.PermissionCheck;
import app.core.common.base.BaseActivity;
import net.sydalor.HttpData;
import app.api.request.CreateLiveRoomRequest;
import app.core.common.http.response.ResponseData;

import e.k.d.h_2;
import e.k.d.r.e_2;
import f.b.f.i3.a_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import o.a.b_2;

import okhttp3.Call;

public final class LiveQRCodeActivity extends BaseActivity {

    private MMKV mmkv;

    private LiveBean liveBean;

    private AppCompatImageView qrImageView;
    //保存
    private AppCompatButton saveButton;

    private TitleBar titleBar;
    private TextView changeTextView;
    private TextView liveRoomNameView;

    private Bitmap liveQrBitmap;
    private Bitmap roomUrlBitmap;
    /**
     * Filled field by field in initData; its serialized form is the content of the first QR code.
     */
    private LiveQRCodeBean liveQrBean = new LiveQRCodeBean();

    /**
     * True while qrImageView shows liveQrBitmap; the click listener flips it before choosing what
     * to display.
     */
    private boolean showingLiveQr = true;

    /**
     * Subfolder under the public Pictures directory; both save methods build their path from it.
     */
    public String albumDirName = "fingerTipTallyingPhotos";

    /**
     * The extra key "live_details" must match the key initData reads with getSerializable.
     */
    @DebugLog
    public static void start(Context context, LiveBean liveBean) {
        Intent intent = new Intent(context, LiveQRCodeActivity.class);
        intent.putExtra("live_details",liveBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_qr_code_activity;
    }

    @Override
    public void initViews() {
        qrImageView = findViewById(R.id.iv_live_qr_code);
        saveButton = findViewById(R.id.btn_live_qr_save);
        changeTextView = findViewById(R.id.tv_live_qr_change);
        titleBar = findViewById(R.id.tb_live_qr_title);
        liveRoomNameView = findViewById(R.id.tv_live_room_name);
    }

    @Override
    public void initData() {
        mmkv = MMKV.defaultMMKV();


        liveQrBean.user_id = mmkv.decodeString("userId");

        // Requires launch through start: without the extra, liveBean is null and the next line
        // throws.
        liveBean = (LiveBean) getSerializable("live_details");

        liveQrBean.live_room_id = liveBean.live_room_id;
        liveQrBean.live_stream_name = liveBean.live_stream_name;
        liveQrBean.push_url = liveBean.push_url;


        //直播二维码
        liveQrBitmap = buildQrBitmap( e.b.a.a_2.toJSONString(liveQrBean));

        //直播间URL
        roomUrlBitmap = buildQrBitmap(liveBean.live_room_url);

        // Matches the initial showingLiveQr of true, so the first screen shows the stream code.
        qrImageView.setBackgroundDrawable(
                new BitmapDrawable(getResources(), liveQrBitmap));
        liveRoomNameView.setText(liveBean.live_room_name);

        changeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from the initial true, the first click sets false and shows
                // roomUrlBitmap under the title "观看二维码"; a second click restores the stream code.
                showingLiveQr = !showingLiveQr;

                if (showingLiveQr) {
                    changeTextView.setText(getResources().getString(R.string.tallying_live_qr_change_live_title));
                    titleBar.O("直播二维码");

                    qrImageView.setBackgroundDrawable(
                            new BitmapDrawable(getResources(), liveQrBitmap));

                } else {
                    changeTextView.setText(getResources().getString(R.string.tallying_live_qr_change_look_title));
                    titleBar.O("观看二维码");
                    qrImageView.setBackgroundDrawable(
                            new BitmapDrawable(getResources(), roomUrlBitmap));

                }
            }
        });

        saveButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The file name is the seconds since the epoch in lowercase hex, for example
                // 1700000000 becomes "6553f100", so two saves in the same second get the same
                // name.
                Date date = Calendar.getInstance().getTime();
                String time = Long.toHexString(date.getTime() / 1000);
                savePhotoAlbum(time, liveQrBitmap);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }


    /**
     * Both arguments are ignored; only the pre-Android-10 scan callback in savePhotoAlbum calls
     * this.
     */
    private void onSaveCompleted(String path, Uri uri) {
        toast("直播二维码已保存！");
    }


    /**
     * On WriterException it returns null, so either cached bitmap field can be null.
     */
    private Bitmap buildQrBitmap(String content) {
        //第二个参数为类型
        int type = HmsScanBase.QRCODE_SCAN_TYPE;
        //第三个参数为位图的宽
        int width = 320;
        //第四个参数为位图的高
        int height = 320;
        try {
            return ScanUtil.buildBitmap(content, type, width, height, null);
        } catch (WriterException e) {
            b_2.q("buildBitmap").x(e);
            return null;
        }
    }

    /**
     * Inserts a MediaStore row with an absolute DATA path, then writes JPEG bytes to the returned
     * Uri's stream; scanning runs only if that stream was opened.
     */
    @PermissionCheck("android.permission.MANAGE_EXTERNAL_STORAGE")
    public void saveBitmap2Gallery(String fileName, Bitmap bitmap) {
        File appDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                albumDirName);

        String[] path = null;
        String[] type = null;
        OutputStream out = null;
        try {
            // mkdirs returns false when the folder already exists, so false here does not mean
            // failure.
            boolean isMk = appDir.mkdirs();
            b_2.b("isMk = %s", isMk);

            File file = new File(appDir, fileName + ".jpg");

            String mPicPath = file.getAbsolutePath();
            b_2.b("mPicPath = %s", mPicPath);
            path = new String[]{file.getAbsolutePath()};
            type = new String[]{"image/jpeg"};
            ContentValues mContentValues = new ContentValues();
            ContentResolver mContentResolver = getContentResolver();
            mContentValues.put(MediaStore.Images.Media.DATA, mPicPath);
            mContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            mContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_TAKEN is stored as the decimal string of the current milliseconds.
            String str = System.currentTimeMillis() + "";
            mContentValues.put(MediaStore.Images.Media.DATE_TAKEN, str);
            Uri uri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mContentValues);
            if (uri != null) {
                out = mContentResolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                b_2.b("compress");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // out is non-null only after path and type were set, so the scan never gets null
            // arrays; flushing and closing first means the scanner sees the complete file.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                    b_2.b("finally close");
                    MediaScannerConnection.scanFile(this, path, type, new ScanLogListener(this));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes the bitmap as a quality-100 JPEG, then publishes it by a route that depends on the
     * API level.
     */
    @PermissionCheck("android.permission.MANAGE_EXTERNAL_STORAGE")
    private void savePhotoAlbum(String fileName, Bitmap src) {

        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumDirName);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            src.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Android 10+ copies the file into the gallery through MediaStore, older versions only scan it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            // The display name is taken from the File object, so it is the album folder's name,
            // not fileName.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH puts the MediaStore copy under DCIM, not under the Pictures folder
            // written above.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = getContentResolver();
            Uri saveUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert returns without a toast or log.
            if (saveUri == null) {
                return;
            }
            try {
                OutputStream stream = resolver.openOutputStream(saveUri);
                FileInputStream fis = new FileInputStream(file);
                // FileUtils.copy exists only from API 29, which this branch guarantees.
                FileUtils.copy(fis,stream);
                fis.close();
                stream.close();

                toast("二维码已保存！");

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{file.getAbsolutePath()},
                    new String[]{"image/jpeg"},  (path, uri) -> {
                            onSaveCompleted(path, uri);
                    });
        }

    }

    /**
     * The callback's l0 shows a progress dialog and Y0 hides it; L and K0 are empty, so neither
     * the response nor an error changes any state.
     */
    private void createLiveRoom(){

        h_2.j(this)
                .e(new CreateLiveRoomRequest().setLiveRoom(liveBean))
                .F(new e_2<HttpData<ResponseData>>() {
                    @Override
                    public void l0(Call call) {
                        showDialog("正在创建直播间");
                    }


                    @Override
                    public void L(HttpData<ResponseData> data) {


                    }

                    @Override
                    public void K0(Exception e) {

                    }

                    @Override
                    public void Y0(Call call) {
                        hideDialog();
                    }
                });

    }

    /**
     * Both bitmaps go to a_2.Z before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        //主动释放位图资源
        a_2.Z(liveQrBitmap);
        a_2.Z(roomUrlBitmap);
        super.onDestroy();
    }
}
