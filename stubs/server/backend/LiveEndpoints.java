// Stand-in for the app's backend server: live rooms and their replays. State under the key "live":
// "rooms" (rooms created from the app) and "media" (the replays of each stream, by stream name).
// The live tasks themselves are works of the work area ("workJobs", types 3-5 with their room);
// opening or closing a room's live changes their live_status there (WorkEndpoints.markLive).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.refuse;

final class LiveEndpoints {

    /** live_status of a live task: not started, live, finished, paused. */
    static final int LIVE_READY = 0;
    static final int LIVE_ON = 1;
    static final int LIVE_FINISHED = 2;

    private LiveEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject live = server.state.getJSONObject("live");
        if (live == null) {
            live = new JSONObject(true);
            server.state.put("live", live);
        }
        JSONObject state = live;

        // Replays of one stream, newest first as stored; start is the 0-based page index.
        server.route("/websitePublic/getLiveMediaList", false, call -> {
            String stream = call.get("live_stream_name");
            if (stream == null || stream.isEmpty()) {
                throw refuse("直播流名称不能为空");
            }
            JSONObject media = state.getJSONObject("media");
            JSONArray rows = media == null ? null : media.getJSONArray(stream);
            return ok(page(rows != null ? rows : new JSONArray(), call.getInt("start", 0), call.getInt("limit", 10)));
        });

        // type 1 closes the room's live (its live task is complete: live_status 2, the work done),
        // type 0 opens it (live_status 1); the works are the work area's (WorkEndpoints.markLive).
        server.route("/live/openToCloseLive", true, call -> {
            String roomId = call.get("id");
            String userId = call.get("user_id");
            if (userId != null && !userId.equals(call.user.getString("userId"))) {
                throw refuse("无权操作该直播间");
            }
            boolean close = call.getInt("type", 1) == 1;
            int liveStatus = close ? LIVE_FINISHED : LIVE_ON;
            boolean found = roomId != null && WorkEndpoints.markLive(server, roomId, liveStatus);
            JSONArray rooms = state.getJSONArray("rooms");
            for (Object row : rooms != null ? rooms : new JSONArray()) {
                JSONObject room = (JSONObject) row;
                if (roomId != null && roomId.equals(room.getString("live_room_id"))) {
                    room.put("live_status", liveStatus);
                    found = true;
                }
            }
            if (!found) {
                throw refuse("直播间不存在");
            }
            return ok(null, close ? "直播已结束" : "直播已开始");
        });

        // A new room from a LiveBean; the server names its stream and its push and watch addresses.
        server.route("/live/createLiveRoom", true, call -> {
            JSONObject room = call.params.getJSONObject("liveRoom");
            if (room == null || room.getString("live_room_name") == null || room.getString("live_room_name").isEmpty()) {
                throw refuse("直播间名称不能为空");
            }
            JSONObject created = new JSONObject(true);
            created.putAll(room);
            String id = room.getString("live_room_id");
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            }
            String stream = room.getString("live_stream_name");
            if (stream == null || stream.isEmpty()) {
                stream = "live" + id;
            }
            created.put("live_room_id", id);
            created.put("live_stream_name", stream);
            created.put("push_url", "rtmp://push.live.example.com/live/" + stream);
            created.put("pull_url", "rtmp://play.live.example.com/live/" + stream);
            created.put("live_room_url", "https://play.live.example.com/room/" + id);
            created.put("live_status", LIVE_READY);
            created.put("create_user", call.user.getString("userId"));
            JSONArray rooms = state.getJSONArray("rooms");
            if (rooms == null) {
                rooms = new JSONArray();
                state.put("rooms", rooms);
            }
            rooms.add(created);
            return ok(created, "直播间已创建");
        });
    }
}
