/*
 * Lists news related to a content id, given as the "CONTENT_ID" argument, in a RecyclerView that
 * cannot scroll on its own. onCreateView installs the layout manager, calls initData to start the
 * request, then builds the adapter over the shared recommendImgList. The response arrives on the
 * main thread, appends its items to that list and notifies the adapter. Tapping an item opens
 * PicturesDetailActivity with that item's content id.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.activity.news.PicturesDetailActivity;
import cn.mivarex.toutiao.ui.adapter.RecommendImgAdapter;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.widget.CustomLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*图片详情 相关推荐Fragment*/
public class PicRecommendFragment extends Fragment {
    private static final String TAG = "PicRecommendFragment";

    /**
     * The adapter holds this same list object, so items added here show after
     * notifyDataSetChanged.
     */
    private List<NewsListBean.DataBean> recommendImgList = new ArrayList<>(); //"为你推荐"请求数据集合
    private RecyclerView recyclerView;
    private RecommendImgAdapter recommendImgAdapter;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_pictures_detail_recommend, container, false);
        // The RecyclerView that shows the related items.
        recyclerView = mRootView.findViewById(R.id.recyclerView_pic_recommend); //布局

        //设置LayoutManager能够禁止滑动
        CustomLayoutManager clm = new CustomLayoutManager(getActivity());
        //设置成为不可滑动
        clm.setScrollEnabled(false);
        // With scrolling disabled, the list only moves with whatever scrolls around it.
        recyclerView.setLayoutManager(clm);
        // The request starts before the adapter exists; this works because onNext is posted to the
        // main thread and can only run after onCreateView returns.
        initData();
        recommendImgAdapter = new RecommendImgAdapter(getContext(), recommendImgList);
        recommendImgAdapter.setOnItemClickListener(new RecommendImgAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Log.d(TAG, "onClick: " + pos);
                Intent intent = new Intent(getContext(), PicturesDetailActivity.class);
                // pos indexes recommendImgList, the list the adapter draws from.
                intent.putExtra("CONTENT_ID", recommendImgList.get(pos).contentId); // 【相关推荐】-CONTENT_ID
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(recommendImgAdapter);
        return mRootView;
    }


    @Override
    public void onAttach(Context context) {
        // Adds nothing to the default attach.
        super.onAttach(context);
    }

    private void initData() {
        /*获取到发送过来的CONTENT_ID，
         * 请求相关新闻，来加载图片相关的新闻数据*/
        int content_id = getArguments().getInt("CONTENT_ID");
        takeAboutNews(content_id);
        // Clearing after the call started still precedes the answer, which is posted to the main
        // thread later; it drops items kept from an earlier view of this fragment.
        recommendImgList.clear();
    }


    /*————————————————————————————相关新闻————————————————————————————————*/

    private void takeAboutNews(int contentId) {


        // The request runs on the io thread and its callbacks on the main thread; the order of
        // observeOn and subscribeOn here does not change that.
        ApiRetrofit2.getInstance().getApiService()
                .aboutNews(contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewsListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are only logged, so the list stays as it is.
                        LogUtil.e(TAG, "相关新闻获取失败！" + e.toString());
                    }

                    @Override
                    public void onNext(NewsListBean bean) {
                        // On success every returned item is added; otherwise the server message is
                        // logged and the list is left unchanged.
                        if (bean.success) {
                            recommendImgList.addAll(bean.data);
                            recommendImgAdapter.notifyDataSetChanged();

                        } else {
                            LogUtil.e(TAG, "相关新闻获取失败！" + bean.message);
                        }
                    }
                });
    }
}
