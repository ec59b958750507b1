package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tordatro.fingershipowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The guide the splash opens when nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theLastGuidePageLeadsToTheLogin() {
        // The splash opens the guide with startActivity(GuideActivity.class), no extras.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.vp_guide_pager);
        View complete = guide.findViewById(R.id.btn_guide_complete);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, complete.getVisibility());

        // Swipe to the second and last page: once it settles the indicator gives way to the button.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.cv_guide_indicator).getVisibility());
        assertNull(shadowOf(guide).peekNextStartedActivity());

        complete.performClick();
        assertEquals(Login2Activity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
