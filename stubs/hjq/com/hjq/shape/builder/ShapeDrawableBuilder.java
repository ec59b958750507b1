// Stand-in for the hjq ShapeView library (com.hjq.shape, not served here): called members only.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorInt;

/** Builds a view's solid-colour background. */
public final class ShapeDrawableBuilder {

    private final View mView;
    private Integer mSolidColor;

    public ShapeDrawableBuilder(View view) {
        mView = view;
    }

    public ShapeDrawableBuilder setSolidColor(@ColorInt int color) {
        mSolidColor = color;
        return this;
    }

    /**
     * Gives the view a background filled with the solid colour. A shape background the view
     * already has (corners, stroke) is kept and only refilled.
     */
    public void intoBackground() {
        Drawable background = mView.getBackground();
        GradientDrawable drawable = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        if (mSolidColor != null) {
            drawable.setColor(mSolidColor);
        }
        mView.setBackground(drawable);
    }
}
