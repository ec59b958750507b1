/*
 * Stores the date picked in the date dialog on the upload screen's shared calendar.
 * TimeSetListener later reads the same calendar to build the shown text and the submitted
 * timestamp.
 */
package com.tordatro.fingershipowner.ui.activity;

import app.ship.owner.ui.dialog.DateDialog;

import com.hjq.base.BaseDialog;

import java.util.Calendar;

// 日期
public class DateSetListener implements DateDialog.OnListener {
    private final ShipDynamicUploadActivity activity;

    public DateSetListener(ShipDynamicUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int year, int month, int day) {
        activity.calendar.set(Calendar.YEAR, year);
        // The dialog's month is lowered by one because Calendar.MONTH counts from zero, so month 3
        // becomes 2, which is March.
        activity.calendar.set(Calendar.MONTH, month - 1);
        activity.calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
