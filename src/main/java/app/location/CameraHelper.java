package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import dev.utils.app.image.ImageUtils;
import dev.utils.app.image.BitmapUtils;
import dev.utils.common.DateUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers that stamp bitmaps or text onto photos. The drawing methods return a new bitmap
 * instead of drawing into the one passed in.
 */
public class CameraHelper {
    /**
     * Draws overlay at (paddingLeft, paddingTop) in pixels on a fresh ARGB_8888 bitmap the size of
     * mBitmap. Offsets may be negative or run past the edge, and anything outside the canvas is
     * clipped. A null mBitmap returns null.
     */
    private static Bitmap overlay(Bitmap mBitmap, Bitmap overlay, int paddingLeft,
            int paddingTop) {
        if (mBitmap == null) {
            return null;
        }
        int w, h;
        Canvas canvas;
        w = mBitmap.getWidth();
        h = mBitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(newb);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        canvas.drawBitmap(overlay, paddingLeft, paddingTop, null);
        canvas.save();
        canvas.restore();
        return newb;
    }

    /**
     * Put an overlay in the center.
     */
    public static Bitmap watermarkCenter(Bitmap mBitmap, Bitmap overlay) {
        int paddingLeft, paddingTop;
        // Integer division truncates. If the overlay is larger than the base, the offsets go
        // negative and the overlay is cropped evenly on both sides. Example: base 1001 wide,
        // overlay 100 wide gives left 450.
        paddingLeft = (mBitmap.getWidth() - overlay.getWidth()) / 2;
        paddingTop = (mBitmap.getHeight() - overlay.getHeight()) / 2;

        return overlay(mBitmap, overlay, paddingLeft, paddingTop);
    }

    /**
     * Put an overlay in the bottom left.
     *
     * @param paddingLeft in dp
     * @param paddingBottom in dp
     */
    public static Bitmap watermarkBottomLeft(Context context, Bitmap mBitmap,
            Bitmap overlay, int paddingLeft, int paddingBottom) {
        paddingLeft = dpToPx(context, paddingLeft);
        paddingBottom = dpToPx(context, paddingBottom);

        // The overlay's bottom sits paddingBottom px above the base's bottom. Example: base 800
        // high, overlay 100 high, padding 16 px gives top 684.
        return overlay(mBitmap, overlay, paddingLeft, mBitmap.getHeight()
                - overlay.getHeight() - paddingBottom);
    }

    /**
     * Put an overlay in the top left.
     *
     * @param paddingLeft in dp
     * @param paddingTop in dp
     */
    public static Bitmap watermarkTopLeft(Context context, Bitmap mBitmap,
            Bitmap overlay, int paddingLeft, int paddingTop) {
        paddingLeft = dpToPx(context, paddingLeft);
        paddingTop = dpToPx(context, paddingTop);

        return overlay(mBitmap, overlay, paddingLeft, paddingTop);
    }

    /**
     * Put an overlay in the bottom right.
     *
     * @param paddingRight in dp
     * @param paddingBottom in dp
     */
    public static Bitmap watermarkBottomRight(Context context,
            Bitmap mBitmap, Bitmap overlay, int paddingRight, int paddingBottom) {
        paddingRight = dpToPx(context, paddingRight);
        paddingBottom = dpToPx(context, paddingBottom);

        // Offsets from the right and bottom are measured to the overlay's far edge, so its own
        // size is subtracted as well as the padding.
        return overlay(mBitmap, overlay, mBitmap.getWidth() - overlay.getWidth()
                - paddingRight, mBitmap.getHeight() - overlay.getHeight()
                - paddingBottom);
    }


