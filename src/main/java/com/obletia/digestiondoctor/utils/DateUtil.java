/*
 * Converts between Date and the string forms the app uses, building a new SimpleDateFormat in the
 * default locale on each call. Text is parsed either against one given pattern or against a list
 * tried from longest to shortest. Empty input and parse failures both give null. The comparison,
 * display and timestamp helpers build on this, turning null into 0, the raw input or "0".
 */
package com.obletia.digestiondoctor.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串互转。服务器的时间格式为 yyyy-MM-dd HH:mm:ss，日期为 yyyy-MM-dd
 */
public class DateUtil {

    /** parse 依次尝试的格式（由长到短） */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // SimpleDateFormat.parse ignores trailing text after a match, and a new formatter per
            // call means no instance is shared between threads.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd HH 或 yyyy-MM-dd，解析不了返回 null
     */
    public static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Order matters because a shorter pattern also matches longer text and drops the rest.
        // "2024-03-05 14:30" fails with seconds and then matches yyyy-MM-dd HH:mm, keeping 14:30;
        // trying yyyy-MM-dd first would give midnight.
        for (String pattern : PATTERNS) {
            Date d = parse(date, pattern);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** yyyy-MM-dd 字符串转日期 */
    public static Date date2yMd(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm 字符串转日期 */
    public static Date date2yMdHm(String date) {
        return parse(date, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd HH:mm */
    public static String date2yMdHm(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd HH:mm */
    public static String date2yyMdHm(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd HH */
    public static String date2yMdH(Date date) {
        return format(date, "yyyy-MM-dd HH");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String date2yMdHms(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd */
    public static String date2yyMMdd(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** yyyyMMdd */
    public static String date2yyyyMMdd(Date date) {
        return format(date, "yyyyMMdd");
    }

    /** MMddHHmmss */
    public static String date2Mdhms(Date date) {
        return format(date, "MMddHHmmss");
    }

    /** 按 format 解析字符串 */
    public static Date string2Date(String date, String format) {
        return parse(date, format);
    }

    /**
     * 按 format 解析的时间转成秒级时间戳字符串，解析不了为 "0"
     */
    public static String date2TimeStamp(String date, String format) {
        Date d = parse(date, format);
        if (d == null) {
            return "0";
        }
        // Milliseconds divided by 1000, so any fraction of a second is dropped.
        return String.valueOf(d.getTime() / 1000);
    }

    /** 秒数转 HH:mm:ss（小时可超过 24） */
    public static String ss2hms(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 90061 seconds gives h=25, m=1, s=1 and prints 25:01:01.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
    }

    /**
     * 比较两个 yyyy-MM-dd HH:mm:ss 时间：date1 晚于 date2 返回 1，早于返回 -1，相同（或解析不了）返回 0
     */
    public static int compare_date(String date1, String date2) {
        // Accepts any of the four patterns parse knows, so a date-only value compares as midnight.
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        if (d1.getTime() > d2.getTime()) {
            return 1;
        } else if (d1.getTime() < d2.getTime()) {
            return -1;
        }
        return 0;
    }

    /**
     * 预约时间的显示：yyyy-MM-dd HH:mm；解析不了原样返回
     */
    public static String setCreatetime(String createtime) {
        if (TextUtils.isEmpty(createtime)) {
            return "";
        }
        // Example: "2024-03-05 14:30:15" shows as 2024-03-05 14:30, while "abc" is returned
        // unchanged.
        Date date = parse(createtime);
        return date == null ? createtime : date2yMdHm(date);
    }

    /**
     * 消息列表的时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 M月d日 HH:mm，更早 yyyy年M月d日 HH:mm
     */
    public static String getTimestampString(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        // Subtracting one day lets Calendar roll over the month and year, so on 1 January
        // yesterday is 31 December of the previous year.
        yesterday.add(Calendar.DATE, -1);
        if (sameDay(time, now)) {
            return format(date, "HH:mm");
        } else if (sameDay(time, yesterday)) {
            return "昨天 " + format(date, "HH:mm");
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format(date, "M月d日 HH:mm");
        }
        return format(date, "yyyy年M月d日 HH:mm");
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Day of year alone would match the same day in different years, which is why the year is
        // checked too.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
