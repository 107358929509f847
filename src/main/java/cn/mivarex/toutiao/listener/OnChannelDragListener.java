package cn.mivarex.toutiao.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The channel editor's moves, plus the start of a drag of one channel's row.
 */
public interface OnChannelDragListener extends OnChannelListener {
    void onStarDrag(BaseViewHolder holder);
}
