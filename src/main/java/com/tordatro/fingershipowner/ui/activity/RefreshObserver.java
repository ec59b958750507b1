/*
 * Reloads the activity's tally records as a first load on every refresh event, and also closes the
 * activity when the posted value is 1.
 */
package com.tordatro.fingershipowner.ui.activity;

import androidx.lifecycle.Observer;

public class RefreshObserver implements Observer<Integer> {
    private final Tallying2Activity activity;

    public RefreshObserver(final Tallying2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        Tallying2Activity.reloadRecords(activity, true);
        if (integer == 1) {
            activity.finish();
        }
    }
}
