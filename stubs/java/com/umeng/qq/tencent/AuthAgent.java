// Plain stand-in for the Umeng share and sign-in service (not rebuilt: there is no QQ or WeChat client here).
package com.umeng.qq.tencent;

import android.os.Bundle;

public class AuthAgent {
    public AuthAgent(QQToken token) {
    }

    /** The parameters of a web sign-in request. */
    protected Bundle a() {
        return new Bundle();
    }
}
