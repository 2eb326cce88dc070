/*
 * Reads this app's version name from the package manager and returns an empty string when it
 * cannot be read.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
