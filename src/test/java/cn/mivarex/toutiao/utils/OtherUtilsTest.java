package cn.mivarex.toutiao.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherUtilsTest {

    @Test
    public void unicodeEscapingGoesBothWays() {
        assertEquals("\\u4e2d\\u0061\\u0020", OtherUtils.string2Unicode("中a "));
        assertEquals("中a ", OtherUtils.unicode2String("\\u4e2d\\u0061\\u0020"));

        String comment = "好文\n\"Nice\" \\u 😀!";
        // A newline, quotes, a literal backslash-u and an emoji, which takes two chars, must all
        // survive the round trip unchanged.
        assertEquals(comment, OtherUtils.unicode2String(OtherUtils.string2Unicode(comment)));
        // text that was never escaped is shown as it is
        assertEquals("plain 文字 \\u12", OtherUtils.unicode2String("plain 文字 \\u12"));
    }
}
