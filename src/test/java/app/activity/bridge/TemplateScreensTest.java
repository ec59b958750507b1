/*
 * Builds each of the two template screens with Robolectric, runs it through create, start and
 * resume, and checks that each one's getTitleBar returns a TitleBar rather than null.
 */
package app.activity.bridge;

import static org.junit.Assert.assertNotNull;

import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {

    @Test
    public void bothTemplateScreensStartOnTheirLayout() {
        assertNotNull(Robolectric.buildActivity(CopyLayoutActivity.class).setup().get().getTitleBar());
        TitleBar titleBar = Robolectric.buildActivity(CopyLayoutScreen.class).setup().get().getTitleBar();
        assertNotNull(titleBar);
    }
}
