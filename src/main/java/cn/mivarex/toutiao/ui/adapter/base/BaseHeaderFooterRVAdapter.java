package cn.mivarex.toutiao.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.mivarex.toutiao.listener.RVItemClickListener;

import java.util.List;

/**
 * A list with an optional header row and footer row around the items. View types: 0 header,
 * 1 footer, 2 item.
 */
public abstract class BaseHeaderFooterRVAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mData;
    protected View mHeaderView;
    protected View mFooterView;
    protected RVItemClickListener mClickListener;

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size()) + (mHeaderView == null ? 0 : 1) + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return 0;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    /**
     * A row that tells the listener, when there is one, of a tap with its adapter position.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView, final RVItemClickListener clickListener) {
            super(itemView);
            if (clickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }
}
