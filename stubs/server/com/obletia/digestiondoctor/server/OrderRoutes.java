// Stand-in for the hospital's server (not part of the app): the doctor's appointment orders, the hospital's daily
// bookings of the endoscopy centre, one booking's detail, the doctor's schedule and service prices.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: orders {id, doctorId, patientId, gastroscopyId, userName, mobile, sex, age, type (无痛胃镜...), date
 * "yyyy-MM-dd HH:mm", status, statusName, prepareMedicineId} in the shape of BiDoctorToPatient; status is the
 * OrderFragment tab's code (22 已确认, 6 进行中, 0 已取消, 21 已拒绝, 23 开药爽约, 7 结束; 10 asks for all).
 * Daily bookings are the hospital's examReports (see ReportRoutes) and its doctors' orders (in a report's shape, id the
 * gastroscopyId, zt by ORDER_STATES) by the day of appointDate; zt "0", "10" or none asks for every state.
 * schedules {id, doctorId, date "yyyy-MM-dd", time "1" 上午 / "2" 下午}: a week answers seven DoctorScheduleBean
 * from Monday, am/pm "1" past (not settable), "2" free, "3" on duty; schedule/set toggles one.
 */
public class OrderRoutes implements Routes {
    static final String ALL_ORDERS = "10";
    /** the 全部 tab of wsStates */
    static final String ALL_STATES = "10";
    /** EveryDayOrdeActivity1's older state codes (-3 全部 ... 7 待补费) as zt; 数据异常 2 and 作废 3 match none */
    static final Map<String, String> OLD_STATES = new HashMap<>();

    static {
        String[] pairs = {"-3", "0", "-2", "-1", "-1", "2", "0", "1", "1", "3", "4", "8", "5", "5", "6", "4", "7", "7"};
        for (int i = 0; i < pairs.length; i += 2) {
            OLD_STATES.put(pairs[i], pairs[i + 1]);
        }
    }

    /** an order's status as a booking's zt: 已确认 已预约, 进行中 检查中, 结束 已完成, else 已取消 */
    static final Map<String, String> ORDER_STATES = new HashMap<>();

    static {
        String[] pairs = {"22", "1", "6", "5", "7", "3"};
        for (int i = 0; i < pairs.length; i += 2) {
            ORDER_STATES.put(pairs[i], pairs[i + 1]);
        }
    }

    static final List<String> ITEMS = Arrays.asList("无痛胃镜", "普通胃镜", "无痛肠镜", "普通肠镜", "超声胃镜", "超声肠镜");

    @Override
    public void register(Router r) {
        Store db = r.store;

        // OrderListFragment: the doctor's orders of one state, 10 a page
        r.get("doctor/doctorToPatientList", req -> {
            String doctorId = req.param("doctorId");
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            String zt = req.param("zt", ALL_ORDERS);
            String keywords = req.param("keywords", "").trim();
            List<String> tags = csv(req.param("bookmarkIds"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : db.where("orders", "doctorId", doctorId)) {
                if (!ALL_ORDERS.equals(zt) && !zt.equals(Store.str(o, "status"))) {
                    continue;
                }
                if (!keywords.isEmpty() && !String.valueOf(Store.str(o, "userName")).contains(keywords)
                        && !String.valueOf(Store.str(o, "mobile")).contains(keywords)) {
                    continue;
                }
                JsonArray marks = TagRoutes.patientBookmarks(db, Store.str(o, "patientId"), doctorId);
                if (!hasAny(marks, tags)) {
                    continue;
                }
                JsonObject bean = o.deepCopy();
                bean.add("listPatientBookmark", marks);
                out.add(bean);
            }
            out.sort((a, b) -> String.valueOf(Store.str(b, "date")).compareTo(String.valueOf(Store.str(a, "date"))));
            return Reply.ok(req.page(out));
        });

        // EveryDayOrdeActivity / EveryDayOrdeActivity2: the day's bookings, paged, {records, total, current}
        r.post("medicalRecord/dailyBookingInformation", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            List<JsonObject> all = bookingBeans(db, req, req.param("zt"));
            JsonObject data = new JsonObject();
            JsonArray records = new JsonArray();
            for (JsonObject b : req.page(all)) {
                records.add(b);
            }
            data.add("records", records);
            data.addProperty("total", all.size());
            data.addProperty("current", Math.max(1, req.intParam("pageNo", 1)));
            data.addProperty("size", Request.PAGE_SIZE);
            return Reply.ok(data);
        });

        // EveryDayOrdeActivity1: the day's bookings at once in one of its states (OLD_STATES), {res}
        r.post("medicalRecord/doctorAppInformation", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            String zt = OLD_STATES.get(req.param("zt", "-3"));
            JsonArray res = new JsonArray();
            for (JsonObject b : bookingBeans(db, req, zt == null ? "none" : zt)) {
                res.add(b);
            }
            JsonObject data = new JsonObject();
            data.add("res", res);
            return Reply.ok(data);
        });

