/*
 * Checks that InputTextManager enables the main view only while every added EditText holds text,
 * and checks again on each text change.
 */
package com.tordatro.fingershipowner.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputTextManagerTest {

    @Test
    public void mainViewIsEnabledOnlyWhileEveryInputHasText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText phone = new EditText(activity);
        EditText password = new EditText(activity);
        Button submit = new Button(activity);

        InputTextManager.with(activity).addView(phone).addView(password).setMain(submit).build();
        // Both inputs are empty once build runs, so the button starts out disabled.
        assertFalse(submit.isEnabled());

        phone.setText("13800000000");
        assertFalse(submit.isEnabled());
        password.setText("secret1");
        assertTrue(submit.isEnabled());
        // Clearing a single input disables the button again, which shows the check runs on every
        // change and not just once.
        phone.setText("");
        assertFalse(submit.isEnabled());
    }
}
