/*
 * Seeds one video row through a content provider registered at the MediaStore authority, then
 * opens the picker for a result with a callback that collects the picks. The test ticks the only
 * row, confirms from the title bar and relays the screen's result back to the host. The callback
 * must then get that clip's path, duration and size as the row stated them.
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {

    @Test
    public void pickingAVideoReturnsItsPathDurationAndSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // Registered under MediaStore.AUTHORITY, so the screen's media queries and the insert
        // below reach this provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        File folder = new File(app.getFilesDir(), "Movies");
        folder.mkdirs();
        File clip = new File(folder, "berthing.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 2048 zero bytes, so clip.length(), and the SIZE value below, is 2048.
            out.write(new byte[2048]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, clip.getPath());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // MediaStore durations are in milliseconds: 65000 is one minute five seconds.
        values.put(MediaStore.Video.Media.DURATION, 65_000L);
        values.put(MediaStore.Video.Media.SIZE, clip.length());
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        List<VideoSelectActivity.VideoBean> picked = new ArrayList<>();
        VideoSelectActivity.start(host, 1, picked::addAll);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(VideoSelectActivity.class.getName(), intent.getComponent().getClassName());

        VideoSelectActivity screen = Robolectric.buildActivity(VideoSelectActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_video_select_list);
        // Measured and laid out at 1080x1920 by hand so the list has view holders to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The title bar's right view confirms the choice and finishes the screen with a result.
        screen.getTitleBar().getRightView().performClick();
        assertTrue(screen.isFinishing());
        // The callback passed to start is only called once the host receives the screen's result,
        // so it is relayed here by hand.
        shadowOf(host).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(1, picked.size());
        assertEquals(clip.getPath(), picked.get(0).getPath());
        assertEquals(65_000L, picked.get(0).getDuration());
        assertEquals(2048L, picked.get(0).getSize());
    }
}
