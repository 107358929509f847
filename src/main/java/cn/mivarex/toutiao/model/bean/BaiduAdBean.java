/*
 * Mirrors a nested ad response: a top-level errno and errmsg wrap a data block whose ads list
 * holds each ad's text, links, package name, icon, several tracker URL lists and creative images
 * with their dimensions. Every field is public and unchecked, so any list that was never set stays
 * null rather than empty.
 */
package cn.mivarex.toutiao.model.bean;

import java.util.List;

public class BaiduAdBean {

    public DataBean data;
    public String errmsg;
    public int errno;

    public static class DataBean {

        public int ad_type;
        public int ad_count;
        /**
         * May be null, so check it before iterating; ad_count is a separate int and nothing here
         * keeps it equal to this list's size.
         */
        public List<AdsBean> ads;

        public static class AdsBean {

            public String ad_id;
            public String ad_description;
            public String ad_title;
            public int ad_action_type;
            public int creative_type;
            public String click_url;
            public int creative_count;
            public String package_name;
            public String icon_url;
            public List<String> impression_trackers;
            public List<String> click_trackers;
            /**
             * Each creative carries its own url plus width and height; creative_count is stored
             * apart from this list and is not derived from its length.
             */
            public List<CreativesBean> creatives;
            public List<String> download_trackers;
            public List<String> installed_trackers;
            public List<String> downloaded_trackers;
            public List<String> launch_app_trackers;

            public static class CreativesBean {

                public String url;
                public int height;
                public int width;
            }
        }
    }
}
