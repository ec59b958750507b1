// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms:scan, served only from Huawei's own
// repository): com.huawei.hms.ml.scan.HmsBuildBitmapOption, the drawing options of
// ScanUtil.buildBitmap. The app passes none (null: black on white, a margin of one module), so
// this stand-in carries no option.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {
}
