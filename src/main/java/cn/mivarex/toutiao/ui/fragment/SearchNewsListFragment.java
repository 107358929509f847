/*
 * Shows search results for one category in a recycler list and pages through them. A SearchEvent
 * from the event bus clears the list, resets to page 1 and asks SearchPresenter for 15 items. The
 * results come back through onGetNewsListSuccess, which appends them; onLoadMoreRequested asks for
 * the next page, and onError takes that page back. initListener picks the row adapter from
 * mCategoryId, so initData must have read that id first; for category 2 it also stops video
 * playback once the playing row scrolls off screen. The adapters are built on mNewsList itself, so
 * the click handler indexes the same list that is drawn.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.event.DetailCloseEvent;
import cn.mivarex.toutiao.model.event.SearchEvent;
import cn.mivarex.toutiao.model.event.TabRefreshEvent;
import cn.mivarex.toutiao.rx.RxApiManager;
import cn.mivarex.toutiao.ui.activity.NewsDetailActivity;
import cn.mivarex.toutiao.ui.activity.VideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.WebVideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.news.PicturesDetailActivity;
import cn.mivarex.toutiao.ui.adapter.mine.MineNewsListAdapter;
import cn.mivarex.toutiao.ui.adapter.mine.MinePicturesListAdapter;
import cn.mivarex.toutiao.ui.adapter.mine.MineVideoListAdapter;
import cn.mivarex.toutiao.ui.base.BaseFragment;
import cn.mivarex.toutiao.ui.presenter.SearchPresenter;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.NetWorkUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.view.INewsListView;
import cn.mivarex.uikit.TipView;
import cn.mivarex.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.mivarex.uikit.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class SearchNewsListFragment extends BaseFragment<SearchPresenter> implements INewsListView, BGARefreshLayout.BGARefreshLayoutDelegate,BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "SearchNewsListFragment";
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    /**
     * Built in initListener and null until then, so onMessageEvent and onGetNewsListSuccess rely
     * on initListener having run.
     */
    protected BaseQuickAdapter mNewsAdapter;

    private List<NewsListBean.DataBean> mNewsList = new ArrayList<>();
    private String mSearchContent;
    /**
     * Read from the fragment arguments; it picks the adapter, forms the request key "search"+id,
     * and turns on the video scroll handling when it is 2.
     */
    private int mCategoryId;
    /**
     * The page last requested: it starts at 1, rises with each load-more request, and falls again
     * when that request fails.
     */
    private int mPage = 1;
    private String mSearchStr;
    private String imgShareUrl;
    private CheckListener mCheckListener;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.mine_fragment_news_list;
    }

    @Override
    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void initView(View view) {

        // A grid of one span lays the rows out as a single column; GridLayoutManager extends
        // LinearLayoutManager, which lets the scroll listener cast it to find the visible
        // positions.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity,1));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Read under the key "categroy_id" as spelled there; an absent key gives 0, which falls
        // through to the news adapter.
        mCategoryId = getArguments().getInt("categroy_id");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchEvent event) {
        Log.d(TAG, "onMessageEvent: "+event.getMessage());
        mSearchContent = event.getMessage();
        // Each new search starts from scratch: the rows are dropped, the adapter is told at once,
        // and paging restarts at 1, even when the new text is empty.
        mNewsList.clear();
        mNewsAdapter.notifyDataSetChanged();
        mPage = 1;
        // An empty search text only clears the list; no loading state or request follows.
        if(!TextUtils.isEmpty(event.getMessage())){
            mSearchStr = event.getMessage();
            mStateView.showLoading();
            PreUtils.putString("KEYWORDS", mSearchStr);
            // Asks for page 1 with 15 items per page; the subscription is filed under
            // "search"+mCategoryId, e.g. "search2" for category 2, which is the key onDestroy
            // cancels.
            Subscription subscription = mPresenter.getNewsList(mCategoryId,mSearchContent,1, 15);
            RxApiManager.get().add("search"+mCategoryId,subscription);

        }

    }

    @Override
    public void initListener() {

        // Category 2 gets the video adapter and 3 the pictures adapter; every other id, 0
        // included, gets the news adapter.
        if(mCategoryId ==2){
            Log.d(TAG, "initListener: keyword"+mSearchStr);
            mNewsAdapter = new MineVideoListAdapter(mNewsList,mCheckListener);
        }else if(mCategoryId == 3){
            mNewsAdapter = new MinePicturesListAdapter(mNewsList,mCheckListener);
        }else {
            mNewsAdapter = new MineNewsListAdapter(mNewsList,mCheckListener);
        }

        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mNewsList directly, which works because the adapter was
                // built on this same list.
                NewsListBean.DataBean dataBean = mNewsList.get(position);
                Intent intent;
                // The detail screen follows the row's layoutType: 6 opens web video, 5 pictures, 4
                // video, and anything else the news detail; for example, layoutType 5 opens
                // PicturesDetailActivity.
                if (dataBean.layoutType == 6) {
                    intent = new Intent(mActivity, WebVideoDetailActivity.class);
                }else if (dataBean.layoutType == 5) {
                    intent = new Intent(mActivity, PicturesDetailActivity.class);
                }else if (dataBean.layoutType == 4) {
                    intent = new Intent(mActivity, VideoDetailActivity.class);
                }else {
                    intent = new Intent(mActivity, NewsDetailActivity.class);
                }
                // The first attachment of type 0 supplies the share image URL. The field starts
                // empty on each click, so a news without one sends none.
                imgShareUrl = null;
                if (!ListUtils.isEmpty(dataBean.attachmentVoList)) {
                    for (int i = 0; i < dataBean.attachmentVoList.size(); i++) {
                        if (dataBean.attachmentVoList.get(i).attachmentType == 0) {
                            imgShareUrl = dataBean.attachmentVoList.get(i).attachmentUrl;
                            break;
                        }
                    }
                }
                // Every detail screen gets the same three extras: the share image, the content id,
                // and the content string under "url".
                intent.putExtra("img_url", imgShareUrl);
                intent.putExtra("CONTENT_ID", dataBean.contentId);
                intent.putExtra("url", dataBean.content);
                startActivity(intent);
            }
        });

        // Lets the adapter call onLoadMoreRequested for the next page; onGetNewsListSuccess and
        // onError later settle the footer through loadMoreComplete, loadMoreEnd or loadMoreFail.
        mNewsAdapter.setEnableLoadMore(true);
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);
        if(mCategoryId==2){
            mRvNews.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                        JCVideoPlayerStandard player = (JCVideoPlayerStandard) JCVideoPlayerManager.getCurrentJcvd();
                        // Visibility is checked only while the current player is playing.
                        if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            //获取第一个和最后一个可见条目的位置
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvNews.getLayoutManager();
                            int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();

                            // The adapter position of the row that holds the player, compared
                            // against the visible range.
                            int position = player.getPosition();

                            //如果播放器滑出了屏幕,销毁
                            if (firstVisibleItemPos > position || lastVisibleItemPos < position) {
                                // Example: a playing row at 7 with rows 2 to 5 visible lies past
                                // the last visible row, so all videos are released.
                                JCVideoPlayer.releaseAllVideos();
                            }
                        }
                    }
                }
            });
        }

    }


    @Override
    protected void loadData() {
        // Only shows the loading state; the first request waits for a SearchEvent.
        mStateView.showLoading();
    }

    @Override
    public void onGetNewsListSuccess(NewsListBean newsListBean) {
        List<NewsListBean.DataBean> list = newsListBean.data;
        // Ends the footer's loading state first, whichever branch follows.
        mNewsAdapter.loadMoreComplete();
        // The empty state shows only when nothing is on screen and the reply is empty too; an
        // empty later page keeps the rows and marks the end with loadMoreEnd.
        if (ListUtils.isEmpty(mNewsList) && ListUtils.isEmpty(list)) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
            if (ListUtils.isEmpty(list)) {
                mNewsAdapter.loadMoreEnd();
            }else{
                // Appends rather than replaces, so each page adds to the earlier ones; only
                // onMessageEvent clears the list.
                mNewsList.addAll(list);
                mNewsAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onError() {
        // Retry shows only when no rows exist, so a failed later page leaves the loaded rows on
        // screen.
        if (ListUtils.isEmpty(mNewsList)) {
            mStateView.showRetry();
        }
        // A failed load-more ends the footer as failed and takes back its page, so the same page
        // is asked again.
        if (mPage > 1) {
            // Example: a load-more that raised mPage to 3 and failed drops it back to 2, so the
            // next request asks for 3 again.
            mPage--;
            mNewsAdapter.loadMoreFail();
        }
        postRefreshCompletedEvent();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network the tip view is shown and nothing reloads; with a network the method
        // does nothing.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            return;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false; pages come from the adapter's onLoadMoreRequested.
        return false;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(DetailCloseEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent event) {

    }

    private void postRefreshCompletedEvent() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, which ties event delivery to the started state.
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
        // Uses the same key that onMessageEvent uses when it registers the search subscription.
        RxApiManager.get().cancel("search"+mCategoryId);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raises the page before asking, so the first load-more after page 1 asks for page 2 with
        // the same search text and a size of 15; the reply lands in onGetNewsListSuccess or
        // onError.
        mPage ++;
        mPresenter.getNewsList(mCategoryId,mSearchContent,mPage, 15);
    }
}
