/*
 * Shows one channel's news as a scrolling list. It asks the presenter for pages and merges each
 * result into mNewsList, which is the same list the adapter draws from. The isRefresh flag decides
 * whether the next successful result is added at the top (page 1) or at the bottom (load-more).
 * Each success then drops items already shown, requests one ad row, and may insert a "read here"
 * marker from the user's browsing history. EventBus handlers handle tab-click refreshes, text-size
 * changes and closed detail screens, and all presenter subscriptions are stored under
 * "newsListFragment" plus the channel code so they can be cancelled together.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.BaiduAdBean;
import cn.mivarex.toutiao.model.bean.BlackNameBean;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.model.entity.NewsRecord;
import cn.mivarex.toutiao.model.event.ChangePage;
import cn.mivarex.toutiao.model.event.ChangeTextSize;
import cn.mivarex.toutiao.model.event.DetailCloseEvent;
import cn.mivarex.toutiao.model.event.TabRefreshCompletedEvent;
import cn.mivarex.toutiao.model.event.TabRefreshEvent;
import cn.mivarex.toutiao.rx.RxApiManager;
import cn.mivarex.toutiao.ui.activity.NewsDetailActivity;
import cn.mivarex.toutiao.ui.activity.VideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.WebVideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.news.PicturesDetailActivity;
import cn.mivarex.toutiao.ui.adapter.NewsListAdapter;
import cn.mivarex.toutiao.ui.adapter.pictures.MoreItemPicturesListAdapter;
import cn.mivarex.toutiao.ui.adapter.video.MoreItemVideoListAdapter;
import cn.mivarex.toutiao.ui.base.BaseFragment;
import cn.mivarex.toutiao.ui.presenter.NewsListPresenter;
import cn.mivarex.toutiao.utils.AboutBaiduAdUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.NetWorkUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.UIUtils;
import cn.mivarex.toutiao.view.INewsListView;
import cn.mivarex.uikit.TipView;
import cn.mivarex.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.mivarex.uikit.refreshlayout.BGANormalRefreshViewHolder;
import cn.mivarex.uikit.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chaychan.library.BottomBarItem;
import com.google.gson.Gson;
import com.socks.library.KLog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 列表
 */
