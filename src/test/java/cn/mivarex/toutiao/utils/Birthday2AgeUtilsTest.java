/*
 * Checks that age counts whole years up to today and that a birthday after now throws
 * IllegalArgumentException.
 */
package cn.mivarex.toutiao.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class Birthday2AgeUtilsTest {

    private static Date shifted(int years, int days) {
        Calendar calendar = Calendar.getInstance();
        // Days are added before years; for a one-day shift, either order gives the intended date
        // on almost any day.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    @Test
    public void ageCountsWholeYearsFromTheBirthday() {
        assertEquals(20, Birthday2AgeUtils.getAgeByBirth(shifted(-20, 0)));
        // Someone born 20 years ago tomorrow has not had the birthday yet, so they are still 19.
        assertEquals(19, Birthday2AgeUtils.getAgeByBirth(shifted(-20, 1)));
        assertEquals(20, Birthday2AgeUtils.getAgeByBirth(shifted(-20, -1)));
        // A child born yesterday is 0, not negative.
        assertEquals(0, Birthday2AgeUtils.getAgeByBirth(shifted(0, -1)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void birthdayAfterNowIsRefused() {
        Birthday2AgeUtils.getAgeByBirth(shifted(0, 1));
    }
}
