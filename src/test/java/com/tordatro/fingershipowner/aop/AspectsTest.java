/*
 * Checks two click aspects on the contact screen's phone row: a repeat click on the same view is
 * dropped, and the call runs only once CALL_PHONE is granted. contactUs opens the screen with a
 * phone number and a web address in its intent. calls drains the started activities and counts
 * those with ACTION_CALL, so each count covers only the clicks made since the previous one. The
 * permission test answers the screen's permission request through answer, which delivers
 * permission names and results the way the platform returns them.
 */
package com.tordatro.fingershipowner.aop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.ContactUsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AspectsTest {

    private static ContactUsActivity contactUs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class)
                .putExtra("phone", "400-000-0000").putExtra("web", "http://www.company.example");
        return Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
    }

    private static int calls(ContactUsActivity screen) {
        int calls = 0;
        Intent intent;
        // Taking each intent off the queue means the next count sees only new ones; the web row's
        // intent is removed as well but not counted, because its action is not ACTION_CALL.
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(intent.getAction())) {
                calls++;
            }
        }
        return calls;
    }

    @Test
    public void singleClickDropsARepeatOnTheSameViewButNotAClickOnAnother() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactUsActivity screen = contactUs();

        screen.findViewById(R.id.ll_contact_phone).performClick();
        assertEquals(1, calls(screen));
        screen.findViewById(R.id.ll_contact_phone).performClick();
        // The repeat on the same row within the window starts nothing.
        assertEquals(0, calls(screen));
        // Another view within the window goes through, and so does the phone after it.
        screen.findViewById(R.id.ll_contact_web).performClick();
        screen.findViewById(R.id.ll_contact_phone).performClick();
        // Exactly one: the web click adds no call, and the phone click after it is not treated as
        // a repeat.
        assertEquals(1, calls(screen));
    }

    /** Hands the answer back the way the system does, which also closes the open request. */
    private static void answer(ContactUsActivity screen, Intent asked, int... results) {
        // There is one name per result, so a call with no results sends an empty array, which
        // stands for a request the user cancelled.
        String[] names = new String[results.length];
        Arrays.fill(names, Manifest.permission.CALL_PHONE);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void permissionCheckRunsOnlyOnceThePermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Denied first, so the click has to ask for the permission instead of calling at once.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        ContactUsActivity screen = contactUs();

        screen.findViewById(R.id.ll_contact_phone).performClick();
        // peek leaves the intent in the queue for calls to drain, but keeps it for receiveResult
        // to answer.
        Intent asked = shadowOf(screen).peekNextStartedActivity();
        assertEquals(0, calls(screen));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        // A denied answer places no call.
        answer(screen, asked, PackageManager.PERMISSION_DENIED);
        assertEquals(0, calls(screen));

        // A request that the user cancels answers with no results: the click stays dropped.
        screen.findViewById(R.id.ll_contact_phone).performClick();
        asked = shadowOf(screen).peekNextStartedActivity();
        answer(screen, asked);
        assertEquals(0, calls(screen));

        // Asked again and granted, the waiting click places its call.
        screen.findViewById(R.id.ll_contact_phone).performClick();
        asked = shadowOf(screen).peekNextStartedActivity();
        // The permission is granted on the application before the answer arrives, so the check run
        // after the result also finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(screen, asked, PackageManager.PERMISSION_GRANTED);
        // One call, not three: only the click waiting on the granted request goes through, and the
        // earlier denied and cancelled clicks stay dropped.
        assertEquals(1, calls(screen));
    }
}
