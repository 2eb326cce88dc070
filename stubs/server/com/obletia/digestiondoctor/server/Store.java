// Stand-in for the hospital's server (not part of the app): its data, kept in memory.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named collections of JSON records. At start every data/*.json (an object of
 * "collection": [records]) is read; collections of the same name in several files are joined.
 * Records carry a string "id"; {@link #add} gives new records one.
 */
public class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, FilePart> files = new HashMap<>();
    private long lastId = 100000;

    static Store load(File dir) throws IOException {
        Store s = new Store();
        File[] found = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (found == null) {
            throw new IOException("no data folder " + dir.getAbsolutePath());
        }
        Arrays.sort(found);
        for (File f : found) {
            // "{today}" in a data file stands for the day the server starts (yyyy-MM-dd)
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                    .replace("{today}", LocalDate.now().toString())).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    continue; // "_about" and other notes
                }
                List<JsonObject> list = s.all(e.getKey());
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    list.add(r.getAsJsonObject());
                }
            }
        }
        return s;
    }

    /** the live list of a collection (made empty when new) */
    public synchronized List<JsonObject> all(String name) {
        List<JsonObject> list = collections.get(name);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(name, list);
        }
        return list;
    }

    /** records whose field equals value (as text) */
    public synchronized List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (value != null && value.equals(str(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    /** the first record whose field equals value, or null */
    public synchronized JsonObject find(String name, String field, String value) {
        List<JsonObject> l = where(name, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized JsonObject byId(String name, String id) {
        return find(name, "id", id);
    }

    /** adds the record, giving it a new "id" when it has none */
    public synchronized JsonObject add(String name, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", nextId());
        }
        all(name).add(record);
        return record;
    }

    public synchronized boolean remove(String name, JsonObject record) {
        return all(name).remove(record);
    }

    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** keeps an uploaded file; it is served at baseUrl + "files/" + the returned id */
    public synchronized String saveFile(FilePart f) {
        String id = nextId() + "-" + f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, f);
        return id;
    }

    public synchronized FilePart file(String id) {
        return files.get(id);
    }

    /** a field as text, or null when absent or JSON null */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String field, int def) {
        try {
            return Integer.parseInt(str(o, field));
        } catch (Exception e) {
            return def;
        }
    }

    /** a copy of the record with only the named fields (those present) */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                out.add(f, o.get(f));
            }
        }
        return out;
    }
}
