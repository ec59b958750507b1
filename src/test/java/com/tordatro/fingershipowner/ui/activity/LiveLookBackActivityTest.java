package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.ResponseData;

import net.sydalor.HttpData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.adapter.LiveLookBackAdapter;
import app.api.request.LoginRequest;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;

@RunWith(RobolectricTestRunner.class)
public class LiveLookBackActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
        MMKV.defaultMMKV().removeValueForKey("userId");
        // The lading live task is live again for the next test.
        JSONObject row = LiveTasks.serverRow(server, "J1001-live-3");
        row.put("live_status", 1);
        row.put("status", 1);
    }

    /** Signs in as the login screen does: the token goes out with every request, userId is kept. */
    private void login(ScreenHost host) {
        ResponseData data = send(EasyHttp.get(host).api(new LoginRequest().setUserName("13800000000").setPassword("123456")),
                new Answer<HttpData<ResponseData>>() {}).result.getData();
        EasyConfig.getInstance().addHeader("token", data.getToken()).addParam("token", data.getToken());
        MMKV.defaultMMKV().encode("userId", data.getUserId());
    }

    /** Lays the list out as a frame would, then taps the row. */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theReplaysOfTheStreamListAndOnePlaysWithItsOwnUrlAndTitle() {
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        LiveLookBackActivity.start(host, LiveTasks.ladingLive());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveLookBackActivity.class.getName(), intent.getComponent().getClassName());

        LiveLookBackActivity screen = Robolectric.buildActivity(LiveLookBackActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_live_look_back);
        // The screen refreshes itself when it shows: the server's three replays of stream_R1001.
        LiveTasks.runUntil(() -> ((LiveLookBackAdapter) list.getAdapter()).getData().size() == 3);
        assertEquals("装船直播回放", ((TextView) screen.getTitleBar().getTitleView()).getText().toString());
        tap(list, 1);
        assertEquals("鸿运8号装船直播", text(list, 1, R.id.tv_live_item_video_name));
        assertEquals("开始：2024年5月6日 13:10:00", text(list, 1, R.id.tv_live_back_item_start_time));
        assertEquals("结束：2024年5月6日 14:00:40", text(list, 1, R.id.tv_live_back_item_end_time));
        assertEquals("开始：2024年5月7日 07:45:00", text(list, 2, R.id.tv_live_back_item_start_time));

        // The tapped replay plays under the room's name.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals("鸿运8号装船直播", ((TextView) player.findViewById(R.id.tv_player_view_title)).getText().toString());
        VideoView video = player.findViewById(R.id.vv_player_view_video);
        assertEquals("https://vod.live.example.com/R1001/20240506-1310.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void markingTheLiveTaskCompleteIsSentAndTheButtonHides() throws Exception {
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        login(host);
        // From the live screen of the work, as the app gets there.
        TallyingLiveActivity.start(host, LiveTasks.ladingLive(), null, LiveTasks.dynamicLive());
        TallyingLiveActivity live = Robolectric.buildActivity(TallyingLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View lading = live.findViewById(R.id.ll_tallying_live_lading);
        lading.findViewById(R.id.btn_tallying_live_look_back).performClick();
        LiveLookBackActivity screen = Robolectric.buildActivity(LiveLookBackActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();
        View complete = screen.findViewById(R.id.btn_live_complete);
        assertEquals(View.VISIBLE, complete.getVisibility());

        complete.performClick();
        LiveTasks.runUntil(() -> "装船直播任务已完成".equals(ShadowToast.getTextOfLatestToast()));
        // The server has the room's live task finished.
        JSONObject row = LiveTasks.serverRow(server, "J1001-live-3");
        assertEquals(2, row.getIntValue("live_status"));
        assertEquals(3, row.getIntValue("status"));
        // The button goes two seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, complete.getVisibility());
        // The live screen behind it shows the task finished.
        assertEquals("已完成", ((TextView) lading.findViewById(R.id.tv_tallying_live_status)).getText().toString());
    }
}
