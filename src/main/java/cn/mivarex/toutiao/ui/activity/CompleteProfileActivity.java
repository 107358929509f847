/*
 * Shows and edits the signed-in user's profile: avatar, nickname, age through a birthday, gender,
 * introduction, phone and QQ/WeChat links. The local database row with Id 1 feeds the display:
 * onResume copies it into the views, and a successful server update writes the changed field back
 * to that row and calls onResume again to redraw. An avatar change runs camera or gallery, then
 * onActivityResult, setBitmap and sendImgToServer, which hands the returned URL to saveUserInfo;
 * birthday and gender edits call saveUserInfo with null, and the changeBirthday flag picks which
 * field is sent. Linking fetches platform info through one shared auth listener, and isBingdingQq
 * records which platform the reply belongs to.
 */
package cn.mivarex.toutiao.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.DaoSession;
import cn.mivarex.toutiao.dao.UserInfoDao;
import cn.mivarex.toutiao.model.bean.SetUserInfoBean;
import cn.mivarex.toutiao.model.bean.UpLoadImgBean;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.activity.mine.SelfIntroductionActivity;
import cn.mivarex.toutiao.ui.activity.mine.SetNameActivity;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.Birthday2AgeUtils;
import cn.mivarex.toutiao.utils.BitmapFileUtils;
import cn.mivarex.toutiao.utils.GlideCacheUtil;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.utils.Tools;
import cn.mivarex.toutiao.widget.BottomMenuDialog;
import cn.mivarex.toutiao.widget.CustomAlertDialog;
import cn.mivarex.toutiao.widget.GenderPicker;
import cn.mivarex.toutiao.widget.MyProgressDialog;
import cn.mivarex.toutiao.widget.NavigationBar;
import cn.mivarex.toutiao.widget.ProfilePictureChooseDialog;
import cn.mivarex.toutiao.widget.UnbindSuccessDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteProfileActivity extends BaseActivity {
    private static final String TAG = "CompleteProfileActivity";
    /**
     * Request codes handled in onActivityResult's switch; they must differ from the photo codes
     * below or two case labels would collide.
     */
    private static final int CODE_SET_NAME_ACTIVITY = 5;
    private static final int CODE_SELFINTRODUCTION_ACTIVITY = 6;
    @Bind(R.id.complete_profile_image)
    CircleImageView completeProfileImage;
    @Bind(R.id.avatar)
    LinearLayout avatar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.nickname)
    LinearLayout nickname;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.age)
    LinearLayout age;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.gender)
    LinearLayout gender;


    /**
     * Instance finals with constant initializers count as compile-time constants, which is what
     * lets them serve as case labels in onActivityResult.
     */
    private final int PHOTO_PICKED_FROM_CAMERA = 1;// 相机
    private final int PHOTO_PICKED_FROM_FILE = 2;// 图库
    private final int PHONE_CROP = 3;
    @Bind(R.id.self_introduction)
    LinearLayout selfIntroduction;
    @Bind(R.id.tv_self_introduction)
    TextView tvSelfIntroduction;
    private BottomMenuDialog selectDialog;
    /**
     * 裁剪后图片的uri
     */
    Uri mCutUri;
    private String IMAGE_TYPE = "image/*";
    /**
     * Permission codes are compared with if, not switch, so they need not be final; only these
     * values tell the camera and storage requests apart.
     */
    int PERMISSION_REQUEST_CODE_STO = 123;
    int PERMISSION_REQUEST_CODE_CAM = 321;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.phone_number)
    LinearLayout phoneNumber;

    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;
    /**
     * Holds the last decoded picture; setBitmap resets it to null before each decode.
     */
    Bitmap bitmap;
    /**
     * Sex code as text, "1" or "0", written by saveUserInfo's gender branch and read back in its
     * onNext.
     */
    String sex;
    private Intent intent;
    /**
     * Polled by the upload cancellation signal in sendToQN; volatile so a write made on the main
     * thread is seen by the uploader's thread.
     */
    private volatile boolean isCancelled = false;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Chooses saveUserInfo's branch when no image URL is given: the date picker sets it true and
     * the gender confirm sets it false. A non-empty avatar URL wins over both.
     */
    private boolean changeBirthday = false;
    @Bind(R.id.tv_binding_qq)
    TextView tvBindingQq;
    @Bind(R.id.binding_qq)
    LinearLayout bindingQq;
    @Bind(R.id.tv_binding_wechat)
    TextView tvBindingWechat;
    @Bind(R.id.binding_wechat)
    LinearLayout bindingWechat;
    private UMShareAPI mUmShareAPI;
    /**
     * Shared by the QQ and WeChat requests; the callback is not tied to one request, so onComplete
     * relies on isBingdingQq being set just before getPlatformInfo.
     */
    private UMAuthListener mUmAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtil.showShortToast(getApplicationContext(), "第三方授权成功！");
            // Only key names are logged, not values.
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                LogUtil.d(TAG, "Key = " + key);
            }
            String nickName = map.get("name");
            String sex = map.get("gender");
            String avatar = map.get("iconurl");

            // The platform's uid is used as the open id sent to the server and stored in the local
            // row.
            String openId = map.get("uid");
            if (isBingdingQq) {
                bindingThirdPla("qq", openId);
            } else {
                bindingThirdPla("wechat", openId);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showShortToast(getApplicationContext(), "第三方授权失败：请检查是否安装改应用");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Set before every getPlatformInfo call and read again by bindingThirdPla when the server
     * replies, so it must not change between a link request and its reply.
     */
    private boolean isBingdingQq;

    /**
     * Starts the screen with one string extra stored under "param1".
     */
    public static void actionStart(Context context, String param1) {
        Intent intent = new Intent(context, CompleteProfileActivity.class);
        intent.putExtra("param1", param1);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_complete_profile;
    }

    @Override
    public void initView() {
        super.initView();
        // The config asks the SDK to authorize when user info is fetched, so each getPlatformInfo
        // call goes through the platform's authorization step.
        mUmShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mUmShareAPI.setShareConfig(config);
    }

    private void getIntentValues() {
        String param1 = getIntent().getStringExtra("param1");
    }

    private void saveUserInfo(final String imgUrlStr) {
        mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), true);
        String token = PreUtils.getString("token", null);
        LogUtil.d(TAG, "token present:" + !TextUtils.isEmpty(token));
        // Precondition: the local row with Id 1 must exist, since get(0) on an empty result list
        // throws.
        String id = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().
                where(UserInfoDao.Properties.Id.eq(1)).list().get(0).userID;
        String userId = id + "";
        LogUtil.d(TAG, "userId:" + userId);
        // Exactly one field goes in the map per call. Example: after a gender confirm, the URL is
        // null and changeBirthday is false, so tvGender's text decides, "男" giving "1" and
        // anything else "0".
        Map map = new HashMap();
        if (!TextUtils.isEmpty(imgUrlStr)) {
            //修改头像
            map.put("avatar", imgUrlStr);

        } else if (changeBirthday) {
            //修改生日
            map.put("birthday", mYear + "-" + mMonth + "-" + mDay);
        } else {
            //修改性别
            if (tvGender.getText().toString().equals("男")) {
                sex = String.valueOf(1);
            } else {
                sex = String.valueOf(0);
            }
            map.put("sex", sex);
        }
        mProgressDialog.dismiss();
        ApiRetrofit2.getInstance().
                getApiService().
                setUserInfo(token, "1", userId, map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SetUserInfoBean>() {


                    @Override
                    public void onCompleted() {

                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(CompleteProfileActivity.this, "保存失败！");
                        LogUtil.e(TAG, e.toString());

                    }

                    @Override
                    public void onNext(SetUserInfoBean setUserInfoBean) {
                        mProgressDialog.dismiss();
                        // The local row is changed only on success and only in the field that was
                        // sent; for the avatar the URL that was sent is stored, and the server's
                        // returned avatar is only logged.
                        if (setUserInfoBean.success) {
                            DaoSession daoSession = MyApp.getInstances().getDaoSession();
                            List<UserInfo> list = daoSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
                            if (!TextUtils.isEmpty(imgUrlStr)) {
                                list.get(0).avatar = imgUrlStr;
                                LogUtil.d(TAG, "setUserInfoBean.data.avatar:" + setUserInfoBean.data.avatar);
                            } else if (changeBirthday) {
                                String birthStr = mYear + "-" + mMonth + "-" + mDay;
                                list.get(0).birthday = birthStr;
                                // Age comes from the birthday Date field filled by the date
                                // picker, not from the string built just above.
                                int ageByBirth = Birthday2AgeUtils.getAgeByBirth(birthday);
                                list.get(0).age = String.valueOf(ageByBirth);
                            } else {
                                // intSex is updated too, so the next gender dialog opens on the
                                // new value.
                                list.get(0).sex = Integer.valueOf(sex);
                                intSex = Integer.valueOf(sex);
                            }
                            // Writes the edited row back in place under the same Id 1.
                            daoSession.getUserInfoDao().insertOrReplace(list.get(0));
                            // 通知UI更新
                            onResume();
                        } else if (setUserInfoBean.code == 904) {
                            ToastUtil.showShortToast(MyApp.getInstances(), "用户在其他设备登录，请重新登录！");
                            Intent intent = new Intent(CompleteProfileActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(CompleteProfileActivity.this, setUserInfoBean.message);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DaoSession daoSession = MyApp.getInstances().getDaoSession();
        // Requires the row with Id 1; an empty table makes get(0) throw.
        List<UserInfo> list = daoSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
        UserInfo info = list.get(0);
        Glide.with(this).load(info.avatar).into(completeProfileImage);
        tvNickname.setText(info.userName);
        tvAge.setText(info.age);
        intSex = info.sex;
        // Stored sex 1 shows male; every other value, 0 included, shows female.
        tvGender.setText(intSex == 1 ? R.string.male : R.string.female);
        tvPhoneNumber.setText(info.phone);
        mBirthday = info.birthday;
        tvSelfIntroduction.setText(info.intro);
        // "-1" is the marker unBindThird writes when unlinking, so it counts as not linked just
        // like an empty value; the labels set here are what onViewClicked compares to choose
        // between linking and unlinking.
        if (TextUtils.isEmpty(info.qq) || "-1".equals(info.qq)) {
            tvBindingQq.setText(R.string.binding_no);
        } else {
            tvBindingQq.setText(R.string.binding_yes);
        }
        if (TextUtils.isEmpty(info.wechat) || "-1".equals(info.wechat)) {
            tvBindingWechat.setText(R.string.binding_no);
        } else {
            tvBindingWechat.setText(R.string.binding_yes);
        }

    }

    @OnClick({R.id.self_introduction, R.id.binding_wechat, R.id.binding_qq, R.id.phone_number, R.id.nickname, R.id.avatar, R.id.age, R.id.gender})
    public void onViewClicked(View view) {

        // Each row opens its own editor or dialog; the two linking rows pick their action from the
        // label text set by onResume or bindingThirdPla.
        switch (view.getId()) {
            case R.id.nickname:
                SetNameActivity.actionStart(this, tvNickname.getText().toString());
                break;
            case R.id.avatar:
                showSelectDialog(this);
                break;
            case R.id.age:
                showDatePickerDialog(this, R.style.MyDatePickerDialogTheme, calendar);
                break;
            case R.id.gender:
                showGender(this);
                break;
            case R.id.self_introduction:
                SelfIntroductionActivity.actionStart(this, tvSelfIntroduction.getText().toString());
                break;
            case R.id.binding_qq:
                // Only QQ checks that its client app is installed before starting; WeChat goes
                // straight to the SDK.
                if (!Tools.isQQClientAvailable(this)) {
                    ToastUtil.showShortToast(CompleteProfileActivity.this, R.string.toast_not_qq);
                    return;
                }
                // The displayed label drives the choice: a linked row asks for confirmation and
                // then unlinks, an unlinked row starts authorization.
                if (getString(R.string.binding_yes).equals(tvBindingQq.getText())) {
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, getString(R.string.comfirm_unbind), "", getString(R.string.unbind), getString(R.string.alert_cancel));
                    customAlertDialog.show();
                    customAlertDialog.setClicklistener(new CustomAlertDialog.ClickListenerInterface() {
                        @Override
                        public void onConfirm() {
                            Log.d(TAG, "onClick: 确认了解绑");
                            unBindThird("qq");
                            // Also removes the SDK's stored authorization so a later link asks the
                            // platform again; the null listener means the outcome of this call is
                            // ignored.
                            mUmShareAPI.deleteOauth(CompleteProfileActivity.this, SHARE_MEDIA.QQ, null);
                            customAlertDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            Log.d(TAG, "onClick: 取消了解绑");
                            customAlertDialog.dismiss();
                        }
                    });
                } else {
                    // Recorded before the request so the shared auth listener and bindingThirdPla
                    // file the reply under QQ.
                    isBingdingQq = true;
                    mUmShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, mUmAuthListener);
                }
                break;
            case R.id.binding_wechat:
                if (getString(R.string.binding_yes).equals(tvBindingWechat.getText())) {
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, getString(R.string.comfirm_unbind), "", getString(R.string.unbind), getString(R.string.alert_cancel));
                    customAlertDialog.show();
                    customAlertDialog.setClicklistener(new CustomAlertDialog.ClickListenerInterface() {
                        @Override
                        public void onConfirm() {
                            Log.d(TAG, "onClick: 确认了解绑");
                            unBindThird("wechat");
                            mUmShareAPI.deleteOauth(CompleteProfileActivity.this, SHARE_MEDIA.WEIXIN, null);
                            customAlertDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            Log.d(TAG, "onClick: 取消了解绑");
                            customAlertDialog.dismiss();
                        }
                    });
                } else {
                    // false routes the reply to the WeChat branch.
                    isBingdingQq = false;
                    mUmShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mUmAuthListener);
                }
                break;
        }
    }

    private void unBindThird(final String third) {
        // Unlike saveUserInfo, the token and user id come from preferences, each falling back to
        // an empty string.
        String token = PreUtils.getString("token", "");
        String userId = PreUtils.getString("user_id", "");
        Map map = new HashMap();
        // "-1" is the unlinked marker that onResume reads as not linked.
        map.put(third, "-1");
        ApiRetrofit2.getInstance().getApiService().setUserInfo(token, "2", userId, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetUserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(CompleteProfileActivity.this, "解绑失败！");
                    }

                    @Override
                    public void onNext(SetUserInfoBean setUserInfoBean) {
                        if (setUserInfoBean.success) {
                            // The success dialog is shown while the local row is updated at once;
                            // its confirm button only dismisses it.
                            final UnbindSuccessDialog unbindSuccessDialog = new UnbindSuccessDialog(CompleteProfileActivity.this);
                            unbindSuccessDialog.show();
                            unbindSuccessDialog.setClicklistener(new UnbindSuccessDialog.ClickListenerInterface() {
                                @Override
                                public void onConfirm() {
                                    unbindSuccessDialog.dismiss();
                                }
                            });

                            DaoSession daoSession = MyApp.getInstances().getDaoSession();
                            UserInfo info = daoSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0);
                            if (third.equals("qq")) {
                                info.qq = "-1";
                            } else {
                                info.wechat = "-1";
                            }

                            // The following onResume call redraws the row's label as not linked.
                            daoSession.getUserInfoDao().insertOrReplace(info);
                            //通知UI更新
                            onResume();
                        } else if (setUserInfoBean.code == 904) {
                            ToastUtil.showShortToast(MyApp.getInstances(), "用户在其他设备登录，请重新登录！");
                            Intent intent = new Intent(CompleteProfileActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(CompleteProfileActivity.this, setUserInfoBean.message);
                        }
                    }
                });
    }

    /**
     * Same request the link rows make, for any platform; the reply still goes through
     * isBingdingQq, so that flag must be set first.
     */
    private void startThirdLogin(SHARE_MEDIA platform) {
        mUmShareAPI.getPlatformInfo(CompleteProfileActivity.this, platform, mUmAuthListener);
    }

    private void bindingThirdPla(final String platForm, final String openId) {
        String token = PreUtils.getString("token", "");
        // The user id falls back to "0" when it is absent from preferences.
        String userId = PreUtils.getString("user_id", "0");
        Map map = new HashMap();
        map.put(platForm, openId);
        ApiRetrofit2.getInstance().getApiService().setUserInfo(token, "2", userId, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetUserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SetUserInfoBean setUserInfoBean) {
                        // On success the label is set directly instead of calling onResume, and
                        // the open id is stored on the platform that isBingdingQq names.
                        if (setUserInfoBean.success) {
                            DaoSession daoSession = MyApp.getInstances().getDaoSession();
                            UserInfo info = daoSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0);
                            if (isBingdingQq) {
                                info.qq = openId;
                                tvBindingQq.setText(R.string.binding_yes);
                            } else {
                                info.wechat = openId;
                                tvBindingWechat.setText(R.string.binding_yes);
                            }

                            daoSession.getUserInfoDao().insertOrReplace(info);
                        } else if (setUserInfoBean.code == 904) {
                            ToastUtil.showShortToast(MyApp.getInstances(), "用户在其他设备登录，请重新登录！");
                            Intent intent = new Intent(CompleteProfileActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(CompleteProfileActivity.this, setUserInfoBean.message);
                        }
                    }
                });
    }


    /**
     * The gallery needs read storage permission and the camera also needs CAMERA; when a check
     * fails a runtime request is made and the action resumes from onRequestPermissionsResult.
     */
    private void showSelectDialog(Context context) {
        final ProfilePictureChooseDialog profilePictureChooseDialog = new ProfilePictureChooseDialog(context);
        profilePictureChooseDialog.show();
        profilePictureChooseDialog.setClicklistener(new ProfilePictureChooseDialog.ClickListenerInterface() {
            @Override
            public void onChoosePicture() {
                profilePictureChooseDialog.dismiss();
                if (ContextCompat.checkSelfPermission(CompleteProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(CompleteProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //申请读写手机存储权限
                    getPermissionStorage();
                } else {
                    //获取图库图片
                    getImgFromPhoto();
                }
            }

            @Override
            public void onChooseCamera() {

                profilePictureChooseDialog.dismiss();
                if (ContextCompat.checkSelfPermission(CompleteProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(CompleteProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(CompleteProfileActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    getPermissionCamera();
                } else {
                    getImgFromCamera();
                }
            }
        });
    }

    /**
     * 打开相册
     */
    private void getImgFromPhoto() {
        // The result comes back under PHOTO_PICKED_FROM_FILE with the picked image's URI in
        // data.getData().
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, PHOTO_PICKED_FROM_FILE);
    }

    private Uri imgUri;

    /**
     * 拍摄照片
     */
    private void getImgFromCamera() {
        // The capture target is recreated empty each time so an earlier shot is not read back as
        // the new one.
        File outputImage = new File(getExternalCacheDir(), "output.png");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From Nougat on, handing a file URI to another app throws, so a content URI from
        // FileProvider is used; the authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(CompleteProfileActivity.this,
                    "cn.mivarex.toutiao.fileprovider", outputImage);
        } else {
            imgUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the image to imgUri, and the camera branch of
        // onActivityResult reads imgUri, so the field must still hold it when the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PHOTO_PICKED_FROM_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the social SDK can finish its own authorization flows, whose results
        // also arrive here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only the camera and gallery codes stop on a non-OK result; any other code goes on to the
        // checks below.
        if (resultCode != RESULT_OK && (requestCode == PHOTO_PICKED_FROM_CAMERA || requestCode == PHOTO_PICKED_FROM_FILE)) {
            return;
        }
        // Every branch, the crop one included, stops here when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否可用
            ToastUtil.showShortToast(CompleteProfileActivity.this, "储存不可用！");
            return;
        }
        switch (requestCode) {
            // 如果是调用相机拍照时
            case PHOTO_PICKED_FROM_CAMERA:
                setBitmap(imgUri);
                break;
            //如果是从图库选择图片
            case PHOTO_PICKED_FROM_FILE:

                setBitmap(data.getData());
                break;
            case PHONE_CROP:
                //清空本应用中缓存的图片
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                //剪切后的图片文件
                File sdFile = new File(Environment.getExternalStorageDirectory().getPath(), "toutiao_head.png");
                // The media scanner broadcast lets the gallery pick up the rewritten file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(sdFile);
                intent.setData(uri);
                sendBroadcast(intent);
                // Decodes straight from disk for the preview before the upload begins; decodeFile
                // gives null when the file is missing or unreadable.
                Bitmap compressedBitmap = BitmapFactory.decodeFile(sdFile.toString());
                completeProfileImage.setImageBitmap(compressedBitmap);
                //将图片发送到服务器
                if (sdFile.exists()) {
                    sendImgToServer(sdFile);
                } else {
                    LogUtil.e(TAG, "剪切后的图片获取失败！");
                }

                // Reads mCutUri, which only CutForPhoto and CutForCamera set.
                LogUtil.d(TAG, mCutUri.getPath());

                break;
            case CODE_SET_NAME_ACTIVITY:
                break;
            default:
                break;
        }
    }

    /**
     * The bitmap is decoded from the picked image, resized by SizeImage, saved and uploaded. If
     * it cannot be decoded, nothing is uploaded and the avatar stays as it was. The
     * path is joined without a separator: for a cache dir ".../cache" the file becomes
     * ".../cacheoutput.png". That sits beside the cache dir and is a different file from the
     * camera's output.png inside it.
     */
    private void setBitmap(Uri uri) {
        // Reset first so a failed decode is seen as null rather than leaving the previous picture
        // in place.
        bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtil.showShortToast(this, R.string.toast_upImg_error);
            return;
        }
        File sdFile = BitmapFileUtils.saveBitmapFile(BitmapFileUtils.SizeImage(bitmap), getExternalCacheDir() + "output.png");

        sendImgToServer(sdFile);
    }

    private void sendImgToServer(File sdFile) {
        // An existing dialog is shown again; otherwise a new one is built.
        if(mProgressDialog!=null){
            mProgressDialog.show();
        }else {
            mProgressDialog = MyProgressDialog.createProgressDialog(CompleteProfileActivity.this, getString(R.string.wait), true);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The whole file goes in one form part named fileOne, carrying the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), sdFile);
        builder.addFormDataPart("fileOne", sdFile.getName(), requestBody);
        // A full multipart body is built only to take its list of parts, the form the API method
        // accepts.
        List<MultipartBody.Part> parts = builder.build().parts();

        String token = PreUtils.getString("token", null);
        ApiRetrofit2.getInstance().getApiService().upLoadImg(token, parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UpLoadImgBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(CompleteProfileActivity.this, R.string.toast_upImg_error);
                        LogUtil.e(TAG, "upLoadImg:" + e.toString());
                    }

                    @Override
                    public void onNext(UpLoadImgBean upLoadImgBean) {
                        //保存结果
                        mProgressDialog.dismiss();
                        if (upLoadImgBean.success) {
                            // Only the first returned URL is used; saveUserInfo's non-empty URL
                            // branch sends and stores it as the avatar. An empty data list makes
                            // get(0) throw.
                            saveUserInfo(upLoadImgBean.data.get(0));
                            LogUtil.d(TAG, "UPLOADURL:" + upLoadImgBean.data);
                        } else {
                            ToastUtil.showShortToast(CompleteProfileActivity.this, upLoadImgBean.message);
                            LogUtil.e(TAG, upLoadImgBean.message + "," + upLoadImgBean.data + "," + upLoadImgBean.code);
                        }
                    }
                });
    }

    private void takeQNToken() {

    }

    private void sendToQN(String token) {
        // A fresh upload manager with default configuration is built on every call.
        Configuration config = new Configuration.Builder().build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        UploadManager uploadManager = new UploadManager(config);
        // Uploads the fixed crop output file; when it is missing the dialog is closed, a toast is
        // shown and nothing is sent.
        File sdFile = new File(Environment.getExternalStorageDirectory().getPath(), "toutiao_head.png");
        if (!sdFile.exists()) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            ToastUtil.showShortToast(this, R.string.toast_data_error);
            return;
        }
        // The completion handler closes the dialog first, then logs the stored path on success or
        // shows an error toast.
        uploadManager.put(sdFile, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                Log.i(TAG, "qiniu：" + key + ",\r\n " + info + ",\r\n " + res);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (info.isOK()) {
                    Log.i(TAG, "qiniuUpload Success:path" + info.path);
                } else {
                    ToastUtil.showShortToast(CompleteProfileActivity.this, R.string.toast_upImg_error);
                    Log.i(TAG, "qiniuUpload Fail:" + info.error);
                }
            }
        }, new UploadOptions(null, null, false,
                null, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        }));

    }

    /**
     * 图片剪切为1:1, 让手机系统自动剪切
     */
    @NonNull
    private Intent CutForPhoto(Uri uri) {
        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置裁剪之后的图片路径文件
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(),
                    "toutiao_head.png");
            // Deleted and recreated so the cropper writes into an empty file and an older crop is
            // not read back.
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            cutfile.createNewFile();
            LogUtil.d(TAG, "CutForPhoto: " + cutfile);

            //初始化 uri
            Uri imageUri = Uri.fromFile(cutfile);
            // mCutUri records where the crop will land; onActivityResult's crop branch logs it.
            mCutUri = imageUri; //设置全局变量 uri ，这里是裁剪后图片的uri
            Log.d(TAG, "mCameraUri: " + mCutUri);
            //设置裁剪之后的图片路径文件
            intent.putExtra("crop", true); //去黑边
            // An aspect of 1 to 1 gives a square crop, and outputX and outputY request dip2px of
            // 200 for each side.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", OtherUtils.dip2px(this, 200));   //输出的大概的宽高，实际是剪切后的图片的大小，图片太小的话，会被放大
            intent.putExtra("outputY", OtherUtils.dip2px(this, 200));
            intent.putExtra("scale", true);
            // return-data false keeps the bitmap out of the result intent; the image is read from
            // the EXTRA_OUTPUT file instead.
            intent.putExtra("return-data", false);
            //uri传相片的地址，在onActivityResult()方法中可以获取地址所指的图片
            if (uri != null) {
                intent.setDataAndType(uri, IMAGE_TYPE);//这里的uri就是原图片的uri
            }

            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//这里的uri就是剪切后的图片的uri
            }

            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //这里输出的格式

            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void getPermissionStorage() {
        // Runtime requests apply only from Marshmallow on; below it the permissions come with the
        // install and the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_STO);
        } else {
            getImgFromPhoto();
        }
    }

    public void getPermissionCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // CAMERA is listed first, and onRequestPermissionsResult checks only the first result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_CAM);
        } else {
            getImgFromCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE_CAM) {
            // Only grantResults[0] decides, which is CAMERA for the camera request and
            // READ_EXTERNAL_STORAGE for the storage one; an empty array, as from a cancelled
            // request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImgFromCamera();
            } else {
                ToastUtil.showShortToast(this, getString(R.string.toast_no_camera_permissions));

            }
        }
        if (requestCode == PERMISSION_REQUEST_CODE_STO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImgFromPhoto();
            } else {
                ToastUtil.showShortToast(this, getString(R.string.toast_no_read_write_permissions));

            }
        }

    }

    @NonNull
    private Intent CutForCamera(String path, String file) {
        try {
            //删除原来的裁剪结果
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(),
                    "toutiao_head.png");
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            cutfile.createNewFile();

            //开始剪切
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The source is the camera's capture, given as a directory and a file name.
            File tempFile = new File(path, file);   //照相机拍照后生成的原图路径
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant lets the cropping app open the content URI built from Nougat on.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, "cn.mivarex.toutiao.fileprovider", tempFile); //通过FileProvider创建一个content类型的Uri
            } else {
                uri = Uri.fromFile(tempFile);
            }

            //初始化 uri
            Uri imageUri = Uri.fromFile(cutfile);
            mCutUri = imageUri; //设置全局变量 uri ，这里是裁剪后图片的uri

            //设置裁剪之后的图片路径文件
            intent.putExtra("crop", true); //去黑边
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", OtherUtils.dip2px(this, 200));   //输出的大概的宽高，实际是剪切后的图片的大小，图片太小的话，会被放大
            intent.putExtra("outputY", OtherUtils.dip2px(this, 200));
            intent.putExtra("scale", true);


            intent.putExtra("return-data", false);
            //uri传相片的地址，在onActivityResult()方法中可以获取地址所指的图片

            if (uri != null) {
                intent.setDataAndType(uri, IMAGE_TYPE);//这里的uri就是原图片的uri
            }

            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//这里的uri就是剪切后的图片的uri
            }

            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //这里输出的格式

            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Date birthday;
    private String mBirthday;

    private void showDatePickerDialog(Activity activity, int themeResId, Calendar calendar) {
        // 获取 Calendar 对象
        Calendar now = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        // An empty stored birthday falls back to a fixed default so the picker has a start date.
        if (TextUtils.isEmpty(mBirthday)) {
            mBirthday = "2002-5-2";
        }
        try {
            // If parsing fails date stays null, and a null date makes the setTime calls below
            // throw.
            date = format.parse(mBirthday);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTime(date);
        int year = birthCalendar.get(Calendar.YEAR);
        int mo = birthCalendar.get(Calendar.MONTH);
        int d = birthCalendar.get(Calendar.DATE);
        //设置可选日期的范围

        startDate.set(1970, 1, 1);
        // Calendar months count from 0, so the start month 1 above is February and 11 here is
        // December.
        endDate.set(2020, 11, 31);


        // Preselects the stored birthday on the wheels.
        now.setTime(date);
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar now = Calendar.getInstance();
                now.setTime(date);
                mYear = now.get(Calendar.YEAR);
                // MONTH is zero-based, so adding 1 gives the calendar month; index 4 becomes 5.
                mMonth = now.get(Calendar.MONTH) + 1;
                mDay = now.get(Calendar.DAY_OF_MONTH);
                // Marks the next saveUserInfo call as a birthday change.
                changeBirthday = true;
                Log.d(TAG, "onDateSet: " + date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDay() + "日");

                //根据生日计算年龄
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // An unpadded string such as 1999-5-7 still parses with yyyy-MM-dd, because
                    // the parser reads each number up to the next separator.
                    birthday = format.parse(mYear + "-" + mMonth + "-" + mDay);
                    int ageByBirth = Birthday2AgeUtils.getAgeByBirth(birthday);
                    // The age label changes before the server answers; only a successful save
                    // writes the new birthday and age to the local row.
                    tvAge.setText(String.valueOf(ageByBirth));
                    mBirthday = mYear + "-" + mMonth + "-" + mDay;
                    // Null URL, so changeBirthday selects the birthday branch.
                    saveUserInfo(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.RED)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(now)
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)


                .build()
                .show();
    }

    /**
     * Filled by the date picker and read by saveUserInfo to build the birthday string.
     */
    private int mYear, mMonth, mDay;//定义年月日变量

    /**
     * Copy of the stored sex code, refreshed in onResume and after a successful gender save.
     */
    private int intSex;

    private void showGender(Context context) {
        int cur;
        // The picker index is the reverse of the stored code: stored 0 opens on index 1, any other
        // value on index 0.
        if (intSex == 0) {
            cur = 1;
        } else {
            cur = 0;
        }
        final GenderPicker genderPicker = new GenderPicker(context, getString(R.string.alert_confirm), getString(R.string.alert_cancel), cur);
        genderPicker.show();
        // The divider styling is applied through reflection once the dialog is shown.
        setNumberPickerDividerColor(genderPicker.getNumberPicker());
        genderPicker.setClicklistener(new GenderPicker.ClickListenerInterface() {
            @Override
            public void onConfirm() {
                // Cleared so saveUserInfo takes the gender branch even after an earlier birthday
                // edit.
                changeBirthday = false;
                // The label is set before saving because saveUserInfo derives the sex code from
                // this text.
                tvGender.setText(genderPicker.getValue());
                genderPicker.dismiss();
                saveUserInfo(null);
            }

            @Override
            public void onCancel() {
                genderPicker.dismiss();

            }
        });

    }

    /**
     * Walks the DatePicker's child layout, taking the first child's first child as the row of
     * spinners; a different layout makes the casts throw.
     */
    public static void setDatePickerDividerColor(Context context, DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            // 获取 NumberPicker
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            // The divider sits in a private NumberPicker field reached by name; if no field has
            // that name the picker is left unchanged.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // 设置分割线的颜色值
                        pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.colorPrimaryDark)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }

            }
        }
    }

    public void setNumberPickerDividerColor(NumberPicker picker) {
//获取filed对象
        Field[] pickFields = NumberPicker.class.getDeclaredFields();
        // The first pass swaps the divider drawable for a solid colour and the second sets its
        // height to 2; a pass whose field is missing changes nothing.
        for (Field pf : pickFields) {
//将mSelectionDivider成员变量设为可访问
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
//给mSelectionDivider成员变量赋一个Drawable对象对其进行修改
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.alert_line)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                break;
            }
        }
        for (Field pf : pickFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // The boxed Integer 2 is unboxed by Field.set for an int field.
                    pf.set(picker, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /**
     * Built by the first upload or save and reused afterwards.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a dialog still open when the activity is destroyed does not leak its
        // window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
