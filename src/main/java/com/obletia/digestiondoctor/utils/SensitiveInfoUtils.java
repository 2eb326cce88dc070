/*
 * Masks personal data for display by replacing characters with asterisks; each method keeps the
 * string's length and returns an empty string for null or empty input, except that the birthday
 * methods drop any time part first.
 */
package com.obletia.digestiondoctor.utils;

import android.text.TextUtils;

/**
 * 敏感信息脱敏（"闭眼"状态下显示）。空值一律返回 ""
 */
public class SensitiveInfoUtils {

    /**
     * Returns count asterisks; zero or a negative count gives an empty string.
     */
    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * 中文姓名：只显示姓，名用 * 代替，如 李* 、张**
     */
    public static String chineseName(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return "";
        }
        // A one-character name comes back unchanged, since stars(0) is empty.
        return fullName.substring(0, 1) + stars(fullName.length() - 1);
    }

    /**
     * 中文姓名：显示首尾两个字，中间用 * 代替，如 张*丰 、欧阳**锋；两个字的姓名为 李*
     */
    public static String chineseNameStr(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return "";
        }
        if (fullName.length() <= 2) {
            return chineseName(fullName);
        }
        // A five-character name keeps its first and fifth characters with stars(3) between them.
        return fullName.substring(0, 1) + stars(fullName.length() - 2) + fullName.substring(fullName.length() - 1);
    }

    /**
     * 手机号：显示前三位和后四位，如 138****1234；不足 8 位的全部用 * 代替
     */
    public static String mobilePhone(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        if (num.length() < 8) {
            return stars(num.length());
        }
        // For 13812345678, length 11: 138 + stars(4) + 5678 gives 138****5678; at the minimum
        // length of 8 one star is left in the middle.
        return num.substring(0, 3) + stars(num.length() - 7) + num.substring(num.length() - 4);
    }

    /**
     * 住院号等证件号码：只显示后四位，如 ******1234；不超过 4 位的全部用 * 代替
     */
    public static String hospId(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (id.length() <= 4) {
            return stars(id.length());
        }
        // For 1234567890: stars(6) + 7890 gives ******7890.
        return stars(id.length() - 4) + id.substring(id.length() - 4);
    }

    /**
     * 全部用 * 代替（费用、科室等），长度不变
     */
    public static String allStars(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return stars(str.length());
    }

    /**
     * 出生日期脱敏：取日期部分，数字用 * 代替，如 1990-01-01 -> ****-**-**
     */
    public static String birthday(String birthday) {
        // A null or empty input gives an empty string from birthdayVis, so replaceAll never sees
        // null.
        return birthdayVis(birthday).replaceAll("[0-9]", "*");
    }

    /**
     * 出生日期明文：只取日期部分，如 1990-01-01 00:00:00 -> 1990-01-01
     */
    public static String birthdayVis(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String date = birthday.trim();
        int space = date.indexOf(' ');
        // After trim the string cannot start with a space, so any space found is past index 0; a
        // value without a space is returned whole.
        return space > 0 ? date.substring(0, space) : date;
    }
}
