/*
 * Checks how getShortTime turns a stored date string into a relative label, and that it falls back
 * for old or unparseable input.
 */
package cn.mivarex.toutiao.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    private static final long MINUTE = 60 * 1000L;

    private static String ago(long millis) {
        // The instant goes through toDateStr and back through getShortTime, so each case tests
        // both the format and the parse.
        return DateUtils.getShortTime(DateUtils.toDateStr(new Date(System.currentTimeMillis() - millis)));
    }

    @Test
    public void shortTimeTellsHowLongAgo() {
        assertEquals("刚刚", ago(20 * 1000L));
        assertEquals("5分钟前", ago(5 * MINUTE));
        // 59.5 minutes still reads as 59 minutes, so the minutes are rounded down and the hour
        // label does not start early.
        assertEquals("59分钟前", ago(59 * MINUTE + 30 * 1000L));
        assertEquals("3小时前", ago(3 * 60 * MINUTE + 10 * MINUTE));
        assertEquals("2天前", ago(2 * 24 * 60 * MINUTE + 3 * 60 * MINUTE));
        // A date far in the past falls back to its day part.
        assertEquals("2020-03-04", DateUtils.getShortTime("2020-03-04 05:06:07"));
        // Input that cannot be parsed is returned unchanged.
        assertEquals("yesterday", DateUtils.getShortTime("yesterday"));
    }
}
