// Stand-in for the DevUtils library class dev.utils.app.image.ImageUtils (io.github.afkt:DevAppX,
// not served by Maven Central here): called members only.
package dev.utils.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The file decoded as a bitmap, or null.
     */
    public static Bitmap decodeFile(final File file) {
        if (file == null) return null;
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
