/*
 * Abstract base for article detail screens. Subclasses supply the layout id, and the base wires a
 * WebView article header, a comment list and a comment input bar. initView shows a loading bar and
 * blocks scroll-view touches. initData reads the content id and URLs from the intent. initListener
 * builds the comment adapter, takes the WebView from the header and loads the URL. Its progress
 * callback strips page elements, and at 100% it unlocks scrolling and requests an ad. Requests for
 * browsing history, collect, comments and ads go through Retrofit with RxJava and are collected in
 * mSubscriptions, which onDestroy unsubscribes. mWebView is only assigned in initListener, and
 * onResume, onPause and onDestroy use it, so they rely on initListener having run first.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.UserInfoDao;
import cn.mivarex.toutiao.model.bean.AddBrowsingHistoryBean;
import cn.mivarex.toutiao.model.bean.BaiduAdBean;
import cn.mivarex.toutiao.model.bean.CommentListBean;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.model.event.DetailCloseEvent;
import cn.mivarex.toutiao.model.response.CommentResponse;
import cn.mivarex.toutiao.rx.RxApiManager;
import cn.mivarex.toutiao.ui.adapter.NewsDetailCommentAdapter;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.presenter.NewsDetailPresenter;
import cn.mivarex.toutiao.ui.view.YNewsDetailHeaderView;
import cn.mivarex.toutiao.utils.AboutBaiduAdUtils;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.view.INewsDetailView;
import cn.mivarex.uikit.powerfulrecyclerview.PowerfulRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.socks.library.KLog;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 文章详情界面基类
 */
