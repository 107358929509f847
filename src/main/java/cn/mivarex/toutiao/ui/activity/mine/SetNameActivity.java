/*
 * Edits the user's nickname: opened with the current name and request code 5, it saves from the
 * navigation bar's right title when the field is not empty. The save path first sets the activity
 * result to the typed name, then sends that name to the server with the stored token and the local
 * user's id. On success it stores the name the server returned in the local user row and finishes
 * shortly after. A 904 code opens the login screen, and other failures show a toast and leave this
 * screen open.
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
import android.widget.Toast;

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
import cn.mivarex.toutiao.utils.UIUtils;
import cn.mivarex.toutiao.widget.MyProgressDialog;
import cn.mivarex.toutiao.widget.NavigationBar;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置昵称
 */
public class SetNameActivity extends AppCompatActivity {
    private static final String TAG = "SetNameActivity";
    /**
     * Request code for the caller's onActivityResult; it is static but not final.
     */
    private static int SET_NAME_ACTIVITY_CODE =5;


    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.img_clean)
    ImageView imgClean;
    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;
    private String name;
    private ProgressDialog mProgressDialog;


    public static void actionStart(Activity activity, String param1) {
        Intent intent = new Intent(activity, SetNameActivity.class);
        intent.putExtra("param1", param1);
        activity.startActivityForResult(intent, SET_NAME_ACTIVITY_CODE);
    }

    /**
     * get the param
     */
    private void getIntentValues() {
        Intent intent = getIntent();
        // Null when the caller passed no extra, which leaves the name field empty in onCreate.
        name = intent.getStringExtra("param1");

    }
    /**
     * put the result param
     * @param content
     */
    private void putIntentValues(String content) {
        Intent intent = new Intent();
        intent.putExtra("result", content);
        // Only sets the result; finishing happens after the server answers, so the result already
        // holds RESULT_OK and the typed name whatever the save returns.
        setResult(RESULT_OK, intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_name);
        ButterKnife.bind(this);

        getIntentValues();
        etName.setText(name);
        if(!TextUtils.isEmpty(name)){
            etName.setSelection(name.length());
        }
        navigationBar.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the nickname-required toast and sends nothing; text of only
                // spaces passes, since it is not trimmed.
                if(!TextUtils.isEmpty(etName.getText().toString())){
                    putIntentValues(String.valueOf(etName.getText()));
                    saveName();
                }else{
                    Toast.makeText(SetNameActivity.this,getString(R.string.nickname_nonnull),Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void saveName(){
        // Held in a field so the response handlers and onDestroy can dismiss it.
        mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), false);

        String token= PreUtils.getString("token",null);
        LogUtil.d(TAG,"has token:"+(token!=null));

        DaoSession daoSession= MyApp.getInstances().getDaoSession();
        // Needs a stored user row with id 1; get(0) throws on an empty list before the request
        // goes out.
        UserInfo userInfo=daoSession.getUserInfoDao().queryBuilder().
                where(UserInfoDao.Properties.Id.eq(1)).list().get(0);
        String userId=""+userInfo.userID;
        LogUtil.d(TAG,"userId:"+userId);


        Map<String, String> map = new HashMap<>();
        map.put("userName",etName.getText().toString());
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
                        ToastUtil.showShortToast(SetNameActivity.this,"失败，请重试！");
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(SetUserInfoBean setUserInfoBean) {
                        mProgressDialog.dismiss();
                        if (setUserInfoBean.success){
                            DaoSession daoSession= MyApp.getInstances().getDaoSession();
                            UserInfo userInfo=daoSession.getUserInfoDao().queryBuilder().
                                    where(UserInfoDao.Properties.Id.eq(1)).list().get(0);
                            // Stores the name from the server's response data, not the typed text,
                            // so the local row matches what the server returned.
                            userInfo.userName=setUserInfoBean.data.userName;

                            daoSession.getUserInfoDao().insertOrReplace(userInfo);


                            // finish is posted through UIUtils.postTaskDelay with 200 rather than
                            // called at once.
                            UIUtils.postTaskDelay(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },200);

                        }else {
                            if (setUserInfoBean.code==904){//第二次登录，需要重新登录
                                ToastUtil.showShortToast(MyApp.getInstances(),"用户在其他设备登录，请重新登录！");
                                Intent intent = new Intent(SetNameActivity.this, LoginActivity.class);
                                // Login opens on top of this screen; the result set before the
                                // request stays as it was.
                                startActivity(intent);
                            }else {
                                ToastUtil.showShortToast(SetNameActivity.this, setUserInfoBean.message);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.img_clean)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clean:
                etName.setText("");
                break;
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
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing if the activity is destroyed while a save is running.
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }
}
