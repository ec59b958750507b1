// Stand-in for the app's backend server: tallying jobs, ship dynamics and exceptions (filled by the works work).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.refuse;

/**
 * The tallying jobs and what hangs off them, kept in the data file's top-level keys:
 * <ul>
 * <li>"workJobs": the jobs, each with the list fields the job lists read, "is_end_tallying" (0 open,
 * 1 finished) and its "works" (type 0 lading, 1 unship, 2 ship dynamic, 3-5 live; status 1 not
 * started, 2 working, 3 done; live works also live_status 0 ready, 1 living, 2 completed, 3
 * paused). A work's "id" is its tallying_job_id, the key of its tallying records.</li>
 * <li>"workWaybills": the waybills of a job ("job_id"), with their lading / delivery tallying flags.</li>
 * <li>"workExceptions": the reported exceptions (category 0 ship, 1 goods; type a value of the
 * shipException / goodsException dictionary).</li>
 * <li>"workShipDynamics": the reported ship dynamics of a voyage ("ship_date_id"), oldest first.</li>
 * </ul>
 * Pages are page numbers from 0 ("start") with "limit" rows.
 */
final class WorkEndpoints {

    /** Dynamic codes and their names: 0 arrived in port, 1 left port, 2 sailing, 3 set sail, 4 abnormal, 5 arrived. */
    private static final String[] DYNAMIC_NAMES = {"到港", "离港", "航行中", "开航", "异常", "到达"};

    private WorkEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;
        for (String key : new String[]{"workJobs", "workWaybills", "workExceptions", "workShipDynamics"}) {
            if (state.getJSONArray(key) == null) {
                state.put(key, new JSONArray());
            }
        }

