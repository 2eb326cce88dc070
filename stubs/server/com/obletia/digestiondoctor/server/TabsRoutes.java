// Stand-in for the hospital's server (not part of the app): the main screen's tabs (home statistics, news and
// knowledge, the doctor's patients, department doctors) and the doctor's money (coins, beans, bills, Alipay, exam).
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Collections: news {id, type ("1" 医学进展, "2" 诊疗指南, "3" 专家课件, "4" 内镜百科), title, summary, image, articleUrl,
 * uploadType, pageView, createDate}; patients {id, doctorId, name, sex, age, ... as bean.PatientBean};
 * doctorStats {doctorId, yesterdayVisit, replyRate, totalGroup}; wallets {doctorId, balance (coins, yuan), beans};
 * bills {id, doctorId, title, amount, createDate}; beanRecords {id, doctorId, title, amount, createDate}.
 * A doctor's Alipay is kept on the doctor (alipayAccount, alipayName), as the profile shows it.
 */
public class TabsRoutes implements Routes {
    /** the least amount bill/transfer pays out */
    static final BigDecimal MIN_TRANSFER = new BigDecimal("0.10");

    @Override
    public void register(Router r) {
        Store db = r.store;

        r.get("industryNews/list", req -> {
            String type = req.param("type", "0");
            String keywords = req.param("keywords", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject n : db.all("news")) {
                if (("0".equals(type) || type.equals(Store.str(n, "type")))
                        && (contains(n, "title", keywords) || contains(n, "summary", keywords))) {
                    found.add(n);
                }
            }
            found.sort((a, b) -> Store.str(b, "createDate").compareTo(Store.str(a, "createDate")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : req.page(found)) {
                out.add(Store.pick(n, "id", "title", "summary", "image", "articleUrl", "uploadType", "pageView"));
            }
            return Reply.ok(out);
        });

        r.get("stat/doctor/{doctorId}", req -> {
            String doctorId = req.path("doctorId");
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            JsonObject stat = db.find("doctorStats", "doctorId", doctorId);
            JsonObject out = new JsonObject();
            out.addProperty("balance", balance(db, doctorId).toPlainString());
            out.addProperty("yesterdayVisit", orZero(Store.str(stat, "yesterdayVisit")));
            out.addProperty("replyRate", stat == null ? "0%" : Store.str(stat, "replyRate"));
            out.addProperty("totalPatient", String.valueOf(db.where("patients", "doctorId", doctorId).size()));
            out.addProperty("totalGroup", orZero(Store.str(stat, "totalGroup")));
            return Reply.ok(out);
        });

        r.get("doctor/patient/list", req -> {
            String keywords = req.param("keywords", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : db.where("patients", "doctorId", req.param("doctorId"))) {
                if (contains(p, "name", keywords)) {
                    JsonObject out = p.deepCopy();
                    out.remove("doctorId");
                    found.add(out);
                }
            }
            return Reply.ok(req.page(found));
        });

        r.get("hospital/office/doctor/list", req -> {
            JsonObject me = db.byId("doctors", req.param("doctorId"));
            if (me == null) {
                return Reply.fail("医生不存在");
            }
            String keywords = req.param("keywords", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : db.where("doctors", "officeId", Store.str(me, "officeId"))) {
                if (d != me && "3".equals(Store.str(d, "verifyState"))
                        && Store.str(me, "hospitalId").equals(Store.str(d, "hospitalId")) && contains(d, "name", keywords)) {
                    found.add(officeDoctor(db, d, req.baseUrl()));
                }
            }
            return Reply.ok(req.page(found));
        });

        // DoctorDetailActivity: a department doctor's details, with his rating
        r.get("doctor/{doctorId}", req -> {
            JsonObject d = db.byId("doctors", req.path("doctorId"));
            if (d == null || !"3".equals(Store.str(d, "verifyState"))) {
                return Reply.fail("医生不存在");
            }
            return Reply.ok(officeDoctor(db, d, req.baseUrl()));
        });

        r.get("bill/detail", req -> {
            String doctorId = req.param("doctorId");
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("balance", balance(db, doctorId).toPlainString());
            out.add("rows", rows(req.page(newestFirst(db.where("bills", "doctorId", doctorId)))));
            return Reply.ok(out);
        });

        r.get("point/doctor/{doctorId}", req -> {
            String doctorId = req.path("doctorId");
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            JsonObject wallet = db.find("wallets", "doctorId", doctorId);
            JsonObject out = new JsonObject();
            out.addProperty("balance", orZero(Store.str(wallet, "beans")));
            out.add("rows", rows(newestFirst(db.where("beanRecords", "doctorId", doctorId))));
            return Reply.ok(out);
        });

        r.post("bill/transfer", req -> {
            String doctorId = req.param("doctorId");
            JsonObject d = db.byId("doctors", doctorId);
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.param("amount", "").trim());
            } catch (NumberFormatException e) {
                return Reply.fail("请输入正确的金额");
            }
            if (amount.stripTrailingZeros().scale() > 2) {
                return Reply.fail("金额最多两位小数");
            }
            if (amount.compareTo(MIN_TRANSFER) < 0) {
                return Reply.fail("兑换金额不能少于0.10元");
            }
            BigDecimal balance = balance(db, doctorId);
            if (amount.compareTo(balance) > 0) {
                return Reply.fail("可兑换余额不足");
            }
            if (isEmpty(Store.str(d, "alipayAccount"))) {
                return Reply.fail("请先绑定支付宝");
            }
            wallet(db, doctorId).addProperty("balance", balance.subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            JsonObject bill = new JsonObject();
            bill.addProperty("doctorId", doctorId);
            bill.addProperty("title", "微币兑换");
            bill.addProperty("amount", "-" + amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            bill.addProperty("createDate", now());
            bill.addProperty("alipayAccount", Store.str(d, "alipayAccount"));
            db.add("bills", bill);
            return Reply.ok("转账成功", null);
        });

        r.post("doctor/alipay/bind", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            if (!req.has("alipayAccount") || !req.has("alipayName")) {
                return Reply.fail("请填写支付宝账号和姓名");
            }
            d.addProperty("alipayAccount", req.param("alipayAccount").trim());
            d.addProperty("alipayName", req.param("alipayName").trim());
            return Reply.ok("绑定成功", null);
        });

        r.get("doctor/alipay/bind/status", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("isBound", isEmpty(Store.str(d, "alipayAccount")) ? "0" : "1");
            return Reply.ok(out);
        });

