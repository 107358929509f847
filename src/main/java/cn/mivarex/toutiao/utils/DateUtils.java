package cn.mivarex.toutiao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times travel as "yyyy-MM-dd HH:mm:ss" strings.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String toDateStr(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    /**
     * How long ago the time was: "刚刚" under a minute, then minutes, hours and days ago; from
     * 30 days on, its date. Text that is no such time is returned as it is.
     */
    public static String getShortTime(String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN, Locale.US).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }
        return time.substring(0, 10);
    }
}
