package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveQRCodeActivityTest {

    @After
    public void tearDown() {
        MMKV.defaultMMKV().removeValueForKey("userId");
    }

    @Test
    public void theCodeShowsThePushContentThenTheWatchAddressAndBack() throws Exception {
        // Signed in as user 1.
        MMKV.defaultMMKV().encode("userId", "1");
        LiveQRCodeActivity screen = LiveTasks.openCodes();
        assertEquals("鸿运8号装船直播", ((TextView) screen.findViewById(R.id.tv_live_room_name)).getText().toString());

        // The push code: who streams, into which room and stream, at which address.
        JSONObject push = JSON.parseObject(LiveTasks.shownCode(screen));
        assertEquals("1", push.getString("user_id"));
        assertEquals("R1001", push.getString("live_room_id"));
        assertEquals("stream_R1001", push.getString("live_stream_name"));
        assertEquals(LiveTasks.ladingLive().push_url, push.getString("push_url"));

        TextView change = screen.findViewById(R.id.tv_live_qr_change);
        change.performClick();
        assertEquals("观看二维码", screen.getTitleBar().getTitleView().getText().toString());
        assertEquals("切换为直播二维码", change.getText().toString());
        assertEquals(LiveTasks.ladingLive().pull_url, LiveTasks.shownCode(screen));

        change.performClick();
        assertEquals("直播二维码", screen.getTitleBar().getTitleView().getText().toString());
        assertEquals(push, JSON.parseObject(LiveTasks.shownCode(screen)));
    }

    @Test
    public void aLongPressOnSaveWritesTheCodeAsAnImageFile() throws Exception {
        MMKV.defaultMMKV().encode("userId", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        LiveQRCodeActivity screen = LiveTasks.openCodes();
        String push = LiveTasks.shownCode(screen);

        screen.findViewById(R.id.btn_live_qr_save).performLongClick();

        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "fingerTipTallyingPhotos");
        File[] saved = album.listFiles((folder, name) -> name.endsWith(".jpg"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The file is the push code itself.
        assertEquals(push, LiveTasks.decode(BitmapFactory.decodeFile(saved[0].getPath())));
    }
}
