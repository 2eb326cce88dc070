// Stand-in for the hospital's server (not part of the app): the doctor's account (SMS codes, register, login,
// password, profile, avatar, mobile, push binding).
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Collections: doctors, smsCodes. A doctor's verifyState: "1" details not sent, "2" under audit,
 * "3" passed, "4" refused. Certificate and avatar fields hold ids of kept files.
 */
public class AccountRoutes implements Routes {
    private static final String[] PROFILE_FIELDS = {"name", "email", "idcardNo", "doctorCertNo", "doctorDesc",
            "selfIntroduction", "summary", "hospitalId", "officeId", "doctorTitle", "loginName"};
    private static final String[] CERT_FILES = {"titleCertImage", "professionalCertImage", "doctorCertImage"};
    private static final Random RANDOM = new Random();

    @Override
    public void register(Router r) {
        Store db = r.store;

        r.post("sms/send", req -> {
            String mobile = req.param("mobile");
            if (!isMobile(mobile)) {
                return Reply.fail("请输入正确的手机号码");
            }
            JsonObject code = new JsonObject();
            code.addProperty("mobile", mobile);
            code.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
            code.addProperty("time", System.currentTimeMillis());
            db.add("smsCodes", code);
            return Reply.ok("验证码已发送", null);
        });

        r.post("doctor/register", req -> {
            String mobile = req.param("mobile");
            String password = req.param("password", "");
            if (!isMobile(mobile)) {
                return Reply.fail("请输入正确的手机号码");
            }
            if (db.find("doctors", "mobile", mobile) != null) {
                return Reply.fail("该手机号已注册");
            }
            if (password.length() < 6) {
                return Reply.fail("密码长度不能少于6位");
            }
            if (!takeCode(db, mobile, req.param("captcha"))) {
                return Reply.fail("验证码错误");
            }
            JsonObject d = new JsonObject();
            d.addProperty("mobile", mobile);
            d.addProperty("loginName", mobile);
            d.addProperty("password", password);
            d.addProperty("verifyState", "1");
            d.addProperty("hasReservationPrice", "0");
            d.addProperty("hasCommuPrice", "0");
            d.addProperty("hasSchedule", "0");
            d.addProperty("token", UUID.randomUUID().toString());
            db.add("doctors", d);
            JsonObject out = new JsonObject();
            out.addProperty("doctorId", Store.str(d, "id"));
            out.addProperty("doctorToken", Store.str(d, "token"));
            return Reply.ok("注册成功", out);
        });

        r.post("doctor/login", req -> {
            JsonObject d = db.find("doctors", "mobile", req.param("mobile"));
            if (d == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!req.param("password", "").equals(Store.str(d, "password"))) {
                return Reply.fail("密码错误");
            }
            d.addProperty("token", UUID.randomUUID().toString());
            JsonObject out = Store.pick(d, "verifyState", "hasReservationPrice", "reservationPrice",
                    "hasCommuPrice", "commuPrice", "hasSchedule");
            out.addProperty("doctorId", Store.str(d, "id"));
            out.addProperty("doctorToken", Store.str(d, "token"));
            out.addProperty("newDoctor", isEmpty(Store.str(d, "idcardNo")) ? "1" : "0");
            return Reply.ok("登录成功", out);
        });

        r.post("doctor/password/reset", req -> {
            String mobile = req.param("mobile");
            JsonObject d = db.find("doctors", "mobile", mobile);
            if (d == null) {
                return Reply.fail("该手机号未注册");
            }
            if (req.param("newPassword", "").length() < 6) {
                return Reply.fail("密码长度不能少于6位");
            }
            if (!takeCode(db, mobile, req.param("captcha"))) {
                return Reply.fail("验证码错误");
            }
            d.addProperty("password", req.param("newPassword"));
            return Reply.ok("密码修改成功", null);
        });

        r.get("doctor/profile/{doctorId}", req -> {
            JsonObject d = db.byId("doctors", req.path("doctorId"));
            return d == null ? Reply.fail("医生不存在") : Reply.ok(personalInfo(db, d, req.baseUrl()));
        });

        r.post("doctor/profile/modify", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            JsonObject next = d.deepCopy();
            for (String f : PROFILE_FIELDS) {
                if (req.has(f)) {
                    next.addProperty(f, req.param(f).trim());
                }
            }
            String hospitalId = Store.str(next, "hospitalId");
            if (hospitalId != null && db.byId("hospitals", hospitalId) == null) {
                return Reply.fail("医院不存在");
            }
            String officeId = Store.str(next, "officeId");
            JsonObject office = db.byId("offices", officeId);
            if (officeId != null && (office == null || !Store.str(office, "hospitalId").equals(hospitalId))) {
                return Reply.fail("科室不存在");
            }
            String title = Store.str(next, "doctorTitle");
            if (title != null && dictEntry(db, "doctor_title", title) == null) {
                return Reply.fail("职称不存在");
            }
            if (!"3".equals(Store.str(d, "verifyState"))) {
                if (isEmpty(Store.str(next, "name")) || isEmpty(Store.str(next, "idcardNo")) || hospitalId == null) {
                    return Reply.fail("请填写姓名、身份证号和医院");
                }
                next.addProperty("verifyState", "2");
                StringBuilder await = new StringBuilder();
                for (String f : new String[]{"hospitalId", "officeId", "doctorTitle", "idcardNo"}) {
                    if (req.has(f)) {
                        await.append(f).append(',');
                    }
                }
                for (String f : CERT_FILES) {
                    if (req.file(f) != null) {
                        await.append(f.replace("Image", "")).append(',');
                    }
                }
                next.addProperty("awaitVerifyInformation", await.toString());
            }
            for (String f : CERT_FILES) {
                if (req.file(f) != null) {
                    next.addProperty(f, db.saveFile(req.file(f)));
                }
            }
            for (String f : next.keySet()) {
                d.add(f, next.get(f));
            }
            return Reply.ok("提交成功", null);
        });

