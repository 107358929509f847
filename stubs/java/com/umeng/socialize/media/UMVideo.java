// Plain stand-in for the Umeng share and sign-in service (not rebuilt: there is no QQ or WeChat client here).
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        mUrl = url;
    }
}
