/*
 * Shows short toasts built on the application context. showShort keeps the last toast it showed in
 * a static field and cancels it before showing a new one. showDefultToast never touches that
 * field.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具。showShort 只保留一个 Toast（新的替换旧的），showDefultToast 为系统默认 Toast
 */
public class T {

    private static Toast toast;

    public static void showShort(Context context, CharSequence message) {
        // A null context returns silently in every method instead of failing.
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShort(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource text goes through the CharSequence overload, so it shares the single-toast
        // replacement.
        showShort(context, context.getResources().getText(resId));
    }

    public static void showDefultToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
