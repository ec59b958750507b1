/*
 * Checks photo stamping and compression on synthetic JPEGs written to the app's cache directory.
 * The first test stamps a photo with CameraHelper.processPhoto and reads it back pixel by pixel.
 * It looks for red stamp pixels at the bottom right and an unchanged background elsewhere. The
 * second sends a stamped photo through Luban, set up as the app sets it up, and idles the main
 * looper until the listener reports. It then checks the call order, the target folder, the file
 * size and the scaled dimensions.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import dev.utils.app.PathUtils;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/** Real pixels: Robolectric's default (LEGACY) graphics draw nothing onto a Canvas. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

    /**
     * Background of every test photo. The check on an unstamped pixel allows a drift of under 8
     * from its red 30 and blue 200.
     */
    private static final int BLUE = Color.rgb(30, 60, 200);

    /**
     * Fills a width × height ARGB bitmap with BLUE and, if noise is set, overwrites it with noise.
     * It then saves the bitmap as a JPEG named name in the app cache directory and returns that
     * File.
     */
    private static File photo(String name, int width, int height, boolean noise) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BLUE);
        if (noise) {
            // Camera-like detail, so that the JPEG is as large as a real photo.
            Random random = new Random(7);
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = Color.rgb(random.nextInt(80), random.nextInt(120), 150 + random.nextInt(100));
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        bitmap.recycle();
        return file;
    }

    @Test
    public void processPhotoDrawsTheWatermarkIntoTheSavedPhoto() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File photo = photo("stamp.jpg", 1200, 900, false);

        File stamped = CameraHelper.processPhoto(context, photo, "上海市黄浦区中山东一路1号");

        // processPhoto stamps the given file in place and returns that same file rather than
        // writing a new one.
        assertEquals(photo.getPath(), stamped.getPath());
        Bitmap saved = BitmapFactory.decodeFile(stamped.getPath());
        assertEquals(1200, saved.getWidth());
        assertEquals(900, saved.getHeight());
        // The address and the time are stamped in red at the bottom right.
        int red = 0;
        // Scans x 600–1199 and y 780–899, which is the right half of the bottom 120 rows of the
        // 1200 × 900 photo.
        for (int y = 780; y < 900; y++) {
            for (int x = 600; x < 1200; x++) {
                int pixel = saved.getPixel(x, y);
                // The BLUE background (30, 60, 200) fails both tests, so only stamp pixels are
                // counted.
                if (Color.red(pixel) > 150 && Color.blue(pixel) < 150) {
                    red++;
                }
            }
        }
        assertTrue("red watermark pixels: " + red, red > 100);
        // Away from the stamps the photo is as it was.
        int pixel = saved.getPixel(100, 100);
        // Pixel (100, 100) lies far from the bottom-right stamps, and the tolerance of 8 absorbs
        // JPEG re-encoding.
        assertTrue(Math.abs(Color.red(pixel) - 30) < 8 && Math.abs(Color.blue(pixel) - 200) < 8);
    }

    @Test
    public void aStampedPhotoIsCompressedAndHandedToTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = CameraHelper.processPhoto(context, photo("compress.jpg", 2000, 1500, true), "上海市黄浦区");
        List<String> calls = new ArrayList<>();
        // One-element arrays let the anonymous listener, which can only capture effectively final
        // locals, hand its file or error back.
        File[] compressed = new File[1];
        Throwable[] error = new Throwable[1];

        // As TallyingFinish2Fragment.compressPhoto builds it.
        Luban.with(context)
                .load(photo)
                .ignoreBy(499)
                .setTargetDir(PathUtils.getInternal().getAppCachePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths that do not end in .gif, in any letter case, are
                        // compressed, so this .jpg passes.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        calls.add("start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        calls.add("success");
                        compressed[0] = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        calls.add("error");
                        error[0] = e;
                    }
                }).launch();
        // The listener's calls arrive only as the main looper is idled. The loop therefore idles
        // it every 20 ms until a file or an error appears, for at most 20 seconds.
        long deadline = System.currentTimeMillis() + 20000;
        while (compressed[0] == null && error[0] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(error[0]);
        assertNotNull(compressed[0]);
        assertEquals("[start, success]", calls.toString());
        assertNotEquals(photo, compressed[0]);
        // The target directory from PathUtils is the app's cache directory.
        assertEquals(context.getCacheDir().getAbsolutePath(), compressed[0].getParent());
        assertTrue(compressed[0].length() < photo.length());
        Bitmap result = BitmapFactory.decodeFile(compressed[0].getPath());
        // The 2000 × 1500 source comes out as 1000 × 750, half on each side with the 4:3 ratio
        // kept.
        assertEquals(1000, result.getWidth());
        assertEquals(750, result.getHeight());
    }
}
