// Plain stand-in for the Umeng analytics service (not rebuilt: the served com.umeng.sdk:analytics jar needs
// com.umeng.sdk:common, whose classes fail the JVM's bytecode verification, so it cannot run here).
// The screens report their sessions to it; nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
