// Stand-in for the hospital's server (not part of the app): the work station (工作报告), a doctor's endoscopy reports
// by state, searched by patient name and filtered by check date and patient tags.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collections: wsStates {zt, ztName} (the tabs, zt "10" is 全部), and the reports of examReports (see ReportRoutes).
 * A doctor's list holds the reports of the hospital whose doctor_ID is the doctor. The date of a report is its
 * appointDate for the appointment states (已预约 1, 已报到 2, 已取消 -1) and its datecheck otherwise (the appointDate
 * while not checked yet). Reports answer in the shape of WsReportForAppBean, with the patient's tags of the doctor.
 */
public class WorkStationRoutes implements Routes {
    static final String ALL_STATES = "10";
    static final List<String> APPOINT_STATES = Arrays.asList("1", "2", "-1");

    @Override
    public void register(Router r) {
        Store db = r.store;

        r.get("medicalRecord/wsStateList", req -> Reply.ok(db.all("wsStates")));

        // paged (pageNo given): {records: [..], total}; otherwise every report found: {ws: [..]}
        r.post("medicalRecord/listreport", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            String zt = req.param("zt", ALL_STATES);
            String start = req.param("startdate", "");
            String end = req.param("enddate", "9999-12-31");
            String name = req.param("patientName", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rep : reportsOf(db, req)) {
                if (!ALL_STATES.equals(zt) && !zt.equals(Store.str(rep, "zt"))) {
                    continue;
                }
                String day = dayOf(rep, zt);
                if (day.compareTo(start) < 0 || day.compareTo(end) > 0) {
                    continue;
                }
                if (!name.isEmpty() && !String.valueOf(Store.str(rep, "name_PATIENT")).contains(name)) {
                    continue;
                }
                found.add(rep);
            }
            return Reply.ok(answer(db, req, found));
        });

        // MyScheduleActivity: the doctor of this name at the hospital's work station, {bi: {code, name}} (code: his
        // doctor_ID there, known from the reports he signs)
        r.post("medicalRecord/determineDoctorAtWorkstation", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            for (JsonObject rep : db.where("examReports", "hospitalId", req.param("hospitalId"))) {
                if (req.has("doctorName") && req.param("doctorName").trim().equals(Store.str(rep, "doctor_NAME"))) {
                    JsonObject bi = new JsonObject();
                    bi.addProperty("code", Store.str(rep, "doctor_ID"));
                    bi.addProperty("name", Store.str(rep, "doctor_NAME"));
                    JsonObject data = new JsonObject();
                    data.add("bi", bi);
                    return Reply.ok(data);
                }
            }
            return Reply.fail("工作站没有这位医生");
        });

        // every report of the doctor whose patient's name holds patientName, whatever its state and date: {ws: [..]}
        r.post("medicalRecord/listreportBypatientName", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            String name = req.param("patientName", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rep : reportsOf(db, req)) {
                if (String.valueOf(Store.str(rep, "name_PATIENT")).contains(name)) {
                    found.add(rep);
                }
            }
            return Reply.ok(answer(db, req, found));
        });
    }

    /** the doctor's reports of the hospital carrying the tags asked for (bookmarkIds "1" 全部, "0" 无书签, or tag ids) */
    private static List<JsonObject> reportsOf(Store db, Request req) {
        String doctorId = req.param("doctorId");
        List<String> tags = new ArrayList<>();
        for (String id : req.param("bookmarkIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                tags.add(id.trim());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rep : db.where("examReports", "hospitalId", req.param("hospitalId"))) {
            if (doctorId != null && !doctorId.equals(Store.str(rep, "doctor_ID"))) {
                continue;
            }
            if (!tags.isEmpty() && !tags.contains("1")) {
                JsonArray own = TagRoutes.patientBookmarks(db, Store.str(rep, "wsPatientId"), doctorId);
                boolean keep = tags.contains("0") && own.size() == 0;
                for (int i = 0; i < own.size() && !keep; i++) {
                    keep = tags.contains(Store.str(own.get(i).getAsJsonObject(), "bookmarkId"));
                }
                if (!keep) {
                    continue;
                }
            }
            out.add(rep);
        }
        out.sort((a, b) -> {
            int c = dayOf(b, ALL_STATES).compareTo(dayOf(a, ALL_STATES));
            return c != 0 ? c : String.valueOf(Store.str(a, "id")).compareTo(String.valueOf(Store.str(b, "id")));
        });
        return out;
    }

    private static String dayOf(JsonObject rep, String zt) {
        String check = Store.str(rep, "datecheck");
        String day = APPOINT_STATES.contains(zt) || check == null || check.isEmpty() ? Store.str(rep, "appointDate") : check;
        return day == null ? "" : day.length() > 10 ? day.substring(0, 10) : day;
    }

    private static JsonObject answer(Store db, Request req, List<JsonObject> found) {
        JsonObject data = new JsonObject();
        boolean paged = req.has("pageNo");
        JsonArray list = new JsonArray();
        for (JsonObject rep : paged ? req.page(found) : found) {
            list.add(bean(db, rep, req.param("doctorId")));
        }
        if (paged) {
            data.add("records", list);
            data.addProperty("total", found.size());
        } else {
            data.add("ws", list);
        }
        return data;
    }

    /** a report as WsReportForAppBean */
    private static JsonObject bean(Store db, JsonObject rep, String doctorId) {
        JsonObject o = rep.deepCopy();
        o.addProperty("wsReportId", Store.str(rep, "id"));
        o.addProperty("name", Store.str(rep, "name_PATIENT"));
        o.addProperty("doctorName", Store.str(rep, "doctor_NAME"));
        o.addProperty("examItem", Store.str(rep, "exam_ITEM"));
        o.addProperty("ztName", Store.str(rep, "zt_NAME"));
        o.addProperty("sendType", Store.str(rep, "send_TYPE"));
        o.add("listPatientBookmark", TagRoutes.patientBookmarks(db, Store.str(rep, "wsPatientId"), doctorId));
        return o;
    }
}
