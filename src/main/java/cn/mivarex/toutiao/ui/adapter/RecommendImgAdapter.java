/*
 * Shows recommended news items as a picture with a title, one row per entry in the supplied list.
 * Each row starts with a default placeholder image, which is replaced by the first attachment of
 * type 0, loaded through GlideUtils. A tap on the picture reports the row's adapter position to an
 * OnItemClickListener. The listener is attached when holders are created, so
 * setOnItemClickListener must be called before the list creates its rows.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;

import java.util.List;

public class RecommendImgAdapter extends RecyclerView.Adapter<RecommendImgAdapter.ViewHolder> {

    private static final String TAG = "RecommendImgAdapter";

    private Context mContext;
    /**
     * The adapter keeps the caller's list reference, not a copy, and reads it for both the count
     * and each bind.
     */
    private List<NewsListBean.DataBean> mImgList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Caches the image and title views, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        ImageView imageView;
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imageView = view.findViewById(R.id.iv_pic_recommend);
            textView = view.findViewById(R.id.tv_pic_recommend);
        }
    }

    /**
     * Receives the adapter position read at click time, which is RecyclerView.NO_POSITION when the
     * row is no longer bound to an item.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public RecommendImgAdapter(Context mContext, List<NewsListBean.DataBean> mImgList) {
        this.mContext = mContext;
        this.mImgList = mImgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_pic_recommend,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        // Checked once per holder, so holders created before a listener is set never get a click
        // handler.
        if (mOnItemClickListener != null){
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens rather than captured here,
                    // because a recycled holder is rebound to other rows.
                    int position=holder.getAdapterPosition();
                    mOnItemClickListener.onClick(position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsListBean.DataBean mImgBean = mImgList.get(position);
        // Resetting to the placeholder first means a recycled holder does not keep the previous
        // row's picture when this item has no type-0 attachment.
        holder.imageView.setImageResource(R.mipmap.ic_default);
        if (!ListUtils.isEmpty(mImgBean.attachmentVoList)) {
            // Stops at the first attachment of type 0; for attachment types [1, 0, 0], only the
            // one at index 1 is loaded.
            for (int j = 0; j < mImgBean.attachmentVoList.size(); j++) {
                if (mImgBean.attachmentVoList.get(j).attachmentType == 0) {
                    GlideUtils.load(mContext, mImgBean.attachmentVoList.get(j).attachmentUrl, holder.imageView);
                    break;
                }
            }
        }
        holder.textView.setText(mImgBean.title);
    }

    @Override
    public int getItemCount() {
        return mImgList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

}
