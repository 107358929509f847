/*
 * Passes each tag and message straight to the matching android.util.Log level: debug, info or
 * error.
 */
package cn.mivarex.toutiao.utils;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
