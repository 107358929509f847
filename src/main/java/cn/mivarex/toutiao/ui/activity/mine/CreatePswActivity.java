/*
 * Collects a new password twice for the phone and code passed in by the launching intent, then
 * registers the account. onClick checks, in order, the minimum length, that both entries match,
 * and ApiUtils.isPassword. Only then does regist post the phone, the code and the password passed
 * through ApiUtils.getSHA256StrJava. On success the phone is saved under user_phone and
 * LoginActivity opens with it; any failure shows a toast and keeps the user on this screen.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.RegisterBean;
import cn.mivarex.toutiao.utils.ApiUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.MyProgressDialog;

import com.umeng.analytics.MobclickAgent;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreatePswActivity extends AppCompatActivity {


    @Bind(R.id.et_psw1)
    EditText etPsw1;
    @Bind(R.id.et_psw2)
    EditText etPsw2;
    @Bind(R.id.btn_regist)
    Button btnRegist;

    /**
     * Null if the intent lacks the extra; sent to register unchanged either way.
     */
    private String mCode;
    private String mPhone;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_psw);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mCode = intent.getStringExtra("code");
        mPhone = intent.getStringExtra("phone");

    }

    @OnClick(R.id.btn_regist)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_regist) {
            // Both entries are trimmed first, so " abc123 " and "abc123" count as equal.
            String psw1 = etPsw1.getText().toString().trim();
            String psw2 = etPsw2.getText().toString().trim();

            // Length is checked before matching: "abc12" (5 characters) fails here even when both
            // fields agree.
            if (psw1.length() < 6) {
                ToastUtil.showShortToast(this, getString(R.string.toast_psw_min_6));
            } else if (!psw1.equals(psw2)) {
                ToastUtil.showShortToast(this, getString(R.string.toast_psw_2_erro));
            } else if (ApiUtils.isPassword(psw1)) {
                regist();
            } else {
                ToastUtil.showShortToast(this, getString(R.string.toast_error_psw));
            }
        }
    }

    private void regist() {
        // Kept in a field so the callbacks and onDestroy can dismiss it.
        mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), false);
        // Read again from the field rather than passed in from onClick; it matches the checked
        // psw1 as long as the field has not changed since.
        String psw = etPsw1.getText().toString().trim();
        ApiRetrofit2.getInstance().getApiService()
                .register(mPhone, mCode, ApiUtils.getSHA256StrJava(psw))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(CreatePswActivity.this, "失败，请重试！");
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onNext(RegisterBean bean) {
                        mProgressDialog.dismiss();
                        if (bean.success) {
                            ToastUtil.showShortToast(CreatePswActivity.this, getString(R.string.toast_register_success));

                            //保存手机号
                            PreUtils.putString("user_phone", mPhone);
                            Intent intent = new Intent(CreatePswActivity.this, LoginActivity.class);
                            intent.putExtra("user_phone", mPhone);
                            // This activity is not finished, so it stays beneath LoginActivity in
                            // the back stack.
                            startActivity(intent);

                        } else {
                            ToastUtil.showShortToast(CreatePswActivity.this, bean.message);
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//统计时长
    }
}
