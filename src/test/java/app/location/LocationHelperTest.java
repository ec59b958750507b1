/*
 * Drives LocationHelper the way the screens use it, with the position it reports taken from three
 * app.location system properties. locate creates, initialises and starts the helper, then attaches
 * a callback that records each call. It then idles the main looper for five seconds of Robolectric
 * time so that the result can arrive. With all three properties set, one successful fix comes
 * back; with none set, one failure comes back.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    /** One call of LocationHelper.LocationCallback. */
    private static final class Result {
        final double longitude;
        final double latitude;
        final AMapLocation location;
        final boolean hasLocation;
        final String address;

        Result(double longitude, double latitude, AMapLocation location, boolean hasLocation, String address) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.location = location;
            this.hasLocation = hasLocation;
            this.address = address;
        }
    }

    /**
     * System properties are shared by the whole JVM, so each test's position is removed before the
     * next test runs.
     */
    @After
    public void clearPosition() {
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.address");
    }

    /** As PortGuideActivity / ExceptionReportActivity do: init, startLocation, then the callback. */
    private static List<Result> locate() {
        List<Result> results = new ArrayList<>();
        LocationHelper helper = new LocationHelper(RuntimeEnvironment.getApplication());
        helper.init(true);
        helper.startLocation();
        helper.setCallback((longitude, latitude, location, hasLocation, address) ->
                results.add(new Result(longitude, latitude, location, hasLocation, address)));
        // Five seconds of virtual time pass at once, and the test does not actually wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return results;
    }

    @Test
    public void reportsThePositionFromTheSettingToTheCallback() {
        System.setProperty("app.location.latitude", "31.2304");
        System.setProperty("app.location.longitude", "121.4737");
        System.setProperty("app.location.address", "上海市黄浦区中山东一路1号");

        List<Result> results = locate();

        // One fix, and the helper stops the client after it (once mode).
        assertEquals(1, results.size());
        Result result = results.get(0);
        assertTrue(result.hasLocation);
        assertEquals(121.4737, result.longitude, 1e-9);
        assertEquals(31.2304, result.latitude, 1e-9);
        assertEquals("上海市黄浦区中山东一路1号", result.address);
        assertEquals(0, result.location.getErrorCode());
        // The static LocationHelper.latitude also keeps the latest fix.
        assertEquals(31.2304, LocationHelper.latitude, 1e-9);
    }

    @Test
    public void reportsTheFailureWhenNoPositionIsSet() {
        List<Result> results = locate();

        // Without a position the callback is still called, exactly once.
        assertEquals(1, results.size());
        Result result = results.get(0);
        assertFalse(result.hasLocation);
        // On failure the coordinates are 0 and the address is an empty string, not null.
        assertEquals(0, result.longitude, 0);
        assertEquals(0, result.latitude, 0);
        assertEquals("", result.address);
        assertEquals(12, result.location.getErrorCode());
    }
}
