/*
 * Shows the pictures picked for a feedback as thumbnails. Each bitmap is read from the shared list
 * when its row is bound, and the list is held by reference, so whoever owns it changes it and then
 * notifies this adapter. A tap on a row's delete view sends that row's current adapter position to
 * the DelListener; the adapter never removes anything itself.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.DelListener;
import cn.mivarex.toutiao.model.entity.FeedbackImg;

import java.util.List;

/**
 * The pictures picked for a feedback: a thumbnail each, with a delete button that hands the
 * picture's position to the DelListener.
 */
public class FeedbackImgAdapter extends RecyclerView.Adapter<FeedbackImgAdapter.ViewHolder> {

    private List<FeedbackImg> mData;
    private DelListener mDelListener;

    public FeedbackImgAdapter(List<FeedbackImg> data, DelListener delListener) {
        mData = data;
        mDelListener = delListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delete listener is attached once per holder, not on every bind. It looks up the
        // position when the tap happens, so a recycled or shifted row reports where it sits now.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback_img, parent, false));
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes back while a row is being removed or the data has changed and
                // no layout has run yet. Such a tap is dropped instead of being passed on as -1.
                if (position != RecyclerView.NO_POSITION) {
                    mDelListener.del(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imgFeedback.setImageBitmap(mData.get(position).getBitmap());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFeedback;
        View tvDel;

        ViewHolder(View view) {
            super(view);
            imgFeedback = view.findViewById(R.id.img_feedback);
            tvDel = view.findViewById(R.id.tv_del);
        }
    }
}
