/*
 * Opens BrowserActivity through its start helper with an address and a title. The test then checks
 * that the WebView loaded that address and that the title bar shows the title. Back steps through
 * the page's history first and closes the screen only when there is no history left.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.tordatro.fingershipowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void showsTheGivenPageUnderTheGivenTitleAndGoesBackInThePageFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.start(host, "http://www.company.example/agreement.html", "用户协议");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());

        // The screen is built from the queued intent, so it reads the address and title from that
        // intent's extras.
        BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = screen.findViewById(R.id.wv_browser_view);
        assertEquals("http://www.company.example/agreement.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("用户协议", screen.getTitleBar().getTitleView().getText().toString());

        // With a page behind it, back returns to that page and the screen stays.
        shadowOf(webView).setCanGoBack(true);
        screen.onBackPressed();
        // Back with history calls goBack on the page, once, and the screen keeps running.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        // With no history left, back falls through to the activity and finishes it.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
