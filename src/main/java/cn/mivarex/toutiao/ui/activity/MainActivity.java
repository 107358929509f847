/*
 * Hosts three bottom tabs (home, video, mine) as fragments that are added once into one container
 * and switched by show and hide, and drives an in-app update flow. initView builds the menu list
 * and a download-progress dialog, fetches two category lists only to log them, and clears saved
 * channel JSON once. initData then adds the fragments and relies on the menu list that initView
 * filled. Each onResume calls versionCheck, which stores the server's version data in preferences
 * and, when the version is newer, shows the update dialog. That dialog's update button checks
 * storage permission, requests it if needed, and downloads through Tools.downLoadApp, whose
 * progress drives the dialog. The mine tab opens login when no token is stored.
 */
package cn.mivarex.toutiao.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.api.ApiService;
import cn.mivarex.toutiao.listener.MyDownLoadListener;
import cn.mivarex.toutiao.model.bean.CategoriesBean;
import cn.mivarex.toutiao.model.bean.VersionBean;
import cn.mivarex.toutiao.model.event.LoginBackEvent;
import cn.mivarex.toutiao.model.event.TabRefreshCompletedEvent;
import cn.mivarex.toutiao.rx.RxApiManager;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.adapter.MainTabAdapter;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BaseFragment;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.ui.fragment.HomeFragment;
import cn.mivarex.toutiao.ui.fragment.MineFragment;
import cn.mivarex.toutiao.ui.fragment.VideoFragment;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.utils.Tools;
import cn.mivarex.toutiao.widget.VersionUpdateDialog;

