package app.shipping;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens (with its height) and closes, from the visible part of the
 * window.
 */
public final class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private KeyboardListener mListener;
    private int mKeyboardHeight;

    private KeyboardHeightObserver(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardHeightObserver attach(Activity activity) {
        return new KeyboardHeightObserver(activity);
    }

    public void setListener(KeyboardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        int height = screenHeight - visible.bottom;
        // Less than a sixth of the screen is the navigation bar, not a keyboard.
        boolean shown = height > screenHeight / 6;
        if (mListener == null || (shown ? height : 0) == mKeyboardHeight) {
            return;
        }
        mKeyboardHeight = shown ? height : 0;
        if (shown) {
            mListener.onKeyboardShown(height);
        } else {
            mListener.onKeyboardHidden();
        }
    }

    public interface KeyboardListener {

        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }
}
