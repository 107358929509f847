/*
 * Checks that the push receiver stores a registration id under "registration_id" only for the
 * registration action. A direct onReceive with a message action must leave the preference unset. A
 * broadcast delivered through the receiver declared in the manifest must write the id.
 */
package cn.mivarex.toutiao.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mivarex.toutiao.utils.PreUtils;

@RunWith(RobolectricTestRunner.class)
public class TouTiaoPushReceiverTest {
    private static final String EXTRA_ID = "cn.jpush.android.REGISTRATION_ID";

    @Test
    public void storesTheRegistrationIdAndIgnoresOtherActions() {
        Context context = RuntimeEnvironment.getApplication();

        // Called directly, so only the action decides the outcome: the id extra is present but
        // must not be stored.
        new TouTiaoPushReceiver().onReceive(context,
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").putExtra(EXTRA_ID, "other"));
        assertNull(PreUtils.getString("registration_id", null));

        // delivered through the receiver that the manifest declares
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .addCategory("cn.mivarex.toutiao").putExtra(EXTRA_ID, "1a0018970a8b2c3d"));
        // sendBroadcast only queues the delivery on the main looper, so the looper is idled to run
        // the receiver before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1a0018970a8b2c3d", PreUtils.getString("registration_id", null));
    }
}
