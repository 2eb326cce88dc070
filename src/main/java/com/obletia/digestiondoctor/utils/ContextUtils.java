/*
 * Converts dp to pixels with rounding: 3dp at density 1.5 gives 4.5, plus 0.5 makes 5.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;

public class ContextUtils {

    /** dp 转 px（四舍五入） */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
