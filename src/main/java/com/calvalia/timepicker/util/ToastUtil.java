/*
 * Shows a short toast with the given text through one static call that keeps no state.
 */
package com.calvalia.timepicker.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 选择器的提示
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
