// Stand-in for the hospital's server (not part of the app): follow-up (随访) of patients, the messages doctors send
// them and the calls they ask for.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Collections: followUpMessages {id, doctorId, interviewPatientId, content, createDate} (interview/sentMsg),
 * followUpCalls {id, doctorId, interviewPatientId, createDate} (interview/call). The patients to follow are the
 * doctor's reports in state "-3" (待随访) of examReports (followup.json seeds some), listed by medicalRecord/listreport.
 * interviewPatientId may name several patients separated by commas: one record each.
 */
public class FollowUpRoutes implements Routes {

    @Override
    public void register(Router r) {
        Store db = r.store;

        r.get("interview/sentMsg", req -> {
            if (db.byId("doctors", req.param("doctorId")) == null) {
                return Reply.fail("医生不存在");
            }
            if (req.param("content", "").trim().isEmpty()) {
                return Reply.fail("请输入随访消息");
            }
            return keep(db, req, "followUpMessages");
        });

        r.get("interview/call", req -> {
            if (db.byId("doctors", req.param("doctorId")) == null) {
                return Reply.fail("医生不存在");
            }
            return keep(db, req, "followUpCalls");
        });
    }

    /** one record per patient named in interviewPatientId; the answer's data is an empty List<DepartmentBean> */
    private static Reply keep(Store db, Request req, String collection) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int kept = 0;
        for (String patientId : req.param("interviewPatientId", "").split(",")) {
            if (patientId.trim().isEmpty()) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", db.nextId());
            m.addProperty("doctorId", req.param("doctorId"));
            m.addProperty("interviewPatientId", patientId.trim());
            if (req.has("content")) {
                m.addProperty("content", req.param("content").trim());
            }
            m.addProperty("createDate", now);
            db.add(collection, m);
            kept++;
        }
        return kept == 0 ? Reply.fail("请选择随访患者") : Reply.ok(new JsonArray());
    }
}
