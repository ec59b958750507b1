/*
 * Checks how the scan-to-live screen handles the text read from a QR code. The text reaches the
 * screen through ScanLiveActivity.start as the live_details extra. A JSON payload naming a live
 * room and push URL opens the room. Other text makes the screen finish with an error toast. MMKV's
 * userId is set to match the payload's user_id and removed after the test.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanLiveActivityTest {

    @After
    public void tearDown() {
        // Removes the userId the test set, so later tests do not inherit it.
        MMKV.defaultMMKV().removeValueForKey("userId");
    }

    @Test
    public void aScannedLiveCodeOpensItsRoomAndAnUnreadableOneCloses() throws Exception {
        // The push code of room R1001, read by the streaming phone's camera.
        MMKV.defaultMMKV().encode("userId", "1");
        // push_url is copied from LiveTasks.ladingLive() rather than written out here.
        String scanned = "{\"user_id\":\"1\",\"live_room_id\":\"R1001\",\"live_stream_name\":\"stream_R1001\","
                + "\"push_url\":\"" + LiveTasks.ladingLive().push_url + "\"}";

        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        ScanLiveActivity.start(host, scanned);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanLiveActivity.class.getName(), intent.getComponent().getClassName());
        // The scanned text travels unchanged as the live_details extra.
        assertEquals(scanned, intent.getStringExtra("live_details"));
        ScanLiveActivity room = Robolectric.buildActivity(ScanLiveActivity.class, intent).setup().get();
        assertFalse(room.isFinishing());
        assertEquals("扫码直播", ((TextView) room.findViewById(R.id.tv_scan_live)).getText().toString());

        // A code that is not a live room's closes the screen with a hint.
        ScanLiveActivity.start(host, "https://example.com/not-a-live-room");
        ScanLiveActivity other = Robolectric.buildActivity(ScanLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // isFinishing is already true right after setup, so the screen finished while it was being
        // created.
        assertTrue(other.isFinishing());
        assertEquals("直播二维码数据错误！", ShadowToast.getTextOfLatestToast());
    }
}
