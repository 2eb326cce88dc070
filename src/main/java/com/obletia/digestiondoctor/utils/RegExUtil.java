/*
 * Validates phone numbers against one precompiled pattern: null fails, 13812345678 passes,
 * 12812345678 fails.
 */
package com.obletia.digestiondoctor.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegExUtil {

    /** 手机号：1 开头的 11 位号码，第二位 3-9 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkPhoneNum(String phoneNum) {
        return phoneNum != null && PHONE.matcher(phoneNum).matches();
    }
}
