/*
 * Shows collected items on two tabs, each a CollectNewsListFragment, and the tabs share one edit
 * mode, one select-all icon and one delete bar. pageCount tracks the visible page, and every edit,
 * select-all, count and delete action goes to fragments.get(pageCount). Scrolling the pager leaves
 * edit mode, and selecting a page clears its checks and moves pageCount. A delete click collects
 * the contentIds of checked rows, removes the rows locally and refreshes the fragment, then
 * delCollection sends the ids. On success the reply flips edit mode.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.ui.adapter.mine.MyCollectionVpAdapter;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.ui.fragment.mine.CollectNewsListFragment;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCollectionActivity extends BaseActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tv_del)
    TextView tvDel;
    @Bind(R.id.img_check_all)
    ImageView imgCheckAll;
    @Bind(R.id.rll_bottom)
    RelativeLayout rllBottom;
    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;

    private static final String TAG = "MyCollectionActivity";

    /**
     * Indexed by pager position, so its order must match the page order the adapter shows.
     */
    private List<CollectNewsListFragment> fragments;
    /**
     * Starts at 0 to match setCurrentItem(0); only onPageSelected changes it afterwards.
     */
    int pageCount = 0;
    private boolean isEdit = false;
    private int collectId;

    /**
     * This screen uses no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initListener() {
        // The toggle applies to the page at pageCount. The other page's check icons are left alone
        // until a scroll resets edit mode.
        navigationBar.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    navigationBar.setRightTitle(getString(R.string.done));
                    rllBottom.setVisibility(View.VISIBLE);
                    isEdit = true;
                } else {
                    navigationBar.setRightTitle(getString(R.string.edit));
                    rllBottom.setVisibility(View.GONE);
                    isEdit = false;
                }
                fragments.get(pageCount).isShowCheckImg(isEdit);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        // 设置隐藏删除栏
        rllBottom.setVisibility(View.GONE);

        List<String> tabText = new ArrayList<>();
        tabText.add(getString(R.string.my_collection_news));
        tabText.add(getString(R.string.my_collection_video));

        for (int i = 0; i < tabText.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tabText.get(i)));
        }

        // One listener serves both fragments. It recounts through takeDelNum, which reads the page
        // at pageCount, and it clears select-all along with its running count.
        CheckListener listener = new CheckListener() {
            @Override
            public void onClickCheckImgListener() {
                tvDel.setText(getString(R.string.tv_del) + "(" + takeDelNum() + ")");
                imgCheckAll.setSelected(false);
                mDelNum = 0;
            }
        };

        fragments = new ArrayList<>();

        // The two fragments differ only in the FAVORITESTYPE argument: 1 for the first page, 2 for
        // the second.
        CollectNewsListFragment newsLisFragment = new CollectNewsListFragment();
        newsLisFragment.setCheckListener(listener);
        Bundle newsBundle = new Bundle();
        newsBundle.putInt("FAVORITESTYPE", 1);
        newsLisFragment.setArguments(newsBundle);
        fragments.add(newsLisFragment);

        CollectNewsListFragment videoFragment = new CollectNewsListFragment();
        videoFragment.setCheckListener(listener);
        Bundle videoBundle = new Bundle();
        videoBundle.putInt("FAVORITESTYPE", 2);
        videoFragment.setArguments(videoBundle);
        fragments.add(videoFragment);

        MyCollectionVpAdapter adapter = new MyCollectionVpAdapter(getSupportFragmentManager(), fragments, tabText);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabsFromPagerAdapter(adapter);

        // initEvent is registered last because its handlers index into fragments, which must
        // already hold both pages.
        viewpager.setCurrentItem(0);
        initEvent();
    }

    int mDelNum = 0;
    /**
     * Refilled on each delete click with the contentIds of the checked rows on the current page.
     */
    List<Integer> mDelData = new ArrayList<>();

    @OnClick({R.id.img_check_all, R.id.tv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_check_all:
                // Works like the browse screen's select-all, but on the current page only. For
                // example, 3 rows checked gives the tv_del text followed by "(3)".
                if (imgCheckAll.isSelected()) {
                    fragments.get(pageCount).checkAll(false);
                    imgCheckAll.setSelected(false);
                    mDelNum = 0;
                } else {
                    fragments.get(pageCount).checkAll(true);
                    imgCheckAll.setSelected(true);
                    List<NewsListBean.DataBean> datas = fragments.get(pageCount).getDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isCheck) {
                            mDelNum++;
                        }
                    }
                }
                tvDel.setText(getString(R.string.tv_del) + "(" + mDelNum + ")");
                break;
            case R.id.tv_del:
                List<NewsListBean.DataBean> datas = fragments.get(pageCount).getDatas();
                mDelData.clear();

                // Decrementing after remove re-tests the row that shifted into index i. For
                // example, with [checked, checked], both rows are removed and both ids are
                // collected.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isCheck) {
                        if (datas.size() != 0) {
                            mDelData.add(datas.get(i).contentId);
                        }

                        datas.remove(i);
                        i--;
                    }
                }
                if (mDelData.size() == 0) {
                    return;
                }

                // Here the fragment is refreshed and the count zeroed before the request is sent,
                // not after a successful reply.
                fragments.get(pageCount).delDatas();
                tvDel.setText(getString(R.string.tv_del) + "(" + 0 + ")");

                delCollection();
                break;
        }
    }

    private int takeDelNum() {
        List<NewsListBean.DataBean> datas = fragments.get(pageCount).getDatas();
        int delNum = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck) {
                delNum++;
            }
        }
        return delNum;
    }

    private void initEvent() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires on every scroll frame, so any swipe leaves edit mode. It still uses
                // pageCount, which points at the previous page until onPageSelected updates it.
                navigationBar.setRightTitle(getString(R.string.edit));
                rllBottom.setVisibility(View.GONE);
                isEdit = false;
                fragments.get(pageCount).isShowCheckImg(isEdit);
            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks every row on the newly selected page. The label resets to plain text
                // without a count, and the select-all count starts again from zero.
                List<NewsListBean.DataBean> datas = fragments.get(position).getDatas();
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).isCheck = false;
                }

                tvDel.setText(R.string.tv_del);
                // pageCount is updated only after the new page's rows are cleared; from here on,
                // every action targets the new page.
                pageCount = position;
                imgCheckAll.setSelected(false);
                mDelNum = 0;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void delCollection() {
        // Both values default to null when nothing is stored, and they are passed to the request
        // as they are.
        String token = PreUtils.getString("token", null);
        String userId = PreUtils.getString("user_id", null);

        // The call runs on the io scheduler, and the result is handled on the main thread so the
        // toast and views can be changed.
        ApiRetrofit2.getInstance()
                .getApiService().delCollect(token, userId, mDelData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(MyCollectionActivity.this, "删除失败！");
                        LogUtil.e(TAG, "delCollection：" + e.toString());
                    }

                    @Override
                    public void onNext(TouTioaResponse response) {
                        // The server message is shown for both success and refusal. Only success
                        // flips edit mode and updates the current page's check icons.
                        ToastUtil.showShortToast(MyCollectionActivity.this, response.message);
                        if (response.success) {
                            if (!isEdit) {
                                navigationBar.setRightTitle(getString(R.string.done));
                                rllBottom.setVisibility(View.VISIBLE);
                                isEdit = true;
                            } else {
                                navigationBar.setRightTitle(getString(R.string.edit));
                                rllBottom.setVisibility(View.GONE);
                                isEdit = false;
                            }
                            fragments.get(pageCount).isShowCheckImg(isEdit);
                        }
                    }
                });
    }

    /**
     * Starts the collection screen with param1 put in the intent under the key "param1".
     */
    public static void actionStart(Context context, String param1) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        intent.putExtra("param1", param1);

        context.startActivity(intent);
    }

    private void getIntentValues() {
        Intent data = getIntent();
        String param1 = data.getStringExtra("param1");

    }
}
