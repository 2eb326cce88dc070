// Stand-in for the hospital's server (not part of the app): the answer envelope BaseBean{code,msg,data}.
package com.obletia.digestiondoctor.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    /** BaseBean.code of a success */
    public static final String OK = "200";
    /** BaseBean.code of a refusal (callers test code.contains("400")) */
    public static final String FAIL = "400";

    private static final Gson GSON = new Gson();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply ok(Object data) {
        return ok("成功", data);
    }

    public static Reply ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return json(200, o);
    }

    public static Reply fail(String reason) {
        return fail(200, reason);
    }

    static Reply fail(int status, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("code", FAIL);
        o.addProperty("msg", reason);
        return json(status, o);
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    private static Reply json(int status, JsonObject o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