import com.chaychan.library.BottomBarItem;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Base address used when the server sends no download URL; the stored version code is
     * appended, so code 12 gives this base followed by 12.
     */
    private static final String apkUrl = "https://api.news.example/v1/system/1/download/";
    @Bind(R.id.lly_home)
    LinearLayout llyHome;
    @Bind(R.id.lly_video)
    LinearLayout llyVideo;
    @Bind(R.id.lly_my)
    LinearLayout llyMy;
    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;
    private MainTabAdapter mTabAdapter;
    private List<BaseFragment> mFragments;
    private int[] mStatusColors = new int[]{R.color.color_D33D3C, R.color.color_BDBDBD, R.color.color_BDBDBD};
    /**
     * Bottom menu layouts in the order home, video, mine; changeState selects the one whose id
     * matches and deselects the rest.
     */
    private List<View> mMenuViewList;
    /**
     * Download-progress dialog built once in initView; myDownLoadListener shows and updates it.
     */
    private Dialog mDialog;
    private View view;
    private ProgressBar mProgressBar;
    private TextView mPrecent;
    private String versionNote;
    private int versionCode;
    private int isForceUpdate;
    private HomeFragment mHomeFragment;
    private VideoFragment mVideoFragment;
    private MineFragment mMineFragment;
    /**
     * Set only by versionCheck when the server reports a higher version code; show_version_update
     * uses it to pick the note text, and onUpdate downloads only when it is true.
     */
    private volatile boolean hasNewVersion = false;
    /**
     * Becomes true once the progress dialog is dismissed, either by the close icon or on reaching
     * 100; nothing resets it, so later progress updates no longer reopen the dialog.
     */
    private boolean progressDialogIsDismiss = false;
    /**
     * True once the update dialog has been dismissed or its update button pressed; while it is
     * true, later version checks build the dialog but do not show it.
     */
    private boolean updateDialogIsDismiss = false;
    /**
     * Download address from the latest newer-version answer; when it is empty, the download falls
     * back to apkUrl plus the stored version code.
     */
    private String versionUrl;
    private ImageView mIvClose;
    @Bind(R.id.menu_my_red_dot)
    View menuMyRedDot;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

        PreUtils.putBoolean("first_in", false);
        super.initView();
        // changeState matches on each entry's id, so every tab that can be selected must be added
        // here.
        mMenuViewList = new ArrayList<>();
        mMenuViewList.add(llyHome);
        mMenuViewList.add(llyVideo);
        mMenuViewList.add(llyMy);

        // Both category requests run on the IO scheduler and deliver on the main thread; their
        // results are only logged, not stored or shown.
        ApiService newsApiService = ApiRetrofit2.getInstance().getApiService();
        Map<String, Integer> newsMap = new HashMap<>();
        // Requests page 1 with a limit of 40 and, unlike the second request, sends no parentId.
        newsMap.put("page", 1);
        newsMap.put("limit", 40);
        newsApiService.categories(newsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CategoriesBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "news:" + e.toString());
                    }

                    @Override
                    public void onNext(CategoriesBean bean) {
                        LogUtil.d(TAG, "nNews:" + bean.message);
                    }
                });

        HashMap<String, Integer> videoMap = new HashMap<>();
        // Same request narrowed by parentId 2, logged under the videoNews tag.
        videoMap.put("parentId", 2);
        videoMap.put("page", 1);
        videoMap.put("limit", 40);
        newsApiService.categories(videoMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CategoriesBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "videoNews:" + e.toString());
                    }

                    @Override
                    public void onNext(CategoriesBean bean) {
                        LogUtil.d(TAG, "videoNews:" + bean.message);
                    }
                });
        //版本更新换成了列表数据，版本修改把之前存下来的数据删掉。之后再获取列表数据。
        if (!PreUtils.getBoolean("version1.6.0", false)) {
            PreUtils.putString("selectedChannelJson", null);
            PreUtils.putString("unselectChannelJson", null);
            PreUtils.putBoolean("version1.6.0", true);
        }

        // The progress dialog is reused for every download; only myDownLoadListener fills its bar
        // and percent text.
        mDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        LayoutInflater inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.update_progress_dialog, null);
        mProgressBar = view.findViewById(R.id.update_progressBar);
        mPrecent = view.findViewById(R.id.tv_update_percent);
        mIvClose = view.findViewById(R.id.iv_download_dialog_close);
        mDialog.setContentView(view);
        // Any dismissal, including the close icon below or the automatic one at 100 percent, sets
        // the flag that stops further progress from reopening the dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressDialogIsDismiss = true;
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


    }

    @Override
    public void initData() {
        // All three fragments are added to the same container in one transaction and kept alive;
        // tabs switch by hiding and showing, so each fragment keeps its views between switches.
        mHomeFragment = new HomeFragment();
        mVideoFragment = new VideoFragment();
        mMineFragment = new MineFragment();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.frame_layout, mHomeFragment);
        beginTransaction.add(R.id.frame_layout, mVideoFragment);
        beginTransaction.add(R.id.frame_layout, mMineFragment);
        // Home starts visible and selected, matching the menu state set by changeState just after.
        beginTransaction.hide(mVideoFragment).hide(mMineFragment).show(mHomeFragment).commit();
        changeState(llyHome.getId());
    }

    private void cancelTabLoading(BottomBarItem clickedTab) {
    }

    private void postTabRefreshEvent(BottomBarItem item, int position, String tag) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCompletedEvent(TabRefreshCompletedEvent event) {
    }

    private void setStatusBarColor(int color) {
    }

    /**
     * Asks the server for version info using the installed version code and handles the answer on
     * the main thread. A null data block, or a version not above the local one, resets the stored
     * values to note null, code 1, force 0 and URL null. A higher version stores its values, sets
     * hasNewVersion and versionUrl, shows the update dialog and reveals the mine-tab red dot.
     * Errors are ignored.
     */
    public void versionCheck() {
        ApiService appApiService = ApiRetrofit2.getInstance().getApiService();
        // Registered so that onDestroy's cancelAll drops an answer still in flight.
        Subscription subscription = appApiService.checkVersion("", 1, Tools.getAppVersionCode(MainActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VersionBean versionBean) {

                        if (versionBean.getData() == null) {
                            PreUtils.putString("versionNote", null);
                            PreUtils.putInt("versionCode", 1);
                            PreUtils.putInt("forceUpdate", 0);
                            PreUtils.putString("versionUrl", null);
                        } else if (versionBean.getData().getVersionCode() > Tools.getLocalVersion(MainActivity.this)) {
                            //需要更新时，存下来是更新的根据根据更新说明，以及是否强制更新等。
                            PreUtils.putString("versionNote", versionBean.getData().getReleaseNote());
                            PreUtils.putInt("versionCode", versionBean.getData().getVersionCode());
                            PreUtils.putInt("forceUpdate", versionBean.getData().getForceUpdate());
                            PreUtils.putString("versionUrl", versionBean.getData().getVersionUrl());
                            versionUrl = versionBean.getData().getVersionUrl();
                            hasNewVersion = true;
                            // If an earlier update dialog was dismissed, this builds a dialog
                            // without showing it, while the red dot below still appears.
                            show_version_update();
                            menuMyRedDot.setVisibility(View.VISIBLE);
                       } else {
                            // Same reset as the null-data case, so update data from an earlier
                            // check does not remain once the installed app is current.
                            PreUtils.putString("versionNote", null);
                            PreUtils.putInt("versionCode", 1);
                            PreUtils.putInt("forceUpdate", 0);
                            PreUtils.putString("versionUrl", null);
                        }
                    }
                });
        RxApiManager.get().add(TAG, subscription);
    }

    /**
     * Progress from Tools.downLoadApp is posted to the UI thread so the dialog is only touched
     * there, whichever thread reports it. The float is truncated to an int, so 99.7 shows 99 and
     * leaves the dialog open until the bar reads 100.
     */
    MyDownLoadListener myDownLoadListener = new MyDownLoadListener() {
        @Override
        public void onProgress(final float progress) {
            Log.d(TAG, "onProgress: " + progress);
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!progressDialogIsDismiss) {
                        // show is called on every update; once the dialog has been dismissed, the
                        // flag stays set and this whole branch is skipped.
                        mDialog.show();
                        mPrecent.setText(String.format(getResources().getString(R.string.update_percent), (int) progress));
                        mProgressBar.setProgress((int) progress);
                        if (mProgressBar.getProgress() == 100) {

                            mPrecent.setText(getResources().getString(R.string.download_ok));
                            // This dismissal also sets progressDialogIsDismiss through the
                            // listener set in initView.
                            mDialog.dismiss();
                        }


                    }
                }
            });
        }
    };

    /**
     * Builds the update dialog with the stored note when a newer version is known, otherwise with
     * a generic message; the third argument is true when forceUpdate is 0. It is shown only if no
     * earlier update dialog was dismissed. Close only dismisses it. Update dismisses it, then
     * downloads when the permission checks pass, or asks for storage permission first.
     */
    private void show_version_update() {
        final VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(MainActivity.this, hasNewVersion ? PreUtils.getString("versionNote", null) : getString(R.string.version_message), PreUtils.getInt("forceUpdate", 0) == 0);
        if (!updateDialogIsDismiss) {
            versionUpdateDialog.show();
        }
        versionUpdateDialog.setClicklistener(new VersionUpdateDialog.ClickListenerInterface() {
            @Override
            public void onClose() {
                Log.d(TAG, "onClose: ");
                versionUpdateDialog.dismiss();
            }


            @Override
            public void onUpdate() {
                Log.d(TAG, "onUpdate: ");

                if (hasNewVersion) {
                    updateDialogIsDismiss = true;
                    versionUpdateDialog.dismiss();
                    int readPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int writePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    //权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                    if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                        //given  授予
                        if (TextUtils.isEmpty(versionUrl)) {
                            // With no server URL, the address is apkUrl with the stored version
                            // code appended.
                            Tools.downLoadApp(MainActivity.this, apkUrl + PreUtils.getInt("versionCode", 1), myDownLoadListener);
                        } else {
                            Tools.downLoadApp(MainActivity.this, versionUrl, myDownLoadListener);
                        }
                    } else {
                        // The download then continues in onRequestPermissionsResult if the user
                        // grants access.
                        getPermissionStorage();
                    }

                }
            }


        });


        // Any dismissal, whether by close, update or another route, sets the flag that keeps later
        // version checks from showing the dialog again.
        versionUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateDialogIsDismiss = true;
            }
        });
    }

    /**
     * Request code for the storage request; onRequestPermissionsResult matches on it to resume the
     * download.
     */
    int PERMISSION_REQUEST_CODE_STO = 123;
    int PERMISSION_REQUEST_CODE_STATE = 654;

    /**
     * On API 23 and above, asks for read and write storage at runtime and leaves the download to
     * the result callback; below that, permissions are granted at install time, so it downloads at
     * once.
     */
    public void getPermissionStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //请求权限方法
            //this 表示在Activity中调用requestPermission方法，实现的系统回调为Activity中的回调（需要重写方法）
            // 如果是在Fragment中调用requestPermission，实现的系统回调为Fragment中的回调（需要重写方法）
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE_STO);


        } else {//API 版本在23 以内的
            if (TextUtils.isEmpty(versionUrl)) {
                Tools.downLoadApp(MainActivity.this, apkUrl + PreUtils.getInt("versionCode", 1), myDownLoadListener);
            } else {
                Tools.downLoadApp(MainActivity.this, versionUrl, myDownLoadListener);
            }
        }
    }


    /**
     * Only the first grant result is checked, which for the storage request is the read
     * permission. If it is granted, the same URL choice as onUpdate starts the download; otherwise
     * a toast reports the missing permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE_STATE) {
            //判断是否授权成功
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortToast(MainActivity.this, "");
            }
        }
        if (requestCode == PERMISSION_REQUEST_CODE_STO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //授权成功的处理
                if (TextUtils.isEmpty(versionUrl)) {
                    Tools.downLoadApp(MainActivity.this, apkUrl + PreUtils.getInt("versionCode", 1), myDownLoadListener);
                } else {
                    Tools.downLoadApp(MainActivity.this, versionUrl, myDownLoadListener);
                }
            } else {
                ToastUtil.showShortToast(MainActivity.this, getString(R.string.toast_no_read_write_permissions));
            }
        }
    }

    /**
     * 改变底部菜单的选中状态
     */

    private void changeState(int id) {
        // Exactly one menu view ends up selected when id matches an entry; an id that matches none
        // deselects them all.
        for (int i = 0; i < mMenuViewList.size(); i++) {
            if (id == mMenuViewList.get(i).getId()) {
                mMenuViewList.get(i).setSelected(true);
            } else {
                mMenuViewList.get(i).setSelected(false);
            }
        }
    }

    @OnClick({R.id.lly_home, R.id.lly_my, R.id.lly_video})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_home:
                changeState(R.id.lly_home);
                // Each branch shows one fragment and hides the other two, mirroring the setup in
                // initData.
                getSupportFragmentManager().beginTransaction().show(mHomeFragment).hide(mVideoFragment).hide(mMineFragment).commit();
                break;
            case R.id.lly_my:
                // Without a stored token, login opens and both the visible tab and the menu
                // selection stay unchanged.
                if (TextUtils.isEmpty(PreUtils.getString("token", null))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    changeState(R.id.lly_my);
                    getSupportFragmentManager().beginTransaction().show(mMineFragment).hide(mVideoFragment).hide(mHomeFragment).commit();
                }
                break;
            case R.id.lly_video:
                changeState(R.id.lly_video);
                getSupportFragmentManager().beginTransaction().show(mVideoFragment).hide(mHomeFragment).hide(mMineFragment).commit();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus registration is tied to onStart and onStop, so this activity receives
        // LoginBackEvent only while it is started.
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Override
    public void onBackPressed() {
        // The video player handles back first; the activity acts only when the player reports it
        // did not consume the press.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginBackEvent event) {
        // After returning from login with still no token, falls back to the home tab;
        // commitAllowingStateLoss avoids the exception a plain commit throws if state has already
        // been saved.
        if (TextUtils.isEmpty(PreUtils.getString("token", null))) {
            changeState(llyHome.getId());
            getSupportFragmentManager().beginTransaction().show(mHomeFragment).hide(mVideoFragment).hide(mMineFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A version check runs on every resume, so returning from any other screen repeats it;
        // updateDialogIsDismiss keeps an already dismissed dialog from being shown again.
        versionCheck();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players when the activity leaves the foreground, so playback does not
        // continue behind other screens.
        JCVideoPlayer.releaseAllVideos();
    }

    public String getVersionNote() {
        return versionNote;
    }

    public void setVersionNote(String versionNote) {
        this.versionNote = versionNote;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks RxApiManager to cancel every subscription it holds, including the version checks
        // added under this TAG.
        RxApiManager.get().cancelAll();
    }

    @Override
    public boolean enableSlideClose() {
        // Slide-to-close is turned off for this screen.
        return false;
    }

    @Override
    public void initListener() {

    }
}
