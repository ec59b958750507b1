package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** What the backend stand-in keeps for the tallying works: jobs, exceptions, ship dynamics. */
public final class WorkRows {

    private static final String[] KEYS = {"workJobs", "workWaybills", "workExceptions", "workShipDynamics"};

    private WorkRows() {
    }

    /** The job as the server holds it (with its works), or null. */
    public static JSONObject job(BackendServer server, String jobId) {
        for (Object row : server.state.getJSONArray("workJobs")) {
            if (jobId.equals(((JSONObject) row).getString("job_id"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The exceptions held for the job, oldest first. */
    public static List<JSONObject> exceptions(BackendServer server, String jobId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : server.state.getJSONArray("workExceptions")) {
            if (jobId.equals(((JSONObject) row).getString("job_id"))) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    /** The ship dynamics held for the voyage, in the order they were reported. */
    public static List<JSONObject> dynamics(BackendServer server, String voyage) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : server.state.getJSONArray("workShipDynamics")) {
            if (voyage.equals(((JSONObject) row).getString("ship_date_id"))) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    /**
     * Puts the jobs, waybills, exceptions and ship dynamics back as the data file has them, and
     * the tallying records of the given works too (none, where the data file has none).
     */
    public static void reset(BackendServer server, String... tallyingWorks) {
        JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : KEYS) {
            JSONArray rows = seed.getJSONArray(key);
            server.state.put(key, rows != null ? rows : new JSONArray());
        }
        JSONObject records = server.state.getJSONObject("tallying");
        JSONObject seeded = seed.getJSONObject("tallying");
        for (String work : tallyingWorks) {
            if (records != null) {
                records.remove(work);
                if (seeded != null && seeded.containsKey(work)) {
                    records.put(work, seeded.getJSONArray(work));
                }
            }
        }
    }
}
