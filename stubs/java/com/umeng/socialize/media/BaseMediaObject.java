// Plain stand-in for the Umeng share and sign-in service (not rebuilt: there is no QQ or WeChat client here).
package com.umeng.socialize.media;

/** What is shared: a url with a title, a thumbnail and a description. */
public abstract class BaseMediaObject {
    protected String mUrl;
    protected String mTitle;
    protected UMImage mThumb;
    protected String mDescription;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
