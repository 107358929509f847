/*
 * Shared base for a news or video detail screen: it loads the article URL into a WebView inside a
 * header that sits above a comment list, locks the outer scroll view until the page reports full
 * progress, then requests an ad for the header. Its lifecycle methods pause, resume and destroy
 * the WebView, refetch the detail through the presenter on each resume, and end the requests it
 * keeps at destroy. Comment entry and sending, the comment count, and the collect, uncollect and
 * browsing-history calls go to the backend with a stored token. Subclasses supply the layout id.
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
 * Subclasses provide only the layout through getViewContentViewId; that layout must contain every
 * id the view binder requires, or binding fails.
 */
public abstract class NewsVideoDetailBaseActivity extends BaseActivity<NewsDetailPresenter> implements INewsDetailView, BaseQuickAdapter.RequestLoadMoreListener {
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
    /**
     * Wraps mFlContent in initView; onError shows its retry page.
     */
    protected StateView mStateView;
    public String mContentImgUrl;
    public static final String CHANNEL_CODE = "channelCode";

    public static final String CONTENT_ID = "content_id";

    public static String CONTENT_IMG_URL = "img_url";

    public static final String PROGRESS = "progress";


    //保存通过新闻列表传过来的单闻id
    protected int mContentID;
    /**
     * mChannelCode and mPosition are copied into the close event by postVideoEvent; this class
     * never assigns them, so they keep their defaults of null and 0 unless something else sets
     * them.
     */
    protected String mChannelCode;
    protected int mPosition;
    public boolean isFirstIn;

