/*
 * Maps a date to its Chinese weekday name.
 */
package com.obletia.digestiondoctor.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final String[] WEEK_DAYS_CN = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 日期是星期几（星期日 ... 星期六），date 为空时返回 "" */
    public static String getWeekDayOfDateCn(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array; a Wednesday gives 4 and 星期三.
        return WEEK_DAYS_CN[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
