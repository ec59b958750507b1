// Stand-in for the DevUtils library class dev.utils.app.image.BitmapUtils (io.github.afkt:DevAppX,
// not served by Maven Central here): called members only.
package dev.utils.app.image;

import android.graphics.Bitmap;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Recycles the bitmap; true when it was live and is now recycled.
     */
    public static boolean recycle(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return false;
        bitmap.recycle();
        return true;
    }
}
