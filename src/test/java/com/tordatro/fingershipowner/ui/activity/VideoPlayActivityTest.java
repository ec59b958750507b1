/*
 * Builds a play request with a URL and a title, starts it from a plain Activity, then builds the
 * started screen from the captured intent. The checks show the title in its text view, the URL
 * handed to the VideoView, and the view's state START, which the shadow records without playing
 * any media.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordatro.fingershipowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void playsTheGivenVideoUnderItsTitle() {
        // A bare Activity is enough as the host here, since the builder starts the screen from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new VideoPlayActivity.Builder()
                .setUrl("http://media.example/live/voyage.mp4")
                .setTitle("航行回放")
                .start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());

        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("航行回放", ((TextView) screen.findViewById(R.id.tv_player_view_title)).getText().toString());
        VideoView video = screen.findViewById(R.id.vv_player_view_video);
        // The shadow keeps the path that was set, so this checks the URL without opening media.
        assertEquals("http://media.example/live/voyage.mp4", shadowOf(video).getVideoPath());
        // Auto-play is on by default.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
