/*
 * Detail response for one news item: data holds the item's category, title, source, content,
 * counts and time, its attachments and a two-level comment list shaped like CommentListBean. The
 * nested classes are declared here on their own, so they are distinct types from the same-named
 * ones in other beans and cannot be assigned across.
 */
package cn.mivarex.toutiao.model.entity;

import java.util.List;

public class NewsDetail {

    public int code;
    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {

        public int categoryId;
        public String categoryName;
        /**
         * An int here, whereas the list models type it as Object; it is not computed from
         * commentList's size.
         */
        public int commentCount;
        public String content;
        public int contentId;
        public String contentTime;
        public int id;
        public int layoutType;
        public int pictureCount;
        public String source;
        public String tag;
        public String title;
        public String tontentUrl;
        /**
         * A String in this model, unlike the int or Object length in the list beans.
         */
        public String length;
        public List<AttachmentVoListBean> attachmentVoList;
        public List<CommentListBean> commentList;
        /**
         * An int rather than a boolean, and 0 when never set.
         */
        public int isFavorite;

        public static class AttachmentVoListBean {

            /**
             * attachmentContent exists only in this attachment type, not in the list models'
             * AttachmentVoListBean.
             */
            public String attachmentContent;
            public int attachmentType;
            public String attachmentUrl;
            public int serviceType;
        }

        public static class CommentListBean {

            public String avatar;
            public String commentDate;
            public String contentText;
            public Object contentVo;
            public int id;
            public String userName;
            /**
             * Replies nest one level only, because OpCommentList has no optList of its own.
             */
            public List<OpCommentList> optList;

            public static class OpCommentList {
                public String avatar;
                public String commentDate;
                public String contentText;
                public Object contentVo;
                public int id;
                public String userName;
            }
        }
    }
}
