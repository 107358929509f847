/*
 * Tests password, SMS-code and QQ login against the test server's store, using the shared
 * AccountScreens helpers to type, click, wait for toasts and read started intents. Each successful
 * path is checked by assertLoggedIn, which calls the message API with the stored token and
 * compares the stored preferences and user row with the store's user. The QQ test passes account
 * info through a static field on UMShareAPI, which tearDown clears after every test.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.ui.activity.MainActivity;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.widget.NavigationBar;
import stubserver.Store;

import static cn.mivarex.toutiao.ui.activity.AccountScreens.click;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.idleUntilToast;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.nextStarted;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.storedUser;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password, SMS-code and third-party login, each ending on the main screen with the user stored. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        // Clears the account info the QQ test set, so a later test never picks it up.
        com.umeng.socialize.UMShareAPI.nextPlatformInfo = null;
    }

    /** Checks what a login stores: a token the server accepts, the user id and the user row. */
    static void assertLoggedIn(Store.User user) {
        String token = PreUtils.getString("token", null);
        // A blocking message request with the stored token must succeed, which proves that the
        // server accepts the token and not merely that some string was saved.
        assertTrue(ApiRetrofit2.getInstance().getApiService()
                .mineMsg(token, String.valueOf(user.id), 1, 15).toBlocking().first().success);
        assertEquals(String.valueOf(user.id), PreUtils.getString("user_id", null));
        assertEquals(user.phone, PreUtils.getString("user_phone", null));
        UserInfo row = storedUser();
        assertEquals(String.valueOf(user.id), row.userID);
        assertEquals(user.phone, row.phone);
        assertEquals(user.userName, row.userName);
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenStoresTheUser() {
        Store store = TestServer.store();
        // The user is stored with Store.sha256 of the password that is typed later.
        Store.User user = store.addUser("13612340001", Store.sha256("abc123"));
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();

        type(activity, R.id.et_phone_num, user.phone);
        type(activity, R.id.et_psw, "abc124");
        click(activity, R.id.btn_login);
        // After a wrong password, no token is stored and nothing is started.
        idleUntilToast("密码错误");
        assertNull(PreUtils.getString("token", null));
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.et_psw, "abc123");
        click(activity, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertLoggedIn(user);
        // The main screen, brought to the front, closes the login screen: no second main screen.
        activity.finish();
        controller.pause().stop().destroy();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRotatedLoginScreenStaysAndLeavingItOpensTheMainScreen() {
        TestServer.store();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Recreating the screen, as a rotation does, must start nothing.
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Leaving with back opens the main screen; the intent is read after the screen is
        // destroyed.
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginStoresTheUser() {
        Store store = TestServer.store();
        Store.User user = store.addUser("13612340002", Store.sha256("abc123"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_code_login);
        Intent intent = nextStarted(login);
        CodeLoginActivity activity = Robolectric.buildActivity(CodeLoginActivity.class, intent).setup().get();
        assertEquals("验证码登录", ((NavigationBar) activity.findViewById(R.id.navigation_bar)).getTitle());

        type(activity, R.id.et_phone_num, user.phone);
        click(activity, R.id.tv_get_code);
        idleUntilToast("验证码已发送，请注意查收！");
        // Types the code the store issued for this phone.
        type(activity, R.id.et_code, store.latestCode(user.phone, "2"));
        click(activity, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertLoggedIn(user);
    }

    @Test
    public void qqLoginOfAnUnknownAccountBindsAPhoneThenLogsInDirectly() {
        Store store = TestServer.store();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_qq);
        // With no QQ package installed, the tap only shows a toast.
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A package named for the QQ client is added to the shadow package manager, so the second
        // tap finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Map<String, String> info = new HashMap<>();
        info.put("uid", "qq-openid-7");
        info.put("name", "小七");
        info.put("gender", "男");
        info.put("iconurl", "http://img.example/7.png");
        // The account the QQ step returns in this test; its uid belongs to no user yet, so the tap
        // leads to phone binding.
        com.umeng.socialize.UMShareAPI.nextPlatformInfo = info;
        click(login, R.id.img_qq);
        Intent binding = nextStarted(login);
        assertEquals("binding_phone", binding.getStringExtra("action_tag"));
        assertEquals("qq-openid-7", binding.getStringExtra("uid"));
        // The binding intent carries the QQ uid and marks the login as QQ.
        assertTrue(binding.getBooleanExtra("login_type_is_qq", false));

        CodeLoginActivity activity = Robolectric.buildActivity(CodeLoginActivity.class, binding).setup().get();
        assertEquals("绑定手机", ((NavigationBar) activity.findViewById(R.id.navigation_bar)).getTitle());
        assertEquals("绑定", ((TextView) activity.findViewById(R.id.btn_login)).getText().toString());
        type(activity, R.id.et_phone_num, "13612340003");
        click(activity, R.id.tv_get_code);
        idleUntilToast("验证码已发送，请注意查收！");
        type(activity, R.id.et_code, store.latestCode("13612340003", "3"));
        click(activity, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        Store.User user = store.userByPhone("13612340003");
        // Binding stores the QQ uid on the newly created user.
        assertEquals("qq-openid-7", user.qq);
        assertLoggedIn(user);

        // Clears the token so that the second QQ login must store a new one. The uid now belongs
        // to a user, so the tap goes straight to the main screen.
        PreUtils.putString("token", null);
        info.put("uid", "qq-openid-7");
        com.umeng.socialize.UMShareAPI.nextPlatformInfo = info;
        click(login, R.id.img_qq);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertLoggedIn(user);
    }
}