    protected NewsDetailCommentAdapter mNewsDetailCommentAdapter;
    /**
     * Read only in postVideoEvent, where null leaves the comment count out of the close event.
     */
    protected CommentResponse mCommentResponse;
    /**
     * The adapter receives this same list object in initListener, so sendComment changes it in
     * place and then notifies the adapter.
     */
    List<NewsDetail.DataBean.CommentListBean> mCommentList = new ArrayList<>();

    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.webview_loading_progressbar)
    ProgressBar webviewLoadingProgressbar;
    /**
     * Taken from the header in initListener; onResume, onPause and onDestroy call it directly, so
     * initListener must have run before them.
     */
    public WebView mWebView;
    /**
     * Set only by a successful collect response (true) or a successful uncollect response (false).
     */
    public boolean isCollect;
    /** The history, collect, ad and comment requests, unsubscribed at onDestroy. */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private String mContentUrl;
    private int mFirstViewRectBottom;
    /**
     * Trimmed text of the comment being sent. onBaseViewClicked sets it before sendComment reads
     * it, both for the request and for the copy shown locally.
     */
    private String commentText;
    /**
     * Fetched in initView; used to show and hide the keyboard for etComment.
     */
    private InputMethodManager imm;

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return getViewContentViewId();
    }

    /**
     * Layout resource for the whole screen, returned to BaseActivity through provideContentViewId.
     */
    protected abstract int getViewContentViewId();

    @Override
    public void initView() {
        // StateView.inject places its loading and retry pages over mFlContent; the two layouts are
        // set right after.
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webviewLoadingProgressbar.setVisibility(View.VISIBLE);
        scrollViewTouch = true;
        // The bar starts visible and the outer scroll view starts locked. Returning true from
        // onTouch consumes every touch, so the ScrollView does not scroll while scrollViewTouch is
        // true, and the progress callback clears the flag at 100.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return scrollViewTouch;
            }
        });
    }

    @Override
    public void initData() {
        isFirstIn = true;
        Intent intent = getIntent();
        llyEt.setVisibility(View.GONE);
        // Falls back to id 1 when the extra is missing; the detail request in onResume uses this
        // id.
        mContentID = intent.getIntExtra("CONTENT_ID", 1);
        mContentUrl = intent.getStringExtra("url");
        mContentImgUrl = intent.getStringExtra("img_url");
    }

    /**
     * Records a view of the given content id in the user's history, and returns before any request
     * when no token is stored. The user id comes from the local row with id 1, so that row must
     * exist, because get(0) throws on an empty list. The reply's message and any error are only
     * logged.
     */
    public void addBrowsinghistory(int id) {
        String token = PreUtils.getString("token", null);
        if (TextUtils.isEmpty(token))
            return;
        List<UserInfo> userInfoList = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
        String userID = userInfoList.get(0).getUserID();
        Subscription sub = ApiRetrofit2.getInstance().getApiService().addBrowsing(token, userID, id)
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
        RxApiManager.get().add("delCollect", sub);
        // Kept in mSubscriptions so that onDestroy ends the request if it is still running.
        mSubscriptions.add(sub);
    }

    /**
     * The user id here comes from the 'user_id' preference rather than the local user row. The
     * view is selected and isCollect is set only when the server reports success; a failed
     * response or a network error leaves the view unselected and shows a toast.
     */
    public void addCollect(final View view, int id) {
        String token = PreUtils.getString("token", null);
        String userId = PreUtils.getString("user_id", null);
        Subscription sub = ApiRetrofit2.getInstance().getApiService().addCollect(token, userId, id)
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
                        ToastUtil.showShortToast(NewsVideoDetailBaseActivity.this, "收藏失败！");
                    }

                    @Override
                    public void onNext(TouTioaResponse touTioaResponse) {
                        LogUtil.e(TAG, "addCollect:" + touTioaResponse.message);
                        if (touTioaResponse.success) {
                            view.setSelected(true);
                            isCollect = true;
                        } else {
                            ToastUtil.showShortToast(NewsVideoDetailBaseActivity.this, touTioaResponse.message);
                            view.setSelected(false);

                        }
                    }
                });
        RxApiManager.get().add("addCollect", sub);
        mSubscriptions.add(sub);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one, so
        // the pairing in onResume and onPause matters.
        mWebView.resumeTimers();
        // Runs on every resume, including the first one after creation, so returning to the screen
        // reloads the detail for mContentID.
        mPresenter.getNewsDetail(mContentID);
    }

    /**
     * Asks the ad service for a slot sized to this screen, sending display width, height and dpi
     * together with device identifiers and the IP address. A returned bean goes to the header, and
     * errors are dropped silently. The progress callback calls this each time the page reports
     * 100, so a reload requests again.
     */
    private void initAd() {
        Map<String, String> map = new HashMap<>();

        map.put("tk", "YOUR_BAIDU_AD_TOKEN");
        map.put("affid", "YOUR_BAIDU_AD_AFFID");
        map.put("appid", "cn.mivarex.toutiao");
        map.put("adslotid", "10218");
        map.put("sw", AboutBaiduAdUtils.getWidthInPx(this) + "");
        map.put("sh", AboutBaiduAdUtils.getHeightInPx(this) + "");
        map.put("dpi", AboutBaiduAdUtils.getDensityDpi(this) + "");
        map.put("os", "android");
        map.put("mac", AboutBaiduAdUtils.getLocalMacAddressFromIp());
        map.put("brand", AboutBaiduAdUtils.getDeviceBrand());
        map.put("model", AboutBaiduAdUtils.getSystemModel());
        map.put("imei", AboutBaiduAdUtils.getIMEI(this));
        map.put("uid", AboutBaiduAdUtils.getAndroidId(this));
        map.put("udid", AboutBaiduAdUtils.getAndroidId(this));
        map.put("uip", AboutBaiduAdUtils.getIPAddress(this));
        Subscription sub = ApiRetrofit2.getInstance().getApiService().baiduAd(map)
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
                    public void onNext(BaiduAdBean baiduAdBean) {
                        mHeaderView.setBaiduAd(baiduAdBean);

                    }
                });
        mSubscriptions.add(sub);

    }


    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        // Cancels the detail request and this screen's own requests.
        RxApiManager.get().cancel("NewsDetail");
        mSubscriptions.unsubscribe();
    }

    /**
     * The single id is wrapped in a list. The caller has already deselected the view; it stays
     * deselected only on success, and is selected again without a token, on a network error or on
     * a failed response, as the content is still collected.
     */
    public void delCollect(final View view, int id) {
        String token = PreUtils.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
            view.setSelected(true);
            return;
        }
        // Same local user lookup as addBrowsinghistory; an empty table makes get(0) throw.
        List<UserInfo> userInfoList = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
        String userID = userInfoList.get(0).getUserID();
        List<Integer> list = new ArrayList<Integer>();
        list.add(id);
        Subscription sub = ApiRetrofit2.getInstance().getApiService().delCollect(token, userID, list)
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
                    public void onNext(TouTioaResponse touTioaResponse) {
                        LogUtil.e(TAG, "delCollect:" + touTioaResponse.message);
                        if (touTioaResponse.success) {
                            view.setSelected(false);
                            isCollect = false;
                        } else {
                            ToastUtil.showShortToast(NewsVideoDetailBaseActivity.this, touTioaResponse.message);
                            view.setSelected(true);
                        }
                    }
                });
        mSubscriptions.add(sub);

    }

    @Override
    public void initListener() {
        // The adapter shares mCommentList. Load-more is off, and scrolling on the list is switched
        // off through setIsScrollEnabled(false).
        mNewsDetailCommentAdapter = new NewsDetailCommentAdapter(this, R.layout.item_comment, mCommentList);
        mRvComment.setAdapter(mNewsDetailCommentAdapter);
        mNewsDetailCommentAdapter.setEnableLoadMore(false);
        // wv_content lives inside the header view, so it is found through mHeaderView rather than
        // through the activity.
        mWebView = mHeaderView.findViewById(R.id.wv_content);
        mRvComment.setIsScrollEnabled(false);
        // The header loads the URL taken from the intent, and the client set below watches that
        // load's progress.
        mHeaderView.setWebContent(mContentUrl);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // hideDiv runs on every progress report, ahead of the 100 check, so the removal
                // script is injected again as the page loads.
                hideDiv(view);
                if (newProgress == 100) {
                    // The loading bar is hidden, scrolling is unlocked and the ad requested each
                    // time 100 is reported. Below 100, only the progress bar moves.
                    webviewLoadingProgressbar.setVisibility(View.GONE);
                    scrollViewTouch = false;
                    initAd();
                } else {
                    webviewLoadingProgressbar.setProgress(newProgress);
                }

            }
        });

        mFirstViewRectBottom = new Rect().bottom;
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onGetCommentSuccess(CommentListBean result) {

    }


    @Override
    public void onError() {
        // Any failure the presenter reports replaces the content with the retry page set up in
        // initView.
        mStateView.showRetry();
    }


    /**
     * Posts a sticky close event carrying the channel code, the position and, when a comment
     * response exists, its total, then finishes the activity. Because the event is sticky, a
     * subscriber that registers after this call still receives it. When isFinishApp is true, all
     * videos are released first, but only if the media player exists.
     */
    protected void postVideoEvent(boolean isFinishApp) {
        DetailCloseEvent detailCloseEvent = new DetailCloseEvent();
        detailCloseEvent.setChannelCode(mChannelCode);
        detailCloseEvent.setPosition(mPosition);
        if (mCommentResponse != null) {
            detailCloseEvent.setCommentCount(mCommentResponse.total_number);
        }
        if (isFinishApp) {
            if (JCMediaManager.instance().mediaPlayer != null) {
                JCVideoPlayer.releaseAllVideos();
            }
        }
        EventBus.getDefault().postSticky(detailCloseEvent);
        finish();
    }

    /**
     * The view binder attaches debounced listeners for these same four ids, and each of them calls
     * this method.
     */
    @OnClick({R.id.img_close_et, R.id.img_send, R.id.rl_root, R.id.tv_comment})
    public void onBaseViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // tvComment's selected state decides the toggle: when selected, the input row is
                // hidden; otherwise the row is shown, made focusable and focused, and the keyboard
                // is opened.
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
            case R.id.rl_root:
            case R.id.img_close_et:
                // Tapping the root or the close icon hides both the row and the keyboard.
                llyEt.setVisibility(View.INVISIBLE);
                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.img_send:
                // The row is hidden before the empty check, so an empty send closes the row with a
                // toast, leaves the keyboard as it was and sends nothing. For example, '   ' trims
                // to '' and stops here.
                llyEt.setVisibility(View.INVISIBLE);
                commentText = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtil.showShortToast(this, "评论内容不能为空！");
                    return;
                }
                llyEt.setVisibility(View.INVISIBLE);
                sendComment(-1);
                break;
        }
    }


    // Whether the view can still scroll against the given scroll direction (or no direction given)
    private boolean shouldIntercept(View view, int direction) {
        boolean isDown = false;
        boolean isUp = false;
        // A negative direction checks whether content remains below, and a positive direction
        // checks above. For example, direction = -5 with more content below gives true. A
        // direction of 0 always gives true.
        if (direction < 0 && ViewCompat.canScrollVertically(view, 1)) {
            isDown = true;
        }
        if (direction > 0 && ViewCompat.canScrollVertically(view, -1)) {
            isUp = true;
        }

        return isDown || isUp || direction == 0;
    }

    /**
     * Returns true when the view is clipped in either direction, when any ancestor is not VISIBLE,
     * or when a sibling later in child order at any level overlaps it; false means fully shown and
     * unobstructed. For example, a measured height of 200 with a global visible rect 150 tall
     * gives 150 < 200, so the result is true.
     */
    public boolean isViewCovered(View view) {
        Rect currentViewRect = new Rect();
        boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
        boolean totalViewVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean totalViewHorizontalVisible = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        boolean totalViewVisibleHV = partVisible && totalViewVisible && totalViewHorizontalVisible;
        if (!totalViewVisibleHV) {
            return true;
        }
        View currentView = view;
        // Walks up while the parent is a ViewGroup, so the loop ends at the top of the hierarchy,
        // whose parent is not one.
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                return true;
            }
            // Only the children after currentView are checked, because in default drawing order
            // they are drawn above it. At every level the comparison uses the original view's
            // rect, not currentView's.
            int start = indexOfViewInParent(currentView, currentParent) + 1;
            for (int i = start; i < currentParent.getChildCount(); i++) {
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
     * Returns the child count when the view is not among the children, so the caller's loop, which
     * starts one past that index, checks nothing.
     */
    private int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view)
                break;
        }
        return index;
    }

    public static String CONTENT_TIELE = "title";
    public static String CONTENT_CONTENT_URL = "content_url";
    public static String CONTENT_VIDEO_URL = "video_url";
    public static String CONTENT_TAG = "tag";
    public static String CONTENT_TAG_NEWS = "news";
    public static String CONTENT_TAG_VIDEO = "video";
    public static String CONTENT_TAG_PIC = "pic";
    boolean scrollTag = true;
    boolean scrollViewTouch;
    /**
     * Runs a script in the loaded page that removes the first element matching 'body > div >
     * div.content'. When nothing matches, querySelector returns null and the page script throws
     * inside the page, not in Java.
     */
    private void hideDiv(WebView view) {
        view.loadUrl("javascript:function set12(){document.querySelector('body > div > div.content').remove();}set12();");
    }



    /*****************************评论*******************************/
    private void sendComment(final int parentCommentId) {
        String token = PreUtils.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
            return;
        }
        List<UserInfo> userInfoList = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
        String userID = userInfoList.get(0).getUserID();

        Map<String, String> map = new HashMap<>();
        map.put("contentId", String.valueOf(mContentID));
        map.put("contentText", OtherUtils.string2Unicode(commentText));
        Subscription sub = ApiRetrofit2.getInstance().getApiService().addComment(
                token,
                userID,
                map
        )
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
                    public void onNext(TouTioaResponse response) {
                        if (response.success) {
                            List<UserInfo> userInfoList = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list();
                            UserInfo myUserInfo = userInfoList.get(0);
                            NewsDetail.DataBean.CommentListBean commentListBean = new NewsDetail.DataBean.CommentListBean();
                            commentListBean.avatar = myUserInfo.avatar;
                            commentListBean.userName = myUserInfo.userName;

                            commentListBean.contentText = OtherUtils.string2Unicode(commentText);

                            commentListBean.commentDate = DateUtils.toDateStr(new Date());
                            mCommentList.clear();
                            mCommentList.add(commentListBean);
                            mNewsDetailCommentAdapter.notifyDataSetChanged();

                            ToastUtil.showShortToast(getApplicationContext(), "评论成功");
                            String countText = mTvCommentCount.getText().toString();
                            mTvCommentCount.setVisibility(View.VISIBLE);
                            // An empty label counts as zero: '' becomes '1', while '12' becomes
                            // '13'. A non-numeric label makes Integer.valueOf throw.
                            if (TextUtils.isEmpty(countText)) {
                                mTvCommentCount.setText("1");
                            } else {
                                int num = Integer.valueOf(countText);
                                mTvCommentCount.setText(String.valueOf(num + 1));
                            }

                            // The list holds exactly one item here, so this scrolls to position 0.
                            mRvComment.scrollToPosition(mCommentList.size() - 1);
                            etComment.setText("");
                            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //强制隐藏键盘
                        } else {
                            // On a failed response the server's message is shown, and the typed
                            // text stays in etComment.
                            ToastUtil.showShortToast(getApplicationContext(), response.message);

                        }
                    }
                });
        mSubscriptions.add(sub);


    }
}
