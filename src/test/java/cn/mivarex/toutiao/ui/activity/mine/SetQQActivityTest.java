/*
 * Checks that editing the QQ number or WeChat ID and tapping the navigation bar's right title
 * saves the value for the logged-in user. The shared save helper opens the screen with the old
 * value as an intent extra, types a new value and waits until the screen finishes. Each test then
 * compares the user record held by the test server with the locally stored user row.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.widget.NavigationBar;
import stubserver.Store;

import static cn.mivarex.toutiao.TestServer.loggedIn;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.storedUser;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.text;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The QQ and WeChat edits are saved for the logged-in user, on the server and in the user row. */
@RunWith(RobolectricTestRunner.class)
public class SetQQActivityTest {

    /**
     * Returns the finished activity; it asserts first that the field shows the value passed in the
     * extra, so a wrong extra key fails here before anything is typed.
     */
    private static <T extends Activity> T save(Class<T> screen, String extra, String value, int field, String typed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(value, text(activity, field));
        type(activity, field, typed);
        // Drains queued main-thread work from typing before the save tap, so the tap sees the new
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationBar) activity.findViewById(R.id.navigation_bar)).getRightTitle().performClick();
        // The screen finishing is the sign that the save round trip is done; waiting on it keeps
        // the assertions from racing the request.
        TestServer.idleUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void theQQNumberIsSaved() {
        Store.User user = loggedIn("13612340031");
        save(SetQQActivity.class, "qq", "10001", R.id.et_qq, " 10002 ");
        // The server record keeps the typed surrounding spaces.
        assertEquals(" 10002 ", user.qq);
        // The local user row holds the trimmed value, so one save yields two different strings.
        assertEquals("10002", storedUser().qq);
    }

    @Test
    public void theWeChatIdIsSaved() {
        Store.User user = loggedIn("13612340032");
        save(SetWeChatActivity.class, "wechat", "wx_old", R.id.et_wechat, "wx_new");
        assertEquals("wx_new", user.wechat);
        assertEquals("wx_new", storedUser().wechat);
    }
}
