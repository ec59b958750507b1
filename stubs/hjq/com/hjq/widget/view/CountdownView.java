// Stand-in for the hjq widget library (AndroidProject's com.hjq.widget, not served here): called members only.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text that, once started, counts down the seconds disabled and then gets its text back and is enabled again. */
public class CountdownView extends AppCompatTextView {

    private static final int TOTAL_SECONDS = 60;

    private int mCurrentSecond;
    private CharSequence mRecordText;
    private final Runnable mTick = this::tick;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        removeCallbacks(mTick);
        if (mCurrentSecond == 0) {
            mRecordText = getText();
        }
        mCurrentSecond = TOTAL_SECONDS;
        setEnabled(false);
        tick();
    }

    private void stop() {
        removeCallbacks(mTick);
        mCurrentSecond = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    private void tick() {
        if (mCurrentSecond == 0) {
            stop();
            return;
        }
        setText(mCurrentSecond + " S");
        mCurrentSecond--;
        postDelayed(mTick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
