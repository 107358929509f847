package cn.mivarex.toutiao.utils;

import cn.mivarex.toutiao.app.MyApp;

public class DisplayMetricsUtil {

    /** The screen height in pixels. */
    public static int getHeight() {
        return MyApp.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