public abstract class NewsDetailBaseActivity extends BaseActivity<NewsDetailPresenter> implements INewsDetailView, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String CONTENT_ID = "content_id";
    //内容类型
    public static String CONTENT_TAG = "tag";
  //传递过来的为新闻
  public static String CONTENT_TAG_NEWS = "news";
      //传递过来的为图片
  public static String CONTENT_TAG_PIC = "pic";
    //传递过来的为视频
    public static String CONTENT_TAG_VIDEO = "video";

    public static String CONTENT_IMG_URL = "img_url";
    public static String CONTENT_VIDEO_URL = "video_url";
    public static String CONTENT_CONTENT_URL = "content_url";
    public static String CONTENT_TIELE = "title";
    public static String IS_COLLECT = "is_collect";


    public static final String PROGRESS = "progress";
    private static final String TAG = "NewsDetailBaseActivity";
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @Bind(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @Bind(R.id.lly_bottom_comment)
    LinearLayout bottomComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.img_send)
    ImageView imgSend;
    @Bind(R.id.lly_et)
    LinearLayout llyEt;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.head_view)
    YNewsDetailHeaderView mHeaderView;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.webview_loading_progressbar)
    ProgressBar webviewLoadingProgressbar;

    //传递过来的内容唯一ID
    protected int mContentID;

    /**
     * Read from the "url" intent extra in initData and passed to the header's setWebContent in
     * initListener.
     */
    private String mContentUrl;

    /**
     * Read from the "img_url" intent extra; nothing in this class reads it after that.
     */
    public String mContentImgUrl;

    //评论数据
    protected CommentResponse mCommentResponse;

    /**
     * Backing list of mNewsDetailCommentAdapter. sendComment replaces its contents in place so
     * that the adapter sees the change.
     */
    List<NewsDetail.DataBean.CommentListBean> mCommentList = new ArrayList<>();

    //点击的item的position
    protected int mPosition;

    protected NewsDetailCommentAdapter mNewsDetailCommentAdapter;

    /**
     * Injected over mFlContent in initView; onError switches it to the page_net_error retry
     * layout.
     */
    protected StateView mStateView;
    //记录评论内容
    private String commentText;

    private InputMethodManager imm;
    /**
     * Set in initListener from a new Rect, whose bottom is 0.
     */
    private int mFirstViewRectBottom;
  /**
   * 是否已收藏
   */
  public boolean isCollect;
    /** The history, collect, ad and comment requests, unsubscribed at onDestroy. */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    boolean scrollTag = true;
    /**
     * Set to true in initData on every screen creation.
     */
    public boolean isFirstIn;
    /**
     * Returned by the scroll view's touch listener. While true, every touch is consumed and the
     * scroll view cannot scroll. The WebView progress callback clears it at 100%.
     */
    boolean scrollViewTouch;
    //频道号
    protected String mChannelCode;
    public static final String CHANNEL_CODE = "channelCode";
    /**
     * Found inside mHeaderView in initListener, not bound by ButterKnife.
     */
    public WebView mWebView;
    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return getViewContentViewId();
    }

    @Override
    public void initView() {
        // StateView is layered over the content frame, so the loading and retry pages cover only
        // that area.
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //显示覆盖在顶部的webview下部loading图标
        webviewLoadingProgressbar.setVisibility(View.VISIBLE);
        //等待网页加载完成才能点击（即不可滚动scrollview）
        scrollViewTouch = true;
        // Returning true from onTouch consumes the event, so the ScrollView never sees it.
        // Returning false lets scrolling through.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scrollViewTouch;
            }
        });
    }

    @Override
    public void initData() {
        isFirstIn=true;

       Intent intent=getIntent();
       //隐藏评论框
       llyEt.setVisibility(View.GONE);
     // The extra is read under the literal key "CONTENT_ID". When it is absent, the id defaults to
     // 1.
     mContentID=intent.getIntExtra("CONTENT_ID",1);
        mContentUrl=intent.getStringExtra("url");
        mContentImgUrl=intent.getStringExtra("img_url");
    }

    /**
     * Quietly does nothing without a token. Otherwise it reads the user id from the local UserInfo
     * row with id 1. If that row is missing, list.get(0) throws. The result is only logged.
     */
    public void addBrowsinghistory(int id) {

        //增加浏览记录
        String token = PreUtils.getString("token", null);
        if(TextUtils.isEmpty(token)){
            return;
        }
        UserInfoDao userInfoDao = MyApp.getInstances().getDaoSession().getUserInfoDao();
        List<UserInfo> list = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
        String userId = list.get(0).getUserID();
        Subscription subscribe = ApiRetrofit2.getInstance().getApiService()
                .addBrowsing(token, userId, id)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddBrowsingHistoryBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(AddBrowsingHistoryBean bean) {
                        KLog.d(TAG, bean.message);

                    }
                });
        // The subscription is registered both with RxApiManager under a key and with
        // mSubscriptions, so onDestroy also cancels it through the latter.
        RxApiManager.get().add("delCollect", subscribe);
        mSubscriptions.add(subscribe);
    }


    /**
     * Posts a collect request and drives the button's selected state from the result. Selected is
     * set only when the server reports success, and isCollect is set to true here (delCollect
     * clears it). Failures and errors leave the view unselected.
     */
    public void addCollect(View view, int id) {

        // Both values come straight from preferences and may be null. They are sent as-is, and the
        // server's success flag decides the outcome.
        String token = PreUtils.getString("token", null);
        String userId = PreUtils.getString("user_id", null);
        Subscription subscribe = ApiRetrofit2.getInstance().getApiService()
                .addCollect(token, userId, id)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "addCollect:" + e.toString());
                        view.setSelected(false);
                       ToastUtil.showShortToast(NewsDetailBaseActivity.this, "收藏失败！");
                    }

                    @Override
                    public void onNext(TouTioaResponse bean) {
                        LogUtil.e(TAG, "addCollect:" + bean.message);
                        if (bean.success) {
                            view.setSelected(true);
                          isCollect = true;
                        } else {
                          ToastUtil.showShortToast(NewsDetailBaseActivity.this, bean.message);
                            view.setSelected(false);
                        }

                    }
                });
        RxApiManager.get().add("addCollect", subscribe);
        mSubscriptions.add(subscribe);

    }


    @Override
    protected void onResume() {
        // The presenter reloads the article detail on every resume, not only the first. The
        // WebView's timers, paused in onPause, are restarted before that.
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
        mPresenter.getNewsDetail(mContentID);
    }


    /**
     * 请求百度广告，并交给头部视图显示
     */
    private void initAd() {
        // The query carries fixed account identifiers plus the device's screen size, dpi, MAC,
        // brand, model, IMEI, Android id and IP address. The Android id is sent as both uid and
        // udid. Errors are ignored, so the header simply shows no ad.
        Map<String, String> map = new HashMap<>();
        map.put("tk", "YOUR_AD_TOKEN");
        map.put("affid", "YOUR_AFF_ID");
        map.put("appid", "YOUR_APP_ID");
        map.put("adslotid", "YOUR_AD_SLOT_ID");
        map.put("sw", String.valueOf(AboutBaiduAdUtils.getWidthInPx(this)));
        map.put("sh", String.valueOf(AboutBaiduAdUtils.getHeightInPx(this)));
        map.put("dpi", String.valueOf(AboutBaiduAdUtils.getDensityDpi(this)));
        map.put("os", "android");
        map.put("mac", AboutBaiduAdUtils.getLocalMacAddressFromIp());
        map.put("brand", AboutBaiduAdUtils.getDeviceBrand());
        map.put("model", AboutBaiduAdUtils.getSystemModel());
        map.put("imei", AboutBaiduAdUtils.getIMEI(this));
        map.put("uid", AboutBaiduAdUtils.getAndroidId(this));
        map.put("udid", AboutBaiduAdUtils.getAndroidId(this));
        map.put("uip", AboutBaiduAdUtils.getIPAddress(this));
        Subscription subscribe = ApiRetrofit2.getInstance().getApiService()
                .baiduAd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaiduAdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaiduAdBean baiduCardBean) {

                        // The header view decides how the returned ad is displayed.
                        mHeaderView.setBaiduAd(baiduCardBean);
                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void onGetCommentSuccess(CommentListBean commentResponse) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers affects all WebViews in the process, not just this one, and onResume
        // balances it.
        mWebView.onPause();
        mWebView.pauseTimers();
    }
    /**
     * mWebView is destroyed after super.onDestroy(). The request registered under the
     * "NewsDetail" key and this screen's own requests are cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        RxApiManager.get().cancel("NewsDetail");
        mSubscriptions.unsubscribe();
    }

    /**
     * Unlike addCollect, this requires a token and shows a login prompt without one. It also
     * requires the UserInfo row with id 1. The single id is wrapped in a list for the request. The
     * caller has already cleared the view's selected state; without a token or on failure it is
     * set again, as the content is still collected.
     */
    public void delCollect(View view, int id) {
        String token = PreUtils.getString("token", null);
        if(TextUtils.isEmpty(token)){
            ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
            view.setSelected(true);
            return ;
        }
        UserInfoDao userInfoDao = MyApp.getInstances().getDaoSession().getUserInfoDao();
        List<UserInfo> list = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
        String userId = list.get(0).getUserID();
        // The API takes a list of ids, so a single-element list removes just this item.
        List<Integer> idList = new ArrayList<Integer>();
        idList.add(id);
        Subscription subscribe = ApiRetrofit2.getInstance().getApiService()
                .delCollect(token, userId, idList)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "delCollect:" + e.toString());
                        view.setSelected(true);
                    }

                    @Override
                    public void onNext(TouTioaResponse bean) {
                        LogUtil.e(TAG, "delCollect:" + bean.message);
                        if (bean.success) {
                            view.setSelected(false);
                            isCollect = false;
                        } else {
                            ToastUtil.showShortToast(NewsDetailBaseActivity.this, bean.message);
                            view.setSelected(true);
                        }

                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void initListener() {
        // The adapter is built on the same list instance that sendComment changes. Load-more is
        // switched off, so onLoadMoreRequested is never triggered.
        mNewsDetailCommentAdapter = new NewsDetailCommentAdapter(this, R.layout.item_comment, mCommentList);
        mRvComment.setAdapter(mNewsDetailCommentAdapter);
        mNewsDetailCommentAdapter.setEnableLoadMore(false);
        mWebView = mHeaderView.findViewById(R.id.wv_content);

        //设置recyclerview不可滚动，即点击上拉使scrollview滚动
        mRvComment.setIsScrollEnabled(false);
        mHeaderView.setWebContent(mContentUrl);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                    // Runs on every progress update, because the targeted elements may appear at
                    // any point while the page loads. Injecting again hides them as soon as they
                    // exist.
                    hideDiv(view);
                // At 100% the page is considered loaded. The loading bar is hidden, clearing
                // scrollViewTouch unlocks scrolling, and the ad is only requested at this point.
                if (newProgress == 100) {
                    //加载完成时，scrollview恢复触摸，并加载广告
                    webviewLoadingProgressbar.setVisibility(View.GONE);
                    scrollViewTouch=false;
                    initAd();
                } else {
                    // Below 100 the bar shows the raw percentage; for example, 40 sets progress to
                    // 40 of the bar's maximum.
                    webviewLoadingProgressbar.setProgress(newProgress);
                }

            }
        });
        mFirstViewRectBottom=new Rect().bottom;

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onError() {
        // Called by the presenter when loading fails; the user sees the retry page instead of the
        // content.
        mStateView.showRetry();
    }

    /**
     * 返回时，告知fragment详情页面已经关闭
     */
    protected void postVideoEvent(boolean releaseVideo) {
        // The comment count is attached only when mCommentResponse is set; otherwise the event
        // keeps its default count. Videos are released only when the caller asks for it and a
        // media player exists. The sticky post happens before finish, so the receiver can read it
        // after this screen is gone.
        DetailCloseEvent detailCloseEvent = new DetailCloseEvent();
        detailCloseEvent.setChannelCode(mChannelCode);
        detailCloseEvent.setPosition(mPosition);
        if (mCommentResponse != null) {
            detailCloseEvent.setCommentCount(mCommentResponse.total_number);
        }
        if (releaseVideo && JCMediaManager.instance().mediaPlayer != null)
            JCVideoPlayer.releaseAllVideos();

        //发送粘连事件，保证详情页发出的事件一定被fragment接收到
        EventBus.getDefault().postSticky(detailCloseEvent);

        finish();
    }

    /**
     * 发送评论，成功后在列表中显示并更新评论数
     */
    private void sendComment(int position) {
        // Like delCollect, it needs both a token and the local UserInfo row with id 1. Without a
        // token it only shows a login prompt. The position argument is not read.
        String token = PreUtils.getString("token", null);
        if(TextUtils.isEmpty(token)){
          ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
            return ;
        }
        UserInfoDao userInfoDao = MyApp.getInstances().getDaoSession().getUserInfoDao();
        List<UserInfo> list = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
        String userId = list.get(0).getUserID();
        Map<String, String> map = new HashMap<String, String>();
        map.put("contentId", String.valueOf(mContentID));
        // The text is converted by OtherUtils.string2Unicode before sending, and the same
        // conversion is stored in the local comment on success.
        map.put("contentText", OtherUtils.string2Unicode(commentText));

        Subscription subscribe = ApiRetrofit2.getInstance().getApiService()
                .addComment(token, userId, map)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(getApplicationContext(), "评论失败！");

                    }

                    @Override
                    public void onNext(TouTioaResponse bean) {
                        if (bean.success) {

                            UserInfoDao userInfoDao = MyApp.getInstances().getDaoSession().getUserInfoDao();
                            List<UserInfo> list = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
                            UserInfo userInfo = list.get(0);
                            NewsDetail.DataBean.CommentListBean commentListBean = new NewsDetail.DataBean.CommentListBean();
                            commentListBean.avatar = userInfo.avatar;
                            commentListBean.userName = userInfo.userName;
                            commentListBean.contentText = OtherUtils.string2Unicode(commentText);
                            commentListBean.commentDate = DateUtils.toDateStr(new Date());
                            // On success the list is cleared and holds only the new comment, built
                            // from the local user's avatar and name with the current date, so any
                            // earlier comments disappear from view.
                            mCommentList.clear();
                            mCommentList.add(commentListBean);
                            mNewsDetailCommentAdapter.notifyDataSetChanged();
                            ToastUtil.showShortToast(getApplicationContext(), "评论成功");
                            // The visible count is bumped locally without a reload. Empty text
                            // becomes "1", and "4" becomes "5". The text must parse as an integer.
                            String text = mTvCommentCount.getText().toString();
                            mTvCommentCount.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(text)) {
                                mTvCommentCount.setText("1");
                            } else {
                                int count = Integer.valueOf(text);
                                mTvCommentCount.setText(String.valueOf(count + 1));
                            }
                            // The list holds one item here, so this scrolls to position 0.
                            mRvComment.scrollToPosition(mCommentList.size() - 1);
                            etComment.setText("");
                            //隐藏虚拟键盘
                            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                        } else {
                           ToastUtil.showShortToast(getApplicationContext(), bean.message);
                        }
                    }


                });
        mSubscriptions.add(subscribe);
    }

    /**
     * Single handler for the four views given click listeners in the ViewBinder, dispatched by
     * view id.
     */
    @OnClick({R.id.rl_root, R.id.img_send, R.id.img_close_et, R.id.tv_comment})
    public void onBaseViewClicked(View view) {
        switch (view.getId()) {
            //空白处，隐藏评论框和虚拟键盘
            case R.id.rl_root:
                llyEt.setVisibility(View.INVISIBLE);


                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                break;
            //发送评论
            case R.id.img_send:
                llyEt.setVisibility(View.INVISIBLE);

                // The input bar is hidden before the empty check. A blank or whitespace-only entry
                // is trimmed to "", so the bar stays hidden and only a toast is shown.
                commentText = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtil.showShortToast(this, "评论内容不能为空！");
                    return;
                }
                llyEt.setVisibility(View.INVISIBLE);
                sendComment(-1);
                break;
            //隐藏键盘和评论框
            case R.id.img_close_et:
                llyEt.setVisibility(View.INVISIBLE);
                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                break;
            case R.id.tv_comment:
                //显示评论框和虚拟键盘
                if (tvComment.isSelected()) {
                    llyEt.setVisibility(View.INVISIBLE);

                } else {
                    llyEt.setVisibility(View.VISIBLE);
                    etComment.setFocusable(true);
                    etComment.setFocusableInTouchMode(true);
                    etComment.requestFocus();
                    imm.showSoftInput(etComment, 0);
                }

                break;
        }
    }

    /**
     * 判断是否拦截view在指定方向上的滑动
     * @param view 要判断的view
     * @param direction 方向
     */
    private boolean shouldIntercept(View view, int direction) {
        // Negative direction asks whether the view can still scroll down (content below), and
        // positive asks whether it can scroll up. Direction 0 always returns true. For example,
        // direction -1 on a list already at its bottom returns false.
        boolean canscrollup = direction < 0 && ViewCompat.canScrollVertically(view, 1);
        boolean canscrolldown = direction > 0 && ViewCompat.canScrollVertically(view, -1);
        return canscrollup || canscrolldown || direction == 0;
    }
    /**
     * Each loadUrl call runs a separate javascript: URL that defines and calls one function. That
     * function hides or removes the element matching a CSS selector. When a selector matches
     * nothing, querySelector returns null and only that snippet fails, while the other calls still
     * run.
     */
    private void hideDiv(WebView view){

        view.loadUrl("javascript:function set1(){"
                +"document.querySelector('#tool-bar-article').style.display=\"none\";"
                +"}" +
                "set1();");

        view.loadUrl("javascript:function set2(){"
                +"document.querySelector('#wrapper > div.huichuan-outside-wrap').style.display=\"none\";"
                +"}" +
                "set2();");
        view.loadUrl("javascript:function set4(){"
                +"document.querySelector('#news_check').remove();"
                +"}" +
                "set4();");
        view.loadUrl("javascript:function set5(){"
                +"document.querySelector('body > div.pswp').remove();"
                +"}" +
                "set5();");

        view.loadUrl("javascript:function set6(){"
                +"document.querySelector('#wrapper > div.wc_top_card_wrapper').remove();"
                +"}" +
                "set6();");
        view.loadUrl("javascript:function set7(){"
                +"document.querySelector('body > div.xszh-toindex').remove();"
                +"}" +
                "set7();");
        view.loadUrl("javascript:function set8(){"
                +"document.querySelector('#container').remove();"
                +"}" +
                "set8();");
        view.loadUrl("javascript:function set9(){"
                +"document.querySelector('#madzgu6e27').remove();"
                +"}" +
                "set9();");
        view.loadUrl("javascript:function set10(){"
                +"document.querySelector('#bdNewLogo').remove();"
                +"}" +
                "set10();");
    }
    /**
     * 判断view是否被另一个view覆盖住
     */
    public boolean isViewCovered(final View view) {
        // Visibility is checked in two steps. First, the view's on-screen visible rect must cover
        // its full measured size. Second, walking up the parents, no ancestor may be hidden, and
        // no later sibling of the view or of any ancestor may overlap it.
        View currentView = view;

        Rect currentViewRect = new Rect();
        boolean partVisible = currentView.getGlobalVisibleRect(currentViewRect);
        // Example: a view measured 100x50 with a visible rect of 100x30 fails this test and counts
        // as covered.
        boolean totalViewVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight()
                && currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        boolean visible = partVisible && totalViewVisible;
        if (!visible) {
            return true;
        }

        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                return true;
            }

            int start = indexOfViewInParent(currentView, currentParent);
            // Only children after the current one are checked, since later children are drawn
            // above earlier ones. The overlap is always tested against the original view's rect,
            // not the current ancestor's.
            for (int i = start + 1; i < currentParent.getChildCount(); ++i) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect)) {
                    return true;
                }
            }

            currentView = currentParent;
        }
        return false;
    }

    /**
     * 查看指定view在parent的Index位置
     */
    private int indexOfViewInParent(View view, ViewGroup parent) {
        // Returns the child's index, or getChildCount() when the view is not a child. The caller's
        // loop then checks no siblings.
        int index;
        for (index = 0; index < parent.getChildCount(); ++index) {
            if (parent.getChildAt(index) == view) {
                break;
            }
        }
        return index;
    }

    /**
     * Subclasses supply the layout id here. The layout must contain every id bound in the
     * ViewBinder, or binding fails.
     */
    protected abstract int getViewContentViewId();
}
