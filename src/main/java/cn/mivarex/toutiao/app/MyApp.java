package cn.mivarex.toutiao.app;

import android.app.Application;
import android.content.Context;

import cn.mivarex.toutiao.dao.DaoMaster;
import cn.mivarex.toutiao.dao.DaoSession;

/**
 * The application. It keeps itself as the static context for the utils and opens the greenDAO
 * database whose session every screen shares.
 */
public class MyApp extends Application {
    private static MyApp sInstance;
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "toutiao.db");
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static Context getContext() {
        return sInstance;
    }

    public static MyApp getInstances() {
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
