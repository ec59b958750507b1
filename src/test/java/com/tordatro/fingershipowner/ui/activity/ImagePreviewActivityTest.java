/*
 * Checks that ImagePreviewActivity.start packs a list of paths and a start index into an intent.
 * The preview built from that intent must page all three images, open on index 1 and show the
 * indicator for that position. The paths point into a plain host's cache folder, and the files
 * themselves are never written.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.tordatro.fingershipowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void previewOpensAtTheGivenIndex() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File folder = host.getCacheDir();
        List<String> photos = Arrays.asList(new File(folder, "bow.jpg").getPath(),
                new File(folder, "hold.jpg").getPath(), new File(folder, "stern.jpg").getPath());
        ImagePreviewActivity.start(host, photos, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());

        // The preview is built from the intent that start() produced, so the test covers the
        // extras exactly as start() writes them.
        ImagePreviewActivity screen = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.vp_image_preview_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Index 1 counts from zero, and the indicator adds one, which gives 2 of 3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) screen.findViewById(R.id.tv_image_preview_indicator)).getText().toString());
    }
}
