/*
 * News list response whose DataBean items mix content fields (ids, category, title, source, time,
 * attachments) with impression and click tracker URL lists. Each item also carries three booleans,
 * isCheck, isReadHere and isShowCheckImg, which start false.
 */
package cn.mivarex.toutiao.model.bean;

import java.util.List;

public class NewsListBean {

    public int code;
    public String message;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public String browsingTime;
        public int categoryId;
        public String categoryName;
        public List<String> click_trackers;
        public Object commentCount;
        public Object commentList;
        public String content;
        public int contentId;
        public String contentTime;
        public int id;
        public List<String> impression_trackers;
        /**
         * These three flags are not tied to any other field here and begin false on each new item.
         */
        public boolean isCheck;
        public boolean isReadHere;
        public boolean isShowCheckImg;
        public int layoutType;
        /**
         * length is an int here, but an Object in MineCommentBean and a String in NewsDetail, so
         * values need conversion to move between these models.
         */
        public int length;
        public int pictureCount;
        public String source;
        public String tag;
        public String title;
        public String tontentUrl;
        public List<AttachmentVoListBean> attachmentVoList;

        public static class AttachmentVoListBean {

            public int attachmentType;
            public String attachmentUrl;
            public int serviceType;
        }
    }
}
