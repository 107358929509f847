/*
 * Feeds a ListView of related-news rows from a list of NewsListBean.DataBean that it holds by
 * reference. getView inflates item_about_news only when no recycled view is given, and keeps the
 * child views in a Holder stored as the view's tag. It then fills the title, source and short
 * time, and loads the first type-0 attachment URL into the right-hand image. Title size is read
 * from the TEXT_SIZE preference on every bind, so a changed setting shows on the next redraw.
 */
package cn.mivarex.toutiao.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.uikit.BorderTextView;

import java.util.List;

public class AboutNewsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    private List<NewsListBean.DataBean> mData;

    public AboutNewsAdapter(Context mContext, List<NewsListBean.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so no row is drawn and getView does not index into it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public NewsListBean.DataBean getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;

        if (view == null) {
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // root of item_about_news.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_about_news, null, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Hidden on every bind, so rows in this list never show the tag.
        holder.tvTag.setVisibility(View.GONE);
        int textSize = PreUtils.getInt("TEXT_SIZE", 18);
        holder.tvTitle.setTextSize(textSize);
        holder.tvAuther.setText(mData.get(position).source);
        holder.tvTitle.setText(mData.get(position).title.trim());
        holder.tvTime.setText(DateUtils.getShortTime(mData.get(position).contentTime));
        // Attachments are scanned in order and the scan stops at the first entry with
        // attachmentType 0, so later type-0 entries are ignored; when ListUtils reports the list
        // empty, no image load runs.
        if (!ListUtils.isEmpty(mData.get(position).attachmentVoList)) {
            for (int i = 0; i < mData.get(position).attachmentVoList.size(); i++) {
                if (mData.get(position).attachmentVoList.get(i).attachmentType == 0) {
                    String url = mData.get(position).attachmentVoList.get(i).attachmentUrl;
                    GlideUtils.load(mContext, url, holder.rightImg);
                    break;
                }
            }
        }
        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class Holder {
        public ImageView rightImg;
        public TextView tvTitle, tvAuther, tvTime;
        public BorderTextView tvTag;

        public Holder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvAuther = view.findViewById(R.id.tv_author);
            tvTime = view.findViewById(R.id.tv_time);
            tvTag = view.findViewById(R.id.tv_tag);
            rightImg = view.findViewById(R.id.iv_img);
        }
    }
}
