/*
 * Shows the user's news items with a checkbox per row, choosing a row layout per item through the
 * MultipleItemRvAdapter provider mechanism. getViewType maps each bean to one of the view-type
 * constants, and each registered provider claims one constant through its viewType() and supplies
 * layout and binding. The same CheckListener is handed to every provider, so any checkbox tap
 * reaches one owner.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;

import java.util.List;

public class MineNewsListAdapter extends MultipleItemRvAdapter<NewsListBean.DataBean, BaseViewHolder> {
    /**
     * These values are the keys that link getViewType to the providers; each provider's viewType()
     * must return one of them.
     */
    public static final int TEXT_NEWS = 100; //文本新闻
    public static final int CENTER_SINGLE_PIC_NEWS = 200; //中间单图
    public static final int RIGHT_PIC_VIDEO_NEWS = 300; //右图视频
    public static final int THREE_PICS_NEWS = 400; //三张图片
    public static final int MEITU_PICS_NEWS = 500; //美图
    /**
     * Handed to each provider during registration; it must be set before finishInitialize runs.
     */
    private CheckListener mCheckListener;

    public MineNewsListAdapter(@Nullable List<NewsListBean.DataBean> data, CheckListener checkListener) {
        super(data);
        mCheckListener = checkListener;
        // finishInitialize creates the provider delegate and calls registerItemProvider, which is
        // why mCheckListener is assigned first.
        finishInitialize();
    }

    @Override
    protected int getViewType(NewsListBean.DataBean data) {
        // Tag checks come before layoutType: an item tagged 视频 with layoutType 3 still gets
        // CENTER_SINGLE_PIC_NEWS, and one tagged 美图 gets MEITU_PICS_NEWS whatever its layout.
        if ("视频".equals(data.tag)) {
            return CENTER_SINGLE_PIC_NEWS;
        }

        if ("美图".equals(data.tag)) {
            return MEITU_PICS_NEWS;
        }

        if (data.layoutType == 1) {
            return CENTER_SINGLE_PIC_NEWS;
        } else if (data.layoutType == 2) {
            return RIGHT_PIC_VIDEO_NEWS;
        } else if (data.layoutType == 3) {
            return THREE_PICS_NEWS;
        }
        // Any other layoutType, such as 0, 4 or 6, falls back to the single-image row.
        return CENTER_SINGLE_PIC_NEWS;
    }

    @Override
    public void registerItemProvider() {
        // Four providers are registered; each getViewType result needs one whose viewType()
        // matches.
        mProviderDelegate.registerProvider(new MineMeiTuPicNewsItemProvider(mCheckListener));
        mProviderDelegate.registerProvider(new MineCenterPicNewsItemProvider(mCheckListener));
        mProviderDelegate.registerProvider(new MineRightPicNewsItemProvider(mCheckListener));
        mProviderDelegate.registerProvider(new MineThreePicNewsItemProvider(mCheckListener));
    }


    /**
     * These three overrides only delegate to the base adapter and add no behaviour.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
    }

}
