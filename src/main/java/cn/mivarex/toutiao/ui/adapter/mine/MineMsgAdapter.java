/*
 * Lists plain strings in a RecyclerView that may have a header and footer around the data, using
 * BaseHeaderFooterRVAdapter for the positions. onCreateViewHolder inflates item_mine_msg only for
 * data rows and wraps header and footer views as-is. onBindViewHolder binds view type 2 only,
 * shifting the position by one when a header exists and writing the string into the author field.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.RVItemClickListener;
import cn.mivarex.toutiao.ui.adapter.base.BaseHeaderFooterRVAdapter;
import cn.mivarex.toutiao.utils.PreUtils;

import java.util.List;

/**
 * 描述:  ${新闻评论}
 */

public class MineMsgAdapter extends BaseHeaderFooterRVAdapter<String> {

    /**
     * The list is kept rather than copied, so the caller's later changes appear once the adapter
     * is notified.
     */
    public MineMsgAdapter(List<String> mData, RVItemClickListener clickListener) {
        this.mData = mData;
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer get MsgHolder instances too; the constructor leaves their text fields
        // null.
        RecyclerView.ViewHolder holder = null;
        // view types: 0 header, 1 footer
        if (mHeaderView != null && viewType == 0) {
            holder = new MsgHolder(mHeaderView);
        } else if (mFooterView != null && viewType == 1) {
            holder = new MsgHolder(mFooterView);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_msg, parent, false);
            holder = new MsgHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // view type 2 is a normal item, 0 the header
        if (getItemViewType(position) == 2) {
            // Without this shift the header would push every row one item ahead and the last row
            // would read past the end of mData.
            if (mHeaderView != null) {
                position--;
            }
            MsgHolder msgHolder = (MsgHolder) holder;
            // Reads the "TEXT_SIZE" preference (default 18) at each bind, so a changed setting
            // reaches rows as they rebind.
            int fontSize = PreUtils.getInt("TEXT_SIZE", 18);
            msgHolder.tvTitle.setTextSize(fontSize);
            msgHolder.tvAuthor.setText(mData.get(position));
        } else if (getItemViewType(position) == 0) {
            // The header and footer need no binding; a footer (type 1) falls through and does
            // nothing.
            return;
        }
    }

    /**
     * An inner class so the constructor can read the adapter's mClickListener, mHeaderView and
     * mFooterView.
     */
    public class MsgHolder extends BaseViewHolder {

        public TextView tvTitle;
        public TextView tvAuthor;
        public TextView tvTime;

        public MsgHolder(View itemView) {
            super(itemView, mClickListener);
            // Only data rows have these ids; a header or footer view keeps all three fields null.
            if (itemView == mHeaderView || itemView == mFooterView)
                return;
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

}