        // EveryDayOrdeActivity1: per examination item of the day, {data: "<JSON text of WS_REPORT_STATISTICS list>"}
        r.post("medicalRecord/dailyBookingStatistics", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            List<JsonObject> day = bookings(db, req.param("hospitalId"), req.param("datecheck"), null);
            JsonArray rows = new JsonArray();
            for (String item : ITEMS) {
                int count = 0;
                int done = 0;
                for (JsonObject b : day) {
                    if (item.equals(Store.str(b, "exam_ITEM"))) {
                        count++;
                        if (isDone(b)) {
                            done++;
                        }
                    }
                }
                if (count == 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("EXAM_ITEM", item);
                row.addProperty("DATECHECK", req.param("datecheck"));
                row.addProperty("ALL_NUM", day.size());
                row.addProperty("VARIOUS_CHECKED_NUM", count);
                row.addProperty("DONE_CHECKED_NUM", done);
                row.addProperty("NOT_CHECKED_NUM", count - done);
                row.addProperty("CHAO_SHENG_WEI_NUM", "超声胃镜".equals(item) ? count : 0);
                row.addProperty("CHAO_SHENG_CHANG_NUM", "超声肠镜".equals(item) ? count : 0);
                row.addProperty("ID_CARD_NUM", 0);
                row.addProperty("NOT_ID_CARD_NUM", 0);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("data", rows.toString());
            return Reply.ok(data);
        });

        // EveryDayOrdeActivity / EveryDayOrdeActivity2: the day's totals of one state (DailyTotalBean)
        r.get("medicalRecord/dailyBookingStatisticsOfZt", req -> {
            if (db.byId("hospitals", req.param("hospitalId")) == null) {
                return Reply.fail("医院不存在");
            }
            List<JsonObject> day = bookings(db, req.param("hospitalId"), req.param("datecheck"), req.param("zt"));
            JsonObject total = new JsonObject();
            total.addProperty("allSum", String.valueOf(day.size()));
            total.addProperty("aponiaW", count(day, "无痛胃镜"));
            total.addProperty("commonW", count(day, "普通胃镜"));
            total.addProperty("aponiaC", count(day, "无痛肠镜"));
            total.addProperty("commonC", count(day, "普通肠镜"));
            total.addProperty("chaoshengW", count(day, "超声胃镜"));
            total.addProperty("chaoshengc", count(day, "超声肠镜"));
            return Reply.ok(total);
        });

        // OrderInfoActivity: one booking (report) of the hospital with the patient's tags (MoreOrderInfoBean)
        r.get("medicalRecord/viewReport", req -> {
            JsonObject rep = null;
            for (JsonObject b : hospitalBookings(db, req.param("hospitalId"))) {
                if (Store.str(b, "id").equals(req.param("wsReportId"))) {
                    rep = b;
                }
            }
            if (rep == null) {
                return Reply.fail("预约信息不存在");
            }
            JsonObject bean = rep.deepCopy();
            bean.addProperty("ws_REPORT_ID", Store.str(rep, "id"));
            bean.addProperty("pre_CHECK_DATE", Store.str(rep, "appointDate"));
            if (!bean.has("dept")) {
                bean.addProperty("dept", Store.str(rep, "office"));
            }
            bean.add("listPatientBookmark", TagRoutes.patientBookmarks(db, Store.str(rep, "patient_ID"), req.param("doctorId")));
            return Reply.ok(bean);
        });

        // MyScheduleActivity: the week from weekFirstDay (view prev/next moves it a week; none: this week)
        r.get("doctor/schedule", req -> {
            String doctorId = req.param("doctorId");
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            LocalDate monday = weekStart(req.param("weekFirstDay"), req.param("view"), LocalDate.now());
            List<JsonObject> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusDays(i);
                JsonObject bean = new JsonObject();
                bean.addProperty("date", day.toString());
                bean.addProperty("am", cell(db, doctorId, day, "1"));
                bean.addProperty("pm", cell(db, doctorId, day, "2"));
                week.add(bean);
            }
            return Reply.ok(week);
        });

