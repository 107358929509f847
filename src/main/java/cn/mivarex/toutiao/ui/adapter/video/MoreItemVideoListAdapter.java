/*
 * Multi-type video list adapter that picks a row provider for each item from flags on
 * NewsListBean.DataBean. getViewType maps each item to a view type. registerItemProvider registers
 * one provider per type, and every provider gets the channel code, dislike listener and activity
 * held here. The library then sends each bind to the provider whose viewType matches. The
 * constructor stores those three values before finishInitialize, because the providers built
 * during registration read them.
 */
package cn.mivarex.toutiao.ui.adapter.video;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.NewsListAdapter;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaiDuAdItemProvider;
import cn.mivarex.toutiao.ui.adapter.provider.news.YouLastTimeReadHere;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;

import java.util.List;

/**
 * describe : 多种Item视频适配器
 * <p>
 */
public class MoreItemVideoListAdapter extends MultipleItemRvAdapter<NewsListBean.DataBean, BaseViewHolder> {
    /**
     * 普通布局
     */
    public static final int VIDEO_URL = 100;
    /**
     * 新闻布局
     */
    public static final int WEB_VIDEO_URL = 200;
    /**
     * Held only so they can be handed to each provider at registration.
     */
    private String mChannelCode;
    private OnDislikeListener mOnDislikeListener;
    private Activity mActivity;

    public MoreItemVideoListAdapter(String channelCode, @Nullable List<NewsListBean.DataBean> data, OnDislikeListener onDislikeListener, Activity activity) {
        super(data);
        mChannelCode = channelCode;
        mOnDislikeListener = onDislikeListener;
        mActivity = activity;
        // 必须调用了finishInitialize();方法后才能调用convert();方法
        finishInitialize();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }



    @Override
    public void setOnItemClick(View view, int position) {
        super.setOnItemClick(view, position);
        // 如果有多种Item且想要根据不同的Item设置不同的点击行为 可以不调用 super.setOnItemClick(view, position);
        // 通过 getData()数据源 或 getItemViewType()布局类型进行不同的操作

    }

    /**
     * The checks run in order, so an item flagged isReadHere becomes the marker row whatever its
     * layoutType. For example, layoutType 6 with isReadHere false gives WEB_VIDEO_URL, and any
     * layoutType other than 6 or 7 falls back to VIDEO_URL.
     */
    @Override
    protected int getViewType(NewsListBean.DataBean dataBean) {
        if (dataBean.isReadHere) {
            return NewsListAdapter.READ_HERE;
        }
        if (dataBean.layoutType == 7) {
            return NewsListAdapter.BAIDU_AD;
        }
        if (dataBean.layoutType == 6) {
            return WEB_VIDEO_URL;
        }

        return VIDEO_URL;
    }

    @Override
    public void registerItemProvider() {

        // The three providers shown report READ_HERE, WEB_VIDEO_URL and VIDEO_URL from viewType(),
        // matching the values getViewType returns.
        mProviderDelegate.registerProvider(new YouLastTimeReadHere(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new WebVideoItemProvider(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new VideoItemProvider(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new BaiDuAdItemProvider(mChannelCode, mOnDislikeListener, mActivity));
    }
}
