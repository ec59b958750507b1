// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms:scan, served only from Huawei's own
// repository): com.huawei.hms.hmsscankit.ScanUtil, called members only. buildBitmap draws a real
// QR code with ZXing (com.google.zxing:core); startScan opens the kit's scan screen
// (ScanKitActivity, the stand-in for the device camera), whose HmsScan comes back to the caller's
// onActivityResult under RESULT, as the real kit's does.
package com.huawei.hms.hmsscankit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {

    public static final int SUCCESS = 0;
    public static final int ERROR_NO_CAMERA_PERMISSION = 1;
    /** The result intent's extra that holds the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    /**
     * Opens the scan screen for a result with the request code, when the camera may be used;
     * otherwise returns ERROR_NO_CAMERA_PERMISSION and opens nothing.
     */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions option) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return ERROR_NO_CAMERA_PERMISSION;
        }
        Intent intent = new Intent(activity, ScanKitActivity.class);
        intent.putExtra(ScanKitActivity.EXTRA_SCAN_TYPES, option == null ? HmsScanBase.ALL_SCAN_TYPE : option.mode);
        activity.startActivityForResult(intent, requestCode);
        return SUCCESS;
    }

    /**
     * A width x height bitmap of the content's barcode, black on white. Only QR codes are drawn;
     * empty content or another type throws WriterException, as the kit does for what it cannot
     * encode.
     */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        if (content == null || content.isEmpty()) {
            throw new WriterException("content is empty");
        }
        if (type != HmsScanBase.QRCODE_SCAN_TYPE) {
            throw new WriterException("unsupported barcode type " + type);
        }
        if (width <= 0 || height <= 0) {
            throw new WriterException("width and height must be positive");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
