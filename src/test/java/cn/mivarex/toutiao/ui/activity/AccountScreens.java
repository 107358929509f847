package cn.mivarex.toutiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.utils.PreUtils;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: typing, clicking and following the screens. */
public final class AccountScreens {
    private AccountScreens() {
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view; idles first, as ButterKnife takes one click per main-looper turn. */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Idles until the activity has started another one, and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void idleUntilToast(String text) {
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user row 1 that the screens read and write. */
    public static UserInfo storedUser() {
        return MyApp.getInstances().getDaoSession().getUserInfoDao().load(1L);
    }

}
