package cn.mivarex.toutiao.model.event;

import com.chaychan.library.BottomBarItem;

/**
 * Asks the list of a channel to refresh after its bottom tab is tapped again. On the home tab the
 * tapped BottomBarItem is carried too, so the list can spin its icon while it refreshes.
 */
public class TabRefreshEvent {
    private String channelCode;
    private boolean isHomeTab;
    private BottomBarItem bottomBarItem;

    public TabRefreshEvent(String channelCode, boolean isHomeTab, BottomBarItem bottomBarItem) {
        this.channelCode = channelCode;
        this.isHomeTab = isHomeTab;
        this.bottomBarItem = bottomBarItem;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean isHomeTab() {
        return isHomeTab;
    }

    public BottomBarItem getBottomBarItem() {
        return bottomBarItem;
    }
}