        r.post("doctor/avatar", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            if (req.file("avatar") == null) {
                return Reply.fail("请选择头像");
            }
            d.addProperty("avatar", db.saveFile(req.file("avatar")));
            return Reply.ok("修改成功", null);
        });

        r.post("doctor/changeMobile", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            String mobile = req.param("mobile");
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            if (!isMobile(mobile)) {
                return Reply.fail("请输入正确的手机号码");
            }
            JsonObject other = db.find("doctors", "mobile", mobile);
            if (other != null && other != d) {
                return Reply.fail("该手机号已注册");
            }
            if (!takeCode(db, mobile, req.param("captcha"))) {
                return Reply.fail("验证码错误");
            }
            if (Store.str(d, "mobile").equals(Store.str(d, "loginName"))) {
                d.addProperty("loginName", mobile);
            }
            d.addProperty("mobile", mobile);
            return Reply.ok("手机号修改成功", null);
        });

        r.post("doctor/pushbind", req -> {
            JsonObject d = db.byId("doctors", req.param("doctorId"));
            if (d == null) {
                return Reply.fail("医生不存在");
            }
            d.addProperty("registrationId", req.param("registrationId", ""));
            return Reply.ok(null);
        });
    }

    /** a doctor in the shape of bean.PersonalInfoBean */
    static JsonObject personalInfo(Store db, JsonObject d, String baseUrl) {
        JsonObject out = Store.pick(d, "mobile", "hospitalId", "officeId", "name", "doctorCertNo", "idcardNo",
                "doctorDesc", "alipayAccount", "alipayName", "summary", "verifyState", "hasCommuPrice",
                "reservationPrice", "hasReservationPrice", "commuPrice", "email", "hasSchedule", "loginName",
                "selfIntroduction", "awaitVerifyInformation", "settled");
        JsonObject hospital = db.byId("hospitals", Store.str(d, "hospitalId"));
        if (hospital != null) {
            out.addProperty("hospitalName", Store.str(hospital, "name"));
        }
        JsonObject office = db.byId("offices", Store.str(d, "officeId"));
        if (office != null) {
            out.addProperty("officeName", Store.str(office, "name"));
        }
        JsonObject title = dictEntry(db, "doctor_title", Store.str(d, "doctorTitle"));
        if (title != null) {
            out.addProperty("doctorTitleId", Store.str(title, "value"));
            out.addProperty("doctorTitle", Store.str(title, "label"));
        }
        if ("3".equals(Store.str(d, "verifyState"))) {
            // audited doctors may sit the online exam (the same address as doctor/getExamLoginUrl)
            out.addProperty("examLoginUrl", baseUrl + "exam/login?doctorId=" + Store.str(d, "id"));
        }
        for (String f : new String[]{"avatar", "titleCertImage", "professionalCertImage", "doctorCertImage"}) {
            if (!isEmpty(Store.str(d, f))) {
                out.addProperty(f, fileUrl(baseUrl, Store.str(d, f)));
            }
        }
        return out;
    }

    /** a kept file's address (values that are already addresses stay as they are) */
    static String fileUrl(String baseUrl, String fileId) {
        return fileId.startsWith("http") ? fileId : baseUrl + "files/" + fileId;
    }

    static JsonObject dictEntry(Store db, String type, String value) {
        for (JsonObject e : db.where("dicts", "type", type)) {
            if (Store.str(e, "value").equals(value)) {
                return e;
            }
        }
        return null;
    }

    /** true when captcha is the last code sent to mobile; the mobile's codes are used up then */
    static boolean takeCode(Store db, String mobile, String captcha) {
        List<JsonObject> codes = db.where("smsCodes", "mobile", mobile);
        if (codes.isEmpty() || captcha == null || !captcha.trim().equals(Store.str(codes.get(codes.size() - 1), "code"))) {
            return false;
        }
        for (JsonObject c : codes) {
            db.remove("smsCodes", c);
        }
        return true;
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
