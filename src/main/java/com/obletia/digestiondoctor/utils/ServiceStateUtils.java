/*
 * Answers whether any service the ActivityManager reports as running has exactly the given class
 * name.
 */
package com.obletia.digestiondoctor.utils;

import android.app.ActivityManager;
import android.content.Context;

/** Whether a service of this app is running. */
public class ServiceStateUtils {
    public static boolean isRunningService(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report. The first exact
        // class-name match ends the scan with true.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
