/*
 * Reads and writes string, int and boolean values in one private SharedPreferences file named by
 * JSON_CACHE; writes use apply, so they reach disk in the background.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings kept in SharedPreferences. */
public class RxSPTool {
    private static final String JSON_CACHE = "JSON_CACHE";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(JSON_CACHE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Missing keys read as defaults: an empty string here, -1 for ints and false for booleans, so
     * a missing key looks the same as a stored default.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, -1);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
