/*
 * A Drawable that builds its whole shape in onBoundsChange, and draw only fills the cached Path.
 * The Builder fixes the arrow size at 6 dp. Its apply method installs the drawable and pads the
 * view on the arrow side so the content stays inside the box. The path is a rounded rectangle,
 * shrunk by the arrow size on the orientation side, plus a triangle whose tip touches the original
 * bounds edge and whose place along that side comes from gravity.
 */
package app.shipping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A popup's background: a rounded box with an arrow on one side (orientation) pointing at the
 * anchor, placed along that side by gravity.
 */
public final class PopupBackground extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mOrientation;
    private final int mGravity;
    private final int mRadius;
    private final int mArrowSize;

    private PopupBackground(Builder builder) {
        mPaint.setColor(builder.mColor);
        mOrientation = builder.mOrientation;
        mGravity = builder.mGravity;
        mRadius = builder.mRadius;
        mArrowSize = builder.mArrowSize;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        // Starts as the full bounds, and the arrow strip is then cut off the side that orientation
        // names. Any other orientation value leaves the box at full size with no arrow.
        RectF box = new RectF(bounds);
        if (mOrientation == Gravity.TOP) {
            box.top += mArrowSize;
        } else if (mOrientation == Gravity.BOTTOM) {
            box.bottom -= mArrowSize;
        } else if (mOrientation == Gravity.LEFT) {
            box.left += mArrowSize;
        } else if (mOrientation == Gravity.RIGHT) {
            box.right -= mArrowSize;
        }
        mPath.reset();
        mPath.addRoundRect(box, mRadius, mRadius, Path.Direction.CW);
        boolean horizontal = mOrientation == Gravity.TOP || mOrientation == Gravity.BOTTOM;
        // The arrow's centre may range from start to end, which keeps its base clear of the
        // rounded corners. For example, a box 0 to 200 wide with radius 8 and arrow 12 gives 20 to
        // 180.
        float start = horizontal ? box.left + mRadius + mArrowSize : box.top + mRadius + mArrowSize;
        float end = horizontal ? box.right - mRadius - mArrowSize : box.bottom - mRadius - mArrowSize;
        // A top or bottom arrow uses only the horizontal part of gravity, and a left or right
        // arrow only the vertical part.
        int side = horizontal ? mGravity & Gravity.HORIZONTAL_GRAVITY_MASK : mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // LEFT or TOP puts the arrow at start and RIGHT or BOTTOM at end; anything else, CENTER
        // included, puts it midway, which is 100 for the box above.
        float at = side == Gravity.LEFT || side == Gravity.TOP ? start
                : side == Gravity.RIGHT || side == Gravity.BOTTOM ? end : (start + end) / 2;
        if (mOrientation == Gravity.TOP) {
            // The base lies on the box edge and is twice the arrow size wide, while the tip
            // reaches the outer bounds edge, so the arrow is exactly as tall as the strip cut off
            // above.
            triangle(at - mArrowSize, box.top, at, bounds.top, at + mArrowSize, box.top);
        } else if (mOrientation == Gravity.BOTTOM) {
            triangle(at - mArrowSize, box.bottom, at, bounds.bottom, at + mArrowSize, box.bottom);
        } else if (mOrientation == Gravity.LEFT) {
            triangle(box.left, at - mArrowSize, bounds.left, at, box.left, at + mArrowSize);
        } else if (mOrientation == Gravity.RIGHT) {
            triangle(box.right, at - mArrowSize, bounds.right, at, box.right, at + mArrowSize);
        }
    }

    private void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        mPath.moveTo(x1, y1);
        mPath.lineTo(x2, y2);
        mPath.lineTo(x3, y3);
        mPath.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the area outside the rounded box and the arrow stays unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {

        private int mOrientation = Gravity.TOP;
        private int mGravity = Gravity.CENTER;
        private int mRadius;
        private int mColor;
        private final int mArrowSize;

        public Builder(Context context) {
            // 6 dp converted to pixels and truncated; a density of 2.75 gives 16.
            mArrowSize = (int) (6 * context.getResources().getDisplayMetrics().density);
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        /** Sets the background on the view, with padding that keeps its content off the arrow. */
        public void apply(View view) {
            view.setBackground(new PopupBackground(this));
            int top = mOrientation == Gravity.TOP ? mArrowSize : 0;
            int bottom = mOrientation == Gravity.BOTTOM ? mArrowSize : 0;
            int left = mOrientation == Gravity.LEFT ? mArrowSize : 0;
            int right = mOrientation == Gravity.RIGHT ? mArrowSize : 0;
            view.setPadding(left, top, right, bottom);
        }
    }
}
