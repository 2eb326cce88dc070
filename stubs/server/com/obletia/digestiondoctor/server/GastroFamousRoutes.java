// Stand-in for the hospital's server (not part of the app): gastroscopy and bowel preparation, famous-doctor group
// appointments (grouprecord) and patient inquiries (commu).
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Collections (seeded by gastrofamous.json): gastroscopies {id, status, statusName, ... as ScanResultBean},
 * bowelPlans {gastroscopyId, medicineName, firstDoseStr ... as BiBowelPreparationBean},
 * gasPrepares {gastroscopyId, gasPrepareDetailGson, medicalName ...}, gasPrepareWords {prepareId, ...},
 * gasPrepareImgs {gastroscopyId, uri, score, createTimeStr}, groupRecords {id, doctorId (the famous doctor asked),
 * createDoctorId, groupStatus, famousDoctor ...}, groupPatients {recordId, patientUserId, name, sex, age, avatar,
 * createDate (joined), status ("2" seen) ...}, commus {id, doctorId, commuStatus ... as InquiryBean},
 * commuMessages {id, headerId, sendUserId, revUserId, sendUserType, contentType, contentText, contentImage, createDate, read}.
 */
public class GastroFamousRoutes implements Routes {
    private static final String[] GROUP_STATUS = {"10", "待确认", "11", "已过期", "20", "进行中", "30", "已拒绝",
            "40", "成功", "50", "失败", "90", "已结束"};
    private static final String[] COMMU_STATUS = {"10", "待接诊", "20", "已结束", "30", "进行中"};

