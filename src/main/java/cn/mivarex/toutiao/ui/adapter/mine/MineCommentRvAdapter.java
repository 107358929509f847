/*
 * Shows the user's comments in a RecyclerView that may have a header and a footer view around the
 * data. onCreateViewHolder returns a CommentHolder for every view type, but only data rows are
 * inflated from item_mine_comment and get their fields looked up. onBindViewHolder binds only view
 * type 2, subtracting one from the position when a header exists so it indexes mData. Each row's
 * check image toggles the bean's isCheck and reports to the shared CheckListener.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.listener.RVItemClickListener;
import cn.mivarex.toutiao.model.bean.MineCommentBean;
import cn.mivarex.toutiao.ui.adapter.base.BaseHeaderFooterRVAdapter;
import cn.mivarex.toutiao.utils.ListUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述: ${我的评论}
 */


public class MineCommentRvAdapter extends BaseHeaderFooterRVAdapter<MineCommentBean.DataBean> {

    /**
     * Used for Glide loads during binding.
     */
    private Context mContext;
    private CheckListener mCheckListener;

    /**
     * mClickListener and mData are fields of BaseHeaderFooterRVAdapter set here directly; the data
     * list is kept, not copied, so changes to it show after a notify.
     */
    public MineCommentRvAdapter(Context context, List<MineCommentBean.DataBean> data, RVItemClickListener clickListener, CheckListener checkListener) {
        mContext = context;
        mCheckListener = checkListener;
        mClickListener = clickListener;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer views are wrapped in CommentHolder too; its constructor skips the
        // field lookups for them.
        RecyclerView.ViewHolder holder = null;
        // view types: 0 header, 1 footer
        if (mHeaderView != null && viewType == 0) {
            holder = new CommentHolder(mHeaderView);
        } else if (mFooterView != null && viewType == 1) {
            holder = new CommentHolder(mFooterView);
        } else {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed
            // only so the layout params are resolved.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_comment, parent, false);
            DisplayMetrics dm = MyApp.getInstances().getResources().getDisplayMetrics();
            int mScreenWidth = dm.widthPixels;
            View tiemView = inflate.findViewById(R.id.lly_item);
            inflate.findViewById(R.id.lly_item_top);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tiemView.getLayoutParams();
            // The weight is set to the screen width in pixels minus 70; on a 1080 px wide screen
            // this gives 1010. A weight only counts relative to the weights of the other children
            // in the same LinearLayout.
            params.weight = mScreenWidth - 70;
            tiemView.setLayoutParams(params);
            holder = new CommentHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // view type 2 is a normal item, 0 the header
        if (getItemViewType(position) == 2) {
            // With a header at adapter position 0, position 1 maps to mData index 0; without one
            // the position is used as is.
            if (mHeaderView != null) {
                position--;
            }

            CommentHolder commentHolder = (CommentHolder) holder;
            // The text is shown as stored here, without the unicode2String decoding
            // MineCommentAdapter applies.
            commentHolder.tvContent.setText(mData.get(position).contentText);
            Glide.with(mContext).load(mData.get(position).avatar).into(commentHolder.imgHead);
            commentHolder.tvName.setText(mData.get(position).userName);
            commentHolder.tvTime.setText(mData.get(position).commentDate);
            // The linked article (contentVo) must be non-null. Each attachment with type 0 is
            // loaded into imgLeft in order.
            final List<MineCommentBean.DataBean.ContentVoBean.AttachmentVoListBean> voListBeans = mData.get(position).contentVo.attachmentVoList;
            if (!ListUtils.isEmpty(voListBeans)) {
                for (int i = 0; i < voListBeans.size(); i++) {
                    if (voListBeans.get(i).attachmentType == 0) {
                        Glide.with(mContext).load(voListBeans.get(i).attachmentUrl).into(commentHolder.imgLeft);
                    }
                }
            }

            MineCommentBean.DataBean.ContentVoBean contentVo = mData.get(position).contentVo;
            commentHolder.tvTitle.setText(contentVo.title);
            // Check state and check visibility are both reset on every bind, since a reused holder
            // may still show the previous item's state.
            if (mData.get(position).isCheck) {
                commentHolder.imgCheck.setSelected(true);
            } else {
                commentHolder.imgCheck.setSelected(false);
            }
            if (mData.get(position).isShowCheck) {
                commentHolder.llyCheck.setVisibility(View.VISIBLE);
            } else {
                commentHolder.llyCheck.setVisibility(View.GONE);
            }

            // A final copy is needed because position is reassigned above and the anonymous
            // listener can only capture effectively final locals; it holds the data index, not the
            // adapter position.
            final int actualPosition = position;
            commentHolder.imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        mData.get(actualPosition).isCheck = false;
                    } else {
                        v.setSelected(true);
                        mData.get(actualPosition).isCheck = true;
                    }
                    // Called after the bean is updated, so the listener sees the new isCheck
                    // value.
                    mCheckListener.onClickCheckImgListener();
                }
            });
        } else if (getItemViewType(position) == 0) {
            // The header needs no binding. The footer (type 1) matches neither branch and is
            // likewise left as is.
            return;
        }
    }

    /**
     * An inner, non-static class so it can read the adapter's mClickListener, mHeaderView and
     * mFooterView.
     */
    class CommentHolder extends BaseViewHolder {

        CircleImageView imgHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        ImageView imgLeft;
        View llyCheck;
        ImageView imgCheck;
        TextView tvTitle;

        public CommentHolder(View itemView) {
            super(itemView, mClickListener);
            // Header and footer views lack these ids, so their holders keep every field null and
            // must never be bound as data rows.
            if (itemView == mHeaderView || itemView == mFooterView)
                return;
            imgHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgLeft = itemView.findViewById(R.id.img_left);
            llyCheck = itemView.findViewById(R.id.lly_check);
            imgCheck = itemView.findViewById(R.id.img_check);
        }
    }

}
