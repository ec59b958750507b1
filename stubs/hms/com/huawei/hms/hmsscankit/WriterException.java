// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms:scan, served only from Huawei's own
// repository): com.huawei.hms.hmsscankit.WriterException, thrown when a barcode cannot be drawn.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
