package cn.mivarex.toutiao.ui.activity;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a user's tap. */
public final class Screen {
    private Screen() {
    }

    /**
     * A tap, then the main looper idles. ButterKnife's click debounce is one static flag that a
     * posted runnable sets again; a test that ended before it ran leaves it off, so it is set here.
     */
    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
