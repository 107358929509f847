/*
 * Shows a list of search-history strings in a RecyclerView, one item_search_history row per
 * string, and forwards row taps to an RVItemClickListener. The adapter keeps the list reference
 * passed to the constructor. getItemCount treats a null list as empty. Each Holder sets its click
 * handler once, when it is created.
 */
package cn.mivarex.toutiao.ui.adapter.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.RVItemClickListener;

import java.util.List;

public class SearchRvAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mData;
    private RVItemClickListener mListener;

    public SearchRvAdapter(Context context, List<String> data, RVItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        // With a null mData, getItemCount returns 0, so this is not reached with a null list.
        holder.tvHistory.setText(mData.get(i));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        public TextView tvHistory;

        public Holder(View itemView) {
            super(itemView);
            tvHistory = itemView.findViewById(R.id.tv_search_history);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder is built,
                    // because one holder is reused for different rows.
                    mListener.onItemClick(v, getPosition());
                }
            });
        }
    }
}
