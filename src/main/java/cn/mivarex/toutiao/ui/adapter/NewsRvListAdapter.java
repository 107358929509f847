/*
 * Creates the view holders for a news list, choosing the holder class by view type. Types 0 and 1
 * reuse the header and footer views held by the base adapter. Types 2 to 5 each inflate a row
 * layout and wrap it in a holder that receives the shared mClickListener.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.ui.adapter.base.BaseRVAdapter;
import cn.mivarex.toutiao.ui.adapter.holder.CenterImgHolder;
import cn.mivarex.toutiao.ui.adapter.holder.FooterHolder;
import cn.mivarex.toutiao.ui.adapter.holder.HeaderHolder;
import cn.mivarex.toutiao.ui.adapter.holder.RightImgHolder;
import cn.mivarex.toutiao.ui.adapter.holder.ThreeImgHolder;
import cn.mivarex.toutiao.ui.adapter.holder.VideoHolder;

import java.util.List;

public class NewsRvListAdapter<T> extends BaseRVAdapter<T> {

    /**
     * Holds the view inflated by the latest onCreateViewHolder call; each call overwrites it, so
     * it does not belong to any particular row.
     */
    private View mItemView;

    public NewsRvListAdapter(List<T> data) {
        mData = data;
    }

    /**
     * Same as the one-argument constructor, but also stores the given tag in the inherited mTag
     * field.
     */
    public NewsRvListAdapter(List<T> data, String tag) {
        mData = data;
        mTag = tag;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0: header, 1: footer
        if (mHeaderView != null && viewType == 0) {
            // Header and footer holders are built with a null listener rather than mClickListener.
            return new HeaderHolder(mHeaderView, null);
        }
        // Without a footer view, type 1 falls through to the switch, matches no case and ends at
        // the null return; type 0 without a header does the same.
        if (mFooterView != null && viewType == 1) {
            return new FooterHolder(mFooterView, null);
        }
        switch (viewType) {
            case 2:
                mItemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_three_pics_news, parent, false);
                return new ThreeImgHolder(mItemView, mClickListener);

            case 3:
                mItemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_center_pic_news, parent, false);
                return new CenterImgHolder(mItemView, mClickListener);

            case 4:
                mItemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_pic_video_news, parent, false);
                return new RightImgHolder(mItemView, mClickListener);

            // Type 5 inflates the same center-picture layout as type 3 but wraps it in a
            // VideoHolder instead of a CenterImgHolder.
            case 5:
                mItemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_center_pic_news, parent, false);
                return new VideoHolder(mItemView, mClickListener);
        }
        // Reached for every type other than 2 to 5 that the header and footer checks did not
        // return.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