public class NewsListFragment extends BaseFragment<NewsListPresenter> implements INewsListView, BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "NewsListFragment";
    /**
     * Page number for load-more only. Refresh requests always ask for page 1 and leave this value
     * alone, so after a refresh the next load-more continues from the last page loaded, not from
     * page 2.
     */
    int mPage = 1;
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    /**
     * Created in initListener, so it is null before that runs. Its type depends on the list flags,
     * and it shares mNewsList as its data.
     */
    protected BaseQuickAdapter mNewsAdapter;
    /**
     * Read from the fragment arguments and used three ways: as the request channel, as the suffix
     * of the subscription key, and for matching against TabRefreshEvent channel codes and browsing
     * categoryId values.
     */
    private String mChannelCode;
    private boolean isVideoList;
    private boolean isPicList;
    private boolean isRecommendChannel;//是不是推荐Tab的频道
    /**
     * Built on the first home-tab refresh and reused for later ones.
     */
    private RotateAnimation mRotateAnimation;
    /**
     * Set by a tab-click refresh and cleared by postRefreshCompletedEvent, so each tab click posts
     * at most one TabRefreshCompletedEvent.
     */
    private boolean isClickTabRefreshing;//是否是点击Tab导致的刷新
    /**
     * Keeps the value from the last TabRefreshEvent that got past the network check. A later
     * pull-to-refresh therefore also posts completion if the last tab refresh was a home-tab one.
     */
    private boolean isHomeTabRefresh;//是否是首页Tab刷新
    private String imgShareUrl;
    /**
     * True while the pending request is a page-1 refresh. onGetNewsListSuccess reads it to choose
     * between prepending and appending, and onError reads it to choose whether to roll back mPage.
     */
    private boolean isRefresh;
    private NewsRecord mNewsRecord;
    /**
     * The browsing record from this channel that disposeBrowsing last examined.
     */
    NewsListBean.DataBean theFragmentBrowsing;
    /**
     * Set by each successful load and read when the ad arrives: true places the ad at index 4,
     * false places it five rows from the end.
     */
    boolean baiduAdTag = false;
    private Gson mGson = new Gson();
    /**
     * Sent with every request. Refresh-type requests pass the current value and then increment it;
     * load-more passes it without incrementing; initData resets it to 1.
     */
    private int count = 1;
    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void initView(View view) {
        // Makes this fragment receive the pull-to-refresh callbacks below.
        mRefreshLayout.setDelegate(this);
        // A one-span GridLayoutManager lays rows out like a plain list, and because it extends
        // LinearLayoutManager the cast in the video scroll listener succeeds.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UIUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UIUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UIUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
    }

    @Override
    public void initData() {
        // The channelCode argument is required: if it is missing, the equals call below throws a
        // NullPointerException.
        mChannelCode = getArguments().getString("channelCode");
        isVideoList = getArguments().getBoolean("isVideoList", false);
        isPicList = getArguments().getBoolean("isPicList", false);
        count = 1;
        String[] channelCodes = UIUtils.getStringArr(R.array.channel_code);
        // Only the first entry of the channel_code array counts as the recommend channel.
        isRecommendChannel = mChannelCode.equals(channelCodes[0]);
    }

    /**
     * Reads every blacklist row from the local database on each call, with no filter by channel.
     * Requests send this list to the presenter, and haveDislike checks against it.
     */
    private List<BlackNameBean> getBlackNameBeans() {
        return MyApp.getInstances().getDaoSession().getBlackNameBeanDao().queryBuilder().list();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangePage event) {
        Log.d(TAG, "onMessageEvent: " + event.getMessage());
    }

    @Override
    public void initListener() {
        // The picture flag is checked before the video flag, so a fragment with both set gets the
        // pictures adapter.
        if (isPicList) {
            mNewsAdapter = new MoreItemPicturesListAdapter(mChannelCode, mNewsList, mDislikeListener, getActivity());
        } else if (isVideoList) {
            mNewsAdapter = new MoreItemVideoListAdapter(mChannelCode, mNewsList, mDislikeListener, getActivity());
        } else {
            mNewsAdapter = new NewsListAdapter(mChannelCode, mNewsList, mDislikeListener, getActivity());
        }
        mRvNews.setAdapter(mNewsAdapter);
        // Footer shown while loading more. The failed and the finished states point at the same
        // view id, so both show the same view.
        mNewsAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading_more_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loading_no_more;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loading_no_more;
            }
        });
        //新闻列表 item 点击 监听
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows inserted by disposeBrowsing as "read here" markers do nothing when tapped.
                if (mNewsList.get(position).isReadHere) {
                    return;
                }
                NewsListBean.DataBean dataBean = mNewsList.get(position);
                Intent intent;
                // layoutType picks the detail screen: 6 opens WebVideoDetailActivity, 5
                // PicturesDetailActivity and 4 VideoDetailActivity. Every other value, including
                // the ad rows of type 7 added in initAd, opens NewsDetailActivity.
                if (dataBean.layoutType == 6) {
                    intent = new Intent(mActivity, WebVideoDetailActivity.class);
                } else if (dataBean.layoutType == 5) {
                    intent = new Intent(mActivity, PicturesDetailActivity.class);
                } else if (dataBean.layoutType == 4) {
                    intent = new Intent(mActivity, VideoDetailActivity.class);
                } else {
                    intent = new Intent(mActivity, NewsDetailActivity.class);
                }
                // The detail screen receives the id, the content string as "url", and the share
                // image chosen below.
                intent.putExtra("CONTENT_ID", dataBean.contentId);
                intent.putExtra("url", dataBean.content);
                // imgShareUrl is a field, so it starts empty on each click. The first attachment
                // with type 0 sets it. When no attachment matches, none is sent.
                imgShareUrl = null;
                if (!ListUtils.isEmpty(dataBean.attachmentVoList)) {
                    for (int i = 0; i < dataBean.attachmentVoList.size(); i++) {
                        if (dataBean.attachmentVoList.get(i).attachmentType == 0) {
                            imgShareUrl = dataBean.attachmentVoList.get(i).attachmentUrl;
                            break;
                        }
                    }
                }
                intent.putExtra("img_url", imgShareUrl);
                startActivity(intent);
            }
        });
        mNewsAdapter.setEnableLoadMore(true);
        mNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request and lowered again in onError if it fails.
                // After the first load mPage is 1, so the first load-more asks for page 2.
                // isRefresh is left false, so the result is appended.
                mPage++;
                List<BlackNameBean> list = getBlackNameBeans();
                // Unlike a refresh, load-more does not advance count.
                Subscription subscription = mPresenter.getNewsList(mChannelCode, mPage, 15, list, count);
                // Stored under the per-channel key so that onDestroyView and onDestroy can cancel
                // it.
                RxApiManager.get().add("newsListFragment" + mChannelCode, subscription);
            }
        }, mRvNews);

        // Only video lists stop playback when scrolling.
        if (isVideoList) {
            mRvNews.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (JCVideoPlayerManager.getCurrentJcvd() == null) return;
                    JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) JCVideoPlayerManager.getCurrentJcvd();
                    if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvNews.getLayoutManager();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        // Releases the player once its row has left the visible range. For
                        // example, with rows 3 to 7 visible and the player at row 2, playback is
                        // released; at row 5 it keeps playing.
                        if (firstVisibleItemPosition > videoPlayer.getPosition() ||
                                lastVisibleItemPosition < videoPlayer.getPosition()) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeTextSize event) {
        Log.d(TAG, "ChangeTextSize: " + event.getTextSize() + "mNewsList.size:" + mNewsList.size());
        // Rebinds every row so each picks up the new text size.
        mNewsAdapter.notifyItemRangeChanged(0, mNewsList.size());
    }

    OnDislikeListener mDislikeListener = new OnDislikeListener() {
        @Override
        public void dislieTheNews(NewsListBean.DataBean dataBean, int caseValue) {
            // A caseValue of -1 asks for a fresh first page as a refresh instead of reporting a
            // dislike.
            if (caseValue == -1) {
                List<BlackNameBean> list = getBlackNameBeans();
                Subscription subscription = mPresenter.getNewsList(mChannelCode, 1, 15, list, count++);
                RxApiManager.get().add("newsListFragment" + mChannelCode, subscription);
                isRefresh = true;
            } else {
                // The server report and the local removal are independent. haveDislike runs even
                // when sendDislikeNews returns early for lack of a token.
                sendDislikeNews(dataBean, caseValue);
                haveDislike();//标记点击不感兴趣的新闻
            }

        }
    };

    /**
     * Removes in place from newItems every item whose contentId already appears in mNewsList, so
     * the caller's list shrinks. When either list is empty nothing changes. The j-- keeps the
     * index on the element that slid into the removed slot, so consecutive duplicates are all
     * caught. Example: existing ids {10}, new ids {10, 10, 11} become {11}.
     */
    private void dealRepeat(List<NewsListBean.DataBean> newItems) {
        if (ListUtils.isEmpty(mNewsList) || ListUtils.isEmpty(newItems)) {
            return;
        }
        for (int i = 0; i < mNewsList.size(); i++) {
            for (int j = 0; j < newItems.size(); j++) {
                if (mNewsList.get(i).contentId == newItems.get(j).contentId) {
                    newItems.remove(j);
                    j--;
                }
            }
        }

    }

    /**
     * Stays true until disposeBrowsing inserts a marker. While true, each successful load asks for
     * browsing history again; after that, no further markers are added.
     */
    private boolean isReadHereTag = true;
    private void sendDislikeNews(NewsListBean.DataBean dataBean, int caseValue) {
        // Without a stored token nothing is sent. The user id falls back to "0" and is parsed with
        // Integer.valueOf.
        final String token = PreUtils.getString("token", "");
        final String user_id = PreUtils.getString("user_id", "0");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The request runs on an io thread and its callbacks on the main thread. The response is
        // only logged.
        ApiRetrofit2.getInstance().getApiService().disLikeNews(token, Integer.valueOf(user_id), caseValue, dataBean.contentId, dataBean.source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "disLikeNews:" + e.toString());
                    }

                    @Override
                    public void onNext(TouTioaResponse touTioaResponse) {
                        LogUtil.d(TAG, "disLikeNews:" + touTioaResponse.message);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initListener has run, so the rebind is skipped before then.
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyItemRangeChanged(0, mNewsList.size());

        }
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        List<BlackNameBean> mBlackNameBeans = getBlackNameBeans();
        mStateView.showLoading();
        // The first load is handled like a refresh, so its result is prepended and shows the
        // update tip.
        isRefresh = true;
        // The request itself is page 1 of 15 items and advances count.
        Subscription subscription = mPresenter.getNewsList(mChannelCode, 1, 15, getBlackNameBeans(), count++);
        RxApiManager.get().add("newsListFragment" + mChannelCode, subscription);
    }

    /**
     * 如果有点击‘不感兴趣’的新闻则删除该新闻
     */
    private void haveDislike() {
        // Compares every row with every blacklist entry by contentId. It removes only the first
        // match and returns, so each call removes at most one row.
        List<BlackNameBean> blackNameBeans = getBlackNameBeans();
        for (int i = 0; i < mNewsList.size(); i++) {
            Log.d(TAG, "haveDislike: mNewsList:" + mNewsList.get(i).id);
            for (int j = 0; j < blackNameBeans.size(); j++) {
                Log.d(TAG, " haveDislike:dislikeNewsList:" + blackNameBeans.get(j).getContentId());
                if (mNewsList.get(i).contentId == blackNameBeans.get(j).getContentId()) {
                    // The removal and the notify use the same index, which keeps the adapter's
                    // positions in line with mNewsList.
                    mNewsList.remove(i);
                    mNewsAdapter.notifyItemRemoved(i);
                    Log.d(TAG, "haveDislike:yes:id: ---NewsID:" + blackNameBeans.get(j).getContentId() + "---case:" + blackNameBeans.get(j).getBlackType());
                    return;
                }
            }

        }

    }

    /**
     * The same list object is handed to the adapter in initListener. Every change made here is
     * followed by a notify call so the adapter's positions stay in step.
     */
    private List<NewsListBean.DataBean> mNewsList = new ArrayList<>();

    @Override
    public void onGetNewsListSuccess(NewsListBean newsBean) {
        // Ends the footer's loading state before the result is checked, whichever way the request
        // started.
        mNewsAdapter.loadMoreComplete();
        List<NewsListBean.DataBean> list = newsBean.data;
        mRefreshLayout.endRefreshing();
        if (isHomeTabRefresh) {
            postRefreshCompletedEvent();
        }
        // When nothing is shown yet, an empty response shows the empty state and stops; otherwise
        // the content view replaces the loading view.
        if (ListUtils.isEmpty(mNewsList)) {//空数据时
            if (ListUtils.isEmpty(list)) {//无网络加载为空
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
        }
        // With rows already shown, an empty response marks the end of loading, for refreshes as
        // well as load-more.
        if (ListUtils.isEmpty(list)) {
            //没有更多数据了
            mNewsAdapter.loadMoreEnd();
            return;
        }
        // Duplicates are dropped before counting, so the tip counts only new items. For example,
        // if 15 items come back and 12 are already listed, it reads 3.
        dealRepeat(list);
        if (isRefresh) {
            mRvNews.scrollToPosition(0);
            // A refresh puts the new items above the existing ones and scrolls to the top. The
            // flag is cleared so the next result, if any, is appended.
            mNewsList.addAll(0, list);
            isRefresh = false;
            mTipView.show("大众头条有" + list.size() + "条更新");
            mNewsAdapter.notifyItemRangeChanged(0, mNewsList.size());
            baiduAdTag = true;
        } else {
            mNewsList.addAll(list);
            baiduAdTag = false;
        }
        // An ad is requested after every successful load, and its position follows the baiduAdTag
        // value set just above.
        initAd();
        mNewsAdapter.notifyDataSetChanged();

        // Browsing history is fetched only until a marker has been inserted.
        if (isReadHereTag) {
            takeBrowsing();
        }
    }

    @Override
    public void onError() {
        mTipView.show();
        if (ListUtils.isEmpty(mNewsList)) {
            mStateView.showRetry();
        }
        // A failed refresh is over. A failed load-more ends the footer as failed and takes back
        // its page, so the same page is asked again.
        if (isRefresh) {
            isRefresh = false;
        } else {
            mPage--;
            mNewsAdapter.loadMoreFail();
        }
        // Stops the pull-down spinner only if it is running.
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
        // Ends any tab-click refresh even when the request failed.
        postRefreshCompletedEvent();
    }

    /**
     * 点击Tab刷新完成发送事件
     */
    private void postRefreshCompletedEvent() {
        // Posts only for refreshes started by a tab click, then clears the flag so one click
        // yields one event.
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always reloads page 1 as a refresh and advances count.
        isRefresh = true;
        Subscription subscription = mPresenter.getNewsList(mChannelCode, 1, 15, getBlackNameBeans(), count++);
        RxApiManager.get().add("newsListFragment" + mChannelCode, subscription);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent event) {
        // Ignores events for other channels, and ignores a tap while this list is already
        // refreshing.
        if (event.getChannelCode().equals(mChannelCode) && mRefreshLayout.getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING) {
            // Offline, only the tip is shown and no flag is set, so no completion event follows.
            if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                mTipView.show();
                return;
            }
            isClickTabRefreshing = true;
            if (event.isHomeTab()) {
                BottomBarItem bottomBarItem = event.getBottomBarItem();
                // On the home tab the bottom bar icon is switched to a loading image and spun. The
                // animation turns once every 800 ms about its centre and repeats without end.
                bottomBarItem.setIconSelectedResourceId(R.mipmap.tab_loading);
                bottomBarItem.setStatus(true);

                if (mRotateAnimation == null) {
                    mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    mRotateAnimation.setDuration(800);
                    mRotateAnimation.setRepeatCount(Animation.INFINITE);
                }
                ImageView iconView = bottomBarItem.getImageView();
                iconView.setAnimation(mRotateAnimation);
                iconView.startAnimation(mRotateAnimation);
            }
            isHomeTabRefresh = event.isHomeTab();
            mRvNews.scrollToPosition(0);
            // Starts the refresh view after scrolling to the top; the page-1 request is sent from
            // onBGARefreshLayoutBeginRefreshing.
            mRefreshLayout.beginRefreshing();
        }
    }

    /**
     * Sticky, so a DetailCloseEvent posted while this fragment was unregistered is delivered when
     * onStart registers again, and the disliked row is then removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(DetailCloseEvent event) {
        haveDislike();
    }

    /**
     * Returning false leaves load-more to the adapter's own listener set in initListener.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; apart from the sticky close event,
        // events posted while stopped are not delivered here.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("onDestroy" + mChannelCode);
        // Cancels any presenter request still running under this channel's key.
        RxApiManager.get().cancel("newsListFragment" + mChannelCode);
    }

    /**
     * Fetches the first 20 browsing records. If the response reports success and the list is not
     * empty, a copy goes to disposeBrowsing; with no token, nothing is fetched.
     */
    private void takeBrowsing() {
        final String token = PreUtils.getString("token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String user_id = PreUtils.getString("user_id", "0");
        ApiRetrofit2.getInstance().getApiService().myBrowsings(token, Integer.valueOf(user_id), 1,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(NewsListBean browsingBean) {
                        LogUtil.e(TAG, "success: " + browsingBean.message);
                        if (browsingBean.success) {
                            List<NewsListBean.DataBean> list = new ArrayList<>();
                            if (!ListUtils.isEmpty(browsingBean.data)) {
                                list.addAll(browsingBean.data);
                                disposeBrowsing(list);
                            }
                        }
                    }
                });
    }

    /**
     * Walks the browsing records in order and, for each one whose categoryId as text equals the
     * channel code, looks for a listed item with the same contentId. The first hit gets a marker
     * row placed right after it, and isReadHereTag is turned off. For example, with records in
     * categories 3, 5 and 5 on channel "5", the first category-5 record is tried, and the second
     * only if the first is not in the list.
     */
    private synchronized void disposeBrowsing(List<NewsListBean.DataBean> browsingBean) {
        if (isReadHereTag) {//如果数据更新，就去无足迹
            for (int i = 0; i < browsingBean.size(); i++) {
                if (mChannelCode.equals(String.valueOf(browsingBean.get(i).categoryId))) {//标记读过
                    theFragmentBrowsing = browsingBean.get(i);
                    for (int j = 0; j < mNewsList.size(); j++) {
                        if (mNewsList.get(j).contentId == theFragmentBrowsing.contentId) {
                            NewsListBean.DataBean dataBean = new NewsListBean.DataBean();
                            dataBean.isReadHere = true;
                            dataBean.browsingTime = theFragmentBrowsing.browsingTime;
                            // The marker is a bare row with isReadHere set. Item clicks skip it.
                            mNewsList.add(j + 1, dataBean);
                            mNewsAdapter.notifyItemInserted(j + 1);
                            isReadHereTag = false;
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still running for this channel once the view is destroyed.
        RxApiManager.get().cancel("newsListFragment" + mChannelCode);
    }


    //-------广告功能---------
    private void initAd() {
        // Builds the ad request from fixed slot parameters plus the screen size in pixels,
        // density, and device identifiers and address read through AboutBaiduAdUtils. On success
        // it turns the first ad and its first creative into a list row.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tk", "YOUR_AD_TOKEN");
        paramsMap.put("affid", "YOUR_AFFILIATE_ID");
        paramsMap.put("appid", "YOUR_APP_ID");
        paramsMap.put("adslotid", "YOUR_AD_SLOT_ID");

        //屏幕宽高（单位：px）
        paramsMap.put("sw", String.valueOf(AboutBaiduAdUtils.getWidthInPx(getContext())));
        paramsMap.put("sh", String.valueOf(AboutBaiduAdUtils.getHeightInPx(getContext())));
        paramsMap.put("dpi", String.valueOf(AboutBaiduAdUtils.getDensityDpi(getContext())));

        paramsMap.put("os", "android");
        paramsMap.put("mac", AboutBaiduAdUtils.getLocalMacAddressFromIp());

        paramsMap.put("brand", AboutBaiduAdUtils.getDeviceBrand());
        paramsMap.put("model", AboutBaiduAdUtils.getSystemModel());
        paramsMap.put("imei", AboutBaiduAdUtils.getIMEI(getContext()));
        paramsMap.put("uid", AboutBaiduAdUtils.getAndroidId(getContext()));
        paramsMap.put("udid", AboutBaiduAdUtils.getAndroidId(getContext()));
        paramsMap.put("uip", AboutBaiduAdUtils.getIPAddress(getContext()));

        LogUtil.d(TAG, "sw：" + AboutBaiduAdUtils.getWidthInPx(getContext()));
        LogUtil.d(TAG, "sh：" + AboutBaiduAdUtils.getHeightInPx(getContext()));
        LogUtil.d(TAG, "dpi：" + AboutBaiduAdUtils.getDensityDpi(getContext()));
        LogUtil.d(TAG, "mac：" + AboutBaiduAdUtils.getLocalMacAddressFromIp());
        LogUtil.d(TAG, "brand：" + AboutBaiduAdUtils.getDeviceBrand());
        LogUtil.d(TAG, "model：" + AboutBaiduAdUtils.getSystemModel());
        LogUtil.d(TAG, "imei：" + AboutBaiduAdUtils.getIMEI(getContext()));
        LogUtil.d(TAG, "uid：" + AboutBaiduAdUtils.getAndroidId(getContext()));
        LogUtil.d(TAG, "udid：" + AboutBaiduAdUtils.getAndroidId(getContext()));
        LogUtil.d(TAG, "uip：" + AboutBaiduAdUtils.getIPAddress(getContext()));

        // Any failure is ignored, so the list simply shows no ad.
        ApiRetrofit2.getInstance().getApiService()
                .baiduAd(paramsMap)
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
                        // Only errno 0 adds a row.
                        if (baiduAdBean.errno == 0) {
                            NewsListBean.DataBean dataBean = new NewsListBean.DataBean();
                            // Type 7 is not one of the cases in the click handler, so tapping an
                            // ad opens NewsDetailActivity with the creative url as "url".
                            dataBean.layoutType = 7;
                            dataBean.title = baiduAdBean.data.ads.get(0).ad_description;
                            dataBean.source = baiduAdBean.data.ads.get(0).ad_title;
                            // The ad's contentId is the current time in milliseconds truncated to
                            // int. Ad rows are then matched by contentId in dealRepeat,
                            // haveDislike and disposeBrowsing like any other row.
                            dataBean.contentId = (int) System.currentTimeMillis();
                            dataBean.content = baiduAdBean.data.ads.get(0).creatives.get(0).url;
                            dataBean.tontentUrl = baiduAdBean.data.ads.get(0).click_url;
                            dataBean.impression_trackers = baiduAdBean.data.ads.get(0).impression_trackers;
                            dataBean.click_trackers = baiduAdBean.data.ads.get(0).click_trackers;
                            // After a refresh the ad goes at index 4, the fifth row. After a
                            // load-more it goes five rows from the end: with 30 rows it is
                            // inserted at 25, and since the list is then 31 long, size - 6
                            // notifies that same index 25. Lists of five rows or fewer get no ad.
                            if (baiduAdTag) {
                                if (mNewsList.size() > 5) {
                                    mNewsList.add(4, dataBean);
                                    mNewsAdapter.notifyItemInserted(4);
                                }
                            } else {
                                if (mNewsList.size() > 5) {
                                    mNewsList.add(mNewsList.size() - 5, dataBean);
                                    mNewsAdapter.notifyItemInserted(mNewsList.size() - 6);
                                }
                            }
                        }

                    }
                });

    }
}
