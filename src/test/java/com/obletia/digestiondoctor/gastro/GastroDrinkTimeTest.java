/*
 * Checks the dose-time helpers of DrinkMedicineUtils on fixed text inputs, with no Android
 * runtime. The helpers split a dose period into hours or a short label, build the four lactitol
 * dose periods from an examination time, and map a moment to a dose index. Each case is one static
 * call compared with a literal.
 */
package com.obletia.digestiondoctor.gastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obletia.digestiondoctor.ui.activity.gastroscope.prepare.util.DrinkMedicineUtils;
import com.obletia.digestiondoctor.utils.DateUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

/** DrinkMedicineUtils' time rules (plain JUnit). */
public class GastroDrinkTimeTest {

    @Test
    public void doseHoursAndPeriodAreTakenFromTheDoseText() {
        // The period text holds a date, a start and an end. getDrinkTime keeps only the two hours,
        // and timeSplit keeps the hour and minute of each end.
        assertArrayEquals(new int[]{18, 19}, DrinkMedicineUtils.getDrinkTime("2024-07-07 18:00:00-19:00:00"));
        assertEquals("05:00-06:00", DrinkMedicineUtils.timeSplit("2024-07-08 05:00:00-06:00:00"));
    }

    @Test
    public void lactitolMorningDosesFollowTheExaminationHour() {
        // The two evening doses stay at 18 to 20 whatever the hour. For a 09:30 examination the
        // morning pair ends at 07:00, two and a half hours before it.
        assertEquals(Arrays.asList("18:00-19:00", "19:00-20:00", "05:00-06:00", "06:00-07:00"),
                DrinkMedicineUtils.lactitolList("2024-07-08 09:30:00"));
        assertEquals(Arrays.asList("18:00-19:00", "19:00-20:00", "07:00-08:00", "08:00-09:00"),
                DrinkMedicineUtils.lactitolList("2024-07-08 11:00:00"));
        // at any other hour the morning doses keep the same distance to the examination
        assertEquals(Arrays.asList("18:00-19:00", "19:00-20:00", "10:00-11:00", "11:00-12:00"),
                DrinkMedicineUtils.lactitolList("2024-07-08 14:00:00"));
    }

    @Test
    public void theDoseOfTheMomentFollowsTheDoseHours() {
        String exam = "2024-07-08 09:30:00";
        // 19:00, the first dose's end, still counts as dose 0, and 06:15 counts as the fourth dose
        // (index 3). 04:00, before the morning doses, gives -1, and 07:30, after them, gives 999.
        assertEquals(0, which("18:30:00", exam));
        assertEquals(0, which("19:00:00", exam));
        assertEquals(3, which("06:15:00", exam));
        assertEquals(-1, which("04:00:00", exam));
        assertEquals(999, which("07:30:00", exam));
        // A third argument of "-" or "--" fixes the result at -1 or 999 whatever the current time.
        assertEquals(-1, DrinkMedicineUtils.whichMedicine(new Date(), "拉克替醇", "-", exam));
        assertEquals(999, DrinkMedicineUtils.whichMedicine(new Date(), "拉克替醇", "--", exam));
    }

    /**
     * Every moment is put on 2024-07-07, the day before the examination, yet 06:15 still maps to a
     * morning dose, so in these cases the clock time decides.
     */
    private static int which(String time, String exam) {
        return DrinkMedicineUtils.whichMedicine(DateUtil.parse("2024-07-07 " + time), "拉克替醇", "x", exam);
    }
}
