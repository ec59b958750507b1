// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms:scan, served only from Huawei's own
// repository): com.huawei.hms.hmsscankit.ScanKitActivity, the kit's scan screen that
// ScanUtil.startScan opens. There is no camera here: the text of the code held in front of the
// "camera" is a setting, the system property app.scan.value. When it is set, the screen finishes
// at once with RESULT_OK and an HmsScan of that text under ScanUtil.RESULT; when it is not, the
// screen waits with a hint until the user goes back (RESULT_CANCELED), as the real one does.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

public class ScanKitActivity extends Activity {

    /** The system property with the text of the code in front of the camera. */
    public static final String KEY_SCAN_VALUE = "app.scan.value";
    static final String EXTRA_SCAN_TYPES = "scan_types";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String value = System.getProperty(KEY_SCAN_VALUE);
        if (value != null && !value.isEmpty()) {
            Intent result = new Intent();
            result.putExtra(ScanUtil.RESULT, new HmsScan(value, HmsScanBase.QRCODE_SCAN_TYPE));
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);
        setResult(RESULT_CANCELED);
    }
}
