/*
 * Shows short or long toasts from a string or a string resource, on any thread.
 */
package cn.mivarex.toutiao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts from any thread: off the main thread the toast is posted to the main looper.
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String msg, final int duration) {
        // Toast.makeText needs a thread with a Looper; the main thread has one, so the toast is
        // made directly there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            // The post runs later, so the application context is captured instead of the caller's,
            // which may be finished by then.
            final Context appContext = context.getApplicationContext();
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, msg, duration).show());
        }
    }
}
