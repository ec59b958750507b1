package backend;

import com.alibaba.fastjson.JSONObject;

/** What the backend stand-in keeps for the start: the app releases the version check offers. */
public final class StartRows {

    private StartRows() {
    }

    /** Publishes an Android release with the APK's bytes; returns its row for withdraw. */
    public static JSONObject release(BackendServer server, String version, String versionName, int isUpdate,
                                     String description, byte[] apk) {
        return StartEndpoints.release(server, version, versionName, isUpdate, description,
                "fingership-" + version + ".apk", apk);
    }

    public static void withdraw(BackendServer server, JSONObject release) {
        StartEndpoints.withdraw(server, release);
    }
}
