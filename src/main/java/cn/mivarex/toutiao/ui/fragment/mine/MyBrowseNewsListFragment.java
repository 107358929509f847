/*
 * Shows the user's browsing history as a paged list through MyBrowseListPresenter, always rendered
 * with MineNewsListAdapter. The first page is asked for once in initListener rather than on each
 * resume. Further pages come from the adapter's load-more footer. Every successful page is
 * appended to mNewsList, which is never cleared here, so the list only grows while the fragment
 * lives. Check marks and the shared list are exposed to the caller through isShowCheckImg,
 * checkAll, getDatas and delDatas.
 */
package cn.mivarex.toutiao.ui.fragment.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.event.DetailCloseEvent;
import cn.mivarex.toutiao.model.event.TabRefreshCompletedEvent;
import cn.mivarex.toutiao.ui.activity.NewsDetailActivity;
import cn.mivarex.toutiao.ui.activity.VideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.WebVideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.activity.news.PicturesDetailActivity;
import cn.mivarex.toutiao.ui.adapter.mine.MineNewsListAdapter;
import cn.mivarex.toutiao.ui.base.BaseFragment;
import cn.mivarex.toutiao.ui.presenter.MyBrowseListPresenter;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.NetWorkUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.view.INewsListView;
import cn.mivarex.uikit.TipView;
import cn.mivarex.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.mivarex.uikit.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBrowseNewsListFragment extends BaseFragment<MyBrowseListPresenter> implements INewsListView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = MyBrowseNewsListFragment.class.getSimpleName();
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;

    protected BaseQuickAdapter mNewsAdapter;
    private RotateAnimation mRotateAnimation;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    private List<NewsListBean.DataBean> mNewsList = new ArrayList<>();
    /**
     * Starts at 1 for the request in initListener; onLoadMoreRequested raises it and onError
     * lowers it.
     */
    private int mPage = 1;
    private String imgShareUrl;
    /**
     * Passed to the adapter in initListener, so setCheckListener must be called before then to
     * take effect.
     */
    private CheckListener mCheckListener;


    @Override
    protected MyBrowseListPresenter createPresenter() {
        return new MyBrowseListPresenter(this);
    }

    @Override
    public void initData() { }

    @Override
    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void initView(View rootView) {
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
    }

    /**
     * Flags every loaded item and redraws the whole list. It needs the adapter that initListener
     * builds.
     */
    public void  isShowCheckImg(boolean isShow){
        for (int i = 0; i < mNewsList.size(); i++) {
            mNewsList.get(i).isShowCheckImg = isShow;
        }
        mNewsAdapter.notifyDataSetChanged();
    }
    @Override
    public void initListener() {
        // The first page is asked for before the adapter exists. onGetNewsListSuccess calls into
        // mNewsAdapter, so the result must arrive after this method returns.
        mPresenter.getNewsList( mPage);
        mNewsAdapter = new MineNewsListAdapter(mNewsList, mCheckListener);
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter shares mNewsList, so the clicked position indexes it directly.
                // layoutType 6, 5 and 4 pick their own detail screens, and anything else opens the
                // news detail.
                NewsListBean.DataBean news = mNewsList.get(position);
                //跳转到详情页面
                Intent intent = null;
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
        // The footer on mRvNews calls onLoadMoreRequested when the end of the list is reached.
        mNewsAdapter.setEnableLoadMore(true);
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        mStateView.showContent();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.mine_fragment_news_list;
    }

    @Override
    public void onGetNewsListSuccess(NewsListBean newsListBean) {
        // Closes the load-more footer before any other check, so it is reset even when the 904
        // branch leaves for login.
        mNewsAdapter.loadMoreComplete();
        //账号在其他设备登录，跳到登录页面
        if (newsListBean.code == 904) {
            ToastUtil.showShortToast(MyApp.getInstances(), "用户在其他设备登录，请重新登录！");
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }
        List<NewsListBean.DataBean> newsList = newsListBean.data;
        // The empty view is only shown when nothing is held and the page is empty too.
        if (ListUtils.isEmpty(mNewsList)) {
            if (ListUtils.isEmpty(newsList)) {
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
        }
        LogUtil.d(TAG,  "newsList:" + (newsList == null ? 0 : newsList.size()));
        // An empty page ends load-more, so the footer asks for nothing further.
        if (ListUtils.isEmpty(newsList)) {
            mNewsAdapter.loadMoreEnd();
            return;
        }
        // Appends with no clearing and no title check, so each page simply extends the list.
        mNewsList.addAll(newsList);
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        // A failed load-more page is counted back, so a tap on the failed footer asks for the
        // same page again.
        if (mPage > 1) {
            mPage--;
        }
        mNewsAdapter.loadMoreFail();
    }

    private void postRefreshCompletedEvent() {
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            return;
        }
    }

    private boolean isClickTabRefreshing;
    private boolean isHomeTabRefresh;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is never reset in this class, so pages keep counting up for the fragment's
        // lifetime; only a failed request counts it back.
        mPage++;
        // The presenter gets only the page number, with no type or page size.
        mPresenter.getNewsList( mPage);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(DetailCloseEvent detailCloseEvent) {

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
    }

    /**
     * Marks or unmarks every loaded item and redraws.
     */
    public void checkAll(boolean isChecked) {
        for (int i = 0; i < mNewsList.size(); i++) {
            mNewsList.get(i).isCheck = isChecked;
        }
        mNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list behind the adapter, not a copy.
     */
    public List<NewsListBean.DataBean> getDatas() {
        return mNewsList;
    }

    public void setCheckListener(CheckListener mCheckListener) {
        this.mCheckListener = mCheckListener;
    }

    /**
     * It removes nothing itself; it redraws whatever the list from getDatas now holds and scrolls
     * to the top.
     */
    public void delDatas() {
        mNewsAdapter.notifyDataSetChanged();
        mRvNews.scrollToPosition(0);
    }
}
