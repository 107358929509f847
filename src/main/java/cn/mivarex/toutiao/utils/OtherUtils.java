/*
 * String and size helpers: dp to pixel conversion, and turning text into backslash-u escapes and
 * back.
 */
package cn.mivarex.toutiao.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherUtils {
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /** Writes every char as a \\uXXXX escape, e.g. "中a" gives "\\u4e2d\\u0061". */
    public static String string2Unicode(String string) {
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            // Works per UTF-16 char, so a character outside the basic plane becomes two escapes,
            // one per surrogate.
            unicode.append(String.format("\\u%04x", (int) string.charAt(i)));
        }
        return unicode.toString();
    }

    /** Turns each \\uXXXX escape back into its char; other text stays as it is. */
    public static String unicode2String(String unicode) {
        if (unicode == null) {
            return null;
        }
        Matcher matcher = UNICODE.matcher(unicode);
        StringBuffer string = new StringBuffer();
        while (matcher.find()) {
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement keeps a "$" or backslash char from being read by appendReplacement
            // as a group reference or escape.
            matcher.appendReplacement(string, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(string);
        return string.toString();
    }
}
