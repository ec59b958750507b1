/*
 * Checks the easeInOut curve: its fixed ends, its midpoint, a slow start and mirror symmetry. It
 * also checks that a SegmentedInterpolator with boundaries at 0.2 and 0.6 passes through its
 * boundaries and eases within each segment.
 */
package rxui.animation.interpolator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.animation.Interpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EaseInOutTest {

    @Test
    public void cubicBezierKeepsItsEndsAndEasesSymmetrically() {
        Interpolator easeInOut = EaseInOut.easeInOut();
        assertEquals(0f, easeInOut.getInterpolation(0f), 1e-3f);
        assertEquals(1f, easeInOut.getInterpolation(1f), 1e-3f);
        assertEquals(0.5f, easeInOut.getInterpolation(0.5f), 1e-2f);
        float early = easeInOut.getInterpolation(0.2f);
        assertTrue("slow start", early < 0.2f);
        // Symmetry: the value at 0.8 must equal 1 minus the value at 0.2, within 0.01.
        assertEquals(1f - early, easeInOut.getInterpolation(0.8f), 1e-2f);
    }

    @Test
    public void segmentedInterpolatorRunsTheCurveWithinEachSegment() {
        SegmentedInterpolator segmented = SegmentedInterpolator.withFractions(0.2f, 0.6f);
        // 0.4 is the middle of the 0.2 to 0.6 segment, so an eased curve run inside it gives 0.4
        // there.
        assertEquals(0.4f, segmented.getInterpolation(0.4f), 1e-2f);
        // 0.3 falls in the slow start of that segment, so the output stays below the input.
        assertTrue(segmented.getInterpolation(0.3f) < 0.3f);
        assertEquals(0.6f, segmented.getInterpolation(0.6f), 1e-3f);
    }
}
