/*
 * Builds a RecyclerView list for a picture channel where each item is drawn by one of three
 * providers, chosen by view type. getViewType maps each item to an ad, a "read up to here" marker
 * or a picture row. registerItemProvider supplies one provider per type, each built from the
 * channel code, dislike listener and activity held here. The provider whose viewType matches draws
 * the row.
 */
package cn.mivarex.toutiao.ui.adapter.pictures;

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

public class MoreItemPicturesListAdapter extends MultipleItemRvAdapter<NewsListBean.DataBean,BaseViewHolder> {


    private String mChannelCode;
    private OnDislikeListener mOnDislikeListener;
    private Activity mActivity;

    public MoreItemPicturesListAdapter(String id, @Nullable List<NewsListBean.DataBean> data,
                                       OnDislikeListener onDislikeListener, Activity activity) {
        super(data);
        this.mChannelCode = id;
        mOnDislikeListener = onDislikeListener;
        mActivity = activity;


        // Called only after the three fields are assigned, because the providers added in
        // registerItemProvider are built from them.
        finishInitialize();
    }

    /**
     * View type for ordinary picture rows. It must differ from NewsListAdapter.BAIDU_AD and
     * READ_HERE so each type maps to exactly one provider.
     */
    public static final int PICTURES_ITME = 100;


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        //数据是在BaseItemProvider的convert方法中绑定的
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void setOnItemClick(View view, int position) {
        super.setOnItemClick(view, position);

    }

    /**
     * The checks run in order. An item with layoutType 7 is an ad even when isReadHere is true.
     * Any other item with isReadHere set is the marker, and everything else is a picture row.
     */
    @Override
    protected int getViewType(NewsListBean.DataBean dataBean) {
        if (dataBean.layoutType==7){
            return NewsListAdapter.BAIDU_AD;//百度广告视图
        }
        if (dataBean.isReadHere) {
            return NewsListAdapter.READ_HERE;//上次阅读到这里的视图
        }
        return PICTURES_ITME;
    }

    /**
     * Each provider's viewType must equal one of the values getViewType can return.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new YouLastTimeReadHere(mChannelCode,mOnDislikeListener,mActivity));
        mProviderDelegate.registerProvider(new PicturesItemProvider(mChannelCode,mOnDislikeListener,mActivity));
        mProviderDelegate.registerProvider(new BaiDuAdItemProvider(mChannelCode,mOnDislikeListener,mActivity));
    }
}
