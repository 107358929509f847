package cn.mivarex.toutiao.utils;

import java.util.Locale;

public class TimeUtils {

    /** A duration in seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time / 60 % 60;
        int second = time % 60;
        if (hour == 0) {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }
}
