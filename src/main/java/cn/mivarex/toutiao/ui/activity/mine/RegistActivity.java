/*
 * Drives the first registration step: the user enters an 11-character phone number, asks for a
 * verification code, ticks the agreement and moves on with the code received. Asking for a code
 * starts two things together: a 60-second countdown on a background thread that relabels the
 * get-code text each second, and the code request on the io scheduler. They share isWait: each
 * failure path of the request sets it false, which stops the countdown loop, and then restores the
 * get-code label itself. The next step only checks that some code was typed and passes phone and
 * code on to the password screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.SendCodeBean;
import cn.mivarex.toutiao.ui.activity.PrivacyPolicyActivity;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegistActivity extends AppCompatActivity {
    private static final String TAG = "RegistActivity";
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.img_agreement)
    ImageView imgAgreement;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Reused for both screens this activity starts; it holds only the last one built.
     */
    private Intent intent;
    /** Volatile, as the countdown thread reads it. */
    private volatile boolean isWait = true;
    /** The running countdown: a new one unsubscribes it, which ends its loop. */
    private Subscription mCountdown;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_next, R.id.img_agreement, R.id.tv_agreement, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // 获取验证码
                String phoneNum = etPhoneNum.getText().toString().trim();
                // The number is trimmed first, so surrounding spaces don't count; any other
                // length, such as 10 digits, shows a toast and starts neither the countdown nor
                // the request.
                if (TextUtils.isEmpty(phoneNum) || (phoneNum.length() != 11)) {
                    ToastUtil.showShortToast(this, R.string.toast_input_right_phone);
                    break;
                }
                // Must be reset before a new countdown, since a failed earlier request left it
                // false and the new loop would exit on its first check.
                isWait = true;
                showSecond(this, tvGetCode);
                sendCode(this, "0", phoneNum);
                break;
            case R.id.img_agreement:
                if (imgAgreement.isSelected()) {
                    imgAgreement.setSelected(false);
                } else {
                    imgAgreement.setSelected(true);
                }
                break;
            case R.id.tv_agreement:
                intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_next:
                if (!imgAgreement.isSelected()) {
                    ToastUtil.showLongToast(this, R.string.you_must_agree);
                    break;
                }
                // 下一步
                onNext();
                break;

        }
    }

    /**
     * 开始倒计时
     */
    public void showSecond(final Context context, final TextView textView) {
        // Taps on the label do nothing while counting; it becomes clickable again only when 0
        // reaches onNext or a failure handler restores it.
        textView.setClickable(false);
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }
        // The loop sleeps on its own new thread, and observeOn delivers every tick on the main
        // thread, where the TextView may be changed.
        mCountdown = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Counts 59 down to 0 with a one-second sleep after each value, so the label reads
                // "59s" at once and "0s" about 59 seconds later; when the loop exits early no 0 is
                // sent, so the label is left to the failure handler.
                for (int i = 59; i >= 0; i--) {
                    if (!isWait || subscriber.isUnsubscribed()) {
                        break;
                    }
                    subscriber.onNext(i);
                    SystemClock.sleep(1000);
                }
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
                    public void onNext(Integer s) {
                        textView.setText(s + "s");
                        // At 0 the "0s" just written is replaced at once by the get-code label.
                        if (s == 0) {
                            textView.setClickable(true);
                            textView.setText(context.getString(R.string.get_code));
                        }
                    }
                });
    }

    /**
     * 发送验证码
     *
     * @param phone   手机号码
     */
    public void sendCode(final Context context, String messageType, String phone) {
        ApiRetrofit2.getInstance().getApiService()
                .sendCode(messageType, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SendCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(context, "验证码发送失败！");
                        // Stops the countdown loop; the label is restored here because a stopped
                        // loop never sends 0.
                        isWait = false;
                        tvGetCode.setClickable(true);
                        tvGetCode.setText(getString(R.string.get_code));
                    }

                    @Override
                    public void onNext(SendCodeBean sendCodeBean) {
                        // On success the countdown keeps running, so the label stays disabled for
                        // the rest of the minute.
                        if (sendCodeBean.success) {
                            LogUtil.d(TAG, sendCodeBean.message);
                            ToastUtil.showShortToast(context,  getString(R.string.send_code_success));
                        } else {
                            isWait = false;
                            ToastUtil.showShortToast(context, sendCodeBean.message);
                            tvGetCode.setClickable(true);
                            tvGetCode.setText(getString(R.string.get_code));
                        }

                    }
                });
    }

    /**
     * 下一步
     */
    private void onNext() {
    	String userInputCode = etCode.getText().toString().trim();
        if(TextUtils.isEmpty(userInputCode)){
        	ToastUtil.showShortToast(this, getString(R.string.toast_no_code));
        	return;
        }
        // the server checks the code with the register request
        intent = new Intent(this, CreatePswActivity.class);
        // The next screen gets the extras "code" and "phone"; the phone is read again from the
        // field, so the number passed is whatever the field holds now, not necessarily the one the
        // code was sent to.
        intent.putExtra("code", userInputCode);
        intent.putExtra("phone", etPhoneNum.getText().toString().trim());
        startActivity(intent);
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are both reported to the Umeng analytics agent so it can pair them for
        // this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
