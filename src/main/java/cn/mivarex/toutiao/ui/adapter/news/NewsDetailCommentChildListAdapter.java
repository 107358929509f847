/*
 * Supplies reply rows for a nested ListView of NewsDetail comments, using the same row layout and
 * binding steps as the comment child list but with NewsDetail's reply type. Each row caches its
 * two TextViews in a Holder kept as the view tag. It shows the user name and the content decoded
 * through OtherUtils.unicode2String, sized from the TEXT_SIZE preference.
 */
package cn.mivarex.toutiao.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;

import java.util.List;

public class NewsDetailCommentChildListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list instance, so the caller's changes show after notifyDataSetChanged.
     */
    private List<NewsDetail.DataBean.CommentListBean.OpCommentList> mData;

    public NewsDetailCommentChildListAdapter(Context context, List<NewsDetail.DataBean.CommentListBean.OpCommentList> opCommentLists) {
        this.mContext = context;
        this.mData = opCommentLists;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never indexes into it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData == null ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;

        if (view == null) {
            // Shares item_comment_child_layout with CommentChildListAdapter, so both depend on its
            // tv_content and tv_name ids.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_child_layout, null, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Read on every bind so a changed TEXT_SIZE setting reaches recycled rows.
        int textSize = PreUtils.getInt("TEXT_SIZE", 18);
        holder.tvContent.setTextSize(textSize);

        holder.tvAuther.setText(mData.get(position).userName);
        holder.tvContent.setText(OtherUtils.unicode2String(mData.get(position).contentText));
        return view;
    }

    class Holder {
        public TextView tvContent, tvAuther;

        public Holder(View view) {
            tvContent = view.findViewById(R.id.tv_content);
            tvAuther = view.findViewById(R.id.tv_name);
        }
    }
}
