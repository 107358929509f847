/*
 * Picks a row type for each feed item and hands the rows to seven item providers, one for each
 * view-type constant. Every provider gets the same channel code, dislike listener and activity.
 * getViewType checks the read-here marker, then layoutType 7, then the tag, then layoutType, and
 * the first match wins. The fields are assigned before finishInitialize, which leads to
 * registerItemProvider building the providers from them.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaiDuAdItemProvider;
import cn.mivarex.toutiao.ui.adapter.provider.news.CenterPicNewsItemProvider;
import cn.mivarex.toutiao.ui.adapter.provider.news.MeiTuPicNewsItemProvider;
import cn.mivarex.toutiao.ui.adapter.provider.news.RightPicNewsItemProvider;
import cn.mivarex.toutiao.ui.adapter.provider.news.TextNewsItemProvider;
import cn.mivarex.toutiao.ui.adapter.provider.news.ThreePicNewsItemProvider;
import cn.mivarex.toutiao.ui.adapter.provider.news.YouLastTimeReadHere;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;

import java.util.List;

/**
 * The news feed of one channel: the row of each item follows its layoutType and tag.
 */
public class NewsListAdapter extends MultipleItemRvAdapter<NewsListBean.DataBean, BaseViewHolder> {
    public static final int TEXT_NEWS = 100; //文本新闻
    public static final int CENTER_SINGLE_PIC_NEWS = 200; //中间单图(含视频)
    public static final int RIGHT_PIC_VIDEO_NEWS = 300; //右图
    public static final int THREE_PICS_NEWS = 400; //三张图片
    public static final int MEITU_PICS_NEWS = 500; //美图
    public static final int READ_HERE = 600; //上次阅读到这里
    public static final int BAIDU_AD = 700; //百度广告

    private String mChannelCode;
    private OnDislikeListener mOnDislikeListener;
    private Activity mActivity;

    public NewsListAdapter(String channelCode, @Nullable List<NewsListBean.DataBean> data,
                           OnDislikeListener onDislikeListener, Activity activity) {
        super(data);
        mChannelCode = channelCode;
        mOnDislikeListener = onDislikeListener;
        mActivity = activity;
        // Must come after the three assignments: the providers are built from these fields.
        finishInitialize();
    }

    @Override
    protected int getViewType(NewsListBean.DataBean data) {
        // The marker is checked first, so a read-here item gets the marker row whatever its
        // layoutType or tag.
        if (data.isReadHere) {
            return READ_HERE;
        }
        // Ads are matched before the tag checks, so an ad with a video tag still gets the ad row.
        if (data.layoutType == 7) {
            return BAIDU_AD;
        }
        // Tags override layoutType. Example: a 视频 item with layoutType 2 gets
        // CENTER_SINGLE_PIC_NEWS, not RIGHT_PIC_VIDEO_NEWS.
        if ("视频".equals(data.tag)) {
            return CENTER_SINGLE_PIC_NEWS;
        }
        if ("美图".equals(data.tag)) {
            return MEITU_PICS_NEWS;
        }
        // Example: layoutType 3 with no special tag gives THREE_PICS_NEWS; 0 or any value not
        // listed falls through to TEXT_NEWS.
        switch (data.layoutType) {
            case 1:
            case 4:
            case 6:
                return CENTER_SINGLE_PIC_NEWS;
            case 2:
                return RIGHT_PIC_VIDEO_NEWS;
            case 3:
                return THREE_PICS_NEWS;
            case 5:
                return MEITU_PICS_NEWS;
            default:
                return TEXT_NEWS;
        }
    }

    @Override
    public void registerItemProvider() {
        // All seven providers share one dislike listener, so a dislike in any kind of row reaches
        // the same handler.
        mProviderDelegate.registerProvider(new TextNewsItemProvider(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new CenterPicNewsItemProvider(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new RightPicNewsItemProvider(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new ThreePicNewsItemProvider(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new MeiTuPicNewsItemProvider(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new YouLastTimeReadHere(mChannelCode, mOnDislikeListener, mActivity));
        mProviderDelegate.registerProvider(new BaiDuAdItemProvider(mChannelCode, mOnDislikeListener, mActivity));
    }
}
