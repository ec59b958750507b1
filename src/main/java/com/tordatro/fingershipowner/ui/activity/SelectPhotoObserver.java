/*
 * Answers each photo-selection query by posting a position on the tallying_select_photo channel,
 * chosen from the activity's stage flags.
 */
package com.tordatro.fingershipowner.ui.activity;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class SelectPhotoObserver implements Observer<Integer> {
    private final Tallying2Activity activity;

    public SelectPhotoObserver(final Tallying2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        // Position stays 0 unless the before stage is complete; then it is 2 if the in stage is
        // open, 1 if only submission is missing, else 0.
        int position = 0;
        if (Tallying2Activity.isBeforeComplete(activity)) {
            if (!Tallying2Activity.isInComplete(activity)) {
                position = 2;
            } else if (!Tallying2Activity.isSubmitted(activity)) {
                position = 1;
            }
        }
        LiveEventBus.get("tallying_select_photo", Integer.class).post(position);
    }
}
