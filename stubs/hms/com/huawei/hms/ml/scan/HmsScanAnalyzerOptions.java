// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms:scan, served only from Huawei's own
// repository): com.huawei.hms.ml.scan.HmsScanAnalyzerOptions, the barcode formats a scan looks
// for (HmsScanBase.ALL_SCAN_TYPE = all of them).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public final int mode;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
    }

    public static class Creator {

        private int mode = HmsScanBase.ALL_SCAN_TYPE;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mode = type;
            for (int more : moreTypes) {
                mode |= more;
            }
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode);
        }
    }
}
