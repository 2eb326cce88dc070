// Stand-in for the hospital's server (not part of the app): the app's own affairs (version check, crash reports).
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Collections: versions {app, versionCode, versionName, url, content, forceUpdate}, crashes (the uploaded reports).
 */
public class AppRoutes implements Routes {

    @Override
    public void register(Router r) {
        Store db = r.store;

        r.get("version/doctor/{versionCode}", req -> {
            int current;
            try {
                current = Integer.parseInt(req.path("versionCode"));
            } catch (NumberFormatException e) {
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
            JsonObject out = latest.deepCopy();
            out.remove("app");
            out.addProperty("hasNew", Store.num(latest, "versionCode", 0) > current ? "1" : "0");
            return Reply.ok(out);
        });

        r.post("sysAppCrash/addException", req -> {
            JsonObject crash;
            try {
                crash = JsonParser.parseString(req.param("sysAppCrashGson", "")).getAsJsonObject();
            } catch (Exception e) {
                return Reply.fail("日志格式错误");
            }
            db.add("crashes", crash);
            return Reply.ok("上传成功", null);
        });
    }
}
