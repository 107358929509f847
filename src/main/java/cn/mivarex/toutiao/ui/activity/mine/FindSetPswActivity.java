/*
 * Runs the second step of password recovery. It takes the verification code and phone from the
 * Intent extras that FindPswActivity sets and checks the new password, typed twice. It then sends
 * phone, code and the value ApiUtils.getSHA256StrJava computes from the password to the reset API.
 * A progress dialog stays up while the request runs. On success the phone is saved in preferences
 * and handed to LoginActivity.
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
import cn.mivarex.toutiao.model.bean.RestPswBean;
import cn.mivarex.toutiao.utils.ApiUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.MyProgressDialog;

import com.umeng.analytics.MobclickAgent;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindSetPswActivity extends AppCompatActivity {

    @Bind(R.id.et_psw1)
    EditText etPsw1;
    @Bind(R.id.et_psw2)
    EditText etPsw2;
    @Bind(R.id.btn_regist)
    Button btnRegist;

    private ProgressDialog mProgressDialog;

    //从FindPswActivity中获取
    private String mCode;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_set_psw);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, and these values go to the API unchanged.
        mCode = intent.getStringExtra("code");
        mPhone = intent.getStringExtra("phone");
    }

    @OnClick(R.id.btn_regist)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                String psw = etPsw1.getText().toString().trim();
                String pswConfirm = etPsw2.getText().toString().trim();
                // The checks run in order: at least 6 characters after trimming, then a match with
                // the confirmation, then ApiUtils.isPassword. The first failing check shows its
                // toast and stops. For example, "abc12" fails on length before the other checks
                // run.
                if (psw.length() < 6) {
                    ToastUtil.showShortToast(this, getString(R.string.toast_psw_min_6));
                    return;
                }
                if (!psw.equals(pswConfirm)) {
                    ToastUtil.showShortToast(this, getString(R.string.toast_psw_2_erro));
                    return;
                }
                if (ApiUtils.isPassword(psw)) {
                    resetPsw();
                } else {
                    ToastUtil.showShortToast(this, getString(R.string.toast_error_psw));
                }
                break;
        }
    }

    /**
     * The password is read from etPsw1 again rather than passed in. Both reads happen on the main
     * thread, so this is the same trimmed value onClick just checked.
     */
    private void resetPsw() {
        //显示进度条
        mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), false);
        //设置密码
        String psw = etPsw1.getText().toString().trim();
        ApiRetrofit2.getInstance().getApiService()
                .resetPsw(mPhone, mCode, ApiUtils.getSHA256StrJava(psw))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RestPswBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(FindSetPswActivity.this, R.string.set_psw_error);
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onNext(RestPswBean bean) {
                        // The dialog is dismissed before the result is examined, so it closes on
                        // success and on a rejection alike.
                        mProgressDialog.dismiss();
                        if (bean.success) {
                            ToastUtil.showShortToast(FindSetPswActivity.this, getString(R.string.toast_restpsw_success));
                            // The phone is both stored under "user_phone" in preferences and put
                            // on the Intent, so LoginActivity can read it either way.
                            PreUtils.putString("user_phone", mPhone);
                            Intent intent = new Intent(FindSetPswActivity.this, LoginActivity.class);
                            intent.putExtra("user_phone", mPhone);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(FindSetPswActivity.this, bean.message);
                        }
                    }
                });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the activity is destroyed while it is still showing.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
}
