/*
 * Drives the "Mine" screen: the login state, the user name and avatar, the settings red dot and a
 * banner ad fetched on each resume. initView sets isLogin from the stored user_id. onResume
 * recomputes it from the stored token and the local UserInfo row with id 1, and clears token and
 * user_id when that row is missing. OnClick sends any of its six views to the login screen when
 * the user is logged out, and otherwise to the matching activity. initAd requests the banner with
 * device parameters, shows the first creative, reports impression and click trackers, and opens
 * the click URL with the recorded touch points. onPause ends that request and onDestroyView
 * unbinds the views.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.UserInfoDao;
import cn.mivarex.toutiao.model.bean.BaiduAdBean;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.ui.activity.CompleteProfileActivity;
import cn.mivarex.toutiao.ui.activity.MyBrowseActivity;
import cn.mivarex.toutiao.ui.activity.MyCollectionActivity;
import cn.mivarex.toutiao.ui.activity.MyCommentActivity;
import cn.mivarex.toutiao.ui.activity.SettingActivity;
import cn.mivarex.toutiao.ui.activity.WebViewActivity;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.activity.mine.MineMsgActivity;
import cn.mivarex.toutiao.ui.base.BaseFragment;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.AboutBaiduAdUtils;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * “我的”界面
 */
public class MineFragment extends BaseFragment {

    /**
     * Tag passed to LogUtil for this fragment's debug and error lines.
     */
    private static final String TAG = "MineFragment";
    @Bind(R.id.my_notice)
    ImageView iv_my_notice;
    @Bind(R.id.my_set)  //个人设置
    ImageView iv_my_setting;
    @Bind(R.id.profile_image)
    CircleImageView iv_profile_image; //头像

    @Bind(R.id.my_collection)
    LinearLayout my_collection; //收藏
    @Bind(R.id.my_comment)
    LinearLayout my_comment;   //跟帖
    @Bind(R.id.my_browse)
    LinearLayout my_browse;  //浏览

    @Bind(R.id.user_name)
    TextView userName;
    /**
     * Reused by OnClick for the login and message-centre screens; the other targets are opened
     * through their own actionStart helpers.
     */
    private Intent intent;
    private String avatarUrl;
    /**
     * Filled by initBanner with three image URLs.
     */
    private ArrayList<String> list_path;
    /*只有token存在才显示完善信息，不存在则显示登录*/
    boolean isLogin;

    @Bind(R.id.rll_ad)
    RelativeLayout rllAd;

    /**
     * Written by the banner's touch listener on finger down and finger up, and read by its click
     * listener to build the tc parameter; each keeps its value until the next such event.
     */
    private int touch_x;
    private int touch_y;
    private int release_x;
    private int release_y;

    @Bind(R.id.my_setting_red_dot)
    View mySettingRedDot; //“设置”小红点

