/*
 * Screen for editing the user's WeChat value. It prefills the field from the "wechat" intent extra
 * and sends the edited text to the server when the navigation bar's right title is tapped. On a
 * successful reply it stores the value in the local UserInfo row with id 1 and finishes. A
 * progress dialog is held in a field so the request callbacks and onDestroy can dismiss it, and
 * the clear icon empties the field.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetWeChatActivity extends AppCompatActivity {
    @Bind(R.id.img_clean)
    ImageView imgClean;
    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;
    @Bind(R.id.et_wechat)
    EditText etWechat;
    private static final String TAG = "SetQQActivity";
    /**
     * This stays null until the first save creates a dialog, which is why onDestroy checks it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_we_chat);
        // Binding must follow setContentView, because etWechat and navigationBar are used right
        // after it.
        ButterKnife.bind(this);
        String wechat = getIntent().getStringExtra("wechat");
        etWechat.setText(wechat + "");
        navigationBar.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWechat();
            }
        });
    }

    private void saveWechat() {
        // The dialog stays up for the whole request and is dismissed in onError or onNext.
        mProgressDialog = MyProgressDialog.createProgressDialog(this,getString(R.string.wait),false);
        String token = PreUtils.getString("token",null);
        LogUtil.d(TAG,"token set:"+(token != null));
        DaoSession daoSession = MyApp.getInstances().getDaoSession();
        // This expects a local UserInfo row with id 1, whose userID identifies the user in the
        // request.
        List<UserInfo> mList = daoSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
        String userId = mList.get(0).userID + "";
        LogUtil.d(TAG,"userId:"+userId);

        Map<String,String> map = new HashMap<>();
        // The request carries only the wechat key, holding the untrimmed field text.
        map.put("wechat",etWechat.getText().toString());
        ApiRetrofit2.getInstance()
                .getApiService()
                .setUserInfo(token, "2", userId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetUserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(SetWeChatActivity.this, e.toString());
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(SetUserInfoBean setUserInfoBean) {
                        mProgressDialog.dismiss();
                        if (setUserInfoBean.success){
                            DaoSession daoSession = MyApp.getInstances().getDaoSession();
                            // The row is fetched again, its wechat is set to the trimmed text (for
                            // example " abc " becomes "abc"), and it is saved back under the same
                            // key.
                            List<UserInfo> mList = daoSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
                            mList.get(0).wechat = etWechat.getText().toString().trim();
                            daoSession.getUserInfoDao().insertOrReplace(mList.get(0));
                            finish();
                        }else {
                            // When success is false the screen stays open and the server's message
                            // is shown.
                            ToastUtil.showShortToast(SetWeChatActivity.this,setUserInfoBean.message);
                        }
                    }
                });
    }

    @OnClick(R.id.img_clean)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_clean:
                etWechat.setText("");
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
        // Ends the analytics session that onResume started.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard covers leaving the screen before any save was tapped, and it closes a dialog
        // still showing mid-request.
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }
}
