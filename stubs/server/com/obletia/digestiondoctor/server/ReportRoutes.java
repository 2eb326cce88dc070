// Stand-in for the hospital's server (not part of the app): a patient's reports, the doctors' workload statistics
// and messages sent to patients.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: examReports {id, hospitalId, wsPatientId, patient_ID, name_PATIENT, patient_NO (ID number), sex, age,
 * phone, inp_NO, doctor_ID, doctor_NAME, exam_ITEM (无痛胃镜/普通胃镜/无痛肠镜/普通肠镜), zt, zt_NAME, office, datecheck
 * "yyyy-MM-dd HH:mm:ss", appointDate, charge (the operation's cost, empty when none), watchresult, send_TYPE},
 * sentMessages {id, doctorId, patientUserId, message, createDate} (kept by doctor/message/send).
 */
public class ReportRoutes implements Routes {
    static final String[] EXAM_TYPES = {"无痛胃镜", "普通胃镜", "无痛肠镜", "普通肠镜"};

    @Override
    public void register(Router r) {
        Store db = r.store;

        // MultiReportListActivity: every report of one work-station patient (MoreReportBean)
        r.post("medicalRecord/listReportByWsPatient", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rep : db.where("examReports", "wsPatientId", req.param("wsPatientId"))) {
                if (!req.param("hospitalId").equals(Store.str(rep, "hospitalId"))) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", Store.str(rep, "id"));
                m.addProperty("wsReportId", Store.str(rep, "id"));
                m.addProperty("wsPatientId", Store.str(rep, "wsPatientId"));
                m.addProperty("hospitalId", Store.str(rep, "hospitalId"));
                m.addProperty("examItem", Store.str(rep, "exam_ITEM"));
                m.addProperty("zt", Store.str(rep, "zt"));
                m.addProperty("ztName", Store.str(rep, "zt_NAME"));
                m.addProperty("office", Store.str(rep, "office"));
                m.addProperty("datecheck", Store.str(rep, "datecheck"));
                m.addProperty("appointDate", Store.str(rep, "appointDate"));
                m.addProperty("doctorName", Store.str(rep, "doctor_NAME"));
                m.addProperty("doctorId", Store.str(rep, "doctor_ID"));
                m.addProperty("name", Store.str(rep, "name_PATIENT"));
                m.addProperty("sex", Store.str(rep, "sex"));
                m.addProperty("age", Store.str(rep, "age"));
                m.addProperty("phone", Store.str(rep, "phone"));
                out.add(m);
            }
            out.sort((a, b) -> String.valueOf(Store.str(b, "datecheck")).compareTo(String.valueOf(Store.str(a, "datecheck"))));
            return Reply.ok(out);
        });

        // 检查例数: per doctor the checks of each type in the period, then a row "合计" (List<BeanDoctorSum>)
        r.post("medicalRecord/statisticalWorkload", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            Map<String, int[]> byDoctor = new LinkedHashMap<>();
            int[] total = new int[EXAM_TYPES.length];
            for (JsonObject rep : inPeriod(db, req)) {
                int type = typeOf(Store.str(rep, "exam_ITEM"));
                if (type < 0) {
                    continue;
                }
                String doctor = Store.str(rep, "doctor_NAME");
                int[] counts = byDoctor.get(doctor);
                if (counts == null) {
                    counts = new int[EXAM_TYPES.length];
                    byDoctor.put(doctor, counts);
                }
                counts[type]++;
                total[type]++;
            }
            List<JsonObject> rows = new ArrayList<>();
            if (!byDoctor.isEmpty()) {
                for (Map.Entry<String, int[]> e : byDoctor.entrySet()) {
                    rows.add(sumRow(e.getKey(), e.getValue()));
                }
                rows.add(sumRow("合计", total));
            }
            return Reply.ok(rows);
        });

        // 手术例数: per doctor the operations (reports with a cost) in the period and their subtotal, {bd: [BeanDoctorDetail]}
        r.post("medicalRecord/operationCostStatistics", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            Map<String, JsonObject> byDoctor = new LinkedHashMap<>();
            for (JsonObject rep : inPeriod(db, req)) {
                String charge = Store.str(rep, "charge");
                if (charge == null || charge.trim().isEmpty()) {
                    continue;
                }
                String doctor = Store.str(rep, "doctor_NAME");
                JsonObject detail = byDoctor.get(doctor);
                if (detail == null) {
                    detail = new JsonObject();
                    detail.add("detaillist", new JsonArray());
                    detail.addProperty("subtotal", BigDecimal.ZERO.setScale(2));
                    byDoctor.put(doctor, detail);
                }
                detail.getAsJsonArray("detaillist").add(rep.deepCopy());
                detail.addProperty("subtotal", detail.get("subtotal").getAsBigDecimal().add(new BigDecimal(charge.trim())));
            }
            JsonObject data = new JsonObject();
            JsonArray bd = new JsonArray();
            for (JsonObject d : byDoctor.values()) {
                bd.add(d);
            }
            data.add("bd", bd);
            return Reply.ok(data);
        });

        // SendMessageActivity / SendResultActivity: one message to each chosen patient
        r.post("doctor/message/send", req -> {
            if (db.byId("doctors", req.param("doctorId")) == null) {
                return Reply.fail("医生不存在");
            }
            if (!req.has("message")) {
                return Reply.fail("请输入您要发送的信息");
            }
            if (!req.has("patientUserIds")) {
                return Reply.fail("您还没有选择患者");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (String patientUserId : req.param("patientUserIds").split(",")) {
                if (patientUserId.trim().isEmpty()) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("doctorId", req.param("doctorId"));
                m.addProperty("patientUserId", patientUserId.trim());
                m.addProperty("message", req.param("message"));
                m.addProperty("createDate", now);
                db.add("sentMessages", m);
            }
            return Reply.ok(null);
        });
    }

    /** the hospital's reports checked between startdate and enddate (yyyy-MM-dd, both days included) */
    private static List<JsonObject> inPeriod(Store db, Request req) {
        String start = req.param("startdate", "");
        String end = req.param("enddate", "9999-12-31");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rep : db.where("examReports", "hospitalId", req.param("hospitalId"))) {
            String day = Store.str(rep, "datecheck");
            if (day == null || day.length() < 10) {
                continue;
            }
            day = day.substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                out.add(rep);
            }
        }
        return out;
    }

    private static int typeOf(String examItem) {
        for (int i = 0; i < EXAM_TYPES.length; i++) {
            if (EXAM_TYPES[i].equals(examItem)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject sumRow(String doctorName, int[] counts) {
        JsonObject o = new JsonObject();
        o.addProperty("doctorName", doctorName);
        o.addProperty("w_noPain", counts[0]);
        o.addProperty("w_yesPain", counts[1]);
        o.addProperty("c_noPain", counts[2]);
        o.addProperty("c_yesPain", counts[3]);
        return o;
    }
}
