/*
 * Walks the account flows that need an SMS code: registration through RegistActivity and
 * CreatePswActivity, and password reset through FindPswActivity and FindSetPswActivity. Each ends
 * on an intent to LoginActivity. Each flow first submits a wrong code, which fails only at the
 * password screen, and then repeats the step with the right code. Two short tests check that the
 * server refuses a code to a phone already registered, or not registered, for that flow.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.utils.PreUtils;
import stubserver.Store;

import static cn.mivarex.toutiao.ui.activity.AccountScreens.click;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.idleUntilToast;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.nextStarted;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.text;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration and password reset, each through its code screen and its password screen, back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @Test
    public void registrationNeedsTheAgreementAndTheCodeThenCreatesTheUser() {
        Store store = TestServer.store();
        String phone = "13612340011";
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.et_phone_num, phone);
        click(regist, R.id.tv_get_code);
        idleUntilToast("验证码已发送，请注意查收！");
        // The code the store issued for this phone, read back so that the form can be filled.
        String code = store.latestCode(phone, "0");

        type(regist, R.id.et_code, code);
        click(regist, R.id.btn_next);
        // The agreement must be accepted before the next step.
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        click(regist, R.id.img_agreement);
        // the server, not the device, checks the code: a wrong one fails the registration
        type(regist, R.id.et_code, code + "9");
        click(regist, R.id.btn_next);
        // The wrong code still opens the password screen; the refusal comes only when the password
        // is submitted.
        CreatePswActivity wrong = Robolectric.buildActivity(CreatePswActivity.class, nextStarted(regist)).setup().get();
        type(wrong, R.id.et_psw1, "abc123");
        type(wrong, R.id.et_psw2, "abc123");
        click(wrong, R.id.btn_regist);
        idleUntilToast("验证码错误");
        // The refused registration creates no user.
        assertNull(store.userByPhone(phone));
        // Back on the first screen, the right code leads on to a new password screen.
        type(regist, R.id.et_code, code);
        click(regist, R.id.btn_next);
        Intent next = nextStarted(regist);
        assertEquals(CreatePswActivity.class.getName(), next.getComponent().getClassName());

        CreatePswActivity createPsw = Robolectric.buildActivity(CreatePswActivity.class, next).setup().get();
        type(createPsw, R.id.et_psw1, "abc123");
        type(createPsw, R.id.et_psw2, "abc124");
        click(createPsw, R.id.btn_regist);
        // The mismatch is caught on the device, without a server call.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(createPsw, R.id.et_psw2, "abc123");
        click(createPsw, R.id.btn_regist);
        Intent login = nextStarted(createPsw);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The store keeps the SHA-256 of the new password, and the phone is kept in preferences.
        assertEquals(Store.sha256("abc123"), store.userByPhone(phone).password);
        assertEquals(phone, PreUtils.getString("user_phone", null));

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login screen opens with the phone already filled in.
        assertEquals(phone, text(loginActivity, R.id.et_phone_num));
    }

    @Test
    public void aRegisteredPhoneGetsNoRegistrationCode() {
        Store store = TestServer.store();
        store.addUser("13612340012", Store.sha256("abc123"));
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.et_phone_num, "13612340012");
        click(regist, R.id.tv_get_code);
        idleUntilToast("该手机号已注册");
        // No code is issued for a phone that is already registered.
        assertNull(store.latestCode("13612340012", "0"));
        // The code button returns to its starting label and becomes clickable again.
        TestServer.idleUntil(() -> text(regist, R.id.tv_get_code).equals("获取验证码"));
        assertTrue(regist.findViewById(R.id.tv_get_code).isClickable());
    }

    @Test
    public void passwordResetSetsTheNewPassword() {
        Store store = TestServer.store();
        String phone = "13612340013";
        store.addUser(phone, Store.sha256("abc123"));
        FindPswActivity findPsw = Robolectric.buildActivity(FindPswActivity.class).setup().get();
        type(findPsw, R.id.et_phone_num, phone);
        click(findPsw, R.id.tv_get_code);
        idleUntilToast("验证码已发送，请注意查收！");
        // Appending 9 to the issued code makes it wrong.
        type(findPsw, R.id.et_code, store.latestCode(phone, "1") + "9");
        click(findPsw, R.id.btn_next);
        FindSetPswActivity wrong = Robolectric.buildActivity(FindSetPswActivity.class, nextStarted(findPsw)).setup().get();
        type(wrong, R.id.et_psw1, "xyz789");
        type(wrong, R.id.et_psw2, "xyz789");
        click(wrong, R.id.btn_regist);
        idleUntilToast("验证码错误");
        // The failed reset leaves the old password in place.
        assertEquals(Store.sha256("abc123"), store.userByPhone(phone).password);
        type(findPsw, R.id.et_code, store.latestCode(phone, "1"));
        click(findPsw, R.id.btn_next);
        Intent next = nextStarted(findPsw);
        assertEquals(FindSetPswActivity.class.getName(), next.getComponent().getClassName());

        FindSetPswActivity setPsw = Robolectric.buildActivity(FindSetPswActivity.class, next).setup().get();
        type(setPsw, R.id.et_psw1, "xyz789");
        type(setPsw, R.id.et_psw2, "xyz789");
        click(setPsw, R.id.btn_regist);
        Intent login = nextStarted(setPsw);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the phone, and the store now holds the new password's hash.
        assertEquals(phone, login.getStringExtra("user_phone"));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.sha256("xyz789"), store.userByPhone(phone).password);
    }

    @Test
    public void anUnknownPhoneGetsNoResetCode() {
        FindPswActivity findPsw = Robolectric.buildActivity(FindPswActivity.class).setup().get();
        type(findPsw, R.id.et_phone_num, "13612340014");
        click(findPsw, R.id.tv_get_code);
        idleUntilToast("该手机号未注册");
        // The store is read after the flow, and it holds no reset code for this phone.
        assertNull(TestServer.store().latestCode("13612340014", "1"));
    }
}
