// Plain stand-in for the Umeng share and sign-in service (not rebuilt: there is no QQ or WeChat client here).
// getPlatformInfo answers with the map a test has put in nextPlatformInfo, else with an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.Map;

public class UMShareAPI {
    /** The platform's user info (keys such as uid, name, gender, iconurl) for the next getPlatformInfo. */
    public static Map<String, String> nextPlatformInfo;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> info = nextPlatformInfo;
        nextPlatformInfo = null;
        listener.onStart(platform);
        if (info != null) {
            listener.onComplete(platform, 2, info);
        } else {
            listener.onError(platform, 2, new IllegalStateException("no " + platform + " client"));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, 1, Collections.emptyMap());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
