// Stand-in for the hospital's server (not part of the app): hospitals, their departments and the dictionaries.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Collections: hospitals {id, name, street}, offices {id, hospitalId, name},
 * dicts {type, value, label, sort} (dict/{type}; job titles are type "doctor_title").
 */
public class HospitalRoutes implements Routes {

    @Override
    public void register(Router r) {
        Store db = r.store;

        r.get("hospital/list", req -> Reply.ok(db.all("hospitals")));

        r.get("doctor/queryAllHospital", req -> {
            String keywords = req.param("keywords", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject h : db.all("hospitals")) {
                if (contains(h, "name", keywords) || contains(h, "street", keywords)) {
                    found.add(h);
                }
            }
            return Reply.ok(req.page(found));
        });

        Handler offices = req -> {
            String hospitalId = req.param("hospitalId");
            if (db.byId("hospitals", hospitalId) == null) {
                return Reply.fail("医院不存在");
            }
            return Reply.ok(db.where("offices", "hospitalId", hospitalId));
        };
        r.get("hospital/office/all", offices);
        r.get("doctor/queryAllDepartments", offices);

        r.get("dict/{type}", req -> {
            List<JsonObject> entries = db.where("dicts", "type", req.path("type"));
            entries.sort(Comparator.comparingInt(e -> Store.num(e, "sort", 0)));
            return Reply.ok(entries);
        });
    }

    private static boolean contains(JsonObject o, String field, String keywords) {
        String v = Store.str(o, field);
        return keywords.isEmpty() || v != null && v.contains(keywords);
    }
}
