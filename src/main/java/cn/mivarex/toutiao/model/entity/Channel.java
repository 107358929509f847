package cn.mivarex.toutiao.model.entity;

import java.io.Serializable;

/**
 * A news channel, or a header of the channel editor. The item type is the editor's view type:
 * 1 my-channels header, 2 other-channels header, 3 my channel, 4 other channel.
 */
public class Channel implements Serializable {
    private int itemType;
    private String title;
    private String subTitle;
    private String channelCode;

    public Channel(int itemType, String title, String subTitle, String channelCode) {
        this.itemType = itemType;
        this.title = title;
        this.subTitle = subTitle;
        this.channelCode = channelCode;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