    @Bind(R.id.img_ad_h)
    ImageView imgAdH;  //我的->横幅广告--布局
    /** The banner request of the last onResume; onPause ends it, so no answer reaches unbound views. */
    private Subscription mAdSubscription;
    //点击事件
    @OnClick({R.id.profile_image, R.id.my_notice, R.id.my_set, R.id.my_collection, R.id.my_comment, R.id.my_browse})
    public void OnClick(View view) {
        // Any of the six bound ids leads to LoginActivity while logged out, so the switch below
        // only runs for a logged-in user.
        if (!isLogin){
            //跳转到登陆页面
            intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Ids outside these cases fall through and do nothing.
        switch (view.getId()) {
            case R.id.my_notice:  //消息中心点击事件
                //跳转到消息中心
                intent = new Intent(getContext(), MineMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_image: //头像点击事件
                CompleteProfileActivity.actionStart(getActivity(), "ok");
                break;
            case R.id.my_set:  //设置点击事件
                SettingActivity.actionStart(getActivity());
                break;
            case R.id.my_collection:   //收藏
                MyCollectionActivity.actionStart(getActivity(), "ok");
                break;
            case R.id.my_comment:
            /*评论*/
                MyCommentActivity.actionStart(getActivity(), "ok");
                break;
            case R.id.my_browse:  //浏览
                MyBrowseActivity.actionStart(getActivity(), "ok");
                break;
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, so this fragment's logic lives in its own methods.
        return null;
    }

    @Override
    public void initView(View rootView) {
        KLog.i("initView");

        // 如果user_id存在，则说明用户存在登录
        if (TextUtils.isEmpty(PreUtils.getString("user_id", null))) {
            userName.setText(R.string.no_login);
            iv_profile_image.setImageResource(R.mipmap.my_avatar);
            isLogin=false;

        }else {
            isLogin=true;
        }
    }


    @Override
    public void initData() {
        KLog.i("initData");

        // Only fills list_path.
        initBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, paired with the unsubscribe in onPause.
        initAd();

        //是否有“设置”新版本-->“设置”小圆点
        if(!TextUtils.isEmpty(PreUtils.getString("versionNote",null))){
            mySettingRedDot.setVisibility(View.VISIBLE);
        }else{
            mySettingRedDot.setVisibility(View.GONE);
        }

        // 如果token存在，则说明用户存在登录
        if (!TextUtils.isEmpty(PreUtils.getString("token", null))) {
            isLogin=true;
            //首先查询本地数据库（此数据库存放：完善个人信息时填写的数据）
            List<UserInfo> list = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
            //无数据则清除本地Token等
            if (ListUtils.isEmpty(list)) {
                // A token without a local profile row is treated as logged out: both keys are
                // cleared so initView and later resumes see no login either.
                PreUtils.putString("token", null);
                PreUtils.putString("user_id", null);
                isLogin=false;
                Glide.with(getContext()).load(R.mipmap.my_avatar).into(iv_profile_image);
                userName.setText(R.string.no_login);
                // Returns early so the profile fields below are not read from an empty list.
                return;
            }
            //有数据则加载【个人数据】
            UserInfo userInfo = list.get(0);
            avatarUrl = userInfo.avatar;
            String username = userInfo.userName;  //用户名
            String phone = userInfo.phone;         //电话号码

            //加载头像
            Glide.with(getContext()).load(avatarUrl).into(iv_profile_image);
            // Falls back to the phone number when the user name is null or "", e.g. a profile
            // saved with only a phone shows that phone.
            if (TextUtils.isEmpty(username)) {
                userName.setText(phone);
            } else {
                userName.setText(username);
            }
        } else {
            //没有存token，用户就是处于未登陆状态，则使用默认的
            isLogin=false;
            Glide.with(getContext()).load(R.mipmap.my_avatar).into(iv_profile_image);
            userName.setText(R.string.no_login);

        }
    }

    /**
     * The banner is hidden first, so it stays hidden while the request is pending, if it fails or
     * if the answer reports an error.
     */
    private void initAd(){

        //我的->横幅广告
        imgAdH.setVisibility(View.GONE);
        Map<String, String> paramap=new HashMap<>();
        paramap.put("tk","YOUR_AD_TOKEN");
        paramap.put("affid","YOUR_AFFILIATE_ID");
        paramap.put("appid","YOUR_APP_ID");
        paramap.put("adslotid","YOUR_AD_SLOT_ID");
        //屏幕宽高及密度
        paramap.put("sw",String.valueOf(AboutBaiduAdUtils.getWidthInPx(getContext())));
        paramap.put("sh",String.valueOf(AboutBaiduAdUtils.getHeightInPx(getContext())));
        paramap.put("dpi",String.valueOf(AboutBaiduAdUtils.getDensityDpi(getContext())));

        // 意为Android的操作系统
        paramap.put("os","android");
        //mac 地址
        paramap.put("mac",AboutBaiduAdUtils.getLocalMacAddressFromIp());
        //设备的厂商
        paramap.put("brand",AboutBaiduAdUtils.getDeviceBrand());
        //手机型号
        paramap.put("model",AboutBaiduAdUtils.getSystemModel());
        //手机串号
        paramap.put("imei", AboutBaiduAdUtils.getIMEI(getContext()));
        //用户的ID
        paramap.put("uid", AboutBaiduAdUtils.getAndroidId(getContext()));
        //设备ID
        paramap.put("udid", AboutBaiduAdUtils.getAndroidId(getContext()));
        //3g/4g用户的ip
        paramap.put("uip",AboutBaiduAdUtils.getIPAddress(getContext()));
        // Each log line calls the helper again instead of reading the value already placed in
        // paramap.
        LogUtil.d(TAG,"sw："+String.valueOf(AboutBaiduAdUtils.getWidthInPx(getContext())));
        LogUtil.d(TAG,"sh："+String.valueOf(AboutBaiduAdUtils.getHeightInPx(getContext())));
        LogUtil.d(TAG,"dpi："+String.valueOf(AboutBaiduAdUtils.getDensityDpi(getContext())));

        LogUtil.d(TAG,"mac："+AboutBaiduAdUtils.getLocalMacAddressFromIp());
        LogUtil.d(TAG,"brand："+AboutBaiduAdUtils.getDeviceBrand());
        LogUtil.d(TAG,"model："+AboutBaiduAdUtils.getSystemModel());
        LogUtil.d(TAG,"imei："+AboutBaiduAdUtils.getIMEI(getContext()));
        LogUtil.d(TAG,"uid："+AboutBaiduAdUtils.getAndroidId(getContext()));
        LogUtil.d(TAG,"udid："+AboutBaiduAdUtils.getAndroidId(getContext()));
        LogUtil.d(TAG,"uip："+AboutBaiduAdUtils.getIPAddress(getContext()));

        // The request runs on the io thread and the callbacks run on the main thread, so onNext
        // can update views directly; onPause unsubscribes before the views go.
        mAdSubscription = ApiRetrofit2.getInstance().getApiService()
                .baiduAd(paramap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaiduAdBean>() {
                    // Nothing is done on completion; all the work happens in onNext.
                    @Override
                    public void onCompleted() {
                    }


                    // A failed request is ignored, so the banner stays hidden as set at the start
                    // of initAd.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final BaiduAdBean baiduAdBean) {

                        // Only errno 0 shows the banner; any other value hides it.
                        if(baiduAdBean.errno==0){
                            imgAdH.setVisibility(View.VISIBLE);
                            // Only the first ad and its first creative are used; a null or empty
                            // ads or creatives list throws here, and the catch hides the banner
                            // again.
                            try {
                                GlideUtils.load(getContext(),
                                        baiduAdBean.data.ads.get(0).creatives.get(0).url,
                                        imgAdH);

                                /*上报显示事件*/
                                for (int i=0;i<baiduAdBean.data.ads.get(0).impression_trackers.size();i++ ){
                                    // Each impression tracker URL is requested once and its
                                    // response, or failure, is ignored.
                                    ApiRetrofit2.getInstance().getApiService()
                                            .baiduReport(baiduAdBean.data.ads.get(0).impression_trackers.get(i))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(Actions.empty(), Actions.empty());
                                }

                                // Records where a touch on the banner starts and ends, in pixels
                                // relative to the banner view.
                                imgAdH.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        switch (event.getAction()) {
                                            //捕获手指触摸按下动作
                                            case MotionEvent.ACTION_DOWN:
                                                // The cast truncates the float, e.g. 24.7 becomes
                                                // 24.
                                                touch_x = (int)event.getX();
                                                touch_y = (int)event.getY();
                                                break;
                                            //捕获手指触摸移动动作
                                            case MotionEvent.ACTION_MOVE:
                                                break;
                                            //捕获手指触摸离开动作
                                            case MotionEvent.ACTION_UP:
                                                release_x = (int)event.getX();
                                                release_y = (int)event.getY();
                                                break;
                                        }
                                        // Returning false leaves the event unconsumed, so the
                                        // click listener below still fires for the same touch.
                                        return false;
                                    }
                                });
                                // On a tap, each click tracker is requested once, then the ad's
                                // click URL opens in WebViewActivity with the touch points
                                // appended.
                                imgAdH.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        /*上报点击事件*/
                                        for (int i=0;i<baiduAdBean.data.ads.get(0).click_trackers.size();i++ ){
                                            ApiRetrofit2.getInstance().getApiService()
                                                    .baiduReport(baiduAdBean.data.ads.get(0).click_trackers.get(i))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(Actions.empty(), Actions.empty());
                                        }
                                        //tc={"touch_x":24,"touch_y":34,"release_x":83,"release_y":80}
                                        String STRURLPAR="&tc={\"touch_x\":"+touch_x+",\"touch_y\":"+touch_y+",\"release_x\":"+release_x+",\"release_y\":"+release_y+"}";
                                        // The tc string starts with "&" and is appended to
                                        // click_url without URL encoding.
                                        LogUtil.d(TAG, "STRURLPAR:" + STRURLPAR);

                                        // This local intent shadows the field of the same name;
                                        // the field is not changed.
                                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                                        intent.putExtra("url", baiduAdBean.data.ads.get(0).click_url+STRURLPAR);
                                        startActivity(intent);
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure while showing or wiring the ad hides the banner.
                                imgAdH.setVisibility(View.GONE);
                            }
                        }else {
                            // Reached for any errno other than 0.
                            imgAdH.setVisibility(View.GONE);
                        }

                    }
                });
    }



    //初始化轮播图 list_path 为存放图片URL的集合
    private void initBanner() {
        // Each call builds a new list holding the same three fixed URLs.
        list_path = new ArrayList<>();
        list_path.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic21363tj30ci08ct96.jpg");
        list_path.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic259ohaj30ci08c74r.jpg");
        list_path.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2b16zuj30ci08cwf4.jpg");
    }

    @Override
    public void initListener() {
        // Only logs; no listeners are set here.
        KLog.i("initListener");
    }

    @Override
    public void loadData() {
        // Only logs; the screen's data is loaded in onResume.
        KLog.i("loadData");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the banner request of onResume, which asks again on the next resume.
        if (mAdSubscription != null) {
            // Stops delivery of the banner answer. The reference is kept, and calling unsubscribe
            // again on the next pause does no harm.
            mAdSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the generated binder; onPause has already ended the
        // banner request by this point.
        ButterKnife.unbind(this);
    }
}
