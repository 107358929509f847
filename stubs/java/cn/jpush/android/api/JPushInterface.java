// Plain stand-in for the JPush push service SDK (a push service is not rebuilt): no device is ever
// registered with it, so the registration id is empty, as the SDK answers before registration.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
