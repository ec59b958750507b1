/*
 * Each test builds the dialogs on a fresh activity, sets their wheels directly, presses their
 * buttons and checks the ordered list of listener calls. Queued dialogs are passed to
 * DialogManager for the host. The main looper is idled after each step so that closing one dialog
 * lets the next one appear. The last test shows a time dialog on its own, without the manager and
 * without hideSecond.
 */
package app.ship.owner.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.BaseDialog;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.manager.DialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The date and time dialogs, built and queued as the upload and report screens do: the date one
 * first, the time one once the date one is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeDialogTest {

    private AppCompatActivity host;
    /**
     * Shared by both listeners. Each call adds a tag followed by its values, so the order of the
     * dialogs shows in one list.
     */
    private final List<Object> calls = new ArrayList<>();

    private final DateDialog.OnListener dateListener = new DateDialog.OnListener() {
        @Override
        public void onSelected(BaseDialog dialog, int year, int month, int day) {
            calls.addAll(Arrays.asList("date", year, month, day));
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            calls.add("date cancel");
        }
    };

    private final TimeDialog.OnListener timeListener = new TimeDialog.OnListener() {
        @Override
        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
            calls.addAll(Arrays.asList("time", hour, minute, second));
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            calls.add("time cancel");
        }
    };

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private BaseDialog dateDialog() {
        return new DateDialog.Builder(host)
                .setTitle(host.getString(R.string.date_title))
                .setConfirm(host.getString(R.string.common_confirm))
                .setCancel(host.getString(R.string.common_cancel))
                .setListener(dateListener)
                .create();
    }

    private BaseDialog timeDialog() {
        return new TimeDialog.Builder(host)
                .setTitle(host.getString(R.string.time_title))
                .setConfirm(host.getString(R.string.common_confirm))
                .setCancel(host.getString(R.string.common_cancel))
                .hideSecond()
                .setListener(timeListener)
                .create();
    }

    /**
     * Sets the NumberPicker with the given id straight to value, which the dialog reads when
     * confirm is pressed.
     */
    private static void pick(BaseDialog dialog, int id, int value) {
        ((NumberPicker) dialog.findViewById(id)).setValue(value);
    }

    /**
     * Runs what is pending on the main looper. The checks after each call expect the queue to have
     * moved on by then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateThenTimeReportTheChosenValuesInTurn() {
        BaseDialog date = dateDialog();
        BaseDialog time = timeDialog();
        DialogManager.getInstance(host).show(date);
        // The time dialog is queued behind the date dialog, so only the date dialog is showing
        // after idling.
        DialogManager.getInstance(host).show(time);
        idle();
        assertTrue(date.isShowing());
        assertFalse(time.isShowing());

        // Taken from the clock rather than fixed, so the expected calls match whatever year the
        // test runs in.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        pick(date, R.id.np_date_year, lastYear);
        pick(date, R.id.np_date_month, 3);
        pick(date, R.id.np_date_day, 15);
        date.findViewById(R.id.tv_date_confirm).performClick();
        idle();
        // The month is reported as the wheel value, so picking 3 gives 3.
        assertEquals(Arrays.asList("date", lastYear, 3, 15), calls);
        assertFalse(date.isShowing());
        // Confirming the date dialog closes it and lets the queued time dialog show.
        assertTrue(time.isShowing());

        // With hideSecond the second wheel is hidden and 0 is reported.
        assertEquals(View.GONE, time.findViewById(R.id.np_time_second).getVisibility());
        pick(time, R.id.np_time_hour, 8);
        pick(time, R.id.np_time_minute, 30);
        time.findViewById(R.id.tv_time_confirm).performClick();
        idle();
        assertEquals(Arrays.asList("date", lastYear, 3, 15, "time", 8, 30, 0), calls);
        assertFalse(time.isShowing());
    }

    @Test
    public void cancelButtonsCallOnCancel() {
        BaseDialog date = dateDialog();
        BaseDialog time = timeDialog();
        DialogManager.getInstance(host).show(date);
        DialogManager.getInstance(host).show(time);
        idle();
        date.findViewById(R.id.tv_date_cancel).performClick();
        idle();
        // Cancelling the date dialog also lets the queued time dialog show.
        assertTrue(time.isShowing());
        time.findViewById(R.id.tv_time_cancel).performClick();
        idle();
        assertEquals(Arrays.asList("date cancel", "time cancel"), calls);
        assertFalse(date.isShowing());
        assertFalse(time.isShowing());
    }

    @Test
    public void timeDialogWithSecondsReportsTheSecondToo() {
        // Shown straight from the builder, with no DialogManager and no hideSecond, so the second
        // wheel is present.
        new TimeDialog.Builder(host).setListener(timeListener).show();
        idle();
        // Taken from Robolectric's record of the latest dialog shown.
        BaseDialog time = (BaseDialog) ShadowDialog.getLatestDialog();
        pick(time, R.id.np_time_hour, 23);
        pick(time, R.id.np_time_minute, 5);
        pick(time, R.id.np_time_second, 59);
        time.findViewById(R.id.tv_time_confirm).performClick();
        // No idle is needed here, because the listener is called within the click.
        assertEquals(Arrays.asList("time", 23, 5, 59), calls);
    }
}
