/*
 * Response listing comments, each with author name, avatar, date, text and a contentVo describing
 * the commented item: its category, title, content, source, counts and attachments. Each DataBean
 * also has isCheck and isShowCheck booleans that start false and are set by whoever holds the
 * object; nothing in this class reads them.
 */
package cn.mivarex.toutiao.model.bean;

import java.util.List;

public class MineCommentBean {

    public int code;
    public String message;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public String avatar;
        public String commentDate;
        public String contentText;
        public ContentVoBean contentVo;
        public int id;
        public boolean isCheck;
        public boolean isShowCheck;
        /**
         * Typed as Object, unlike the typed list in CommentListBean, so any nested replies must be
         * cast or converted by the caller.
         */
        public Object optList;
        public String userName;

        public static class ContentVoBean {

            public int categoryId;
            public String categoryName;
            /**
             * commentCount, commentList and length are Object rather than numeric or list types,
             * so their runtime type depends on how the bean is filled.
             */
            public Object commentCount;
            public Object commentList;
            public String content;
            public int contentId;
            public String contentTime;
            public int id;
            public int layoutType;
            public Object length;
            public int pictureCount;
            public String source;
            public String tag;
            public String title;
            public String tontentUrl;
            /**
             * Each attachment carries an int type, a URL and an int service type; the list may be
             * null when unset.
             */
            public List<AttachmentVoListBean> attachmentVoList;

            public static class AttachmentVoListBean {

                public int attachmentType;
                public String attachmentUrl;
                public int serviceType;
            }
        }
    }
}