    /**
     * Put an overlay in the top right.
     *
     * @param paddingRight in dp
     * @param paddingTop in dp
     */
    public static Bitmap watermarkTopRight(Context context,
            Bitmap mBitmap, Bitmap overlay, int paddingRight, int paddingTop) {
        paddingRight = dpToPx(context, paddingRight);
        paddingTop = dpToPx(context, paddingTop);

        return overlay(mBitmap, overlay, mBitmap.getWidth() - overlay.getWidth()
                - paddingRight, paddingTop);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp. Example:
     * density 2.625 and 10 dp gives 26.25 + 0.5 = 26.75, so 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The y argument is the text baseline, not its top edge. Drawing happens on a mutable copy.
     */
    private static Bitmap drawText2(Context context, Bitmap mutableBitmap,
            String text, Paint paint, Rect rect, int paddingLeft,
            int paddingBottom) {
        Bitmap.Config bitmapConfig = mutableBitmap.getConfig();

        // A bitmap can report a null config. ARGB_8888 is used then so copy() gets a valid one.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true); // 过滤一些

        // The caller's bitmap is never drawn on, whether or not it is mutable. The caller now
        // holds both bitmaps and is responsible for both.
        mutableBitmap = mutableBitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(mutableBitmap);

        canvas.drawText(text, paddingLeft, paddingBottom, paint);
        return mutableBitmap;
    }

    /**
     * Write text to the center of a bitmap which is mutable bitmap.
     *
     * @param textSize in dp
     * @param textColor in color (int)
     */
    public static Bitmap textCenter(Context context, Bitmap mutableBitmap,
            String text, int textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        int paddingLeft = (mutableBitmap.getWidth() - bounds.width()) / 2;
        // Adding half the text height to the midpoint puts the baseline so the glyph box is
        // centred. Example: bitmap 400 high, text 40 high gives baseline 220.
        int paddingBottom = (mutableBitmap.getHeight() + bounds.height()) / 2;

        return drawText2(context, mutableBitmap, text, paint, bounds, paddingLeft,
                paddingBottom);
    }

    /**
     * Write text to the bottom left of a bitmap which is mutable bitmap.
     *
     * @param textSize in dp
     * @param textColor in color (int)
     * @param paddingLeft in dp
     * @param paddingBottom in dp
     */
    public static Bitmap textBottomLeft(Context context, Bitmap mutableBitmap,
            String text, int textSize, int textColor, int paddingLeft,
            int paddingBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        paddingLeft = dpToPx(context, paddingLeft);
        // The baseline sits paddingBottom px above the bottom edge, so descenders can reach below
        // it.
        paddingBottom = mutableBitmap.getHeight() - dpToPx(context, paddingBottom);

        return drawText2(context, mutableBitmap, text, paint, bounds, paddingLeft,
                paddingBottom);
    }

    /**
     * Write text to the top left of a bitmap which is mutable bitmap.
     *
     * @param textSize in dp
     * @param textColor in color (int)
     * @param paddingLeft in dp
     * @param paddingTop in dp
     */
    public static Bitmap textTopLeft(Context context, Bitmap mutableBitmap,
            String text, int textSize, int textColor, int paddingLeft,
            int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        paddingLeft = dpToPx(context, paddingLeft);
        // Adding the text height moves the baseline down so the top of the glyphs lands about
        // paddingTop px below the edge.
        paddingTop = dpToPx(context, paddingTop) + bounds.height();

        return drawText2(context, mutableBitmap, text, paint, bounds, paddingLeft,
                paddingTop);
    }

    /**
     * Write text to the bottom right of a bitmap which is mutable bitmap.
     *
     * @param textSize in dp
     * @param textColor in color (int)
     * @param paddingRight in dp
     * @param paddingBottom in dp
     */
    public static Bitmap textBottomRight(Context context, Bitmap mutableBitmap,
            String text, int textSize, int textColor, int paddingRight,
            int paddingBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Right alignment subtracts both the measured text width and the padding from the bitmap
        // width.
        int paddingLeft = (mutableBitmap.getWidth() - bounds.width())
                - dpToPx(context, paddingRight);
        paddingBottom = (mutableBitmap.getHeight()) - dpToPx(context, paddingBottom);

        return drawText2(context, mutableBitmap, text, paint, bounds, paddingLeft,
                paddingBottom);
    }


    /**
     * Write text to the top right of a bitmap which is mutable bitmap.
     *
     * @param textSize in dp
     * @param textColor in color (int)
     * @param paddingRight in dp
     * @param paddingTop in dp
     */
    public static Bitmap textTopRight(Context context, Bitmap mutableBitmap,
            String text, int textSize, int textColor, int paddingRight,
            int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        int paddingLeft = (mutableBitmap.getWidth() - bounds.width())
                - dpToPx(context, paddingRight);
        paddingTop = dpToPx(context, paddingTop) + bounds.height();

        return drawText2(context, mutableBitmap, text, paint, bounds, paddingLeft,
                paddingTop);
    }

    /**
     * Draws the given text and DateHelper.nowString() at the bottom right of the photo
     * and writes the result back over the original file.
     */
    public static File processPhoto(Context context, File pictureFile, String str) {
        Bitmap mOriginBitmap = ImageUtils.decodeFile(pictureFile);
        try {
            // If EXIF cannot be read, the unrotated bitmap is kept and processing continues.
            mOriginBitmap = CameraHelper.rotateByExif(mOriginBitmap, pictureFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sizes scale linearly with photo width against 2100. Example: a 4200-wide photo gives
        // scale 2.0, padding 40, and text sizes 60 and 80. All of these are still in dp and are
        // converted to px again by the text helpers.
        final double scale22 = mOriginBitmap.getWidth() / 2100d;
        int paddingBottomX = (int) (20 * scale22);
        int paddingRightX = (int) (20 * scale22);
        Bitmap bmAddress = CameraHelper.textBottomRight(context, mOriginBitmap, str, (int) (30 * scale22), Color.RED, paddingRightX, paddingBottomX);
        // The date line is drawn on top of the first stamp. Its baseline is 90 × scale dp above
        // the bottom, so it sits above the first line.
        Bitmap bmAddress2 = CameraHelper.textBottomRight(context, bmAddress, DateUtils.getDateNow(), (int)(40 * scale22), Color.RED, paddingRightX, (int)(90 * scale22));
        // The returned File points to the same path that is overwritten below.
        File tempPhotoFile = new File(pictureFile.getPath());

        try {
            // Overwrites the source file in place at JPEG quality 100 with the already-rotated
            // pixels.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
            try {
                bmAddress2.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // All three bitmaps are recycled here, so callers get only the file back.
        BitmapUtils.recycle(mOriginBitmap);
        BitmapUtils.recycle(bmAddress);
        BitmapUtils.recycle(bmAddress2);
        return tempPhotoFile;
    }


    /**
     * Turns the EXIF orientation into a clockwise rotation. Any other value, flips included, keeps
     * the identity matrix and leaves the pixels unrotated.
     */
    public static Bitmap rotateByExif(Bitmap bm, File file) throws IOException {
        ExifInterface ei = new ExifInterface(file.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix m = new Matrix();
        m.reset();

        if ((orientation == 6)) {
            m.postRotate(90);
        }
        if ((orientation == 3)) {
            m.postRotate(180);
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            m.postRotate(270);
        }
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        return rotatedBitmap;
    }

    /**
     * Resizes to exactly olderWidth × olderHeight without keeping the aspect ratio. Example:
     * 1000×500 to 500×500 scales by 0.5 and 1.0. A zero target or a null bitmap returns the input
     * unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bm, double olderWidth, double olderHeight) {
        if (olderWidth == 0 || olderHeight == 0 || bm == null) {
            return bm;
        }
        int newWidth = bm.getWidth();
        int newHeight = bm.getHeight();
        Matrix matrix = new Matrix();
        // 计算出这次要缩小的比例
        double newScaleWidth = olderWidth / newWidth;
        double newScaleHeight = olderHeight / newHeight;
        // 产生reSize后的Bitmap对象
        matrix.postScale((float) newScaleWidth, (float) newScaleHeight);
        bm = Bitmap.createBitmap(bm, 0, 0, newWidth, newHeight, matrix, true);
        return bm;
    }

}
