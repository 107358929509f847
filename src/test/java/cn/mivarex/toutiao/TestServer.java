package cn.mivarex.toutiao;

import android.os.Looper;

import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.utils.PreUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.plugins.RxJavaHooks;

import stubserver.NewsServer;
import stubserver.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: one server stand-in per JVM, with the app pointed at it, and waiting for answers on the main looper. */
public final class TestServer {
    public static final String PASSWORD = "abc123";
    private static NewsServer server;

    private TestServer() {
    }

    /** Starts the server stand-in once and sets the settings that point the app at it. */
    public static synchronized Store store() {
        if (server == null) {
            try {
                server = NewsServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("api.base.url", server.apiBaseUrl());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
            System.setProperty("javax.net.ssl.trustStore", NewsServer.trustStore());
            System.setProperty("javax.net.ssl.trustStorePassword", NewsServer.KEY_PASSWORD);
        }
        return server.store();
    }

    /** Idles the main looper until the condition holds, failing after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** From now until RxJavaHooks.reset(), every request to a server fails as without a network; counts the failures. */
    public static AtomicInteger offline() {
        AtomicInteger failures = new AtomicInteger();
        Observable.OnSubscribe<Object> offline = subscriber -> {
            subscriber.onError(new IOException("offline"));
            failures.incrementAndGet();
        };
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) ->
                onSubscribe.getClass().getName().startsWith("retrofit2") ? offline : onSubscribe);
        return failures;
    }

    /** Registers a user on the server stand-in and leaves the token, the ids and row 1 as the app's login does. */
    public static Store.User loggedIn(String phone) {
        Store.User user = store().addUser(phone, Store.sha256(PASSWORD));
        PreUtils.putString("token", store().login(user.id));
        PreUtils.putString("user_id", String.valueOf(user.id));
        PreUtils.putString("user_phone", phone);
        UserInfo row = new UserInfo();
        row.id = 1L;
        row.userID = String.valueOf(user.id);
        row.phone = phone;
        row.userName = user.userName;
        row.avatar = user.avatar;
        row.sex = user.sex;
        row.birthday = user.birthday;
        row.intro = user.intro;
        row.qq = user.qq;
        row.wechat = user.wechat;
        row.age = "0";
        MyApp.getInstances().getDaoSession().getUserInfoDao().insertOrReplace(row);
        return user;
    }
}
