package cn.mivarex.toutiao.model.event;

/**
 * Posted when a detail screen closes: the channel and list position it was opened from and its
 * comment count.
 */
public class DetailCloseEvent {
    private String channelCode;
    private int position;
    private int commentCount;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
