/*
 * Pins down the login form checks and the hash helper: what counts as a valid password, which
 * toast each bad form shows, and that the hash is lowercase hex SHA-256 of the UTF-8 bytes.
 */
package cn.mivarex.toutiao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mivarex.toutiao.R;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilsTest {

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(ApiUtils.isPassword("abc123"));
        // The boundaries are checked from both sides: 6 and 16 characters pass, while 5 and 17
        // fail.
        assertTrue(ApiUtils.isPassword("123456"));
        assertTrue(ApiUtils.isPassword("Abcdefgh12345678"));
        assertFalse(ApiUtils.isPassword("abc12"));
        assertFalse(ApiUtils.isPassword("Abcdefgh123456789"));
        // A space and Chinese characters are both rejected, so only ASCII letters and digits
        // count.
        assertFalse(ApiUtils.isPassword("abc 123"));
        assertFalse(ApiUtils.isPassword("密码abc123"));
    }

    @Test
    public void loginFormToastsItsFirstFault() {
        Context context = RuntimeEnvironment.getApplication();

        // The phone has 10 digits; with a valid password its toast must be the phone error, which
        // shows that the phone is checked first.
        assertFalse(ApiUtils.judgePhoneAndPsw(context, "1380013800", "abc123"));
        assertEquals(context.getString(R.string.toast_input_right_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(ApiUtils.judgePhoneAndPsw(context, "13800138000", "abc"));
        assertEquals(context.getString(R.string.toast_psw_min_6), ShadowToast.getTextOfLatestToast());
        // "abc-123" is long enough, so it gets the bad-character toast, not the length toast:
        // length is checked before content.
        assertFalse(ApiUtils.judgePhoneAndPsw(context, "13800138000", "abc-123"));
        assertEquals(context.getString(R.string.toast_error_psw), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiUtils.judgePhoneAndPsw(context, "13800138000", "abc123"));
    }

    @Test
    public void hashIsLowerCaseHexSha256OfUtf8() {
        // The well-known SHA-256 test vector for "abc", written as 64 lowercase hex digits.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                ApiUtils.getSHA256StrJava("abc"));
        assertEquals("8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92",
                ApiUtils.getSHA256StrJava("123456"));
    }
}
