/*
 * Supplies reply rows for the nested ListView inside a comment. It reads a list that
 * CommentAdapter shares with it by reference, so that adapter can refill the list and call
 * notifyDataSetChanged. Each row reuses a Holder cached in the view tag. It shows the reply's user
 * name and its content decoded through OtherUtils.unicode2String, at the size from the TEXT_SIZE
 * preference.
 */
package cn.mivarex.toutiao.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.bean.CommentListBean;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;

import java.util.List;

public class CommentChildListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list CommentAdapter clears and refills when the replies are expanded; it is held by
     * reference, not copied.
     */
    private List<CommentListBean.DataBean.OpCommentList> mData;

    public CommentChildListAdapter(Context mContext, List<CommentListBean.DataBean.OpCommentList> mData) {
        this.mContext = mContext;
        this.mData = mData;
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
            // Inflated only when the ListView offers no view to recycle; the Holder is then kept
            // as the tag for later reuse.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_child_layout, null, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        // Applied on every bind, so recycled rows pick up a changed size setting.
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
