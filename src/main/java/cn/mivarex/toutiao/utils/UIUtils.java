/*
 * Static helpers that read strings, string arrays and colours through the context returned by
 * MyApp.getContext(), and post a Runnable to the main looper after a delay.
 */
package cn.mivarex.toutiao.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import cn.mivarex.toutiao.app.MyApp;

/**
 * Resources read through the application context, and delayed tasks on the main thread.
 */
public class UIUtils {

    public static String getString(int id) {
        return MyApp.getContext().getString(id);
    }

    public static String[] getStringArr(int id) {
        return MyApp.getContext().getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(MyApp.getContext(), id);
    }

    /**
     * Makes a new Handler on each call, so a task posted from any thread runs on the main thread
     * after delayMillis.
     */
    public static void postTaskDelay(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
