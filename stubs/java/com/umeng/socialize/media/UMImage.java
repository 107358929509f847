// Plain stand-in for the Umeng share and sign-in service (not rebuilt: there is no QQ or WeChat client here).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    public UMImage(Context context, String url) {
        mUrl = url;
    }

    public UMImage(Context context, int resId) {
    }
}
