// Stand-in for the hjq widget library (AndroidProject's com.hjq.widget, not served here): called members only.
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

/** A password field, masked at first, with an eye icon at its end that shows or masks the text. */
public class PasswordEditText extends RegexEditText {

    private final Drawable mEyeIcon;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, which swaps between its own two eye icons, this stub shows the state
        // by fading one system eye icon.
        mEyeIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view).mutate();
        int size = (int) (getTextSize() * 1.2f);
        mEyeIcon.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], mEyeIcon, drawables[3]);
        setPasswordVisible(false);
    }

    private boolean isPasswordVisible() {
        return !(getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    private void setPasswordVisible(boolean visible) {
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // A faint eye while the text is masked.
        mEyeIcon.setAlpha(visible ? 255 : 110);
        setSelection(Math.max(0, Math.min(selection, length())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onEndIcon(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setPasswordVisible(!isPasswordVisible());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean onEndIcon(MotionEvent event) {
        int iconWidth = mEyeIcon.getBounds().width() + getCompoundDrawablePadding();
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return event.getX() <= getPaddingStart() + iconWidth;
        }
        return event.getX() >= getWidth() - getPaddingEnd() - iconWidth;
    }
}
