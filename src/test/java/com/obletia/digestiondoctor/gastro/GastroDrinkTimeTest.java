package com.obletia.digestiondoctor.gastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obletia.digestiondoctor.ui.activity.gastroscope.prepare.util.DrinkMedicineUtils;

import org.junit.Test;

import java.util.Arrays;

/** DrinkMedicineUtils' time rules (plain JUnit). */
public class GastroDrinkTimeTest {

    @Test
    public void doseHoursAndPeriodAreTakenFromTheDoseText() {
        assertArrayEquals(new int[]{18, 19}, DrinkMedicineUtils.getDrinkTime("2024-07-07 18:00:00-19:00:00"));
        assertEquals("05:00-06:00", DrinkMedicineUtils.timeSplit("2024-07-08 05:00:00-06:00:00"));
    }

    @Test
    public void lactitolMorningDosesFollowTheExaminationHour() {
        assertEquals(Arrays.asList("18:00-19:00", "19:00-20:00", "05:00-06:00", "06:00-07:00"),
                DrinkMedicineUtils.lactitolList("2024-07-08 09:30:00"));
        assertEquals(Arrays.asList("18:00-19:00", "19:00-20:00", "07:00-08:00", "08:00-09:00"),
                DrinkMedicineUtils.lactitolList("2024-07-08 11:00:00"));
        // an afternoon examination has only the evening doses
        assertEquals(Arrays.asList("18:00-19:00", "19:00-20:00"), DrinkMedicineUtils.lactitolList("2024-07-08 14:00:00"));
    }
}
