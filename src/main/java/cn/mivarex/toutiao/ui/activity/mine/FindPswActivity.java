/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a
 * verification code, then types the code to move on. Tapping get-code checks the number, starts a
 * 60-step countdown on that text view and, in parallel, asks the API service to send the code. A
 * failed or rejected send clears the shared isWait flag, which ends the countdown loop, and then
 * puts the view back. The next button hands the code and phone to FindSetPswActivity as Intent
 * extras.
 */
package cn.mivarex.toutiao.ui.activity.mine;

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
import cn.mivarex.toutiao.model.bean.SendCodeBean;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPswActivity extends AppCompatActivity {

    private static final String TAG = "FindPswActivity";

    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    /** Volatile, as the countdown thread reads it. */
    volatile boolean isWait = false;
    /** The running countdown: a new one unsubscribes it, which ends its loop. */
    private Subscription mCountdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_next, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                onNext();
                break;
            case R.id.tv_get_code:
                String phone = etPhoneNum.getText().toString().trim();
                // Only a trimmed value of exactly 11 characters gets through; whether those
                // characters are digits is not checked here.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtil.showShortToast(this, R.string.toast_input_right_phone);
                    return;
                }
                //开始计时
                isWait = true;
                // isWait has to be true before showSecond subscribes, because the loop tests it
                // before every tick. The countdown starts before the request, so the view is
                // locked while the send is in flight.
                showSecond(this, tvGetCode);
                sendCode(this, "1", phone);
                break;
        }
    }

    /**
     * The request runs on an io thread and its result arrives on the main thread, which the toasts
     * and tvGetCode updates below require.
     */
    public void sendCode(final Context context, String type, String phone) {
        ApiRetrofit2.getInstance().getApiService()
                .sendCode(type, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SendCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(context,"验证码发送失败！");
                        // Clearing isWait makes the countdown loop exit at its next check without
                        // emitting 0, so the view is re-enabled and relabelled here.
                        isWait = false;
                        tvGetCode.setClickable(true);
                        tvGetCode.setText(context.getString(R.string.get_code));
                    }

                    @Override
                    public void onNext(SendCodeBean bean) {
                        if(bean.success){
                            LogUtil.d(TAG,bean.message);
                            ToastUtil.showShortToast(context,"验证码已发送，请注意查收！");
                        }else{
                            ToastUtil.showShortToast(context,bean.message);
                            //取消计时
                            isWait = false;
                            tvGetCode.setClickable(true);
                            tvGetCode.setText(context.getString(R.string.get_code));
                        }
                    }
                });
    }

    /**
     * Only emptiness is checked. The phone is read from the field again at tap time, so a number
     * edited after requesting a code is the one passed on.
     */
    private void onNext() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(FindPswActivity.this, getString(R.string.toast_no_code));
            return;
        }
        // the server checks the code with the reset request
        Intent intent = new Intent(FindPswActivity.this, FindSetPswActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("phone", etPhoneNum.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Disables the view and emits 59 down to 0 on a new thread, one value per second. The
     * main-thread observer writes each value as, for example, "42s", and at 0 it re-enables the
     * view and restores the get-code text.
     */
    public void showSecond(final Context context, final TextView textView) {
        textView.setClickable(false);
        // Unsubscribing the previous countdown stops its observer and makes its loop exit at the
        // next isUnsubscribed check, so only the latest countdown writes to the view.
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }
        mCountdown = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Sleeping after each emission means the 60 values from 59 to 0 take about a
                // minute. The loop also stops early when isWait turns false or on unsubscribe, and
                // then 0 is never sent.
                for (int i = 59; i >= 0 && isWait && !subscriber.isUnsubscribed(); i--) {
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
                    public void onNext(Integer integer) {
                        textView.setText(integer + "s");
                        // At 0 the "0s" written just above is replaced at once by the get-code
                        // text.
                        if (integer == 0) {
                            textView.setClickable(true);
                            textView.setText(context.getString(R.string.get_code));
                        }
                    }
                });
    }
}
