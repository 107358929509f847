/*
 * Runs a phone-plus-verification-code screen in one of two modes, chosen from the launching
 * intent: plain login, or binding a phone to a QQ or WeChat account. Tapping get-code checks the
 * number, starts a 60-tick countdown on the get-code text and requests a code. Tapping the main
 * button checks both inputs and sends either a login or a third-party binding request. Requests
 * run on io threads and report on the main thread. On success both modes go through saveUserInfo,
 * which stores the session and opens MainActivity.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.DaoSession;
import cn.mivarex.toutiao.model.bean.LoginBean;
import cn.mivarex.toutiao.model.bean.SendCodeBean;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.ui.activity.MainActivity;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.MyProgressDialog;
import cn.mivarex.toutiao.widget.NavigationBar;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeLoginActivity extends AppCompatActivity {

    private static final String TAG = "CodeLoginActivity";
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.navigation_bar)
    NavigationBar bar;

    /**
     * Set from the data of a successful send-code reply.
     */
    private String mCode;
    /**
     * Keeps the countdown loop running; the send-code and binding failure paths clear it so the
     * countdown stops early. Volatile, as the countdown thread reads it.
     */
    private volatile boolean isWait;
    /**
     * The running countdown: a new one and onDestroy unsubscribe it, which ends its loop.
     */
    private Subscription mCountdown;
    boolean isBingidngPhone = false;    //是否绑定手机
    /**
     * Created only by login, so it stays null until then; onDestroy checks for that.
     */
    private ProgressDialog mProgressDialog;
    //第三方登录传入的用户信息
    private String name;
    private String head;
    private String sex;
    //qq登录，微信登录回传的uid
    private String uid;
    //是qq 登录，否则是微信登录
    private boolean isQQLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * A missing action_tag extra gives null, and the equals call on the literal then returns false
     * instead of throwing. So a missing or different tag falls into login mode.
     */
    private void initView() {
        Intent intent = getIntent();
        if ("binding_phone".equals(intent.getStringExtra("action_tag"))) {
            //绑定手机
            bar.setTitle(getString(R.string.title_binding_phone));
            btnLogin.setText(R.string.btn_binding);
            isBingidngPhone = true;

            name = intent.getStringExtra("user_name");
            sex = intent.getStringExtra("user_sex");
            head = intent.getStringExtra("user_head");
            uid = intent.getStringExtra("uid");
            // Without a login_type_is_qq extra this is false, which bindingPhone treats as WeChat.
            isQQLogin = intent.getBooleanExtra("login_type_is_qq", false);
        } else {
            bar.setTitle(getString(R.string.code_login));
            btnLogin.setText(R.string.login);
            isBingidngPhone = false;
        }
    }


    @OnClick({R.id.btn_login, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The trimmed number must be exactly 11 characters. For example, " 13800000000 "
                // passes as 13800000000, while "1380000" (7) or an empty field shows the toast and
                // sends nothing.
                if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim()) || etPhoneNum.getText().toString().trim().length() != 11) {
                    ToastUtil.showShortToast(this, R.string.toast_input_right_phone);
                    return;
                } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, R.string.toast_no_code);
                    return;
                }

                // The mode flag set by initView decides which request this same button sends.
                if (isBingidngPhone) {
                    //绑定手机
                    bindingPhone();
                } else {
                    //登录
                    login();
                }

                break;
            case R.id.tv_get_code:
                String phoneNum = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
                    ToastUtil.showShortToast(this, R.string.toast_input_right_phone);
                    return;
                }

                // Must be true before the countdown starts, because its loop checks it and would
                // end at once if an earlier failure had left it false.
                isWait = true;
                // The countdown starts before the request goes out, so get-code is disabled while
                // the request is in flight; the failure paths in sendCode turn it back on.
                showSecond(this, tvGetCode);
                if (isBingidngPhone) {
                    // The message type is "3" in binding mode and "2" in login mode.
                    sendCode(this, "3", phoneNum);
                } else {
                    sendCode(this, "2", phoneNum);
                }
                break;
        }
    }


    /**
     * 计时器
     */
    public void showSecond(final Context context, final TextView tvSecond) {
        // Disabled at once so a second tap cannot start another countdown. It becomes clickable
        // again when the count reaches 0 or a failure path restores it.
        tvSecond.setClickable(false);
        // Counting from 59 down to 0 inclusive gives 60 ticks, one per second: the text reads 59s,
        // 58s … 0s, and at 0 the get-code label replaces it, so about a minute passes.
        final int time = 59;
        // Unsubscribing the earlier countdown ends its loop, so an old run stops writing to the
        // same TextView.
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }

        mCountdown = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // isWait and the subscription are checked before each tick, so clearing the one
                // or unsubscribing the other takes effect within one second.
                for (int i = time; i >= 0 && isWait && !subscriber.isUnsubscribed(); i--) {
                    subscriber.onNext(i);
                    // This sleep blocks only the dedicated thread from Schedulers.newThread;
                    // observeOn delivers each tick to the main thread, where the TextView is
                    // updated.
                    SystemClock.sleep(1000);
                }
                // Completing releases the countdown's thread.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        tvSecond.setText(integer + "s");
                        // Only a full run reaches 0. A run cut short by isWait or by unsubscribing
                        // never emits 0, so whoever stops it must restore the label and
                        // clickability, as the failure paths do.
                        if (integer == 0) {
                            tvSecond.setClickable(true);
                            tvSecond.setText(context.getString(R.string.get_code));
                        }
                    }
                });
    }

    /**
     * Sends the third-party uid from the intent together with the entered phone, the code and the
     * push registration id. Unlike login, it shows no progress dialog.
     */
    private void bindingPhone() {
        //isQQLogin true-qq 登录；false-微信登录,而微信，QQ登录类型不一样
        int type = isQQLogin ? 3 : 2;

        ApiRetrofit2.getInstance().getApiService().thridLogin(type, uid,
                etPhoneNum.getText().toString().trim(),
                etCode.getText().toString().trim(),
                JPushInterface.getRegistrationID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast: the countdown keeps running and
                        // get-code stays disabled until it reaches 0.
                        ToastUtil.showShortToast(CodeLoginActivity.this, "登录失败，请检查网络！");
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        // A reply with success false carries a server message, which is shown
                        // as-is.
                        if (bean.success) {
                            saveUserInfo(bean);
                        } else {
                            ToastUtil.showShortToast(CodeLoginActivity.this, bean.message);
                            // The countdown stops, as the get-code button is offered again.
                            isWait = false;
                            tvGetCode.setClickable(true);
                            tvGetCode.setText(getString(R.string.get_code));
                        }

                    }
                });

    }


    /**
     * Requests a code of the given messageType for phone. observeOn is listed before subscribeOn,
     * but the request still runs on io, and every callback runs on the main thread, which the view
     * updates below rely on.
     */
    public void sendCode(final Context context, String messageType, String phone) {
        ApiRetrofit2.getInstance().getApiService().sendCode(messageType, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SendCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing isWait ends the countdown at its next check, within a second;
                        // the label is reset here because a stopped countdown never emits 0.
                        ToastUtil.showShortToast(context, "验证码发送失败！");
                        isWait = false;
                        tvGetCode.setClickable(true);
                        tvGetCode.setText(getString(R.string.get_code));

                    }

                    @Override
                    public void onNext(SendCodeBean code) {
                        if (code.success) {
                            LogUtil.d(TAG, code.message);
                            // Kept as sent back; the request to log in or bind sends the code
                            // typed into etCode instead.
                            mCode = code.data;
                            ToastUtil.showShortToast(context, getString(R.string.send_code_success));
                        } else {
                            isWait = false;
                            ToastUtil.showShortToast(context, code.message);
                            tvGetCode.setClickable(true);
                            tvGetCode.setText(getString(R.string.get_code));
                        }
                    }
                });
    }


    //登录
    private void login() {
        // Always sends type "1" and does not look at isBingidngPhone itself; onClick calls it only
        // in login mode.
        mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), false);
        ApiRetrofit2.getInstance().getApiService()
                .login("1", etPhoneNum.getText().toString().trim(), etCode.getText().toString().trim(), JPushInterface.getRegistrationID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.toString());
                        ToastUtil.showShortToast(CodeLoginActivity.this, e.toString());
                        // The dialog is dismissed on every outcome: here on error, and as the
                        // first step of onNext.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        mProgressDialog.dismiss();
                        if (bean.success) {
                            LogUtil.d(TAG, "登录成功");
                            saveUserInfo(bean);
                        } else {
                            ToastUtil.showShortToast(CodeLoginActivity.this, bean.message);
                        }
                    }
                });
    }

    /**
     * Shared by both modes. It reads bean.data and bean.data.user without null checks, so it
     * relies on a successful reply carrying both.
     */
    private void saveUserInfo(LoginBean bean) {
        //登录成功，保存用户登录信息到本地
        PreUtils.putString("token", bean.data.token);
        PreUtils.putString("user_phone", bean.data.user.phone);
        PreUtils.putString("user_id", bean.data.user.id);

        //保存用户数据到数据库
        DaoSession daoSession = MyApp.getInstances().getDaoSession();
        UserInfo userInfo = new UserInfo();
        // A fixed key of 1 with insertOrReplace keeps a single local user row, so each login
        // overwrites the previous user instead of adding a row.
        userInfo.id = 1L;
        userInfo.userID = bean.data.user.id;
        userInfo.age = bean.data.user.age;
        userInfo.avatar = bean.data.user.avatar;
        userInfo.sex = bean.data.user.sex;
        userInfo.birthday = bean.data.user.birthday;
        userInfo.intro = bean.data.user.intro;
        userInfo.password = bean.data.user.password;
        userInfo.phone = bean.data.user.phone;
        userInfo.userName = bean.data.user.userName;
        userInfo.qq = bean.data.user.qq;
        userInfo.wechat = bean.data.user.wechat;
        daoSession.getUserInfoDao().insertOrReplace(userInfo);

        //登录成功，跳到主页
        Intent intent = new Intent(CodeLoginActivity.this, MainActivity.class);
        // This activity is not finished, so it stays in the back stack beneath MainActivity.
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//统计时长
    }

    /**
     * Dismisses a login dialog that may still be up, and unsubscribes the countdown so its loop
     * ends at the next check and stops posting ticks to a destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }
    }
}
