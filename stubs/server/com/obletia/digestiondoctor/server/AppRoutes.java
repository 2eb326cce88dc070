// Stand-in for the hospital's server (not part of the app): the app's own affairs (version check, crash reports).
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Collections: versions {app, versionCode, versionName, downloadUrl, description}, crashes {report, time}.
 */
public class AppRoutes implements Routes {

    @Override
    public void register(Router r) {
        Store db = r.store;

        r.get("version/doctor/{versionCode}", req -> {
            if (!req.path("versionCode").matches("\\d+")) {
                return Reply.fail("版本号错误");
            }
            JsonObject latest = null;
            for (JsonObject v : db.where("versions", "app", "doctor")) {
                if (latest == null || Store.num(v, "versionCode", 0) > Store.num(latest, "versionCode", 0)) {
                    latest = v;
                }
            }
            if (latest == null) {
                return Reply.fail("没有版本信息");
            }
            // the newest version; the app compares its own versionCode with it
            JsonObject out = latest.deepCopy();
            out.remove("app");
            return Reply.ok(out);
        });

        r.post("sysAppCrash/addException", req -> {
            JsonElement report;
            try {
                report = JsonParser.parseString(req.param("sysAppCrashGson", ""));
            } catch (Exception e) {
                return Reply.fail("日志格式错误");
            }
            if (report == null || report.isJsonNull()) {
                return Reply.fail("没有日志");
            }
            JsonObject crash = new JsonObject();
            crash.add("report", report);
            crash.addProperty("time", System.currentTimeMillis());
            db.add("crashes", crash);
            return Reply.ok("上传成功", null);
        });
    }
}
