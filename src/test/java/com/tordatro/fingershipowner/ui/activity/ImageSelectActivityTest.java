/*
 * Registers two image rows in a media store provider and opens the selector through its start
 * method, with a limit of 3 and a callback. The test taps both grid items, confirms with the title
 * bar's right view, and hands the selector's result back to the host, so the callback receives
 * both paths. deviceImage writes a small file and inserts its row; tap forces a layout before
 * clicking. The permission, the provider and the rows are set up before the selector is built,
 * because the item count is checked right after setup.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    /**
     * Writes four bytes into a file under the app's DCIM folder and inserts a media row pointing
     * at it. DATE_MODIFIED is stored in seconds, hence the division of the millisecond time by
     * 1000.
     */
    private static File deviceImage(Application app, String name) throws IOException {
        File folder = new File(app.getFilesDir(), "DCIM");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Lays the grid out as a frame would (a tap re-binds it), then taps the item. */
    private static void tap(RecyclerView list, int position) {
        // Exact 1080 by 1920 specs give the grid a screen-sized area, so the tapped position gets
        // a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickingTwoImagesReturnsBothPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Registers FakeMediaStore under the media authority, so the selector's content queries
        // reach the rows that deviceImage inserts.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        File first = deviceImage(app, "hold.jpg");
        File second = deviceImage(app, "deck.jpg");

        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        List<String> picked = new ArrayList<>();
        // picked::addAll is the callback; it runs only when the result is delivered through
        // receiveResult below.
        ImageSelectActivity.start(host, 3, picked::addAll);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), intent.getComponent().getClassName());

        ImageSelectActivity screen = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_image_select_list);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(list, 0);
        tap(list, 1);
        // The title bar's right view confirms the choice, after which the selector finishes with
        // its result.
        screen.getTitleBar().getRightView().performClick();
        assertTrue(screen.isFinishing());
        // The two activities are built separately, so the selector's result code and intent are
        // handed to the host by hand.
        shadowOf(host).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(2, picked.size());
        // The paths are compared as sets, so only which paths came back is checked, not their
        // order.
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), second.getPath())), new HashSet<>(picked));
    }
}
