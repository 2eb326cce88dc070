/*
 * Plain JUnit checks, run without Robolectric, of SensitiveInfoUtils masking and DateUtil parsing,
 * comparing and formatting; every assertion pairs a fixed input with its exact expected output.
 */
package com.obletia.digestiondoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;

/** The masking and date rules that the patient lists and appointment screens rest on. */
public class SharedRulesTest {

    /**
     * Worked examples: two-character names keep the first character and four-character names keep
     * the first and last. chineseName masks everything after the first character. An 11-digit
     * phone keeps 3 and 4 digits while a 7-digit one is masked entirely. An 8-character hospital
     * id keeps its last 4, a 3-character one is fully masked, and a null phone gives "".
     */
    @Test
    public void maskingKeepsOnlyWhatEachRuleShows() {
        assertEquals("李*", SensitiveInfoUtils.chineseNameStr("李四"));
        assertEquals("欧**锋", SensitiveInfoUtils.chineseNameStr("欧阳正锋"));
        assertEquals("张**", SensitiveInfoUtils.chineseName("张三丰"));
        assertEquals("138****1234", SensitiveInfoUtils.mobilePhone("13800001234"));
        assertEquals("*******", SensitiveInfoUtils.mobilePhone("1380000"));
        assertEquals("****5678", SensitiveInfoUtils.hospId("12345678"));
        assertEquals("***", SensitiveInfoUtils.hospId("123"));
        assertEquals("****-**-**", SensitiveInfoUtils.birthday("1990-01-01 00:00:00"));
        assertEquals("", SensitiveInfoUtils.mobilePhone(null));
    }

    @Test
    public void datesParseInEachFormatAndCompare() {
        // Seconds are dropped, a bare date gets 00:00, and text that does not parse comes back
        // unchanged. compare_date accepts mixed formats and gives 0 when one side does not parse.
        // 90061 s is 25 h 1 min 1 s, so hours do not wrap at 24, and negative seconds give zero.
        assertEquals("2024-07-08 09:30", DateUtil.setCreatetime("2024-07-08 09:30:15"));
        assertEquals("2024-07-08 00:00", DateUtil.setCreatetime("2024-07-08"));
        assertEquals("明天上午", DateUtil.setCreatetime("明天上午"));
        assertNull(DateUtil.parse("08/07/2024"));
        assertEquals(1, DateUtil.compare_date("2024-07-08 10:00:00", "2024-07-08 09:59"));
        assertEquals(-1, DateUtil.compare_date("2024-07-07", "2024-07-08 00:00:01"));
        assertEquals(0, DateUtil.compare_date("2024-07-08", "not a date"));
        assertEquals("25:01:01", DateUtil.ss2hms(90061));
        assertEquals("00:00:00", DateUtil.ss2hms(-5));
    }

    /**
     * A time today shows only HH:mm, one a day earlier is prefixed with 昨天, and one a year earlier
     * shows the full date built from the same calendar fields.
     */
    @Test
    public void messageTimesAreShownByHowLongAgo() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 5);
        assertEquals("08:05", DateUtil.getTimestampString(c.getTime()));
        c.add(Calendar.DATE, -1);
        assertEquals("昨天 08:05", DateUtil.getTimestampString(c.getTime()));
        c.add(Calendar.YEAR, -1);
        assertEquals(String.format("%d年%d月%d日 08:05", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)), DateUtil.getTimestampString(c.getTime()));
    }
}
