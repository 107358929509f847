package cn.mivarex.toutiao.ui.activity;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.utils.PreUtils;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a logged-in user, and a user's tap. */
final class Screen {
    static final String PASSWORD = "abc123";

    private Screen() {
    }

    /** A user registered on the server stand-in and logged in on the device, as a login leaves it. */
    static Store.User loggedIn(String phone) {
        Store store = TestServer.store();
        Store.User user = store.addUser(phone, Store.sha256(PASSWORD));
        PreUtils.putString("token", store.login(user.id));
        PreUtils.putString("user_id", String.valueOf(user.id));
        UserInfo info = new UserInfo();
        info.id = 1L;
        info.userID = String.valueOf(user.id);
        info.userName = user.userName;
        info.phone = phone;
        info.avatar = user.avatar;
        MyApp.getInstances().getDaoSession().getUserInfoDao().insertOrReplace(info);
        return user;
    }

    /**
     * A tap, then the main looper idles. ButterKnife's click debounce is one static flag that a
     * posted runnable sets again; a test that ended before it ran leaves it off, so it is set here.
     */
    static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
