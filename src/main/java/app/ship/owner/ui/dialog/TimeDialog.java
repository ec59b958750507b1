/*
 * Builds a bottom-sheet dialog with hour, minute and second NumberPickers that start at the
 * current time and show two-digit values. hideSecond sets a flag that onClick reads, so 0 replaces
 * the hidden wheel's value. Confirm and cancel both dismiss first and then call the matching
 * OnListener method when one is set.
 */
package app.ship.owner.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tordatro.fingershipowner.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks an hour, minute and second (now to start with) on three wheels; with hideSecond the
 * second wheel is hidden and 0 is reported for it.
 */
public final class TimeDialog {

    private TimeDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final NumberPicker mHourView;
        private final NumberPicker mMinuteView;
        private final NumberPicker mSecondView;
        /**
         * Set only by hideSecond; once true it stays true for this builder.
         */
        private boolean mIgnoreSecond;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.time_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimAction.ANIM_BOTTOM);

            mTitleView = findViewById(R.id.tv_time_title);
            mCancelView = findViewById(R.id.tv_time_cancel);
            mConfirmView = findViewById(R.id.tv_time_confirm);
            mHourView = findViewById(R.id.np_time_hour);
            mMinuteView = findViewById(R.id.np_time_minute);
            mSecondView = findViewById(R.id.np_time_second);
            setOnClickListener(mCancelView, mConfirmView);

            Calendar now = Calendar.getInstance();
            // HOUR_OF_DAY gives 0 to 23, which matches the hour wheel's range, where HOUR would
            // give 0 to 11.
            setUp(mHourView, 23, now.get(Calendar.HOUR_OF_DAY));
            setUp(mMinuteView, 59, now.get(Calendar.MINUTE));
            setUp(mSecondView, 59, now.get(Calendar.SECOND));
        }

        /**
         * The range is set before the value because NumberPicker clamps setValue to its current
         * bounds.
         */
        private static void setUp(NumberPicker picker, int max, int value) {
            picker.setMinValue(0);
            picker.setMaxValue(max);
            // Locale.ROOT keeps the digits ASCII and the padding fixed, so 7 shows as 07 whatever
            // the device language.
            picker.setFormatter(number -> String.format(Locale.ROOT, "%02d", number));
            picker.setValue(value);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        /** Hides the second wheel; 0 is reported for the second. */
        public Builder hideSecond() {
            mIgnoreSecond = true;
            mSecondView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mConfirmView) {
                int hour = mHourView.getValue();
                int minute = mMinuteView.getValue();
                // Ignores whatever the hidden wheel still holds, which is the second the dialog
                // was created at.
                int second = mIgnoreSecond ? 0 : mSecondView.getValue();
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), hour, minute, second);
                }
            } else if (view == mCancelView) {
                // Dismisses first, so the dialog is already closed when onCancel runs.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        /** 确定 was tapped; the dialog is already dismissed. */
        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        /** 取消 was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
