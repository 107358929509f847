package cn.mivarex.toutiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.mivarex.toutiao.app.MyApp;

/**
 * The app's settings in one SharedPreferences file. Any thread may read and write them; putting
 * a null string removes the key, so the next get returns its default.
 */
public class PreUtils {
    private static final String CONFIG = "config";

    private static SharedPreferences getSp() {
        return MyApp.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }
}
