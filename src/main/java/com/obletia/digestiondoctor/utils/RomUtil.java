package com.obletia.digestiondoctor.utils;

import android.os.Build;

/** Which phone maker's system this is. */
public class RomUtil {
    public static boolean isMIMU() {
        // Only the maker name is checked, ignoring case.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
