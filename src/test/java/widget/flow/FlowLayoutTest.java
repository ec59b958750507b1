/*
 * Checks where FlowLayout places three 40×10 children inside a layout 100 wide. It covers wrapping
 * into rows, the height when a child is gone, cutting off at a maximum line count, and single row
 * or column placement when wrapping is turned off. fill adds the children and measures, and each
 * test re-measures after it changes visibility.
 */
package widget.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /** Three 40×10 children in a 100-wide layout. */
    private static View[] fill(FlowLayout layout) {
        View[] children = new View[3];
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(layout.getContext());
            layout.addView(children[i], new ViewGroup.MarginLayoutParams(40, 10));
        }
        measure(layout);
        return children;
    }

    private static void measure(FlowLayout layout) {
        // The width is fixed at 100 and the height is unspecified, so the measured height is the
        // height of the content. The layout is then laid out at exactly that measured size.
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
    }

    @Test
    public void wrapsChildrenIntoRowsAndStopsAtMaxLines() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        View[] children = fill(layout);
        // Two children take 80 of the 100 pixels. A third would end at 120, so it wraps to left 0
        // on a second row at top 10, giving a height of 20.
        assertEquals(40, children[1].getLeft());
        assertEquals(0, children[1].getTop());
        assertEquals(0, children[2].getLeft());
        assertEquals(10, children[2].getTop());
        assertEquals(20, layout.getMeasuredHeight());
        assertFalse(layout.isLimitReached());
        // With the last child gone, the first row still counts in the height.
        children[2].setVisibility(View.GONE);
        measure(layout);
        assertEquals(10, layout.getMeasuredHeight());

        FlowLayout limited = new FlowLayout(RuntimeEnvironment.getApplication());
        limited.setMaxLines(1);
        View[] cut = fill(limited);
        // With one line allowed, the third child does not fit on the first row, so the limit is
        // reached. The height stays 10 and the third child ends at bottom 0, with no place in the
        // layout.
        assertTrue(limited.isLimitReached());
        assertEquals(10, limited.getMeasuredHeight());
        assertEquals(0, cut[2].getBottom());
    }

    @Test
    public void withoutWrappingKeepsOneRowOrOneColumn() {
        // Overriding isWrapping to return false keeps every child on one line, whatever the width.
        FlowLayout row = new FlowLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isWrapping() {
                return false;
            }
        };
        row.setOrientation(2);
        View[] inRow = fill(row);
        // The third child starts at 80 and runs past the width of 100 to 120, yet it stays on the
        // row at top 0.
        assertEquals(80, inRow[2].getLeft());
        assertEquals(0, inRow[2].getTop());
        assertEquals(10, row.getMeasuredHeight());
        // A child gone after it was shown leaves no gap.
        inRow[1].setVisibility(View.GONE);
        measure(row);
        // With the middle child gone, the third child moves up to 40.
        assertEquals(40, inRow[2].getLeft());

        FlowLayout column = new FlowLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isWrapping() {
                return false;
            }
        };
        column.setOrientation(1);
        View[] inColumn = fill(column);
        // Here the children stack at tops 0, 10 and 20, so the height is 30.
        assertEquals(20, inColumn[2].getTop());
        assertEquals(30, column.getMeasuredHeight());
    }
}
