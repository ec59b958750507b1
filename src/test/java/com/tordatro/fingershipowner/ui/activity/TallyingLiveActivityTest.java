/*
 * Checks that the live-task screen, opened through its static start method with a lading task, no
 * unship task and a ship-dynamic task, shows a card for each task it gets and hides the rest. The
 * test captures the intent the host would start and builds the screen from that intent, so the
 * extras packed by the start method are what the screen reads.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordatro.fingershipowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TallyingLiveActivityTest {

    /**
     * Finds the view with the given id inside one card and returns its text; the cast fails if
     * that id is not a TextView.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theLiveScreenOpensWithTheWorksLiveTasks() {
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        // As the work screen passes them: lading, unship, ship dynamic; this work has no unship live.
        TallyingLiveActivity.start(host, LiveTasks.ladingLive(), null, LiveTasks.dynamicLive());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TallyingLiveActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent runs the screen's full setup with exactly the extras
        // start wrote.
        TallyingLiveActivity screen = Robolectric.buildActivity(TallyingLiveActivity.class, intent).setup().get();
        assertEquals("直播作业", screen.getTitleBar().getTitleView().getText().toString());
        View lading = screen.findViewById(R.id.ll_tallying_live_lading);
        View unship = screen.findViewById(R.id.ll_tallying_live_unship);
        View dynamic = screen.findViewById(R.id.ll_tallying_live_dynamic);
        assertEquals(View.VISIBLE, lading.getVisibility());
        assertEquals("装船理货直播", text(lading, R.id.tv_tallying_live_name));
        assertEquals("鸿运8号装船直播", text(lading, R.id.tv_tallying_live_room));
        assertEquals("直播中", text(lading, R.id.tv_tallying_live_status));
        // The null unship argument leaves its card GONE, not just empty, so it takes no space in
        // the layout.
        assertEquals(View.GONE, unship.getVisibility());
        assertEquals(View.VISIBLE, dynamic.getVisibility());
        assertEquals("船舶动态直播", text(dynamic, R.id.tv_tallying_live_name));
        assertEquals("未开始", text(dynamic, R.id.tv_tallying_live_status));
        // With at least one task present, the empty-list label stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_tallying_live_empty).getVisibility());

    }
}
