/*
 * Shows the signed-in user's comments 15 at a time and lets them tick comments in an edit mode and
 * delete them on the server. initView builds the list, the adapter and the edit toggle, initData
 * asks for page 1, and the adapter's load-more calls onLoadMoreRequested for each further page. A
 * delete removes the ticked items from mData at once and keeps them in mDelItems with their old
 * indexes. If the request fails, restoreDelItems puts them back. mData is shared by the adapter
 * and every handler, and mPage ties load-more to how many comments are shown.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.MineCommentBean;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.activity.news.PicturesDetailActivity;
import cn.mivarex.toutiao.ui.adapter.mine.MineCommentAdapter;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.NavigationBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCommentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv_my_comment)
    RecyclerView rvMyComment;

    private static final String TAG = "MyCommentActivity";
    private MineCommentAdapter mAdapter;
    private List<MineCommentBean.DataBean> mData;
    private boolean isEdit = false;

    /**
     * Feeds the count on the delete label after a check-all press. It is set to zero when
     * check-all is cleared and when a single check image is tapped, so the next check-all press
     * counts from zero.
     */
    private int mDelNum = 0;//删除的条目数
    /**
     * Starts at 1 because initData loads page 1. Load-more increments it before each request, and
     * a failed request counts it back. A delete sets it to the full pages still shown.
     */
    private int mPage = 1;//页码
    @Bind(R.id.img_check_all)
    ImageView imgCheckAll;
    @Bind(R.id.tv_del)
    TextView tvDel;
    @Bind(R.id.rll_bottom)
    RelativeLayout rllBottom;
    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;
    /**
     * Ids of the comments sent in the last delete request; it is rebuilt on each press of the
     * delete text.
     */
    List<Integer> mDelData = new ArrayList<>();
    /**
     * The items removed by the last delete press, under their index before the press, so a failed
     * request puts them back where they were.
     */
    SparseArray<MineCommentBean.DataBean> mDelItems = new SparseArray<>();
    private int commentId;
    /**
     * Set on each item click and passed to the detail screen as "img_url".
     */
    private String imgShareUrl;

    public static void actionStart(Context context, String param1 ) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        intent.putExtra("param1", param1);
        context.startActivity(intent);
    }

    private void getIntentValues() {
        getIntent().getStringExtra("param1");
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_comment;
    }

    @Override
    public void initView() {
        super.initView();
        // The bottom bar holding check-all and delete stays hidden until edit mode is switched on.
        rllBottom.setVisibility(View.GONE);
        //编辑
        navigationBar.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    navigationBar.setRightTitle(getString(R.string.done));
                    isEdit = true;
                    rllBottom.setVisibility(View.VISIBLE);

                } else {
                    navigationBar.setRightTitle(getString(R.string.edit));
                    isEdit = false;
                    rllBottom.setVisibility(View.GONE);

                }
                isShowCheckImg(isEdit);

            }
        });
        mData = new ArrayList<>();
        rvMyComment.setLayoutManager(new LinearLayoutManager(this));
        // The listener runs when a single item's check image is tapped. It recounts the ticked
        // items for the delete label and unselects check-all, because the list may no longer be
        // fully ticked.
        mAdapter = new MineCommentAdapter(this, R.layout.item_mine_comment, mData, new CheckListener() {
            //点击了弹出或收起的checkimg
            @Override
            public void onClickCheckImgListener() {
                tvDel.setText(getString(R.string.tv_del) + "(" + takeDelNum() + ')');
                imgCheckAll.setSelected(false);
                mDelNum = 0;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineCommentBean.DataBean.ContentVoBean contentVo = mData.get(position).contentVo;
                //点击Item项跳转的activity
                Intent intent;//判断跳转的activity
                // layoutType picks the detail screen: 6 opens the web video screen, 5 the picture
                // set, 4 the video screen, and any other value the news detail.
                if (contentVo.layoutType == 6) {
                    intent = new Intent(MyCommentActivity.this, WebVideoDetailActivity.class);
                } else if (contentVo.layoutType == 5) {
                    //图集
                    intent = new Intent(MyCommentActivity.this, PicturesDetailActivity.class);
                } else if (contentVo.layoutType == 4) {
                    //视频
                    intent = new Intent(MyCommentActivity.this, VideoDetailActivity.class);
                } else {
                    //默认新闻详情
                    intent = new Intent(MyCommentActivity.this, NewsDetailActivity.class);
                }
                intent.putExtra("CONTENT_ID",contentVo.contentId);
                intent.putExtra("url", contentVo.content);
                //取第一张图片作为封面的url
                imgShareUrl = null;
                // The first attachment of type 0 wins. For types [1, 0, 0], index 1 is used.
                if (!ListUtils.isEmpty(contentVo.attachmentVoList)) {
                    for (int i = 0; i < contentVo.attachmentVoList.size(); i++) {
                        if (contentVo.attachmentVoList.get(i).attachmentType == 0) {
                            imgShareUrl = contentVo.attachmentVoList.get(i).attachmentUrl;
                            break;
                        }
                    }
                }
                intent.putExtra("img_url", imgShareUrl);
                startActivity(intent);
            }
        });
        rvMyComment.setAdapter(mAdapter);
        //上拉加载
        mAdapter.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.img_check_all, R.id.tv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_check_all:
                // A selected check-all means every item is ticked, so a press unticks all of them
                // and zeroes the count. Otherwise all items are ticked and counted, which gives
                // mData.size(). For example, 12 loaded items gives a label ending in (12).
                if (imgCheckAll.isSelected()) {
                    checkAll(false);
                    imgCheckAll.setSelected(false);
                    mDelNum = 0;
                } else {
                    checkAll(true);
                    imgCheckAll.setSelected(true);
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isCheck) {
                            mDelNum++;
                        }
                    }
                }
                tvDel.setText(getString(R.string.tv_del) + "(" + mDelNum + ')');

                break;
            case R.id.tv_del:
                //删除选中的评论
                mDelData.clear();
                mDelItems.clear();
                // Items are removed while scanning, and i-- makes the loop recheck the item that
                // moved into slot i. i is the index in the shrunk list, so adding the number
                // already removed gives the original index. Example: ticked items at 1 and 3; the
                // first is stored under 1+0=1, then the second is found at i=2 and stored under
                // 2+1=3.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isCheck) {
                        if (mData.size() != 0) {
                            mDelData.add(mData.get(i).id);
                        }
                        mDelItems.put(i + mDelItems.size(), mData.get(i));
                        mData.remove(i);
                        i--;
                    }
                }
                // If nothing is ticked, no request is sent and the list is left as it was.
                if (mDelData.size() == 0) {
                    return;
                }
                // The list is updated before the server replies. If the request fails, the
                // items are put back and a toast is shown.
                mAdapter.notifyDataSetChanged();
                rvMyComment.scrollToPosition(0);
                // The ticked items are gone from mData, so the label shows zero.
                tvDel.setText(getString(R.string.tv_del) + "(0)");

                delComment();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        String token = PreUtils.getString("token", null);
        // An empty token only shows a warning; page 1 is still requested.
        if(TextUtils.isEmpty(token)) {
            ToastUtil.showShortToast(this,"登录信息失效，请重新登录！");
        }
        takeCommentData(1);

    }

    //加载指定页的评论数据
    private void takeCommentData(int page) {
        // The user id is stored as a string and parsed by Integer.valueOf, so a non-numeric stored
        // value throws before any request is made.
        String token = PreUtils.getString("token", "");
        String userId = PreUtils.getString("user_id", "0");
        //每页加载条目数
        int pageSize = 15;
        // The request runs on the io scheduler and the results arrive on the main thread, so the
        // callbacks can change mData and the views directly.
        ApiRetrofit2.getInstance().getApiService().mineComment(token, Integer.valueOf(userId), page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MineCommentBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.toString());
                        ToastUtil.showShortToast(MyCommentActivity.this, "评论获取失败！");
                        // A failed load-more page is counted back, so a tap on the failed footer
                        // asks for the same page again.
                        if (page > 1) {
                            mPage--;
                        }
                        // loadMoreFail shows the adapter's failed footer, which can be tapped to
                        // retry.
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(MineCommentBean bean) {
                        // Called for every response before the code is checked, so the footer
                        // stops loading even when a login redirect or an error message follows.
                        mAdapter.loadMoreComplete();//加载完成
                        // Code 904 sends the user to the login screen and leaves the list
                        // unchanged.
                        if (bean.code == 904) {
                            ToastUtil.showShortToast(MyApp.getInstances(), "用户在其他设备登录，请重新登录！");
                            Intent intent = new Intent(MyCommentActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        if (bean.success) {
                            // Pages are appended, and only on success. After a delete the page
                            // may start with comments already shown, which are skipped.
                            int shown = Math.min(Math.max(0, mData.size() - (page - 1) * pageSize), bean.data.size());
                            mData.addAll(bean.data.subList(shown, bean.data.size()));
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Only this exact message ends load-more; any other failure message is
                            // shown as a toast.
                            if ("没有更多了".equals(bean.message)) {
                                //这里加载结束
                                mAdapter.loadMoreEnd();
                            } else {
                                ToastUtil.showShortToast(MyCommentActivity.this, bean.message);
                            }
                        }
                    }
                });
    }

    //true显示，false收起
    public void isShowCheckImg(boolean isShow) {
        // Sets the flag on every loaded item and then redraws the list once.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isShowCheck = isShow;
        }
        mAdapter.notifyDataSetChanged();
    }


    //实时获取删除的条目数
    private int takeDelNum() {
        // Counts the ticked items in mData, for the delete label.
        int len = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isCheck) {
                len++;
            }
        }
        return len;
    }

    //是否全选
    public void checkAll(boolean b) {
        // Ticks or unticks every loaded item and then redraws the list once.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = b;
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMoreRequested() {
        //上拉加载
        mPage++;
        takeCommentData(mPage);
    }

    public void delComment() {
        String token = PreUtils.getString("token", "");
        String userId = PreUtils.getString("user_id", "0");
        // Sends the ids collected in mDelData in one request.
        ApiRetrofit2.getInstance().getApiService().delComment(token, Integer.valueOf(userId), mDelData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.toString());
                        ToastUtil.showShortToast(MyCommentActivity.this, "删除失败！");
                        restoreDelItems();
                    }

                    @Override
                    public void onNext(TouTioaResponse response) {
                        // The server message is shown on both success and failure.
                        ToastUtil.showShortToast(MyCommentActivity.this, response.message);
                        if (response.success) {
                            // The later comments moved up on the server by as many as were
                            // deleted, so the next page is counted from what is shown.
                            mPage = mData.size() / 15;
                            //切换右边的编辑状态，收起弹出项
                            if (!isEdit) {
                                navigationBar.setRightTitle(getString(R.string.done));
                                isEdit = true;
                                rllBottom.setVisibility(View.VISIBLE);
                            } else {
                                navigationBar.setRightTitle(getString(R.string.edit));
                                isEdit = false;
                                rllBottom.setVisibility(View.GONE);
                            }
                            isShowCheckImg(isEdit);
                        } else {
                            // The server refused the delete, so the removed items are put back.
                            restoreDelItems();
                        }
                    }
                });
    }

    /**
     * SparseArray keys come out in ascending order, so each insert lands where it was before the
     * press. Example: [a,c,e] after removing b at 1 and d at 3 becomes [a,b,c,e] and then
     * [a,b,c,d,e]. The restored items are still ticked, so the label counts them again.
     */
    private void restoreDelItems() {
        for (int i = 0; i < mDelItems.size(); i++) {
            mData.add(mDelItems.keyAt(i), mDelItems.valueAt(i));
        }
        mAdapter.notifyDataSetChanged();
        tvDel.setText(getString(R.string.tv_del) + "(" + takeDelNum() + ')');
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
