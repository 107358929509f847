/*
 * Drives the change-password screen through its three fields and confirm button against the test
 * server. submit fills the fields and clears the toast record before tapping, so each assertion
 * reads the toast of that submission alone. One test checks that a good change reaches the
 * server's stored hash and that the screen closes a second later. The other checks four local
 * rejections that leave the server's password unchanged, then a server refusal of a wrong old
 * password.
 */
package cn.mivarex.toutiao.ui.activity;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswdActivityTest {

    private static void submit(ChangePasswdActivity activity, String old, String new1, String new2) {
        ((EditText) activity.findViewById(R.id.edit_old_passwd)).setText(old);
        ((EditText) activity.findViewById(R.id.edit_new_passwd)).setText(new1);
        ((EditText) activity.findViewById(R.id.edit_new_passwd_confirm)).setText(new2);
        ShadowToast.reset();
        Screen.tap(activity.findViewById(R.id.bt_change_passwd_confirm));
    }

    @Test
    public void theNewPasswordReachesTheServerAndTheScreenCloses() {
        Store.User user = TestServer.loggedIn("13900000003");
        ChangePasswdActivity activity = Robolectric.buildActivity(ChangePasswdActivity.class).setup().get();
        submit(activity, TestServer.PASSWORD, "xyz789", "xyz789");
        TestServer.idleUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Store.sha256("xyz789"), user.password);
        // Just after the success toast the screen is still open; it is finishing only after the
        // main looper has advanced one second, so the close is delayed rather than immediate.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEntriesAreCheckedBeforeAnyRequestAndTheServerRefusesAWrongOldPassword() {
        Store.User user = TestServer.loggedIn("13900000004");
        ChangePasswdActivity activity = Robolectric.buildActivity(ChangePasswdActivity.class).setup().get();
        submit(activity, TestServer.PASSWORD, "xyz78", "xyz78");
        // These four checks run without idling, so each message must be shown by the tap itself,
        // before any request is sent. The server hash is checked unchanged after all four.
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        submit(activity, TestServer.PASSWORD, "xyz789", "xyz780");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        submit(activity, TestServer.PASSWORD, TestServer.PASSWORD, TestServer.PASSWORD);
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        submit(activity, TestServer.PASSWORD, "xyz 789", "xyz 789");
        assertEquals("密码须为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.sha256(TestServer.PASSWORD), user.password);

        submit(activity, "wrong1", "xyz789", "xyz789");
        // Waits for any toast rather than a particular text, so the assertion below reports
        // whatever message actually came back.
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.sha256(TestServer.PASSWORD), user.password);
        // Advancing the same second as the success case shows that a refusal schedules no close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
    }
}
