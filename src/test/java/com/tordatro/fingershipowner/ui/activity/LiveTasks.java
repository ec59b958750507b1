package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;

/**
 * The live tasks of job J1001 as the work screen holds them after loading the job's works (the
 * server's seed rows).
 */
final class LiveTasks {

    private LiveTasks() {
    }

    /** The lading live task: room R1001, live (live_status 1), with three replays. */
    static WorkDetailsBean ladingLive() {
        WorkDetailsBean work = work("J1001-live-3", 3, 1, 1);
        work.live_room_id = "R1001";
        work.live_room_name = "鸿运8号装船直播";
        work.live_stream_name = "stream_R1001";
        work.pull_url = "rtmp://play.live.example.com/live/stream_R1001";
        work.push_url = "rtmp://push.live.example.com/live/stream_R1001";
        return work;
    }

    /** The ship dynamic live task: room R1002, not started yet. */
    static WorkDetailsBean dynamicLive() {
        WorkDetailsBean work = work("J1001-live-5", 5, 1, 0);
        work.live_room_id = "R1002";
        work.live_room_name = "鸿运8号航行动态直播";
        work.live_stream_name = "stream_R1002";
        work.pull_url = "rtmp://play.live.example.com/live/stream_R1002";
        work.push_url = "rtmp://push.live.example.com/live/stream_R1002";
        return work;
    }

    private static WorkDetailsBean work(String id, int type, int status, int liveStatus) {
        WorkDetailsBean work = new WorkDetailsBean();
        work.id = id;
        work.job_id = "J1001";
        work.tally_id = "T1001";
        work.ship_date_id = "SD1001";
        work.type = type;
        work.status = status;
        work.live_status = liveStatus;
        work.goods_name = "铁矿石";
        work.goods_weight = "5000";
        return work;
    }
}
