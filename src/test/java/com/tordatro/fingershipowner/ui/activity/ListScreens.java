package com.tordatro.fingershipowner.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.widget.StatusLayout;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * What the tests of the list screens share: time for the pull-to-refresh layout's animations (its
 * auto-refresh starts a load only after them), a row as the screen lays it out, the status view.
 */
final class ListScreens {

    private ListScreens() {
    }

    /** Lets the refresh layout run its auto-refresh or finish animations. */
    static void settle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
    }

    /** The row at the position, laid out as the list shows it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The hint that the status layout shows over the list, or null while the list shows. */
    static String status(StatusLayout layout) {
        if (!layout.isShow()) {
            return null;
        }
        ViewGroup state = (ViewGroup) layout.getChildAt(layout.getChildCount() - 1);
        return ((TextView) state.getChildAt(2)).getText().toString();
    }

    /** Taps the status view (its retry). */
    static void retry(StatusLayout layout) {
        layout.getChildAt(layout.getChildCount() - 1).performClick();
    }
}