        // MyScheduleActivity: put on or take off duty for one half day (time 1 上午, 2 下午)
        r.post("doctor/schedule/set", req -> {
            String doctorId = req.param("doctorId");
            JsonObject doctor = db.byId("doctors", doctorId);
            if (doctor == null) {
                return Reply.fail("医生不存在");
            }
            String time = req.param("time", "");
            LocalDate day = parseDay(req.param("date"));
            if (day == null || !("1".equals(time) || "2".equals(time))) {
                return Reply.fail("排班时间有误");
            }
            if (day.isBefore(LocalDate.now())) {
                return Reply.fail("不能修改过去的排班");
            }
            JsonObject duty = duty(db, doctorId, day.toString(), time);
            if (duty != null) {
                db.remove("schedules", duty);
            } else {
                duty = new JsonObject();
                duty.addProperty("doctorId", doctorId);
                duty.addProperty("date", day.toString());
                duty.addProperty("time", time);
                db.add("schedules", duty);
            }
            doctor.addProperty("hasSchedule", db.where("schedules", "doctorId", doctorId).isEmpty() ? "0" : "1");
            return Reply.ok("修改成功", null);
        });

        // MyScheduleActivity / OrderListFragment: the outpatient reservation price and, when sent, the inquiry price
        r.post("doctor/price/set", req -> {
            JsonObject doctor = db.byId("doctors", req.param("doctorId"));
            if (doctor == null) {
                return Reply.fail("医生不存在");
            }
            if (!isPrice(req.param("reservationPrice")) || (req.has("commuPrice") && !isPrice(req.param("commuPrice")))) {
                return Reply.fail("价格须在0.01到10000元之间");
            }
            doctor.addProperty("reservationPrice", req.param("reservationPrice").trim());
            doctor.addProperty("hasReservationPrice", "1");
            if (req.has("commuPrice")) {
                doctor.addProperty("commuPrice", req.param("commuPrice").trim());
                doctor.addProperty("hasCommuPrice", "1");
            }
            return Reply.ok("价格设置成功", null);
        });
    }

    /** the Monday of the week asked for: weekFirstDay moved a week back (prev) or on (next); this week without one */
    static LocalDate weekStart(String weekFirstDay, String view, LocalDate today) {
        LocalDate first = parseDay(weekFirstDay);
        if (first == null) {
            first = today.with(DayOfWeek.MONDAY);
        }
        if ("prev".equals(view)) {
            return first.minusWeeks(1);
        } else if ("next".equals(view)) {
            return first.plusWeeks(1);
        }
        return first;
    }

    private static String cell(Store db, String doctorId, LocalDate day, String time) {
        if (day.isBefore(LocalDate.now())) {
            return "1";
        }
        return duty(db, doctorId, day.toString(), time) == null ? "2" : "3";
    }

    private static JsonObject duty(Store db, String doctorId, String date, String time) {
        for (JsonObject s : db.where("schedules", "doctorId", doctorId)) {
            if (date.equals(Store.str(s, "date")) && time.equals(Store.str(s, "time"))) {
                return s;
            }
        }
        return null;
    }

    /** the hospital's bookings of the day (yyyy-MM-dd) in one state ("0" or none: all), by appointment time */
    private static List<JsonObject> bookings(Store db, String hospitalId, String day, String zt) {
        List<JsonObject> out = new ArrayList<>();
        if (day == null || day.trim().isEmpty()) {
            return out;
        }
        for (JsonObject rep : hospitalBookings(db, hospitalId)) {
            String appoint = Store.str(rep, "appointDate");
            if (appoint == null || !appoint.startsWith(day.trim())) {
                continue;
            }
            if (zt != null && !zt.isEmpty() && !"0".equals(zt) && !ALL_STATES.equals(zt) && !zt.equals(Store.str(rep, "zt"))) {
                continue;
            }
            out.add(rep);
        }
        out.sort((a, b) -> Store.str(a, "appointDate").compareTo(Store.str(b, "appointDate")));
        return out;
    }

    /** the hospital's examReports and its doctors' orders as reports (a field the order lacks is "") */
    private static List<JsonObject> hospitalBookings(Store db, String hospitalId) {
        List<JsonObject> out = new ArrayList<>(db.where("examReports", "hospitalId", hospitalId));
        for (JsonObject o : db.all("orders")) {
            JsonObject doctor = db.byId("doctors", Store.str(o, "doctorId"));
            if (doctor == null || !String.valueOf(hospitalId).equals(Store.str(doctor, "hospitalId"))) {
                continue;
            }
            String zt = ORDER_STATES.containsKey(Store.str(o, "status")) ? ORDER_STATES.get(Store.str(o, "status")) : "-1";
            String[] pairs = {"id", Store.str(o, "gastroscopyId"), "hospitalId", hospitalId,
                    "wsPatientId", Store.str(o, "patientId"), "patient_ID", Store.str(o, "patientId"),
                    "name_PATIENT", Store.str(o, "userName"), "patient_NO", Store.str(o, "idcardNo"),
                    "sex", Store.str(o, "sex"), "age", Store.str(o, "age"), "phone", Store.str(o, "mobile"),
                    "doctor_ID", Store.str(o, "doctorId"), "doctor_NAME", Store.str(doctor, "name"),
                    "exam_ITEM", Store.str(o, "type"), "zt", zt, "zt_NAME", Store.str(db.find("wsStates", "zt", zt), "ztName"),
                    "appointDate", Store.str(o, "date"), "patient_FROM", Store.str(o, "sourcePatient"),
                    "warning_ALLERGY", Store.str(o, "allergyHistory"), "warning_MEDICAL", Store.str(o, "medicine")};
            JsonObject rep = new JsonObject();
            for (int i = 0; i < pairs.length; i += 2) {
                rep.addProperty(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
            }
            out.add(rep);
        }
        return out;
    }

    /** the day's bookings of the asked state and tags (bookmarkIds of the doctor) as EveryDayOrdeBean */
    private static List<JsonObject> bookingBeans(Store db, Request req, String zt) {
        List<String> tags = csv(req.param("bookmarkIds"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rep : bookings(db, req.param("hospitalId"), req.param("datecheck"), zt)) {
            JsonArray marks = TagRoutes.patientBookmarks(db, Store.str(rep, "patient_ID"), req.param("doctorId"));
            if (!hasAny(marks, tags)) {
                continue;
            }
            JsonObject b = rep.deepCopy();
            b.addProperty("name", Store.str(rep, "name_PATIENT"));
            b.addProperty("examItem", Store.str(rep, "exam_ITEM"));
            b.addProperty("sendType", String.valueOf(Store.str(rep, "send_TYPE")));
            b.addProperty("ztName", Store.str(rep, "zt_NAME"));
            b.addProperty("dateString", Store.str(rep, "appointDate"));
            b.addProperty("wsPatientId", Store.str(rep, "wsPatientId"));
            b.add("listPatientBookmark", marks);
            out.add(b);
        }
        return out;
    }

    private static boolean isDone(JsonObject rep) {
        String zt = Store.str(rep, "zt");
        return "3".equals(zt) || "8".equals(zt);
    }

    private static String count(List<JsonObject> day, String item) {
        int n = 0;
        for (JsonObject b : day) {
            if (item.equals(Store.str(b, "exam_ITEM"))) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** true when no tags are asked for or the patient carries one of them */
    private static boolean hasAny(JsonArray marks, List<String> tags) {
        if (tags.isEmpty()) {
            return true;
        }
        for (int i = 0; i < marks.size(); i++) {
            if (tags.contains(Store.str(marks.get(i).getAsJsonObject(), "bookmarkId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPrice(String s) {
        try {
            BigDecimal p = new BigDecimal(s.trim());
            return p.compareTo(new BigDecimal("0.01")) >= 0 && p.compareTo(new BigDecimal("10000")) <= 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static LocalDate parseDay(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String id : s.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }
}
