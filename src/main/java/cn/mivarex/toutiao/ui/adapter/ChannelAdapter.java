package cn.mivarex.toutiao.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnChannelDragListener;
import cn.mivarex.toutiao.model.entity.Channel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The channel editor's grid: the item type of each Channel is its view type (1 my-channels header,
 * 2 other-channels header, 3 my channel, 4 other channel). The list holds the first header, the
 * my channels, the second header and the other channels, in this order. The first my channel
 * (recommend) stays fixed. Moves go to the listener as adapter positions, with the item's type
 * already switched, so that getMyChannelSize() counts it in its new group.
 */
public class ChannelAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {

    private OnChannelDragListener mOnChannelDragListener;

    public ChannelAdapter(List<Channel> data) {
        super(data);
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        mOnChannelDragListener = onChannelDragListener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType == 1 || viewType == 2 ? R.layout.item_channel_title : R.layout.item_channel);
    }

    /**
     * The number of my channels at this moment.
     */
    public int getMyChannelSize() {
        int size = 0;
        for (Channel channel : mData) {
            if (channel.getItemType() == 3) {
                size++;
            }
        }
        return size;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Channel item) {
        if (item.getItemType() == 1 || item.getItemType() == 2) {
            helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_sub_title, item.getSubTitle());
            return;
        }
        helper.setText(R.id.tv_channel, item.getTitle());
        View channelView = helper.getView(R.id.tv_channel);
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                if (position <= 1 || mOnChannelDragListener == null) {
                    return;
                }
                Channel channel = mData.get(position);
                if (channel.getItemType() == 3) {
                    // To the head of the other channels, just below the second header.
                    channel.setItemType(4);
                    mOnChannelDragListener.onMoveToOtherChannel(position, getMyChannelSize() + 2);
                } else {
                    // To the end of my channels, just above the second header.
                    channel.setItemType(3);
                    mOnChannelDragListener.onMoveToMyChannel(position, getMyChannelSize());
                }
            }
        });
        channelView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = helper.getAdapterPosition();
                if (position <= 1 || mOnChannelDragListener == null || mData.get(position).getItemType() != 3) {
                    return false;
                }
                mOnChannelDragListener.onStarDrag(helper);
                return true;
            }
        });
    }
}
