// Stand-in for EasyCountDownTimer (ir.samanjafari.easycountdowntimer:easycountdowntimer, not
// served by Maven Central): ir.samanjafari.easycountdowntimer.EasyCountDownTextview, called
// members only. A line of text "D天 HH:mm:ss" that counts down once a second on the main thread
// (android.os.CountDownTimer, as the library does), telling its listener each tick and at zero.
package ir.samanjafari.easycountdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class EasyCountDownTextview extends LinearLayout {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final TextView mTextView;
    private int mDays, mHours, mMinute, mSecond;
    private CountDownTimer mTimer;
    private CountDownInterface mListener;

    public EasyCountDownTextview(Context context) {
        this(context, null, 0);
    }

    public EasyCountDownTextview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyCountDownTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        mTextView = new TextView(context);
        addView(mTextView);
        show(0);
    }

    /** Listens to the ticks and the end of the countdown. */
    public void setOnTick(CountDownInterface listener) {
        mListener = listener;
    }

    /** Sets the time left and starts counting it down, as the library does. */
    public void setTime(int days, int hours, int minute, int second) {
        mDays = days;
        mHours = hours;
        mMinute = minute;
        mSecond = second;
        startTimer();
    }

    /** (Re)starts the countdown from the time set; nothing runs when that time is zero. */
    public void startTimer() {
        stopTimer();
        // Clamped as the library clamps them.
        long millis = mDays * DAY + Math.min(mHours, 23) * HOUR + Math.min(mMinute, 59) * MINUTE
                + Math.min(mSecond, 59) * SECOND;
        show(millis);
        if (millis <= 0) {
            return;
        }
        mTimer = new CountDownTimer(millis, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mTimer = null;
                show(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void show(long millis) {
        // Whole seconds, rounded up, so that the first tick still shows the full time.
        long seconds = (millis + SECOND - 1) / SECOND;
        mTextView.setText(String.format(Locale.ROOT, "%d天 %02d:%02d:%02d",
                seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
    }
}