        // ---- job lists and counts ----
        server.route("/websitePublic/getMainJobList", true, call -> {
            int ended = call.getInt("is_end_tallying", 0);
            JSONArray rows = new JSONArray();
            for (Object row : state.getJSONArray("workJobs")) {
                JSONObject job = (JSONObject) row;
                if (job.getIntValue("is_end_tallying") == ended) {
                    rows.add(listRow(state, job));
                }
            }
            return ok(page(rows, call.getInt("start", 0), call.getInt("limit", 10)));
        });
        server.route("/websitePublic/getTallyingJobCount", true, call -> {
            int execute = 0;
            int exception = 0;
            int complete = 0;
            for (Object row : state.getJSONArray("workJobs")) {
                JSONObject job = (JSONObject) row;
                if (job.getIntValue("is_end_tallying") == 1) {
                    complete++;
                } else {
                    execute++;
                    if (exceptionCount(state, job.getString("job_id")) > 0) {
                        exception++;
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("executeTotal", execute);
            data.put("exceptionTotal", exception);
            data.put("completeTotal", complete);
            return ok(data);
        });

        // ---- a job's works, or its waybills ----
        server.route("/websitePublic/getMainJobDetail", true, call -> {
            String waybillsOf = call.get("id");
            if (waybillsOf != null && !waybillsOf.isEmpty()) {
                // The waybill form (MainJobDetailRequest): a "0" flag keeps the bills whose lading
                // (container) or delivery tallying has not ended.
                String lading = call.get("is_end_container_tallying");
                String delivery = call.get("is_end_delivery_tallying");
                JSONArray rows = new JSONArray();
                for (Object row : state.getJSONArray("workWaybills")) {
                    JSONObject bill = (JSONObject) row;
                    if (waybillsOf.equals(bill.getString("job_id"))
                            && (lading == null || lading.equals(bill.getString("is_end_container_tallying")))
                            && (delivery == null || delivery.equals(bill.getString("is_end_delivery_tallying")))) {
                        rows.add(bill);
                    }
                }
                return ok(page(rows, call.getInt("start", 0), call.getInt("limit", 10)));
            }
            JSONObject job = job(state, call.get("job_id"));
            String tally = call.get("tally_id");
            if (tally != null && !tally.isEmpty() && !tally.equals(job.getString("tally_id"))) {
                throw refuse("作业不存在");
            }
            JSONArray works = job.getJSONArray("works");
            // A job has a handful of works: all of them on one page.
            return ok(page(works, 0, Math.max(works.size(), 1)));
        });

        // ---- completing a job ----
        server.route("/websitePublic/completeTallying", true, call -> {
            JSONObject job = job(state, call.get("job_id"));
            if (job.getIntValue("is_end_tallying") == 1) {
                throw refuse("作业已完成");
            }
            for (Object row : job.getJSONArray("works")) {
                if (((JSONObject) row).getIntValue("status") != 3) {
                    throw refuse("请先完成全部作业");
                }
            }
            job.put("is_end_tallying", 1);
            return ok(null, "作业已完成");
        });

        // ---- exceptions ----
        server.route("/websitePublic/getTallyingExceptionList", true, call -> {
            String jobId = call.get("job_id");
            JSONArray rows = new JSONArray();
            for (Object row : state.getJSONArray("workExceptions")) {
                if (jobId != null && jobId.equals(((JSONObject) row).getString("job_id"))) {
                    rows.add(row);
                }
            }
            // The newest report first.
            Collections.reverse(rows);
            return ok(page(rows, call.getInt("start", 0), call.getInt("limit", 10)));
        });
        server.route("/websitePublic/reportShipException", true, call -> {
            JSONObject report = call.params.getJSONObject("exception");
            if (report == null) {
                throw refuse("缺少异常信息");
            }
            JSONObject job = job(state, report.getString("job_id"));
            String category = report.getString("exception_category");
            if (!"0".equals(category) && !"1".equals(category)) {
                throw refuse("请选择异常类别");
            }
            String type = report.getString("exception_type");
            if (type == null || type.isEmpty()) {
                throw refuse("请选择异常类型");
            }
            String typeName = typeName(state, "0".equals(category) ? "shipException" : "goodsException", type);
            if (typeName == null) {
                throw refuse("异常类型不存在");
            }
            String time = report.getString("exception_time");
            if (time == null || !time.matches("\\d+")) {
                throw refuse("请选择异常时间");
            }
            JSONArray exceptions = state.getJSONArray("workExceptions");
            JSONObject row = new JSONObject(true);
            row.put("id", "E" + (exceptions.size() + 1) + "-" + System.nanoTime());
            row.put("job_id", job.getString("job_id"));
            row.put("exception_category", Integer.parseInt(category));
            row.put("exception_type", Integer.parseInt(type));
            row.put("exception_type_name", typeName);
            row.put("exception_img", text(report.getString("exception_img")));
            row.put("exception_time", time);
            row.put("remark", text(report.getString("remark")));
            row.put("address", text(report.getString("address")));
            row.put("latitude", text(report.getString("latitude")));
            row.put("longitude", text(report.getString("longitude")));
            row.put("create_time", String.valueOf(System.currentTimeMillis()));
            row.put("create_user", call.user.getString("userId"));
            exceptions.add(row);
            return ok(null, "上报成功");
        });

        // ---- ship dynamics ----
        server.route("/websitePublic/getShipDynamicList", true, call -> {
            JSONArray rows = dynamics(state, call.get("ship_date_id"));
            // The newest report first: the list shows it on top and the next allowed dynamic is
            // decided from it.
            Collections.reverse(rows);
            return ok(page(rows, call.getInt("start", 0), call.getInt("limit", 10)));
        });
        server.route("/websitePublic/reportShipDynamic", true, call -> {
            JSONObject report = call.params.getJSONObject("dynamic");
            if (report == null) {
                throw refuse("缺少动态信息");
            }
            String voyage = report.getString("ship_date_id");
            JSONObject job = null;
            for (Object row : state.getJSONArray("workJobs")) {
                if (voyage != null && voyage.equals(((JSONObject) row).getString("ship_date_id"))) {
                    job = (JSONObject) row;
                }
            }
            if (job == null) {
                throw refuse("航次不存在");
            }
            String dynamic = report.getString("dynamic");
            int code = dynamic == null || !dynamic.matches("[0-5]") ? -1 : Integer.parseInt(dynamic);
            if (code < 0) {
                throw refuse("请选择动态类型");
            }
            JSONArray reported = dynamics(state, voyage);
            if (!allowedNext(reported).contains(code)) {
                throw refuse("当前船舶状态不能上报" + DYNAMIC_NAMES[code]);
            }
            String time = report.getString("dynamic_time");
            if (time == null || !time.matches("\\d+")) {
                throw refuse("请选择动态时间");
            }
            if (report.getString("condition") == null || report.getString("condition").trim().isEmpty()) {
                throw refuse("请输入船舶状况");
            }
            String port = report.getString("now_port");
            if (code == 0 && (port == null || port.isEmpty())) {
                throw refuse("请选择港口");
            }
            JSONArray all = state.getJSONArray("workShipDynamics");
            JSONObject row = new JSONObject(true);
            row.put("id", "D" + (all.size() + 1) + "-" + System.nanoTime());
            row.put("ship_date_id", voyage);
            row.put("dynamic", dynamic);
            row.put("dynamicName", DYNAMIC_NAMES[code]);
            row.put("dynamic_time", Long.parseLong(time));
            row.put("now_port", text(port));
            row.put("condition", report.getString("condition"));
            row.put("remark", text(report.getString("remark")));
            row.put("dynamic_img", text(report.getString("dynamic_img")));
            row.put("address", text(report.getString("address")));
            row.put("latitude", text(report.getString("latitude")));
            row.put("longitude", text(report.getString("longitude")));
            row.put("ship_position", report.getString("ship_position"));
            row.put("direction", report.getString("direction"));
            row.put("air_north_time", report.getLong("air_north_time"));
            row.put("create_date", System.currentTimeMillis());
            all.add(row);
            // The voyage's ship dynamic work is under way with its first report and done once the
            // ship has arrived.
            for (Object work : job.getJSONArray("works")) {
                JSONObject shipWork = (JSONObject) work;
                if (shipWork.getIntValue("type") == 2) {
                    shipWork.put("status", code == 5 ? 3 : Math.max(2, shipWork.getIntValue("status")));
                }
            }
            return ok(null, "上报成功");
        });
    }

    // ---- for the other areas' endpoints ----

    /**
     * Moves the work whose id (tallying_job_id) is given on to at least the status (1 not started,
     * 2 working, 3 done), as the tallying endpoints do when a stage is submitted: a work never goes
     * back. False when there is no such work.
     */
    static boolean markWork(BackendServer server, String workId, int status) {
        JSONObject work = work(server.state, workId);
        if (work == null) {
            return false;
        }
        work.put("status", Math.max(status, work.getIntValue("status")));
        return true;
    }

    /** Sets the live_status (0 ready, 1 living, 2 completed, 3 paused) of the live works of a live room. */
    static boolean markLive(BackendServer server, String liveRoomId, int liveStatus) {
        boolean found = false;
        for (Object row : server.state.getJSONArray("workJobs")) {
            for (Object item : ((JSONObject) row).getJSONArray("works")) {
                JSONObject work = (JSONObject) item;
                if (liveRoomId != null && liveRoomId.equals(work.getString("live_room_id"))) {
                    work.put("live_status", liveStatus);
                    if (liveStatus == 2) {
                        work.put("status", 3);
                    } else if (work.getIntValue("status") < 2 && liveStatus != 0) {
                        work.put("status", 2);
                    }
                    found = true;
                }
            }
        }
        return found;
    }

    // ---- helpers ----

    private static JSONObject job(JSONObject state, String jobId) throws BackendServer.Refusal {
        for (Object row : state.getJSONArray("workJobs")) {
            if (jobId != null && jobId.equals(((JSONObject) row).getString("job_id"))) {
                return (JSONObject) row;
            }
        }
        throw refuse("作业不存在");
    }

    private static JSONObject work(JSONObject state, String workId) {
        for (Object row : state.getJSONArray("workJobs")) {
            for (Object item : ((JSONObject) row).getJSONArray("works")) {
                if (workId != null && workId.equals(((JSONObject) item).getString("id"))) {
                    return (JSONObject) item;
                }
            }
        }
        return null;
    }

    /** A job as the job lists show it: its own fields, its exception count and its works' states. */
    private static JSONObject listRow(JSONObject state, JSONObject job) {
        JSONObject row = new JSONObject(true);
        for (String key : job.keySet()) {
            if (!"works".equals(key)) {
                row.put(key, job.get(key));
            }
        }
        row.put("exception_number", exceptionCount(state, job.getString("job_id")));
        JSONArray states = new JSONArray();
        for (Object item : job.getJSONArray("works")) {
            JSONObject work = (JSONObject) item;
            JSONObject workState = new JSONObject(true);
            workState.put("type", work.getIntValue("type"));
            workState.put("status", work.getIntValue("status"));
            workState.put("live_status", work.getInteger("live_status"));
            states.add(workState);
        }
        row.put("tallying_job_list", states);
        return row;
    }

    private static int exceptionCount(JSONObject state, String jobId) {
        int count = 0;
        for (Object row : state.getJSONArray("workExceptions")) {
            if (jobId != null && jobId.equals(((JSONObject) row).getString("job_id"))) {
                count++;
            }
        }
        return count;
    }

    /** The text of the dictionary entry with the value, or null. */
    private static String typeName(JSONObject state, String dictionary, String value) {
        JSONObject dictionaries = state.getJSONObject("dictionaries");
        JSONArray items = dictionaries == null ? null : dictionaries.getJSONArray(dictionary);
        if (items != null) {
            for (Object item : items) {
                if (value.equals(((JSONObject) item).getString("value"))) {
                    return ((JSONObject) item).getString("text");
                }
            }
        }
        return null;
    }

    /** The dynamics of a voyage in the order they were reported. */
    private static JSONArray dynamics(JSONObject state, String voyage) {
        JSONArray rows = new JSONArray();
        for (Object row : state.getJSONArray("workShipDynamics")) {
            if (voyage != null && voyage.equals(((JSONObject) row).getString("ship_date_id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The dynamics that may follow, as the upload screen offers them: the state is the latest
     * report that is neither sailing (2) nor abnormal (4). In port (0) the ship can only leave (1);
     * after leaving (1) it can arrive in port (0), sail (2) or arrive (5); after setting sail (3) it
     * can arrive in port (0) or sail (2); with no state yet it sets sail (3); after arriving (5) the
     * voyage is over. An abnormal report (4) can always be made, except after arriving.
     */
    private static Set<Integer> allowedNext(JSONArray reported) {
        int current = -1;
        for (Object row : reported) {
            String dynamic = ((JSONObject) row).getString("dynamic");
            if (dynamic != null && !"2".equals(dynamic) && !"4".equals(dynamic)) {
                current = Integer.parseInt(dynamic);
            }
        }
        List<Integer> next = new ArrayList<>();
        if (current == 0) {
            next.add(1);
        } else if (current == 1) {
            next.addAll(Arrays.asList(0, 2, 5));
        } else if (current == 3) {
            next.addAll(Arrays.asList(0, 2));
        } else if (current == 5) {
            return new HashSet<>();
        } else {
            next.add(3);
        }
        next.add(4);
        return new HashSet<>(next);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
