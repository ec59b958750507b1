package backend;

import com.alibaba.fastjson.JSONObject;

/** What the backend stand-in keeps for tallying works: the records a test's works got. */
public final class TallyingRows {

    private TallyingRows() {
    }

    /** Drops every record of the work, as before the test wrote any. */
    public static void forget(BackendServer server, String work) {
        JSONObject byWork = server.state.getJSONObject("tallying");
        if (byWork != null) {
            byWork.remove(work);
        }
    }
}
