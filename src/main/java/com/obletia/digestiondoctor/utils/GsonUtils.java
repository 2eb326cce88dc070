/*
 * Parses JSON arrays with one shared Gson instance, which Gson supports across threads; type must
 * describe the list, e.g. new TypeToken<List<X>>(){}.getType().
 */
package com.obletia.digestiondoctor.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * JSON 数组转成 type 指定的列表（每次都是新的列表和新的对象），json 为空时返回 null
     */
    public static <T> List<T> parseJsonToList(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
