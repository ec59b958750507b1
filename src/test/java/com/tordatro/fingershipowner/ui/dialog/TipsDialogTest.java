/*
 * Checks that a tip dialog built with a 2000 ms duration shows its message, stays up until that
 * time has passed, then closes itself and hands itself to its dismiss listener once. The test
 * moves the main looper's clock with idle and idleFor, so the timing is checked without waiting in
 * real time.
 */
package com.tordatro.fingershipowner.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.BaseDialog;
import com.tordatro.fingershipowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {

    @Test
    public void tipClosesItselfAfterItsDurationAndThenTellsItsDismissListener() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<BaseDialog> dismissed = new ArrayList<>();
        // As the password reset screens do: the screen closes once the tip has gone.
        new TipsDialog.Builder(host)
                .setIcon(R.drawable.finish_ic)
                .setMessage("修改成功")
                .setDuration(2000)
                .addOnDismissListener(dismissed::add)
                .show();
        // Runs the work already queued on the main looper without moving its clock, so whatever
        // show() queued has happened before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修改成功", ((TextView) dialog.findViewById(R.id.tv_tips_message)).getText().toString());

        // At 1900 ms the 2000 ms duration has not run out, so the dialog must still show and the
        // listener must not have been called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(dialog.isShowing());
        assertTrue(dismissed.isEmpty());

        // Another 200 ms brings the clock to 2100 ms, past the duration. A single entry proves the
        // listener ran exactly once, and with this same dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.size());
        assertEquals(dialog, dismissed.get(0));
    }
}