    @Override
    public void register(Router r) {
        Store db = r.store;

        // ---- bowel preparation
        r.get("gasprepare/getPrepare", req -> {
            String gid = req.param("gastroscopyId", "");
            JsonObject p = db.find("gasPrepares", "gastroscopyId", gid);
            if (p == null && db.find("orders", "gastroscopyId", gid) == null) {
                return Reply.fail("暂无肠道准备数据");
            }
            if (p == null) {
                // an order the patient has not assessed yet: no detail, no words, no pictures
                JsonObject none = new JsonObject();
                none.addProperty("gastroscopyId", gid);
                none.addProperty("gasPrepareDetailWordGson", "[]");
                none.addProperty("gasPrepareDetailImgGson", "[]");
                return Reply.ok(none);
            }
            JsonArray words = new JsonArray();
            for (JsonObject w : db.where("gasPrepareWords", "prepareId", gid)) {
                words.add(w);
            }
            JsonArray imgs = new JsonArray();
            for (JsonObject i : db.where("gasPrepareImgs", "gastroscopyId", gid)) {
                imgs.add(Store.pick(i, "uri", "score", "createTimeStr"));
            }
            JsonObject out = Store.pick(p, "id", "gastroscopyId", "patientid", "medicalName", "inspectionName",
                    "inspectionState", "createTimeStr");
            out.addProperty("gasPrepareDetailGson", p.toString());
            out.addProperty("gasPrepareDetailWordGson", words.toString());
            out.addProperty("gasPrepareDetailImgGson", imgs.toString());
            return Reply.ok(out);
        });

        r.post("gasprepare/postPrepare", req -> {
            JsonObject bean = parse(req.param("gasPrepareDetailGson"));
            if (bean == null || Store.str(bean, "gastroscopyId") == null) {
                return Reply.fail("数据不完整");
            }
            JsonObject old = db.find("gasPrepares", "gastroscopyId", Store.str(bean, "gastroscopyId"));
            if (old != null) {
                db.remove("gasPrepares", old);
            }
            bean.addProperty("createTimeStr", now());
            db.add("gasPrepares", bean);
            return Reply.ok(null);
        });

        r.post("gasprepare/postPrepareWord", req -> {
            JsonObject bean = parse(req.param("gasPrepareDetailWordGson"));
            if (bean == null || Store.str(bean, "prepareId") == null) {
                return Reply.fail("数据不完整");
            }
            db.add("gasPrepareWords", bean);
            return Reply.ok(null);
        });

        // ---- gastroscopy
        // an order of OrderRoutes' "orders" (gastroscopy/cancel is AppointmentRoutes'), in the shape of
        // GastroscopyDetailBean and ScanResultBean, with the hospital of its doctor
        r.get("gastroscopy/detail", req -> {
            JsonObject o = db.find("orders", "gastroscopyId", req.param("gastroscopyId"));
            if (o == null) {
                return Reply.fail("胃镜预约不存在");
            }
            JsonObject g = Store.pick(o, "status", "statusName", "type", "typeId", "date", "doctorId", "deposit",
                    "report", "rejectReason", "medicineName", "biBowelGson", "reportId");
            g.addProperty("orderCheckTime", Store.str(o, "date"));
            // the bowel preparation plan kept for the order (its medicine and dose times, as BiBowelPreparationBean)
            JsonObject plan = db.find("bowelPlans", "gastroscopyId", Store.str(o, "gastroscopyId"));
            if (plan != null) {
                g.addProperty("medicineName", Store.str(plan, "medicineName"));
                g.addProperty("biBowelGson", plan.toString());
            }
            JsonObject patient = new JsonObject();
            patient.addProperty("name", Store.str(o, "userName"));
            patient.addProperty("sex", "男".equals(Store.str(o, "sex")) ? "1" : "2");
            patient.addProperty("age", Store.str(o, "age"));
            patient.addProperty("patientAppId", Store.str(o, "patientId"));
            g.add("patientInfo", patient);
            JsonObject doctor = db.byId("doctors", Store.str(o, "doctorId"));
            JsonObject hospital = new JsonObject();
            hospital.addProperty("hospitalID", Store.str(doctor, "hospitalId"));
            hospital.addProperty("hospitalName", Store.str(db.byId("hospitals", Store.str(doctor, "hospitalId")), "name"));
            hospital.addProperty("officeName", Store.str(db.byId("offices", Store.str(doctor, "officeId")), "name"));
            g.add("hospitalInfo", hospital);
            return Reply.ok(g);
        });

        // the recording system's answers are plain text: the state ("已归档" once archived) and the report's URL
        r.get("gastroscopy/getRecordState", req -> text(state(record(db, req))));
        r.get("gastroscopy/automaticSynchronization", req -> text(state(db.byId("gastroscopyRecords", req.param("gastroscopyRecordId")))));
        r.get("gastroscopy/getRecordUrl", req -> text(url(req, record(db, req))));
        r.get("gastroscopy/getRecordUrlById", req -> text(url(req, db.byId("gastroscopyRecords", req.param("gastroscopyRecordId")))));

        // ---- famous doctors (group records)
        r.get("grouprecord/page/fordoctor", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject g : db.all("groupRecords")) {
                if (Store.str(g, "doctorId") != null && Store.str(g, "doctorId").equals(req.param("doctorId"))) {
                    mine.add(g);
                }
            }
            return Reply.ok(req.page(mine));
        });

        // FamousDoctorAppointmentActivity: the record's joined patients, each with his patientUser
        r.get("grouprecord/patient", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject gp : req.page(db.where("groupPatients", "recordId", req.param("recordId")))) {
                JsonObject bean = gp.deepCopy();
                bean.add("patientUser", Store.pick(gp, "name", "sex", "age", "avatar"));
                out.add(bean);
            }
            return Reply.ok(out);
        });

        r.post("grouprecord/confirm", req -> {
            JsonObject g = db.byId("groupRecords", req.param("recordId"));
            if (g == null) {
                return Reply.fail("记录不存在");
            }
            if (!"10".equals(Store.str(g, "groupStatus"))) {
                return Reply.fail("该记录已处理");
            }
            setStatus(g, "1".equals(req.param("result")) ? "20" : "30");
            return Reply.ok(null);
        });

        r.post("grouprecord/close", req -> {
            JsonObject g = db.byId("groupRecords", req.param("recordId", req.param("id")));
            if (g == null) {
                return Reply.fail("记录不存在");
            }
            setStatus(g, "90");
            return Reply.ok(null);
        });

        // StartAppointmentActivity: the famous doctors one may ask, as OfficeDoctorBean
        r.get("doctor/famous/list", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : db.where("doctors", "famous", "1")) {
                if ("3".equals(Store.str(d, "verifyState"))) {
                    out.add(TabsRoutes.officeDoctor(db, d, req.baseUrl()));
                }
            }
            return Reply.ok(out);
        });

        // StartAppointmentActivity: a group appointment asked of the famous doctor doctorId, waiting for his answer
        r.post("grouprecord", req -> {
            JsonObject famous = db.byId("doctors", req.param("doctorId"));
            if (famous == null || !"1".equals(Store.str(famous, "famous"))) {
                return Reply.fail("请选择名医");
            }
            if (db.byId("doctors", req.param("createDoctorId")) == null) {
                return Reply.fail("医生不存在");
            }
            if (!req.has("endTime") || !req.has("visitDateFrom")) {
                return Reply.fail("请选择时间");
            }
            int num = req.intParam("maxPatientNum", 0);
            BigDecimal total;
            try {
                total = new BigDecimal(req.param("totalPrice", "").trim());
            } catch (NumberFormatException e) {
                total = BigDecimal.ZERO;
            }
            if (num < 1 || total.signum() <= 0) {
                return Reply.fail("请填写人数和费用");
            }
            JsonObject g = new JsonObject();
            g.addProperty("doctorId", Store.str(famous, "id"));
            for (String f : new String[]{"createDoctorId", "provinceId", "cityId", "visitDateFrom", "visitDateTo",
                    "endTime", "visitHospital", "groupDesc", "doctorDesc"}) {
                g.addProperty(f, req.param(f, ""));
            }
            g.addProperty("diseases", diseaseName(db, req.param("diseases", "")));
            g.addProperty("maxPatientNum", String.valueOf(num));
            g.addProperty("totalPrice", total.stripTrailingZeros().toPlainString());
            g.addProperty("unitPrice", total.divide(new BigDecimal(num), 2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString());
            g.addProperty("createDate", now());
            JsonObject doctor = Store.pick(famous, "id", "name", "avatar", "doctorDesc");
            g.add("famousDoctor", doctor);
            setStatus(g, "10");
            db.add("groupRecords", g);
            return Reply.ok(null);
        });

        // ZxingSacnActivity (type=4): a patient of an ongoing group seen, as ScanResultBean
        r.post("grouprecord/completeOne", req -> {
            JsonObject g = db.byId("groupRecords", req.param("recordId"));
            if (g == null) {
                return Reply.fail("二维码无效");
            }
            String doctorId = req.param("createDoctorId", "");
            if (!doctorId.equals(Store.str(g, "doctorId")) && !doctorId.equals(Store.str(g, "createDoctorId"))) {
                return Reply.fail("不是您的会诊");
            }
            if (!"20".equals(Store.str(g, "groupStatus"))) {
                return Reply.fail("会诊" + Store.str(g, "groupStatusName"));
            }
            JsonObject p = null;
            for (JsonObject gp : db.where("groupPatients", "recordId", Store.str(g, "id"))) {
                if (String.valueOf(req.param("patientUserId")).equals(Store.str(gp, "patientUserId"))) {
                    p = gp;
                }
            }
            if (p == null) {
                return Reply.fail("患者未参加该会诊");
            }
            if ("2".equals(Store.str(p, "status"))) {
                return Reply.fail("已完成，请勿重复扫码");
            }
            p.addProperty("status", "2");
            p.addProperty("statusName", "已完成");
            JsonObject out = Store.pick(p, "status", "statusName");
            out.addProperty("patientUserName", Store.str(p, "name"));
            out.addProperty("patientUserAvatar", Store.str(p, "avatar") == null ? "" : Store.str(p, "avatar"));
            out.addProperty("payMoney", Store.str(g, "unitPrice"));
            return Reply.ok(out);
        });

        // GastroReadyActivity: the report of an order's gastroscopy joins the patient's case records (medicalRecord)
        r.post("medicalRecord/appGastroscopyUpload", req -> {
            JsonObject bean = parse(req.param("appUploadGson"));
            JsonObject order = bean == null ? null : db.find("orders", "gastroscopyId", Store.str(bean, "gastroscopyId"));
            if (order == null) {
                return Reply.fail("胃镜预约不存在");
            }
            String url = Store.str(bean, "gastroscopyReportUrl");
            if (url == null || url.trim().isEmpty()) {
                return Reply.fail("没有报告");
            }
            JsonObject rec = db.find("caseRecords", "gastroscopyId", Store.str(order, "gastroscopyId"));
            if (rec == null) {
                JsonObject doctor = db.byId("doctors", Store.str(order, "doctorId"));
                rec = new JsonObject();
                String patient = Store.str(bean, "patientAppId");
                rec.addProperty("patientUserId", patient == null ? Store.str(order, "patientId") : patient);
                rec.addProperty("doctorId", Store.str(order, "doctorId"));
                rec.addProperty("doctorName", Store.str(doctor, "name"));
                rec.addProperty("hospitalId", Store.str(doctor, "hospitalId"));
                rec.addProperty("hospital", Store.str(db.byId("hospitals", Store.str(doctor, "hospitalId")), "name"));
                rec.addProperty("patientName", Store.str(order, "userName"));
                rec.addProperty("idcardNo", Store.str(bean, "idcardNo"));
                rec.addProperty("gastroscopyId", Store.str(order, "gastroscopyId"));
                rec.addProperty("imageResult", "");
                for (String f : new String[]{"diagnosisAdmissionImage", "diagnosisDischargeImage", "image"}) {
                    rec.add(f, new JsonArray());
                }
                rec.addProperty("createDate", now().substring(0, 10));
                db.add("caseRecords", rec);
            }
            rec.addProperty("gastroscopyReportUrl", url.trim());
            return Reply.ok(null);
        });

        // ---- inquiries (commu)
        r.get("commu", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : db.all("commus")) {
                if (req.param("userId", "").equals(Store.str(c, "doctorId"))) {
                    mine.add(inquiry(db, c));
                }
            }
            return Reply.ok(req.page(mine));
        });

        r.get("commu/{id}", req -> {
            JsonObject c = db.byId("commus", req.path("id"));
            return c == null ? Reply.fail("问诊不存在") : Reply.ok(inquiry(db, c));
        });

        r.get("commu/unreceipt", req -> {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject c : db.where("commus", "commuStatus", "10")) {
                open.add(inquiry(db, c));
            }
            return Reply.ok(req.page(open));
        });

        r.post("commu/receipt", req -> {
            JsonObject c = db.byId("commus", req.param("headerId"));
            if (c == null || !"10".equals(Store.str(c, "commuStatus"))) {
                return Reply.fail("该问诊已被领取");
            }
            c.addProperty("doctorId", req.param("doctorId"));
            c.addProperty("commuStatus", "30");
            c.addProperty("receiptTime", now());
            return Reply.ok(null);
        });

        r.post("commu/reback", req -> {
            JsonObject c = db.byId("commus", req.param("id"));
            if (c == null || !"30".equals(Store.str(c, "commuStatus"))) {
                return Reply.fail("该问诊不能退回");
            }
            c.remove("doctorId");
            c.addProperty("commuStatus", "10");
            return Reply.ok(null);
        });

        // the messages before "last" (all when empty), newest first, a page of 10; the ones to userId become read
        r.get("commu/message", req -> {
            String last = req.param("last", "");
            List<JsonObject> before = new ArrayList<>();
            List<JsonObject> all = db.where("commuMessages", "headerId", req.param("headerId"));
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i);
                if (last.isEmpty() || Store.str(m, "createDate").compareTo(last) < 0) {
                    before.add(m);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject m : req.page(before)) {
                read(m, req.param("userId"));
                out.add(message(m));
            }
            JsonObject data = new JsonObject();
            data.add("messages", out);
            return Reply.ok(data);
        });

        // the unread messages to userId, newest first; they become read
        r.get("commu/news", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> all = db.where("commuMessages", "headerId", req.param("headerId"));
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i);
                if (read(m, req.param("userId"))) {
                    out.add(message(m));
                }
            }
            return Reply.ok(out);
        });

        r.post("commu/message", req -> {
            JsonObject c = db.byId("commus", req.param("headerId"));
            if (c == null) {
                return Reply.fail("问诊不存在");
            }
            FilePart img = req.file("chatImg");
            if (req.param("contentText", "").trim().isEmpty() && img == null) {
                return Reply.fail("不能发送空消息");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", db.nextId());
            for (String f : new String[]{"headerId", "sendUserId", "revUserId", "sendUserType", "revUserType", "contentType"}) {
                m.addProperty(f, req.param(f, ""));
            }
            m.addProperty("contentText", req.param("contentText", "").trim());
            m.addProperty("contentImage", img == null ? "" : req.baseUrl() + "files/" + db.saveFile(img));
            m.addProperty("createDate", now());
            m.addProperty("read", false);
            db.add("commuMessages", m);
            return Reply.ok(null);
        });
    }

    /** the recording of hospitalId, chkDate (its day), idcardNo and gastroscopyTypeId, or null */
    private static JsonObject record(Store db, Request req) {
        for (JsonObject g : db.all("gastroscopyRecords")) {
            if (String.valueOf(Store.str(g, "hospitalId")).equals(req.param("hospitalId"))
                    && String.valueOf(Store.str(g, "idcardNo")).equals(req.param("idcardNo"))
                    && String.valueOf(Store.str(g, "gastroscopyTypeId")).equals(req.param("gastroscopyTypeId"))
                    && req.param("chkDate", "").startsWith(String.valueOf(Store.str(g, "chkDate")))) {
                return g;
            }
        }
        return null;
    }

    private static String state(JsonObject record) {
        return record == null ? "" : Store.str(record, "state");
    }

    /** an archived recording's report page under the server's root, else empty */
    private static String url(Request req, JsonObject record) {
        if (record == null || !"已归档".equals(Store.str(record, "state"))) {
            return "";
        }
        String root = req.baseUrl().substring(0, req.baseUrl().length() - "api/".length());
        return root + "report/" + Store.str(record, "id") + ".html";
    }

    private static Reply text(String s) {
        return Reply.bytes("text/plain; charset=utf-8", s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** marks a message to userId read; true when it was unread */
    private static boolean read(JsonObject m, String userId) {
        if (userId == null || !userId.equals(Store.str(m, "revUserId")) || !m.has("read") || m.get("read").getAsBoolean()) {
            return false;
        }
        m.addProperty("read", true);
        return true;
    }

    private static JsonObject message(JsonObject m) {
        return Store.pick(m, "createDate", "sendUserType", "contentType", "contentText", "contentImage");
    }

    /** an inquiry as InquiryRecordBean/InquiryBean: its doctor (user) and status name as the data has them now */
    private static JsonObject inquiry(Store db, JsonObject c) {
        JsonObject out = c.deepCopy();
        JsonObject user = c.has("user") ? c.getAsJsonObject("user").deepCopy() : new JsonObject();
        user.addProperty("id", Store.str(c, "doctorId"));
        user.addProperty("name", Store.str(db.byId("doctors", Store.str(c, "doctorId")), "name"));
        out.add("user", user);
        for (int i = 0; i < COMMU_STATUS.length; i += 2) {
            if (COMMU_STATUS[i].equals(Store.str(c, "commuStatus"))) {
                out.addProperty("commuStatusName", COMMU_STATUS[i + 1]);
            }
        }
        return out;
    }

    private static void setStatus(JsonObject g, String status) {
        g.addProperty("groupStatus", status);
        for (int i = 0; i < GROUP_STATUS.length; i += 2) {
            if (GROUP_STATUS[i].equals(status)) {
                g.addProperty("groupStatusName", GROUP_STATUS[i + 1]);
            }
        }
    }

    /** the name of a disease or sub-disease id of the disease tree, else the text sent */
    private static String diseaseName(Store db, String id) {
        for (JsonObject d : db.all("diseases")) {
            if (id.equals(Store.str(d, "id"))) {
                return Store.str(d, "name");
            }
            JsonArray subs = d.has("subList") ? d.getAsJsonArray("subList") : new JsonArray();
            for (int i = 0; i < subs.size(); i++) {
                if (id.equals(Store.str(subs.get(i).getAsJsonObject(), "id"))) {
                    return Store.str(subs.get(i).getAsJsonObject(), "name");
                }
            }
        }
        return id;
    }

    private static JsonObject parse(String json) {
        try {
            return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
