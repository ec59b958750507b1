/*
 * Logs the path from a finished media scan; saveBitmap2Gallery passes one to
 * MediaScannerConnection.scanFile once its stream is closed.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import o.a.b_2;

public class ScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
    private final LiveQRCodeActivity activity;

    public ScanLogListener(final LiveQRCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScanCompleted(String s, Uri uri) {
        b_2.b("onScanCompleted  s->%s", s);
    }
}
