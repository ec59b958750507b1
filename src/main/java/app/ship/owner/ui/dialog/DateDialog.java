/*
 * Builds a bottom-sheet dialog with year, month and day NumberPickers seeded from today. Changing
 * the year or the month re-bounds the day wheel through updateDays, so a 30-day month or February
 * stops offering day 31. A confirm click reads the three wheels, clamps the day again, dismisses
 * and passes the values to OnListener; a cancel click dismisses and calls onCancel.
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

/**
 * Picks a year, month and day (today to start with) on three wheels; 确定 reports them with the
 * month counted from 1.
 */
public final class DateDialog {

    /** How many years before and after the current one the year wheel offers. */
    private static final int YEAR_SPAN = 10;

    private DateDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.date_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimAction.ANIM_BOTTOM);

            mTitleView = findViewById(R.id.tv_date_title);
            mCancelView = findViewById(R.id.tv_date_cancel);
            mConfirmView = findViewById(R.id.tv_date_confirm);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);
            setOnClickListener(mCancelView, mConfirmView);

            Calendar today = Calendar.getInstance();
            int year = today.get(Calendar.YEAR);
            // The year wheel spans the current year minus and plus YEAR_SPAN, which gives 21
            // choices. Wrapping is off, so scrolling stops at the ends instead of jumping from the
            // last year to the first.
            mYearView.setMinValue(year - YEAR_SPAN);
            mYearView.setMaxValue(year + YEAR_SPAN);
            mYearView.setWrapSelectorWheel(false);
            mYearView.setValue(year);
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            // Calendar.MONTH counts from 0 while the wheel shows 1 to 12, so one is added here and
            // subtracted again in daysOf.
            mMonthView.setValue(today.get(Calendar.MONTH) + 1);
            mDayView.setMinValue(1);
            // The day maximum has to be in place before today's day is set, because NumberPicker
            // clamps setValue to its current range.
            updateDays();
            mDayView.setValue(today.get(Calendar.DAY_OF_MONTH));

            // One listener serves both the year and the month wheels, because either can change
            // the month length, for example 29 against 28 days in February.
            NumberPicker.OnValueChangeListener monthChanged = (picker, oldValue, newValue) -> updateDays();
            mYearView.setOnValueChangedListener(monthChanged);
            mMonthView.setOnValueChangedListener(monthChanged);
        }

        /** Limits the day wheel to the days of the chosen month. */
        private void updateDays() {
            mDayView.setMaxValue(daysOf(mYearView.getValue(), mMonthView.getValue()));
        }

        private static int daysOf(int year, int month) {
            Calendar calendar = Calendar.getInstance();
            // clear() drops every field, including the current day, so only the year and month
            // decide. Setting day 1 keeps the date from rolling into the next month, which the
            // 31st would do in a 30-day month.
            calendar.clear();
            calendar.set(year, month - 1, 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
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

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mConfirmView) {
                int year = mYearView.getValue();
                int month = mMonthView.getValue();
                // Keeps the reported day within the chosen month whatever the day wheel holds, so
                // a February without a leap day never yields 29 to 31.
                int day = Math.min(mDayView.getValue(), daysOf(year, month));
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), year, month, day);
                }
            } else if (view == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        /** 确定 was tapped: month is 1 to 12; the dialog is already dismissed. */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /** 取消 was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
