// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms:scan, served only from Huawei's own
// repository): com.huawei.hms.ml.scan.HmsScanBase, a scanned barcode's text and format, with the
// format constants the app names.
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    /** All barcode formats (a scan option). */
    public static final int ALL_SCAN_TYPE = 0;
    /** QR code. */
    public static final int QRCODE_SCAN_TYPE = 1;

    public String originalValue;
    public int scanType;

    public HmsScanBase() {
    }

    public HmsScanBase(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    /** The barcode's text as it was encoded. */
    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
