package cn.mivarex.toutiao.utils;

import java.util.Calendar;
import java.util.Date;

public class Birthday2AgeUtils {

    /**
     * Whole years from the birthday to today; the year counts from the birthday on. A birthday
     * after now throws IllegalArgumentException.
     */
    public static int getAgeByBirth(Date birthday) {
        Calendar now = Calendar.getInstance();
        if (birthday.after(now.getTime())) {
            throw new IllegalArgumentException("The birthday is after now");
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
