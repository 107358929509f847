/*
 * Two-level comment list: each top-level DataBean comment holds author name, avatar, date, text
 * and an optList of nested OpCommentList entries. Those nested entries have the same fields but no
 * optList of their own.
 */
package cn.mivarex.toutiao.model.bean;

import java.util.List;

public class CommentListBean {

    public int code;
    public String message;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public String avatar;
        public String commentDate;
        public String contentText;
        public Object contentVo;
        public int id;
        public String userName;
        /**
         * Threads in this model go at most two levels deep, because OpCommentList has no optList
         * field; the list is null when unset.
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
