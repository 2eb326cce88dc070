// Stand-in for the hospital's server (not part of the app): creating, modifying and cancelling a doctor's gastroscopy
// appointment orders (胃肠镜预约), looking a patient up, the QR-code scans (treatment/inhospital), case records, diseases.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders are OrderRoutes' "orders" (BiDoctorToPatient shape); a patient is known by the orders that carry his
 * patientId (the latest one gives his details). appToPatients makes an order in state 22 已确认 (a new patient when
 * the mobile is unknown); updateInformation changes an order of the doctor that is not cancelled; gastroscopy/cancel
 * puts it in state 0 已取消. treatments/inhospitals {id, status "1" waiting, "2" done, ...} in ScanResultBean's shape.
 */
public class AppointmentRoutes implements Routes {
    /** the app's examination type ids (CreateModifyOrderInfoActivity) and those of the seed orders */
    static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("1", "无痛胃镜");
        TYPES.put("2", "普通胃镜");
        TYPES.put("3", "无痛肠镜");
        TYPES.put("4", "普通肠镜");
        TYPES.put("6", "普通胃镜");
        TYPES.put("7", "普通肠镜");
    }

    /** what a patient carries from order to order */
    private static final String[] PATIENT_FIELDS = {"patientId", "userName", "name", "mobile", "sex", "sexId", "age",
            "birthday", "idcardNo", "hospitalNo", "sourcePatient", "hepatitisB", "hepatitisC", "syphilis", "hiv",
            "allergyHistory", "medicine", "avatar"};

    @Override
    public void register(Router r) {
        Store db = r.store;

        // CreateModifyOrderInfoActivity: the patient of this mobile (11 digits), with the doctor's tags on him
        r.get("doctor/patientExistByMobile", req -> {
            JsonObject order = latest(db, "mobile", req.param("mobile", "").trim());
            if (order == null) {
                return Reply.fail("患者不存在");
            }
            return Reply.ok(patient(db, order, req.param("doctorId")));
        });

        // ZxingSacnActivity: the patient of a scanned ID card number
        r.get("doctor/patientInformation", req -> {
            JsonObject order = latest(db, "idcardNo", req.param("idcardNo", "").trim());
            if (order == null) {
                return Reply.fail("患者不存在");
            }
            return Reply.ok(patient(db, order, null));
        });

        // CreateModifyOrderInfoActivity: a new order
        r.post("doctor/appToPatients", req -> {
            String doctorId = req.param("doctorId");
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            String refused = refuse(req);
            if (refused != null) {
                return Reply.fail(refused);
            }
            JsonObject known = latest(db, "mobile", req.param("mobile").trim());
            JsonObject order = new JsonObject();
            order.addProperty("doctorId", doctorId);
            order.addProperty("patientId", known == null ? "P" + db.nextId() : Store.str(known, "patientId"));
            order.addProperty("gastroscopyId", "G" + db.nextId());
            fill(order, req);
            order.addProperty("status", "22");
            order.addProperty("statusName", "已确认");
            db.add("orders", order);
            tag(db, order, req.param("bookmarkIds"));
            return Reply.ok("预约成功", null);
        });

        // CreateModifyOrderInfoActivity: an order changed
        r.post("doctor/updateInformation", req -> {
            JsonObject order = db.find("orders", "gastroscopyId", req.param("gastroscopyId"));
            if (order == null || !String.valueOf(req.param("doctorId")).equals(Store.str(order, "doctorId"))) {
                return Reply.fail("预约不存在");
            }
            if ("0".equals(Store.str(order, "status"))) {
                return Reply.fail("预约已取消");
            }
            String refused = refuse(req);
            if (refused != null) {
                return Reply.fail(refused);
            }
            fill(order, req);
            tag(db, order, req.param("bookmarkIds"));
            return Reply.ok("修改成功", null);
        });

        // PatientInfoActivity: an order cancelled
        r.post("gastroscopy/cancel", req -> {
            JsonObject order = db.find("orders", "gastroscopyId", req.param("gastroscopyId"));
            if (order == null) {
                return Reply.fail("预约不存在");
            }
            if ("0".equals(Store.str(order, "status"))) {
                return Reply.fail("预约已取消");
            }
            order.addProperty("status", "0");
            order.addProperty("statusName", "已取消");
            return Reply.ok("取消成功", null);
        });

        // ZxingSacnActivity (type=1) / ScanResultActivity: the medicine handed out, and its detail
        r.post("treatment/scan", req -> scan(db, "treatments", req.param("treatmentId"), req.param("doctorId"), "已发药"));
        r.get("treatment/detail", req -> detail(db, "treatments", req.param("treatmentId")));
        // ReservationDetailActivity: the medicine handed out, confirmed without a scan
        r.post("treatment/confirm", req -> {
            JsonObject rec = db.byId("treatments", req.param("treatmentId"));
            if (rec == null) {
                return Reply.fail("记录不存在");
            }
            if ("2".equals(Store.str(rec, "status"))) {
                return Reply.fail("已发药，请勿重复确认");
            }
            rec.addProperty("status", "2");
            rec.addProperty("statusName", "已发药");
            return Reply.ok("确认成功", null);
        });

        // ZxingSacnActivity (type=2) / ScanResultActivity: the in-hospital check-in, and its detail
        r.post("inhospital/scan", req -> scan(db, "inhospitals", req.param("inhospitalId"), req.param("doctorId"), "已签到"));
        r.get("inhospital/detail", req -> detail(db, "inhospitals", req.param("inhospitalId")));

        // CurrentCaseRecordsActivity: a patient's case records, newest first
        r.get("medicalRecord/listByPatientUserId", req -> {
            List<JsonObject> out = new ArrayList<>(db.where("caseRecords", "patientUserId", req.param("patientUserId")));
            out.sort((a, b) -> String.valueOf(Store.str(b, "createDate")).compareTo(String.valueOf(Store.str(a, "createDate"))));
            return Reply.ok(out);
        });

        // StartAppointmentActivity: the disease tree
        r.get("disease/all", req -> Reply.ok(db.all("diseases")));
    }

    /** the app's own checks, repeated: a name, an 11-digit mobile, a known examination type and a time */
    private static String refuse(Request req) {
        if (req.param("userName", "").trim().isEmpty()) {
            return "请输入患者姓名";
        }
        if (!req.param("mobile", "").trim().matches("1\\d{10}")) {
            return "手机号有误";
        }
        if (typeName(req.param("type")) == null) {
            return "请选择您要预约的项目";
        }
        if (req.param("date", "").trim().isEmpty() || !Character.isDigit(req.param("date").trim().charAt(0))) {
            return "请选择预约时间";
        }
        return null;
    }

    /** "1,3" -> "无痛胃镜,无痛肠镜"; null when an id is unknown */
    static String typeName(String ids) {
        if (ids == null || ids.trim().isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            String name = TYPES.get(id.trim());
            if (name == null) {
                return null;
            }
            sb.append(sb.length() == 0 ? "" : ",").append(name);
        }
        return sb.toString();
    }

    private static void fill(JsonObject order, Request req) {
        order.addProperty("userName", req.param("userName").trim());
        order.addProperty("name", req.param("userName").trim());
        order.addProperty("mobile", req.param("mobile").trim());
        order.addProperty("type", typeName(req.param("type")));
        order.addProperty("typeId", req.param("type"));
        order.addProperty("date", req.param("date").trim());
        order.addProperty("sexId", req.param("sex", ""));
        order.addProperty("sex", "1".equals(req.param("sex")) ? "男" : "女");
        for (String f : new String[]{"officeId", "prepareMedicineId", "idcardNo", "birthday", "age", "hospitalNo",
                "sourcePatient", "hepatitisB", "hepatitisC", "syphilis", "hiv", "charge", "allergyHistory", "medicine"}) {
            order.addProperty(f, req.param(f, ""));
        }
    }

    /** the doctor's tags on the order's patient, when sent */
    private static void tag(Store db, JsonObject order, String bookmarkIds) {
        if (bookmarkIds == null || bookmarkIds.trim().isEmpty()) {
            return;
        }
        String patientId = Store.str(order, "patientId");
        String doctorId = Store.str(order, "doctorId");
        List<String> have = new ArrayList<>();
        for (JsonObject link : db.where("patientBookmarks", "patientUserId", patientId)) {
            if (doctorId.equals(Store.str(link, "doctorId"))) {
                have.add(Store.str(link, "bookmarkId"));
            }
        }
        for (String id : bookmarkIds.split(",")) {
            if (db.byId("bookmarks", id.trim()) != null && !have.contains(id.trim())) {
                JsonObject link = new JsonObject();
                link.addProperty("patientUserId", patientId);
                link.addProperty("doctorId", doctorId);
                link.addProperty("bookmarkId", id.trim());
                link.addProperty("sort", have.size() + 1);
                db.add("patientBookmarks", link);
                have.add(id.trim());
            }
        }
    }

    /** the last order carrying this field value */
    private static JsonObject latest(Store db, String field, String value) {
        List<JsonObject> found = value.isEmpty() ? new ArrayList<>() : db.where("orders", field, value);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** the patient's details of an order, as BiDoctorToPatient without the order's own fields */
    private static JsonObject patient(Store db, JsonObject order, String doctorId) {
        JsonObject bean = Store.pick(order, PATIENT_FIELDS);
        if (!bean.has("name")) {
            bean.add("name", order.get("userName"));
        }
        if (doctorId != null) {
            bean.add("listPatientBookmark", TagRoutes.patientBookmarks(db, Store.str(order, "patientId"), doctorId));
        }
        return bean;
    }

    private static Reply scan(Store db, String collection, String id, String doctorId, String doneName) {
        JsonObject rec = db.byId(collection, id);
        if (rec == null) {
            return Reply.fail("二维码无效");
        }
        if (db.byId("doctors", doctorId) == null) {
            return Reply.fail("医生不存在");
        }
        if ("2".equals(Store.str(rec, "status"))) {
            return Reply.fail(doneName + "，请勿重复扫码");
        }
        rec.addProperty("status", "2");
        rec.addProperty("statusName", doneName);
        rec.addProperty("doctorId", doctorId);
        return Reply.ok(doneName, null);
    }

    private static Reply detail(Store db, String collection, String id) {
        JsonObject rec = db.byId(collection, id);
        return rec == null ? Reply.fail("记录不存在") : Reply.ok(rec);
    }
}
