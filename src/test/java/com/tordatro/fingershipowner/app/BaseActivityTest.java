/*
 * Follows ContactUsActivity from its static start helper to a running screen. start sends an
 * intent from a host activity, and the screen built from that intent shows the intent's extras in
 * its text views.
 */
package com.tordatro.fingershipowner.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void startedScreenInflatesItsLayoutThenRunsInitViewAndInitData() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactUsActivity.start(host, "400-000-0000", "http://www.company.example");
        // Robolectric only queues the started intent and does not launch it, so the screen is
        // built from the intent by hand below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), intent.getComponent().getClassName());

        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        // initData fills the views that initView looked up in the inflated layout.
        assertEquals("400-000-0000", ((TextView) screen.findViewById(R.id.tv_contact_phone)).getText().toString());
        assertEquals("www.company.example", ((TextView) screen.findViewById(R.id.tv_contact_web)).getText().toString());
    }
}
