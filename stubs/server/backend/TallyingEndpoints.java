// Stand-in for the app's backend server: tallying records and uploads of works (filled by the tallying work).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.refuse;

/**
 * The tallying records of a work (a lading or unship tallying job), kept in the data file's
 * top-level "tallying": {tallying_job_id: [record, ...]}. A record carries the photo fields of a
 * stage (';'-joined upload paths) and its goods under "details"; its "is_submit" names the stage:
 * 0 before, 2 in, 1 finish. A work holds at most one record per stage: a submit replaces the
 * record it names by id, or else the one of its stage, or adds one, and moves its work on (see
 * WorkEndpoints.markWork). (/upload/uploadFromApp, which the photos go through first, is in Endpoints.)
 */
final class TallyingEndpoints {

    /** The record fields a submit sends in "talling", as SubmitTallyingRequest's TallyingUpBean has them. */
    private static final String[] RECORD_FIELDS = {"containerpic1", "containerpic2", "goods_full_img", "goods_img",
            "port_img", "ship_img", "sign_img", "weigh_img", "jobid", "type"};
    /** The goods fields of "detailList", as TallyingGoodsUpBean has them. */
    private static final String[] GOODS_FIELDS = {"container_pic", "goods_number", "goods_weight", "is_pack_complete",
            "weighing_weight", "goods_damage_degree"};

    private TallyingEndpoints() {
    }

    static void register(BackendServer server) {
        JSONObject state = server.state;
        if (state.getJSONObject("tallying") == null) {
            state.put("tallying", new JSONObject(true));
        }

        server.route("/websitePublic/getTallying", true, call -> {
            String work = call.get("tallying_job_id");
            if (work == null || work.isEmpty()) {
                throw refuse("缺少理货作业");
            }
            JSONArray records = records(state, work, false);
            // A work has a few records at most (one per stage): all of them on one page.
            return ok(page(records, 0, Math.max(records.size(), 1)));
        });

        server.route("/websitePublic/submitTallying", true, call -> {
            JSONObject talling = call.params.getJSONObject("talling");
            if (talling == null) {
                throw refuse("缺少理货记录");
            }
            String work = talling.getString("tallying_job_id");
            Integer stage = talling.getInteger("is_submit");
            if (work == null || work.isEmpty()) {
                throw refuse("缺少理货作业");
            }
            if (stage == null || (stage != 0 && stage != 1 && stage != 2)) {
                throw refuse("理货阶段错误");
            }
            JSONArray records = records(state, work, true);
            JSONObject record = find(records, talling.getString("id"), stage);
            if (record == null) {
                record = new JSONObject(true);
                record.put("id", String.valueOf(nextId(state)));
                record.put("tallying_job_id", work);
                record.put("details", new JSONArray());
                records.add(record);
            }
            record.put("is_submit", stage);
            for (String field : RECORD_FIELDS) {
                record.put(field, talling.get(field));
            }
            // The "in" stage sends no goods (detailList null): the record keeps the ones it has.
            JSONArray detailList = call.params.getJSONArray("detailList");
            if (detailList != null) {
                JSONArray details = new JSONArray();
                for (Object row : detailList) {
                    JSONObject goods = new JSONObject(true);
                    for (String field : GOODS_FIELDS) {
                        goods.put(field, ((JSONObject) row).get(field));
                    }
                    details.add(goods);
                }
                record.put("details", details);
            }
            // The finish stage ends the work; the before and in stages put it under way.
            WorkEndpoints.markWork(server, work, stage == 1 ? 3 : 2);
            return ok(null, "提交成功");
        });
    }

    /** The records of a work, in the order they were made; made empty when asked to. */
    private static JSONArray records(JSONObject state, String work, boolean create) {
        JSONObject byWork = state.getJSONObject("tallying");
        JSONArray records = byWork.getJSONArray(work);
        if (records == null) {
            records = new JSONArray();
            if (create) {
                byWork.put(work, records);
            }
        }
        return records;
    }

    /** The record a submit replaces: the one with its id, or else the one of its stage. */
    private static JSONObject find(JSONArray records, String id, int stage) throws BackendServer.Refusal {
        if (id != null && !id.isEmpty()) {
            for (Object row : records) {
                if (id.equals(((JSONObject) row).getString("id"))) {
                    return (JSONObject) row;
                }
            }
            throw refuse("理货记录不存在");
        }
        for (Object row : records) {
            Integer submit = ((JSONObject) row).getInteger("is_submit");
            if (submit != null && submit == stage) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** One more than the largest record id held. */
    private static long nextId(JSONObject state) {
        long max = 0;
        JSONObject byWork = state.getJSONObject("tallying");
        for (String work : byWork.keySet()) {
            for (Object row : byWork.getJSONArray(work)) {
                try {
                    max = Math.max(max, Long.parseLong(((JSONObject) row).getString("id")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part
                }
            }
        }
        return max + 1;
    }
}
