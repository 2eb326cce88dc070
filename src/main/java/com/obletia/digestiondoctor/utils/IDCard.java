/*
 * Validates an 18-character ID number in order: length and 17 leading digits, a two-digit region
 * prefix found in AREAS, a strict birth date in characters 7 to 14, and a weighted check
 * character. The first failing step returns false.
 */
package com.obletia.digestiondoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验（GB 11643）：18 位，地区码、出生日期与末位校验码
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final String AREAS = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,"
            + "61,62,63,64,65,71,81,82,91,";

    public static boolean IDCardValidate(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        String body = idCard.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return false;
        }
        if (!AREAS.contains("," + idCard.substring(0, 2) + ",")) {
            return false;
        }
        String birthday = idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // Birth dates later than now or with a year before 1900 fail.
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 24 gives 24 % 11 = 2, which requires X as the last character;
        // toUpperCase also accepts a lowercase x.
        return CHECK_CODES[sum % 11] == Character.toUpperCase(idCard.charAt(17));
    }
}
