// Plain stand-in for the JPush push service SDK's custom-message receiver (a push service is not
// rebuilt): no push message arrives, so it does nothing with what it receives.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
