/*
 * Completes the date and time choice started by DateSetListener. It sets hour, minute and second
 * on the shared calendar, then shows the result and stores it as the form's dynamic_time.
 */
package com.tordatro.fingershipowner.ui.activity;

import app.ship.owner.ui.dialog.TimeDialog;

import com.hjq.base.BaseDialog;

import dev.utils.common.DateUtils;

import java.util.Calendar;

// 时间
public class TimeSetListener implements TimeDialog.OnListener {
    private final ShipDynamicUploadActivity activity;

    public TimeSetListener(ShipDynamicUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
        activity.calendar.set(Calendar.HOUR_OF_DAY, hour);
        activity.calendar.set(Calendar.MINUTE, minute);
        activity.calendar.set(Calendar.SECOND, second);
        // The text omits seconds, for example "2024年3月5日 08:07" in the given pattern.
        ShipDynamicUploadActivity.getTimeText(activity).setText(DateUtils.formatTime(activity.calendar.getTimeInMillis(), "yyyy年M月d日 HH:mm"));
        // Stored as epoch milliseconds in decimal text; this is the value validateInput checks for
        // emptiness.
        ShipDynamicUploadActivity.getUploadForm(activity).dynamic_time = String.valueOf(activity.calendar.getTimeInMillis());

    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
