// Plain stand-in for the Umeng share and sign-in service (not rebuilt: there is no QQ or WeChat client here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
