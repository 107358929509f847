/*
 * Login screen that signs in with a phone number and password, or with QQ or WeChat through the
 * Umeng share SDK, and links to registration, password recovery and code login. Password login
 * sends the trimmed phone number and the result of ApiUtils.getSHA256StrJava on the password,
 * together with the push registration id. Third-party login first fetches the platform profile,
 * then asks the server whether the platform uid has an account. Whenever the server returns user
 * data, saveUserInfo stores the session and opens MainActivity, and an unknown uid goes to
 * CodeLoginActivity to bind a phone.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.api.ApiService;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.DaoSession;
import cn.mivarex.toutiao.model.bean.LoginBean;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.model.event.LoginBackEvent;
import cn.mivarex.toutiao.ui.activity.MainActivity;
import cn.mivarex.toutiao.utils.ApiUtils;
import cn.mivarex.toutiao.utils.Birthday2AgeUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.utils.Tools;
import cn.mivarex.toutiao.widget.MyProgressDialog;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.qq.tencent.AuthAgent;
import com.umeng.qq.tencent.QQToken;
import com.umeng.qq.tencent.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";


    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate and cleared by its
     * unbind, so these fields are usable only after onCreate has bound them.
     */
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_psw)
    EditText etPsw;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_code_login)
    Button btnCodeLogin;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.tv_find_psw)
    TextView tvFindPsw;
    @Bind(R.id.img_wechat)
    ImageView imgWechat;
    @Bind(R.id.img_qq)
    ImageView imgQq;
    /**
     * Shared by both login paths and replaced on each attempt. The request callbacks and onDestroy
     * dismiss it. On the third-party path it is dismissed when authorization starts and shown
     * again by thirdLogin while the server call runs.
     */
    private ProgressDialog mProgressDialog;
    /**
     * 是否是QQ登录
     */
    boolean isQQLogin = false;
    /**
     * Profile values from the last completed platform authorization, kept so thirdLogin can pass
     * them to CodeLoginActivity when the uid has no account yet.
     */
    private String mName;
    private String mGender;
    private String mIconurl;
    private UMShareAPI mUmShareAPI;
    /**
     * Request code for the code-login screen. Its result arrives in onActivityResult, which hands
     * every result to the Umeng SDK.
     */
    public static int REQUEST_CODE_CODELOGIN = 1001;
    /**
     * Set once a login here has opened the main screen, so that onDestroy opens no second one.
     */
    private boolean isMainStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The instance is kept for startThirdLogin. The config asks the SDK to authorize when user
        // info is requested, which is the call startThirdLogin makes.
        mUmShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mUmShareAPI.setShareConfig(config);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Read on every resume, not only in onCreate, so a non-empty phone extra in the launching
        // intent is written back into the field each time the screen returns. An absent or empty
        // extra leaves whatever was typed.
        String phoneNum = getIntent().getStringExtra("user_phone");
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
        }
    }

    /**
     * The one handler for all six clickable views, reached through the generated binder. Dispatch
     * is by view id, so a new clickable view needs its id in this annotation, a case below and a
     * binding.
     */
    @OnClick({R.id.btn_code_login, R.id.btn_login, R.id.img_qq, R.id.img_wechat, R.id.tv_find_psw, R.id.tv_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_regist://注册页面
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.tv_find_psw://找回密码
                startActivity(new Intent(this, FindPswActivity.class));
                break;
            case R.id.btn_code_login:
                // Started for a result, so the outcome of the code-login screen comes back through
                // onActivityResult.
                startActivityForResult(new Intent(this, CodeLoginActivity.class), REQUEST_CODE_CODELOGIN);
                break;
            case R.id.btn_login://登录
                // login runs only when judgePhoneAndPsw accepts the trimmed pair. login reads and
                // trims both fields again itself.
                if (ApiUtils.judgePhoneAndPsw(this, etPhoneNum.getText().toString().trim(), etPsw.getText().toString().trim())) {
                    login();
                }

                break;
            case R.id.img_qq://QQ登录
                if (Tools.isQQClientAvailable(this)) {
                    // Set before authorization starts, because thirdLogin, called later from
                    // mUmAuthListener, reads it to send type 3 for QQ or 2 for WeChat.
                    isQQLogin = true;
                    startThirdLogin(SHARE_MEDIA.QQ, mUmAuthListener);
                } else {
                    ToastUtil.showShortToast(this, R.string.toast_not_qq);
                    return;
                }
                break;
            case R.id.img_wechat://微信登录
                if (Tools.isWeChatClientAvailable(this)) {
                    isQQLogin = false;
                    startThirdLogin(SHARE_MEDIA.WEIXIN, mUmAuthListener);
                } else {
                    ToastUtil.showShortToast(this, R.string.toast_not_wechat);
                    return;
                }

                break;

        }
    }

    /**
     * 普通登录
     */
    private void login() {
        // Created before the request and dismissed in both onNext and onError, so either outcome
        // ends the wait.
        mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), true);
        ApiService api = ApiRetrofit2.getInstance().getApiService();
        // The request runs on an IO thread and its callbacks run on the main thread, which the
        // dialog, the toasts and the startActivity in saveUserInfo require.
        api.login("0", etPhoneNum.getText().toString().trim(), ApiUtils.getSHA256StrJava(etPsw.getText().toString().trim()), JPushInterface.getRegistrationID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        LogUtil.e(TAG, e.toString());
                        ToastUtil.showShortToast(LoginActivity.this, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        mProgressDialog.dismiss();
                        // A response with success false shows the server's own message and keeps
                        // the user here. Only a successful one reaches saveUserInfo.
                        if (loginBean.success) {
                            LogUtil.d(TAG, "\u767b\u5f55\u6210\u529f");
                            saveUserInfo(loginBean);
                        } else {
                            ToastUtil.showShortToast(LoginActivity.this, loginBean.message);
                        }
                    }
                });
    }

    /**
     * Working values for saveUserInfo. age starts at 0 and keeps the value from the last birthday
     * that parsed, since nothing resets it between calls.
     */
    Date date;
    int age;

    /**
     * Common end of both login paths. The token, phone and user id go to preferences, where
     * MineMsgActivity reads back token and user_id. One UserInfo row with the fixed id 1 is
     * written with insertOrReplace, so each login replaces the stored user instead of adding a
     * row. isMainStarted is set before MainActivity starts, so that onDestroy does not open
     * another one.
     */
    private void saveUserInfo(LoginBean loginBean) {
        PreUtils.putString("token", loginBean.data.token);
        PreUtils.putString("user_phone", loginBean.data.user.phone);
        PreUtils.putString("user_id", loginBean.data.user.id);
        // The birthday must be in yyyy-MM-dd form, for example 1990-05-20, which parses to a Date
        // that Birthday2AgeUtils turns into whole years. A parse failure is only printed, and age
        // keeps its earlier value.
        if (!TextUtils.isEmpty(loginBean.data.user.birthday)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = sdf.parse(loginBean.data.user.birthday);
                age = Birthday2AgeUtils.getAgeByBirth(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoSession daoSession = MyApp.getInstances().getDaoSession();
        UserInfo userInfo = new UserInfo();
        userInfo.id = 1L;
        userInfo.userID = loginBean.data.user.id;
        // Stored as text, so a missing or unparseable birthday yields "0" or the age from an
        // earlier login.
        userInfo.age = String.valueOf(age);
        userInfo.avatar = loginBean.data.user.avatar;
        userInfo.sex = loginBean.data.user.sex;
        userInfo.birthday = loginBean.data.user.birthday;
        userInfo.intro = loginBean.data.user.intro;
        userInfo.password = loginBean.data.user.password;
        userInfo.phone = loginBean.data.user.phone;
        userInfo.userName = loginBean.data.user.userName;
        userInfo.qq = loginBean.data.user.qq;
        userInfo.wechat = loginBean.data.user.wechat;
        daoSession.getUserInfoDao().insertOrReplace(userInfo);
        isMainStarted = true;
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * 第三方登录
     */
    private void startThirdLogin(SHARE_MEDIA platform, UMAuthListener authListener) {
        mProgressDialog = MyProgressDialog.createProgressDialog(this, "\u8bf7\u7a0d\u5019...", true);
        mProgressDialog.show();
        mUmShareAPI.getPlatformInfo(this, platform, authListener);

    }

    public void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,},
                    123);
        }
    }

    /**
     * 监听操作返回监听
     */
    private UMAuthListener mUmAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            mProgressDialog.dismiss();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only the key names the platform returned reach the log; the values are read
            // separately below.
            Set<Map.Entry<String, String>> entries = map.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                LogUtil.d(TAG, "Key = " + entry.getKey());
            }
            // A key the platform did not return gives null, which is passed on unchanged as an
            // extra to CodeLoginActivity.
            mName = map.get("name");
            mGender = map.get("gender");
            mIconurl = map.get("iconurl");
            final String uid = map.get("uid");
            thirdLogin(uid);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showShortToast(LoginActivity.this, "\u60a8\u8fd8\u672a\u5b89\u88c5\u8be5\u5ba2\u6237\u7aef");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 三方登录
     */
    private void thirdLogin(final String uid) {
        mProgressDialog.show();
        int loginType;
        if (isQQLogin) {
            loginType = 3;
        } else {
            loginType = 2;
        }
        ApiService api = ApiRetrofit2.getInstance().getApiService();
        api.thridLogin(loginType, uid, "", "", JPushInterface.getRegistrationID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(LoginActivity.this, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        mProgressDialog.dismiss();
                        // A non-null data marks a known account, which then follows the same
                        // saveUserInfo path as password login.
                        if (loginBean.data != null) {
                            saveUserInfo(loginBean);
                        } else {//没查到，第一次登录
                            // Unknown uid: the profile from onComplete and the uid go to
                            // CodeLoginActivity with action_tag binding_phone. login_type_is_qq
                            // tells it which platform the uid came from.
                            Intent intent = new Intent(LoginActivity.this, CodeLoginActivity.class);
                            intent.putExtra("action_tag", "binding_phone");
                            intent.putExtra("user_name", mName);
                            intent.putExtra("user_sex", mGender);
                            intent.putExtra("user_head", mIconurl);
                            intent.putExtra("uid", uid);
                            intent.putExtra("login_type_is_qq", isQQLogin);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including REQUEST_CODE_CODELOGIN, is handed to UMShareAPI so the
        // third-party authorization started in startThirdLogin can deliver its outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Posted on every pause, including when this screen opens RegistActivity,
        // CodeLoginActivity or MainActivity, not only when it closes.
        EventBus.getDefault().post(new LoginBackEvent("123"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may never have been created if no login was tried, hence the null check
        // before dismissing it with the window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        //跳回主界面: only when the user leaves the screen (not when it is recreated, e.g. on
        // rotation) and no login here has opened the main screen already.
        if (isFinishing() && !isMainStarted) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    private boolean fixWebAuth(Context context, Tencent tencent) {
        if (isAppInstalled(context.getApplicationContext(), "com.tencent.mobileqq"))
            return true;
        if (tencent == null) {
            return false;
        }
        try {
            Field qqToken = tencent.getClass().getDeclaredField("a");
            qqToken.setAccessible(true);
            Object obj = qqToken.get(tencent);
            Field QQAuth = obj.getClass().getDeclaredField("a");
            QQAuth.setAccessible(true);
            QQAuth.set(obj, new FixWebAuthAgent(tencent.getQQToken()));
            return true;
        } catch (Throwable t) {
        }
        return false;
    }

    private static class FixWebAuthAgent extends AuthAgent {
        FixWebAuthAgent(QQToken token) {
            super(token);
        }

        @Override
        protected Bundle a() {
            Bundle bundle = super.a();
            if (bundle != null) {
                bundle.putString("sdkv", "1.4.0");
            }
            return bundle;
        }
    }


    /**
     * Collects the name of every package the PackageManager reports and checks whether the given
     * name is among them. A null list leaves nameList empty, so the result is false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        List<String> nameList = new ArrayList<>();
        if (null != packageInfoList) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                nameList.add(packageInfoList.get(i).packageName);
            }
        }
        if (nameList.contains(packageName)) {
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }

}