        r.post("doctor/alipay/unbind", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            if (isEmpty(Store.str(d, "alipayAccount"))) {
                return Reply.fail("未绑定支付宝");
            }
            d.remove("alipayAccount");
            d.remove("alipayName");
            return Reply.ok("解绑成功", null);
        });

        r.post("doctor/getExamLoginUrl", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            if (!"3".equals(Store.str(d, "verifyState"))) {
                return Reply.fail("资料审核通过后才能参加考试");
            }
            return Reply.ok(req.baseUrl() + "exam/login?doctorId=" + Store.str(d, "id"));
        });

        r.get("exam/login", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            String html = "<html><head><meta charset=\"utf-8\"><title>在线考试系统</title></head><body>"
                    + (d == null ? "医生不存在" : "在线考试系统：" + Store.str(d, "name")) + "</body></html>";
            return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** a doctor in the shape of bean.OfficeDoctorBean */
    static JsonObject officeDoctor(Store db, JsonObject d, String baseUrl) {
        JsonObject out = Store.pick(d, "id", "name", "score", "visitTime");
        out.addProperty("desc", Store.str(d, "doctorDesc"));
        out.addProperty("reservationNum", orZero(Store.str(d, "reservationNum")));
        JsonObject title = AccountRoutes.dictEntry(db, "doctor_title", Store.str(d, "doctorTitle"));
        out.addProperty("title", title == null ? "" : Store.str(title, "label"));
        JsonObject office = db.byId("offices", Store.str(d, "officeId"));
        out.addProperty("office", office == null ? "" : Store.str(office, "name"));
        JsonObject hospital = db.byId("hospitals", Store.str(d, "hospitalId"));
        out.addProperty("hospital", hospital == null ? "" : Store.str(hospital, "name"));
        if (!isEmpty(Store.str(d, "avatar"))) {
            out.addProperty("avatar", AccountRoutes.fileUrl(baseUrl, Store.str(d, "avatar")));
        }
        return out;
    }

    /** the doctor's coin balance in yuan */
    static BigDecimal balance(Store db, String doctorId) {
        JsonObject wallet = db.find("wallets", "doctorId", doctorId);
        return new BigDecimal(orZero(Store.str(wallet, "balance")));
    }

    private static JsonObject wallet(Store db, String doctorId) {
        JsonObject wallet = db.find("wallets", "doctorId", doctorId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("doctorId", doctorId);
            wallet.addProperty("balance", "0");
            wallet.addProperty("beans", "0");
            db.add("wallets", wallet);
        }
        return wallet;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>(records);
        Collections.reverse(out);
        out.sort((a, b) -> Store.str(b, "createDate").compareTo(Store.str(a, "createDate")));
        return out;
    }

    /** records in the shape of MyCoinsBean.RowsBean */
    private static JsonArray rows(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject o : records) {
            out.add(Store.pick(o, "id", "title", "amount", "createDate"));
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String orZero(String s) {
        return isEmpty(s) ? "0" : s;
    }

    private static boolean contains(JsonObject o, String field, String keywords) {
        String v = Store.str(o, field);
        return keywords.isEmpty() || v != null && v.contains(keywords);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
