// Stand-in for the hospital's server (not part of the app): tags (书签) of doctors and the tags they put on patients.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collections: bookmarks {id, doctorId, bookmarkName, defaultFlag} (defaultFlag "1" and no doctorId: the system's,
 * shown to every doctor, never renamed or removed), patientBookmarks {id, patientUserId, doctorId, bookmarkId, sort},
 * patientTags {id, doctorId, patientUserId, tag}. Tags answer in the shape of ListPatientBookmarkBean
 * {bookmarkId, bookmarkName, defaultFlag, sum}; sum is the number of patients the doctor put the tag on.
 * A doctor's tag names are unique among the doctor's and the system's tags.
 */
public class TagRoutes implements Routes {

    @Override
    public void register(Router r) {
        Store db = r.store;

        Handler doctorTags = req -> {
            String doctorId = req.param("doctorId");
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            String name = req.param("bookmarkName", "").trim();
            JsonArray out = new JsonArray();
            for (JsonObject b : tagsOf(db, doctorId)) {
                if (name.isEmpty() || Store.str(b, "bookmarkName").contains(name)) {
                    out.add(bean(db, b, doctorId));
                }
            }
            return Reply.ok(out);
        };
        r.get("bookmark/findBookmarkByDoctor", doctorTags);
        r.get("bookmark/queryIncludeSysbookmark", doctorTags);

        r.post("bookmark/saveBookmark", req -> {
            String doctorId = req.param("doctorId");
            String name = req.param("bookmarkName", "").trim();
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            if (name.isEmpty()) {
                return Reply.fail("标签名称不能为空");
            }
            JsonObject tag = null;
            if (req.has("bookmarkId")) {
                tag = db.byId("bookmarks", req.param("bookmarkId"));
                if (tag == null || !doctorId.equals(Store.str(tag, "doctorId"))) {
                    return Reply.fail("标签不存在");
                }
            }
            for (JsonObject b : tagsOf(db, doctorId)) {
                if (b != tag && name.equals(Store.str(b, "bookmarkName"))) {
                    return Reply.fail("标签已存在");
                }
            }
            if (tag == null) {
                tag = new JsonObject();
                tag.addProperty("doctorId", doctorId);
                tag.addProperty("defaultFlag", "0");
                db.add("bookmarks", tag);
            }
            tag.addProperty("bookmarkName", name);
            JsonObject data = new JsonObject();
            data.addProperty("bookmarkId", Store.str(tag, "id"));
            return Reply.ok(data);
        });

        r.post("bookmark/removeBookmark", req -> {
            JsonObject tag = db.byId("bookmarks", req.param("bookmarkId"));
            if (tag == null) {
                return Reply.fail("标签不存在");
            }
            if ("1".equals(Store.str(tag, "defaultFlag"))) {
                return Reply.fail("系统标签不能删除");
            }
            db.remove("bookmarks", tag);
            db.all("patientBookmarks").removeAll(db.where("patientBookmarks", "bookmarkId", Store.str(tag, "id")));
            return Reply.ok(null);
        });

        r.get("bookmark/queryPatientBookmark", req -> {
            String doctorId = req.param("doctorId");
            JsonArray out = new JsonArray();
            for (JsonObject link : links(db, req.param("patientUserId"), doctorId)) {
                JsonObject tag = db.byId("bookmarks", Store.str(link, "bookmarkId"));
                if (tag != null) {
                    out.add(bean(db, tag, doctorId));
                }
            }
            return Reply.ok(out);
        });

        // the tags chosen in the tag bar replace the patient's tags of this doctor, in the order sent
        r.post("bookmark/savePatientBookmark", req -> {
            String patientUserId = req.param("patientUserId", "").trim();
            String doctorId = req.param("doctorId");
            if (patientUserId.isEmpty()) {
                return Reply.fail("患者不存在");
            }
            if (db.byId("doctors", doctorId) == null) {
                return Reply.fail("医生不存在");
            }
            List<String> ids = ids(req.param("bookmarkIds"));
            for (String id : ids) {
                JsonObject tag = db.byId("bookmarks", id);
                if (tag == null || !isVisible(tag, doctorId)) {
                    return Reply.fail("标签不存在");
                }
            }
            db.all("patientBookmarks").removeAll(links(db, patientUserId, doctorId));
            int sort = 1;
            for (String id : ids) {
                JsonObject link = new JsonObject();
                link.addProperty("patientUserId", patientUserId);
                link.addProperty("doctorId", doctorId);
                link.addProperty("bookmarkId", id);
                link.addProperty("sort", sort++);
                db.add("patientBookmarks", link);
            }
            return Reply.ok(null);
        });

        r.post("bookmark/removePatientBookmark", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject link : db.where("patientBookmarks", "patientUserId", req.param("patientUserId"))) {
                if (Store.str(link, "bookmarkId").equals(req.param("bookmarkId"))) {
                    found.add(link);
                }
            }
            if (found.isEmpty()) {
                return Reply.fail("患者没有这个标签");
            }
            db.all("patientBookmarks").removeAll(found);
            return Reply.ok(null);
        });

        // the patient's tags take the order of bookmarkIds; tags not named keep their place after them
        r.post("bookmark/sortPatientBookmark", req -> {
            List<String> ids = ids(req.param("bookmarkIds"));
            List<JsonObject> patientLinks = db.where("patientBookmarks", "patientUserId", req.param("patientUserId"));
            if (patientLinks.isEmpty()) {
                return Reply.fail("患者没有标签");
            }
            patientLinks.sort(Comparator.comparingInt(l -> {
                int i = ids.indexOf(Store.str(l, "bookmarkId"));
                return i < 0 ? ids.size() + Store.num(l, "sort", 0) : i;
            }));
            int sort = 1;
            for (JsonObject link : patientLinks) {
                link.addProperty("sort", sort++);
            }
            return Reply.ok(null);
        });

        r.post("patient/tag/add", req -> {
            String doctorId = req.param("doctorId");
            String patientUserId = req.param("patientUserId", "").trim();
            String tag = req.param("tag", "").trim();
            if (tag.isEmpty()) {
                return Reply.fail("标签不能为空");
            }
            if (patientUserId.isEmpty()) {
                return Reply.fail("患者不存在");
            }
            for (JsonObject t : db.where("patientTags", "patientUserId", patientUserId)) {
                if (tag.equals(Store.str(t, "tag")) && Store.str(t, "doctorId").equals(doctorId)) {
                    return Reply.fail("标签已存在");
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("doctorId", doctorId);
            t.addProperty("patientUserId", patientUserId);
            t.addProperty("tag", tag);
            db.add("patientTags", t);
            return Reply.ok(null);
        });
    }

    /** the patient's tags put by this doctor, as ListPatientBookmarkBean JSON (for lists that carry listPatientBookmark) */
    public static JsonArray patientBookmarks(Store db, String patientUserId, String doctorId) {
        JsonArray out = new JsonArray();
        for (JsonObject link : links(db, patientUserId, doctorId)) {
            JsonObject tag = db.byId("bookmarks", Store.str(link, "bookmarkId"));
            if (tag != null) {
                out.add(bean(db, tag, doctorId));
            }
        }
        return out;
    }

    /** the system's tags, then the doctor's own in the order made */
    private static List<JsonObject> tagsOf(Store db, String doctorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : db.all("bookmarks")) {
            if ("1".equals(Store.str(b, "defaultFlag")) && isVisible(b, doctorId)) {
                out.add(b);
            }
        }
        for (JsonObject b : db.all("bookmarks")) {
            if (!"1".equals(Store.str(b, "defaultFlag")) && isVisible(b, doctorId)) {
                out.add(b);
            }
        }
        return out;
    }

    private static boolean isVisible(JsonObject tag, String doctorId) {
        String owner = Store.str(tag, "doctorId");
        return owner == null || owner.isEmpty() || owner.equals(doctorId);
    }

    private static List<JsonObject> links(Store db, String patientUserId, String doctorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject link : db.where("patientBookmarks", "patientUserId", patientUserId)) {
            if (doctorId == null || doctorId.equals(Store.str(link, "doctorId"))) {
                out.add(link);
            }
        }
        out.sort(Comparator.comparingInt(l -> Store.num(l, "sort", 0)));
        return out;
    }

    private static JsonObject bean(Store db, JsonObject tag, String doctorId) {
        Set<String> patients = new LinkedHashSet<>();
        for (JsonObject link : db.where("patientBookmarks", "bookmarkId", Store.str(tag, "id"))) {
            if (doctorId == null || doctorId.equals(Store.str(link, "doctorId"))) {
                patients.add(Store.str(link, "patientUserId"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("bookmarkId", Store.str(tag, "id"));
        o.addProperty("bookmarkName", Store.str(tag, "bookmarkName"));
        o.addProperty("defaultFlag", Store.str(tag, "defaultFlag"));
        o.addProperty("sum", String.valueOf(patients.size()));
        return o;
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty() && !out.contains(id.trim())) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }
}
