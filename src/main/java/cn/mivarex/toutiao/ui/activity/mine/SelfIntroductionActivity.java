/*
 * Edits the user's self-introduction: a caller opens it with the current text and request code 6,
 * the user edits or clears the text, and the navigation bar's right title saves it. Saving sends
 * the text to the server with the stored token and the local user's id, and only on success writes
 * it into the local user row and hands it back to the caller as the "result" extra before
 * finishing. A 904 response code opens the login screen; any other failure shows a toast and keeps
 * this screen open for another try.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.DaoSession;
import cn.mivarex.toutiao.dao.UserInfoDao;
import cn.mivarex.toutiao.model.bean.SetUserInfoBean;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.MyProgressDialog;
import cn.mivarex.toutiao.widget.NavigationBar;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人简介
 */
public class SelfIntroductionActivity extends AppCompatActivity {
    private static final String TAG = "SelfIntroductionActivit";
    /**
     * Request code under which the caller's onActivityResult receives the saved text.
     */
    private static final int CODE_SELFINTRODUCTION_ACTIVITY = 6;
    /**
     * The text sent by the last save; the success handler stores and returns this value rather
     * than rereading the field, so edits typed while the request runs are not saved.
     */
    private String introStr;


    @Bind(R.id.et_self_introduction)
    EditText etSelfIntroduction;
    @Bind(R.id.img_clean)
    ImageView imgClean;
    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;
    private String self_introduction;
    private ProgressDialog mProgressDialog;

    public static void actionStart(Activity activity, String param1) {
        Intent intent = new Intent(activity, SelfIntroductionActivity.class);
        intent.putExtra("param1", param1);
        activity.startActivityForResult(intent, CODE_SELFINTRODUCTION_ACTIVITY);
    }

    /**
     * get the param
     */
    private void getIntentValues() {
        Intent intent = getIntent();
        self_introduction = intent.getStringExtra("param1");
        etSelfIntroduction.setText(self_introduction);
    }

    /**
     * put the result param
     * @param content
     */
    private void putIntentValues(String content) {
        Intent intent = new Intent();
        intent.putExtra("result", content);
        // The caller gets RESULT_OK with the text under "result", and this runs only from a
        // successful save.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_introduction);
        ButterKnife.bind(this);

        getIntentValues();

        etSelfIntroduction.setText(self_introduction);
        if(!TextUtils.isEmpty(self_introduction)){
            // Puts the cursor after the existing text; skipped for null or empty text.
            etSelfIntroduction.setSelection(self_introduction.length());
        }
        navigationBar.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIntro();
            }
        });
    }



    @OnClick(R.id.img_clean)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clean:
                etSelfIntroduction.setText("");
                break;
        }
    }


    private void saveIntro(){
        // Kept in a field so both response handlers and onDestroy can dismiss it.
        mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), false);

        // A missing token is sent as null; the log shows only whether one exists, not its value.
        String token= PreUtils.getString("token",null);
        LogUtil.d(TAG,"has token:"+(token!=null));

        DaoSession daoSession= MyApp.getInstances().getDaoSession();
            // Needs a stored user row with id 1; on an empty list get(0) throws before any request
            // is sent.
            UserInfo userInfo=daoSession.getUserInfoDao().queryBuilder().
                    where(UserInfoDao.Properties.Id.eq(1)).list().get(0);
        String userId=""+userInfo.userID;
        LogUtil.d(TAG,"userId:"+userId);


        Map<String, String> map = new HashMap<>();
        introStr=etSelfIntroduction.getText().toString();
        // The map carries just the "intro" key.
        map.put("intro", introStr);
        ApiRetrofit2.getInstance().getApiService().setUserInfo(token, "1", userId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetUserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(SelfIntroductionActivity.this,e.toString());
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(SetUserInfoBean setUserInfoBean) {
                        mProgressDialog.dismiss();
                        if (setUserInfoBean.success){
                            // The row is read again here and written back with insertOrReplace
                            // after only intro has changed.
                            DaoSession daoSession= MyApp.getInstances().getDaoSession();
                            UserInfo userInfo=daoSession.getUserInfoDao().queryBuilder().
                                    where(UserInfoDao.Properties.Id.eq(1)).list().get(0);
                            userInfo.intro=introStr;
                            daoSession.getUserInfoDao().insertOrReplace(userInfo);

                            putIntentValues(introStr);
                        }else {
                            if (setUserInfoBean.code==904){//第二次登录，需要重新登录
                                ToastUtil.showShortToast(MyApp.getInstances(),"用户在其他设备登录，请重新登录！");
                                // Login opens on top while this screen stays open; the dialog has
                                // already been dismissed.
                                Intent intent = new Intent(SelfIntroductionActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }else {
                                ToastUtil.showShortToast(SelfIntroductionActivity.this, setUserInfoBean.message);
                            }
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
        // Dismisses a dialog still showing when the activity is destroyed, for example during a
        // running save.
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }
}
