/*
 * Settings screen in which each row click is routed through onViewClicked to a sub-screen, a popup
 * or a dialog. initView fills the cache size and version label from stored preferences and builds
 * a reusable download-progress dialog. When a newer version was recorded, choosing update starts a
 * download whose progress, reported through myDownLoadListener, drives that dialog. Storage
 * permission is checked first and, if it is missing, requested; onRequestPermissionsResult then
 * resumes the download. Logout asks for confirmation, calls the server, and then clears the stored
 * token, the user id and the user table before opening the login screen.
 */
package cn.mivarex.toutiao.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.listener.MyDownLoadListener;
import cn.mivarex.toutiao.model.bean.LogoutBean;
import cn.mivarex.toutiao.model.event.ChangeTextSize;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.utils.Tools;
import cn.mivarex.toutiao.widget.CustomAlertDialog;
import cn.mivarex.toutiao.widget.TextSizePopWindows;
import cn.mivarex.toutiao.widget.VersionUpdateDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {
    private static final String TAG = "SettingActivity";
    private static final String apkUrl = "https://api.downloads.example/v1/system/1/download/";
    @Bind(R.id.change_passwd)
    LinearLayout changePasswd;
    @Bind(R.id.complete_profile)
    LinearLayout completeProfile;
    @Bind(R.id.text_size)
    LinearLayout textSize;
    @Bind(R.id.clean_cache)
    LinearLayout cleanCache;
    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;
    @Bind(R.id.rank_us)
    LinearLayout rankUs;
    @Bind(R.id.feedback)
    LinearLayout feedback;
    @Bind(R.id.common_problem)
    LinearLayout commonProblem;
    @Bind(R.id.privacy_policy)
    LinearLayout privacyPolicy;
    @Bind(R.id.version_update)
    LinearLayout versionUpdate;
    @Bind(R.id.about_us)
    LinearLayout aboutUs;
    @Bind(R.id.logout)
    LinearLayout logout;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.version_check_red_dot)
    View versionCheckRedDot;
    @Bind(R.id.tv_version_note)
    TextView tvVersionNote;
    private volatile boolean isCancelled = false;
    /**
     * Set only in initView when a stored version note exists. It decides the label text, the
     * update dialog message and whether onUpdate starts a download.
     */
    private volatile boolean hasNewVersion = false;
    private View view;
    private Dialog mDialog;
    private ProgressBar mProgressBar;
    private TextView mPrecent;
    private ImageView mIvClose;
    /**
     * A Handler created with the activity's fields binds to the main thread's looper, so delayed
     * cache-clean feedback runs where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Becomes true whenever mDialog is dismissed, whether by the close button, by reaching 100 or
     * otherwise. Progress callbacks check it so that a closed dialog is not reopened, and onUpdate
     * resets it before each download.
     */
    private boolean progressDialogIsDismiss = false;
    MyDownLoadListener myDownLoadListener = new MyDownLoadListener() {
        @Override
        public void onProgress(final float progress) {
            Log.d(TAG, "onProgress: " + progress);
            // Progress is applied through runOnUiThread, so the dialog and bar are only touched on
            // the main thread whichever thread reports it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!progressDialogIsDismiss) {
                        // show() is called on every update while the dialog has not been
                        // dismissed. Calling it on a dialog that is already showing just keeps it
                        // visible.
                        mDialog.show();
                        mPrecent.setText(String.format(getResources().getString(R.string.update_percent), (int) progress));
                        // Progress is truncated to int, so 99.8 becomes 99, and the finished
                        // branch runs only once the bar reads exactly 100.
                        mProgressBar.setProgress((int) progress);
                        if (mProgressBar.getProgress() == 100) {
                            mPrecent.setText(getResources().getString(R.string.download_ok));
                            // Dismissing fires the dismiss listener, which sets
                            // progressDialogIsDismiss, so any later callbacks leave the dialog
                            // closed.
                            mDialog.dismiss();
                        }
                    }
                }
            });
        }
    };
    private String versionUrl;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        tvCacheSize.setText(Tools.getTotalCacheSize(this));
        // A non-empty stored versionNote is taken as the sign that a newer version is available.
        // versionUrl is read only in that case; otherwise it stays null and downloads fall back to
        // apkUrl plus the stored versionCode.
        if (!TextUtils.isEmpty(PreUtils.getString("versionNote", null))) {
            hasNewVersion = true;
            versionCheckRedDot.setVisibility(View.VISIBLE);
            versionUrl = PreUtils.getString("versionUrl", null);
        } else {
            versionCheckRedDot.setVisibility(View.GONE);
        }
        tvVersionNote.setText(hasNewVersion ? getString(R.string.find_new_version) : Tools.getAppVersionName(this));
        // The progress dialog is built once here and reused across downloads. The listener and
        // onUpdate assume initView has run, so that mDialog and its views exist.
        mDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        view = LayoutInflater.from(this).inflate(R.layout.update_progress_dialog, null);
        mProgressBar = view.findViewById(R.id.update_progressBar);
        mPrecent = view.findViewById(R.id.tv_update_percent);
        mIvClose = view.findViewById(R.id.iv_download_dialog_close);
        mDialog.setContentView(view);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                progressDialogIsDismiss = true;
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });


    }

    @Override
    public void initData() {
        super.initData();
    }

    private void getIntentValues() {
        String param1 = getIntent().getStringExtra("param1");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void show_logout_alert() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, getString(R.string.logout), getString(R.string.logout_confirm_or_not), getString(R.string.alert_confirm), getString(R.string.alert_cancel));
        customAlertDialog.show();
        customAlertDialog.setClicklistener(new CustomAlertDialog.ClickListenerInterface() {
            @Override
            public void onConfirm() {
                Log.d(TAG, "onClick: 确认了退出");
                customAlertDialog.dismiss();
                logoutOnserver();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onClick: 取消了退出");
                customAlertDialog.dismiss();
            }
        });
    }

    private void logoutOnserver() {
        // If no token is stored this is null, and it is passed to the logout call as it is.
        String token = PreUtils.getString("token", null);
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks can start activities directly.
        ApiRetrofit2.getInstance()
                .getApiService()
                .logout(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LogoutBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still signs the user out locally. The token and user id
                        // are cleared, every row of the user info table is deleted, and the login
                        // screen opens before this activity finishes.
                        PreUtils.putString("token", null);
                        PreUtils.putString("user_id", null);
                        MyApp.getInstances()
                                .getDaoSession()
                                .getUserInfoDao()
                                .deleteAll();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        SettingActivity.this.startActivity(intent);
                        SettingActivity.this.finish();
                    }

                    @Override
                    public void onNext(LogoutBean logout) {
                        // Both branches perform the same local sign-out, so the server's success
                        // flag does not change the outcome on this device.
                        if (logout.success) {
                            PreUtils.putString("token", null);
                            PreUtils.putString("user_id", null);
                            MyApp.getInstances()
                                    .getDaoSession()
                                    .getUserInfoDao()
                                    .deleteAll();
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            SettingActivity.this.startActivity(intent);
                            SettingActivity.this.finish();
                        } else {
                            PreUtils.putString("token", null);
                            PreUtils.putString("user_id", null);
                            MyApp.getInstances()
                                    .getDaoSession()
                                    .getUserInfoDao()
                                    .deleteAll();
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            SettingActivity.this.startActivity(intent);
                            SettingActivity.this.finish();
                        }
                    }
                });
    }

    private void clean_cache() {
        // When the label already shows 0K, clearing is skipped and the success toast is shown
        // straight away.
        if (tvCacheSize.getText().equals("0K")) {
            show_cache_clean(this);
        } else if (Tools.clearCache(this)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The label is set to 0K rather than recomputed, which also sends the next tap
                    // into the early branch above.
                    tvCacheSize.setText("0K");
                    show_cache_clean(SettingActivity.this);
                }
            }, 500);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SettingActivity.this, R.string.clean_cache_fail, Toast.LENGTH_SHORT)
                            .show();
                }
            }, 500);
        }

    }

    /**
     * Shows a short, centered toast with a custom layout. successText is looked up, but its text
     * is left as the layout defines it.
     */
    private void show_cache_clean(Context context) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.cache_clean_success, null);
        TextView successText = view.findViewById(R.id.tv_cache_clean_success);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    private void show_text_size() {
        final TextSizePopWindows popWindow = new TextSizePopWindows(this);
        // aboutUs serves only as the anchor view that supplies a window; the popup itself appears
        // at the bottom.
        popWindow.showAtLocation(aboutUs, Gravity.BOTTOM, 0, 0);
        popWindow.setOnItemClickListener(new TextSizePopWindows.OnItemClickListener() {
            @Override
            public void onDismiss() {
                popWindow.dismiss();
            }

            @Override
            public void onConfirm(int textSize) {
                // The chosen size is posted on the default EventBus before it is stored, so
                // subscribers receive it at once.
                EventBus.getDefault()
                        .post(new ChangeTextSize(textSize));
                Log.d(TAG, "onConfirm: ");
                popWindow.dismiss();
                // Only 14, 18 and 22 are persisted under TEXT_SIZE. Any other value is still
                // posted on the bus but is not saved.
                switch (textSize) {
                    case 14:
                        PreUtils.putInt("TEXT_SIZE", 14);
                        break;
                    case 18:
                        PreUtils.putInt("TEXT_SIZE", 18);
                        break;
                    case 22:
                        PreUtils.putInt("TEXT_SIZE", 22);
                        break;
                }
            }
        });


    }

    private void show_version_update() {
        // The message is the stored version note when an update was found and a fixed string
        // otherwise. The third argument is true when forceUpdate is 0 or not stored.
        final VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(this, hasNewVersion ? PreUtils.getString("versionNote", null) : getString(R.string.version_message), PreUtils.getInt("forceUpdate", 0) == 0);
        versionUpdateDialog.show();
        versionUpdateDialog.setClicklistener(new VersionUpdateDialog.ClickListenerInterface() {
            @Override
            public void onClose() {
                Log.d(TAG, "onClose: ");
                versionUpdateDialog.dismiss();
            }

            @Override
            public void onUpdate() {
                Log.d(TAG, "onUpdate: ");
                // The red dot is hidden on any update tap, even when no new version exists and the
                // dialog stays open.
                versionCheckRedDot.setVisibility(View.GONE);
                if (hasNewVersion) {
                    versionUpdateDialog.dismiss();
                    // Resetting the flag lets progress callbacks show the dialog again after an
                    // earlier download closed it.
                    progressDialogIsDismiss = false;
                    if (ContextCompat.checkSelfPermission(SettingActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            SettingActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Without a stored versionUrl, the address is apkUrl followed by the
                        // stored versionCode. A versionCode of 7 appends "7", and 1 is appended
                        // when none is stored.
                        if (TextUtils.isEmpty(versionUrl)) {
                            Tools.downLoadApp(SettingActivity.this, apkUrl + PreUtils.getInt("versionCode", 1), myDownLoadListener);
                        } else {
                            Tools.downLoadApp(SettingActivity.this, versionUrl, myDownLoadListener);
                        }
                    } else {
                        getPermissionStorage();
                    }

                }
            }
        });
    }

    /**
     * These ids match the listeners installed by the binder. Each id selects exactly one action
     * below.
     */
    @OnClick({R.id.change_passwd, R.id.complete_profile, R.id.text_size, R.id.clean_cache, R.id.rank_us, R.id.feedback, R.id.common_problem, R.id.privacy_policy, R.id.version_update, R.id.about_us, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_passwd:
                ChangePasswdActivity.actionStart(SettingActivity.this, "ok");
                break;
            case R.id.complete_profile:
                CompleteProfileActivity.actionStart(SettingActivity.this, "ok");
                break;
            case R.id.text_size:
                show_text_size();
                break;
            case R.id.clean_cache:
                clean_cache();
                break;
            case R.id.rank_us:
                // The app store is opened for this app's process name, with an empty third
                // argument.
                Tools.launchAppStore(this, Tools.getAppProcessName(this), "");
                break;
            case R.id.feedback:
                FeedbackActivity.actionStart(SettingActivity.this, "ok");
                break;
            case R.id.common_problem:
                CommonProblemActivity.actionStart(SettingActivity.this, "ok");
                break;
            case R.id.privacy_policy:
                PrivacyPolicyActivity.actionStart(SettingActivity.this, "ok");
                break;
            case R.id.version_update:
                show_version_update();
                break;
            case R.id.about_us:
                AboutUsActivity.actionStart(SettingActivity.this, "ok");
                break;
            case R.id.logout:
                show_logout_alert();
                break;
        }
    }

    /**
     * Request code that ties requestPermissions to the matching branch in
     * onRequestPermissionsResult.
     */
    int PERMISSION_REQUEST_CODE_STO = 123;

    public void getPermissionStorage() {
        // Runtime permission requests exist from API 23 (M). Below that, storage permissions are
        // granted at install, so the download starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_STO);
        } else {
            if (TextUtils.isEmpty(versionUrl)) {
                Tools.downLoadApp(SettingActivity.this, apkUrl + PreUtils.getInt("versionCode", 1), myDownLoadListener);
            } else {
                Tools.downLoadApp(SettingActivity.this, versionUrl, myDownLoadListener);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE_STO) {
            // Only the first result, read storage, is checked. An empty array, as when the request
            // is interrupted, counts as denied and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.isEmpty(versionUrl)) {
                    Tools.downLoadApp(SettingActivity.this, apkUrl + PreUtils.getInt("versionCode", 1), myDownLoadListener);
                } else {
                    Tools.downLoadApp(SettingActivity.this, versionUrl, myDownLoadListener);
                }
            } else {
                ToastUtil.showShortToast(SettingActivity.this, getString(R.string.toast_no_read_write_permissions));
            }
        }
    }
}
