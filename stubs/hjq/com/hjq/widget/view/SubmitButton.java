// Stand-in for the hjq widget library (AndroidProject's com.hjq.widget, not served here): called members only.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A submit button: a click puts it in progress ("…") and further clicks are ignored until it
 * shows a result (✓ or ✕) and is reset to its own text.
 */
public class SubmitButton extends AppCompatButton {

    private static final int STATE_NONE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_RESULT = 2;

    private int mState = STATE_NONE;
    private CharSequence mNormalText;
    private final Runnable mResetRunnable = this::reset;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        if (mState == STATE_NONE) {
            showProgress();
            return super.performClick();
        }
        return true;
    }

    public void showProgress() {
        if (mState != STATE_NONE) {
            return;
        }
        mState = STATE_PROGRESS;
        mNormalText = getText();
        setText("…");
    }

    public void showSucceed() {
        showResult("✓");
    }

    /** Shows the error, then resets the button after the delay. */
    public void showError(long delayMillis) {
        showResult("✕");
        postDelayed(mResetRunnable, delayMillis);
    }

    private void showResult(CharSequence mark) {
        if (mState != STATE_PROGRESS) {
            return;
        }
        mState = STATE_RESULT;
        setText(mark);
    }

    public void reset() {
        removeCallbacks(mResetRunnable);
        if (mState == STATE_NONE) {
            return;
        }
        mState = STATE_NONE;
        setText(mNormalText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mResetRunnable);
    }
}
