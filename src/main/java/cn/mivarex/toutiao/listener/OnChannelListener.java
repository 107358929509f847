package cn.mivarex.toutiao.listener;

/**
 * Moves in the channel editor, as indexes into the selected and unselected channel lists.
 */
public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
