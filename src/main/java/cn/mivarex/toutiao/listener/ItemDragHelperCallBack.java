package cn.mivarex.toutiao.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags in the channel editor. Drags start only through ItemTouchHelper.startDrag (no long-press
 * drag), and a channel of "my channels" (view type 3) moves only over another one, never over the
 * first (recommend), which stays in place.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {
    private static final int TYPE_MY_CHANNEL = 3;
    private OnChannelDragListener mOnChannelDragListener;

    public ItemDragHelperCallBack(OnChannelDragListener onChannelDragListener) {
        mOnChannelDragListener = onChannelDragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // In a grid, channels also move sideways.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (viewHolder.getItemViewType() != TYPE_MY_CHANNEL || target.getItemViewType() != TYPE_MY_CHANNEL
                || target.getAdapterPosition() <= 1) {
            return false;
        }
        if (mOnChannelDragListener != null) {
            mOnChannelDragListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
