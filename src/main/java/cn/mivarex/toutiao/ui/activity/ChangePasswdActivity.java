package cn.mivarex.toutiao.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.DaoSession;
import cn.mivarex.toutiao.dao.UserInfoDao;
import cn.mivarex.toutiao.model.bean.SetUserInfoBean;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.ApiUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.utils.UIUtils;
import cn.mivarex.toutiao.widget.MyProgressDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen where the user changes a password. The confirm button reads and trims three inputs and
 * checks them in a fixed order; when all checks pass, savePsw shows a progress dialog and reads
 * the token and the local user id. It then sends SHA-256 hashes of both passwords to the server.
 * On a successful reply the local user row is rewritten and the screen closes a second later.
 */
public class ChangePasswdActivity extends BaseActivity{

	private static final String TAG = "ChangePasswdActivity";
	@Bind(R.id.edit_old_passwd)
	EditText editOldPasswd;
	@Bind(R.id.edit_new_passwd)
	EditText editNewPasswd;
	@Bind(R.id.edit_new_passwd_confirm)
	EditText editNewPasswdConfirm;
	@Bind(R.id.bt_change_passwd_confirm)
	TextView btChangePasswdConfirm;
	private String oldPsw;
	private String newPsw1;
	private String newPsw2;
	private ProgressDialog mProgressDialog;

	/**
	 * Starts this screen with a single string extra under "param1".
	 */
	public static void actionStart(Context context, String param1) {
		Intent intent = new Intent(context, ChangePasswdActivity.class);
		intent.putExtra("param1", param1);
		context.startActivity(intent);
	}

	private void getIntentValues() {
		Intent intent = getIntent();
		String param1 = intent.getStringExtra("param1");
	}

	@Override
	public void initView() {
		super.initView();
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.activity_change_passwd;
	}

	@Override
	public void initListener() {
		super.initListener();
		btChangePasswdConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "onClick: ");

				// These are stored in fields because savePsw reads oldPsw and newPsw1 from there.
				oldPsw = editOldPasswd.getText().toString().trim();
				newPsw1 = editNewPasswd.getText().toString().trim();
				newPsw2 = editNewPasswdConfirm.getText().toString().trim();
				// Length is checked first, so "abc" typed twice fails here with the minimum-length
				// message before equality is ever compared.
				if(newPsw1.length()<6 ||newPsw2.length()<6) {
					ToastUtil.showShortToast(ChangePasswdActivity.this,R.string.toast_psw_min_6);
				}else {
					if(newPsw1.equals(newPsw2)) {
						// Matching new entries are rejected if they equal the old password, before
						// the ApiUtils.isPassword format check runs.
						if(oldPsw.equals( newPsw1)){
							ToastUtil.showShortToast(ChangePasswdActivity.this,R.string.psw_new_old_equal);
						}else if(ApiUtils.isPassword( newPsw1 )){
							savePsw();
						}else {
							ToastUtil.showShortToast(ChangePasswdActivity.this,R.string.toast_error_psw);
						}
					}else {
						ToastUtil.showShortToast(ChangePasswdActivity.this,R.string.toast_psw_2_erro);
					}
				}
			}
		});
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}
	private void changPsw() {

	}

	/**
	 * 去服务器保存
	 */
	private void savePsw() {
		// An empty old password is replaced by "123456" before hashing, so the request always
		// carries an old password value.
		if(TextUtils.isEmpty( oldPsw )) {
			oldPsw="123456";
		}
		mProgressDialog = MyProgressDialog.createProgressDialog(ChangePasswdActivity.this, getString(R.string.wait), false);

		String token= PreUtils.getString( "token",null );
		// The user id comes from the first UserInfo row whose Id is 1, so get(0) requires that row
		// to exist.
		String userId=""+ MyApp.getInstances().getDaoSession()
				.getUserInfoDao()
				.queryBuilder()
				.where(UserInfoDao.Properties.Id.eq(1))
				.list()
				.get(0)
				.userID;
		LogUtil.d(TAG,"userId:"+userId);
		Map<String,String> maps=new HashMap<>();
		// Only SHA-256 hashes of the passwords are sent, as the two entries of the form map.
		maps.put("oldpassword", ApiUtils.getSHA256StrJava(oldPsw));
		maps.put("newpassword", ApiUtils.getSHA256StrJava(newPsw1));
		// The request runs on the io scheduler and its callbacks run on the main thread, where the
		// dialog and toasts are touched.
		ApiRetrofit2.getInstance()
				.getApiService()
				.setUserInfo(token,"0",userId, maps)
				.subscribeOn( Schedulers.io() )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe(new Observer<SetUserInfoBean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// The dialog is dismissed in onError here and in onNext below; onCompleted
						// does nothing.
						mProgressDialog.dismiss();
						ToastUtil.showShortToast(ChangePasswdActivity.this, "修改失败！");
						LogUtil.e(TAG,e.toString());
					}

					@Override
					public void onNext(SetUserInfoBean setUserInfoBean) {
						mProgressDialog.dismiss();
						if(setUserInfoBean.success){
							DaoSession daoSession = MyApp.getInstances().getDaoSession();
							List<UserInfo> userInfos = daoSession.getUserInfoDao().queryBuilder().where( UserInfoDao.Properties.Id.eq(1)).list();
							UserInfo  userInfo = userInfos.get( 0 );
							// Only userName is copied from the reply; insertOrReplace then writes
							// that same row back.
							userInfo.userName=setUserInfoBean.data.userName;
							daoSession.getUserInfoDao().insertOrReplace( userInfos.get( 0 ) );

							ToastUtil.showShortToast(ChangePasswdActivity.this,R.string.change_psw_success);
							// The 1000 ms delay lets the success toast appear before the screen
							// closes.
							UIUtils.postTaskDelay( new Runnable() {
								@Override
								public void run() {
									finish();
								}
							} , 1000 );
						}else {
							// On failure the server's message is shown and the screen stays open.
							ToastUtil.showShortToast(ChangePasswdActivity.this,setUserInfoBean.message);
						}
					}
				});
	}

	//--------------------友盟统计------------------------
	@Override
	protected void onResume() {
		super.onResume();
		// Each MobclickAgent.onResume here is matched by onPause below, so the analytics session
		// spans the visible period.
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
