/*
 * Shows one category of the user's favourites as a paged list, chosen by the FAVORITESTYPE
 * argument. The type decides which of three adapters renders the shared mNewsList. The type and
 * the page are passed to MineCollectPresenter.getNewsList, and the results come back through
 * onGetNewsListSuccess or onError. Every resume starts again from page 1 with the isRefresh flag
 * set, so that the first result replaces the list. Scrolling to the end asks for the next page,
 * which is then appended. Each request is registered in RxApiManager under the key "collect" plus
 * the type, so that onDestroy can cancel them together.
 */
package cn.mivarex.toutiao.ui.fragment.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.event.DetailCloseEvent;
import cn.mivarex.toutiao.model.event.TabRefreshEvent;
import cn.mivarex.toutiao.rx.RxApiManager;
import cn.mivarex.toutiao.ui.activity.NewsDetailActivity;
import cn.mivarex.toutiao.ui.activity.VideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.WebVideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.activity.news.PicturesDetailActivity;
import cn.mivarex.toutiao.ui.adapter.mine.MineNewsListAdapter;
import cn.mivarex.toutiao.ui.adapter.mine.MinePicturesListAdapter;
import cn.mivarex.toutiao.ui.adapter.mine.MineVideoListAdapter;
import cn.mivarex.toutiao.ui.base.BaseFragment;
import cn.mivarex.toutiao.ui.presenter.MineCollectPresenter;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.NetWorkUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.view.INewsListView;
import cn.mivarex.uikit.TipView;
import cn.mivarex.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.mivarex.uikit.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class CollectNewsListFragment extends BaseFragment<MineCollectPresenter> implements INewsListView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = CollectNewsListFragment.class.getSimpleName();
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    /**
     * Built in initListener and shares mNewsList as its data, so it is null until then. Every
     * method that calls notifyDataSetChanged relies on it.
     */
    protected BaseQuickAdapter mNewsAdapter;
    /**
     * Live list behind the adapter: it is cleared and appended in place, and handed out as is by
     * getDatas.
     */
    private List<NewsListBean.DataBean> mNewsList = new ArrayList<>();
    private String imgShareUrl;
    /**
     * Read from the arguments in initData. 2 selects the video adapter and the scroll listener, 3
     * selects the pictures adapter, and any other value selects the news adapter.
     */
    private int FAVORITESTYPE;
    /**
     * Passed to the adapter's constructor in initListener. setCheckListener must be called before
     * then, because a later call does not reach an adapter already built.
     */
    private CheckListener mCheckListener;
    /**
     * Last page asked for: onResume sets it to 1, onLoadMoreRequested raises it, and onError
     * lowers it.
     */
    private int mPage = 1;
    private Subscription subscription;

    @Override
    protected MineCollectPresenter createPresenter() {
        return new MineCollectPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isRefresh = true;
        mPage = 1;
        mStateView.showLoading();
        subscription = mPresenter.getNewsList(FAVORITESTYPE, 1, 15);
        // The key carries the type, so fragments showing different types do not cancel each
        // other's requests in onDestroy.
        RxApiManager.get().add("collect" + FAVORITESTYPE, subscription);
    }

    @Override
    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void initView(View rootView) {
        // A grid with one span behaves as a single column. GridLayoutManager is a
        // LinearLayoutManager, which the video scroll listener relies on when it casts.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
    }

    @Override
    public void initData() {
        // Precondition: the fragment must have an arguments Bundle. If the key is missing, getInt
        // yields 0, which falls to the news adapter.
        FAVORITESTYPE = getArguments().getInt("FAVORITESTYPE");
        // A missing token only shows a toast; loading in onResume still goes ahead.
        if (TextUtils.isEmpty(PreUtils.getString("token", null))) {
            ToastUtil.showShortToast(getContext(), "登录信息失效，请重新登录！");
        }
    }

    /**
     * Sets the flag on every loaded item and redraws the whole list. It needs initListener to have
     * run first, since mNewsAdapter is null before that.
     */
    public void  isShowCheckImg(boolean isShow){
        for (int i = 0; i < mNewsList.size(); i++) {
            mNewsList.get(i).isShowCheckImg = isShow;
        }
        mNewsAdapter.notifyDataSetChanged();
    }
    @Override
    public void initListener() {
        if (FAVORITESTYPE == 2) {
            mNewsAdapter = new MineVideoListAdapter(mNewsList, mCheckListener);
        } else if (FAVORITESTYPE == 3) {
            mNewsAdapter = new MinePicturesListAdapter(mNewsList, mCheckListener);
        } else {
            mNewsAdapter = new MineNewsListAdapter(mNewsList, mCheckListener);
        }
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter and this fragment share one list, so the clicked position indexes
                // mNewsList directly.
                NewsListBean.DataBean news = mNewsList.get(position);
                //跳转到详情页面
                Intent intent = null;
                // layoutType picks the detail screen: 6, 5 and 4 each have their own activity, and
                // anything else opens the news detail.
                if (news.layoutType == 6) {//网络视频
                    intent = new Intent(mActivity, WebVideoDetailActivity.class);
                } else if (news.layoutType == 5) {//图集
                    intent = new Intent(mActivity, PicturesDetailActivity.class);
                } else if (news.layoutType == 4) {//视频
                    intent = new Intent(mActivity, VideoDetailActivity.class);
                } else {
                    intent = new Intent(mActivity, NewsDetailActivity.class);
                }
                //遍历图片路径
                imgShareUrl = null;
                if (!ListUtils.isEmpty(news.attachmentVoList)) {
                    for (int z = 0; z < news.attachmentVoList.size(); z++) {
                        if (news.attachmentVoList.get(z).attachmentType == 0) {
                            imgShareUrl = news.attachmentVoList.get(z).attachmentUrl;
                            break;
                        }
                    }
                }
                intent.putExtra("img_url", imgShareUrl);
                intent.putExtra("CONTENT_ID", news.contentId);
                intent.putExtra("url", news.content);
                startActivity(intent);
            }
        });
        // Load-more is driven by the adapter's footer on mRvNews, which calls onLoadMoreRequested.
        mNewsAdapter.setEnableLoadMore(true);
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);

        // Only the video list has players in it, so only type 2 gets the listener that releases
        // them.
        if (FAVORITESTYPE == 2) {
            mRvNews.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    //正在播放的视频滚出可见范围时释放掉
                    if (JCVideoPlayerManager.getCurrentJcvd() == null) return;
                    JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard)
                            JCVideoPlayerManager.getCurrentJcvd();
                    if (jcVideoPlayerStandard.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvNews.getLayoutManager();
                        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        // The player is released only when it is playing and its item position
                        // has left the visible range on either side.
                        if (firstVisiblePosition > jcVideoPlayerStandard.getPosition() ||
                                lastVisiblePosition < jcVideoPlayerStandard.getPosition()) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {
        mNewsAdapter.notifyDataSetChanged();
        mStateView.showContent();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.mine_fragment_news_list;
    }

    @Override
    public void onGetNewsListSuccess(NewsListBean newsListBean) {
        //账号在其他设备登录，跳到登录页面
        if (newsListBean.code == 904) {
            ToastUtil.showShortToast(MyApp.getInstances(), "用户在其他设备登录，请重新登录！");
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }
        List<NewsListBean.DataBean> newsList = newsListBean.data;
        // Set by onResume, so page 1 replaces the old list instead of being appended to it.
        if (isRefresh) {
            mNewsList.clear();
        }
        mNewsAdapter.loadMoreComplete();
        //判断数据是否为空
        if (ListUtils.isEmpty(mNewsList)) {
            if (ListUtils.isEmpty(newsList)) {
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
        }
        // An empty page marks the end, so the footer stops asking for more. isRefresh stays set in
        // this case, so the next result also clears the list.
        if (ListUtils.isEmpty(newsList)) {
            mNewsAdapter.loadMoreEnd();
            return;
        }
        //第一条没有标题时去掉
        if (TextUtils.isEmpty(newsList.get(0).title)) {
            newsList.remove(0);
        }
        mNewsList.addAll(newsList);
        mNewsAdapter.notifyDataSetChanged();
        // Cleared only after a page has been added, so later pages append.
        isRefresh = false;
    }

    @Override
    public void onError() {
        // A failed load-more page is counted back, so a tap on the failed footer asks for the
        // same page again.
        if (mPage > 1) {
            mPage--;
        }
        mNewsAdapter.loadMoreFail();
        // The tip is shown on every failure; the retry view only appears when there is nothing to
        // show.
        mTipView.show();
        if (ListUtils.isEmpty(mNewsList)) {
            mStateView.showRetry();
        }
        postRefreshCompletedEvent();
    }

    private void postRefreshCompletedEvent() {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            return;
        }
    }

    boolean isRefresh = true;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request is sent. onResume puts it back to 1, and a
        // failed request counts it back.
        mPage++;

        // Same type, page size and cancellation key as the request in onResume, only with the
        // raised page number.
        subscription = mPresenter.getNewsList(FAVORITESTYPE, mPage, 15);
        RxApiManager.get().add("collect" + FAVORITESTYPE, subscription);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(DetailCloseEvent detailCloseEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent tabRefreshEvent) {

    }

    @Override
    public void onStart() {
        super.onStart();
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
        KLog.e("onDestroy" + FAVORITESTYPE);
        RxApiManager.get().cancel("collect" + FAVORITESTYPE);
    }

    //是否全选
    public void checkAll(boolean isChecked) {
        for (int i = 0; i < mNewsList.size(); i++) {
            mNewsList.get(i).isCheck = isChecked;
        }
          mNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in the adapter at the next
     * redraw.
     */
    public List<NewsListBean.DataBean> getDatas() {
        return mNewsList;
    }

    public void setCheckListener(CheckListener mCheckListener) {
        this.mCheckListener = mCheckListener;
    }

    //删除数据
    public void delDatas() {
        mNewsAdapter.notifyDataSetChanged();
        mRvNews.scrollToPosition(0);
    }
}
