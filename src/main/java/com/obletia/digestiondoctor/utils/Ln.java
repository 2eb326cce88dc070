/*
 * Sends error messages with their throwable to Logcat under one fixed app tag.
 */
package com.obletia.digestiondoctor.utils;

import android.util.Log;

/** Logging of the app. */
public class Ln {
    private static final String TAG = "DigestionDoctor";

    public static void e(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
