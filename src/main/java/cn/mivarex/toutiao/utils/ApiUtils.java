package cn.mivarex.toutiao.utils;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.mivarex.toutiao.R;

public class ApiUtils {

    /**
     * Checks the login form: an 11-character phone number and a password that isPassword accepts.
     * The first failure is toasted and gives false.
     */
    public static boolean judgePhoneAndPsw(Context context, String phone, String psw) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showShortToast(context, R.string.toast_input_right_phone);
            return false;
        }
        if (psw == null || psw.length() < 6) {
            ToastUtil.showShortToast(context, R.string.toast_psw_min_6);
            return false;
        }
        if (!isPassword(psw)) {
            ToastUtil.showShortToast(context, R.string.toast_error_psw);
            return false;
        }
        return true;
    }

    /** A password is 6 to 16 letters or digits. */
    public static boolean isPassword(String psw) {
        return psw != null && psw.matches("[A-Za-z0-9]{6,16}");
    }

    /** The SHA-256 of the UTF-8 text, as 64 lower-case hex digits. */
    public static String getSHA256StrJava(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
