/*
 * Public-field model for a response nested as data, then video, then two lists of link and
 * download entries, each with a type, url and button text, beside a success flag, code and
 * description; toString dumps it all as JSON through Gson.
 */
package cn.mivarex.toutiao.model.response;

import com.google.gson.Gson;

import java.util.List;

public class VideoPathResponse {

    public DataBean data;
    public boolean succ;
    public int retCode;
    public String retDesc;

    public static class DataBean {

        public String text;
        public VideoBean video;

        public static class VideoBean {
            public List<LinkBean> link;
            public List<DownloadBean> download;

            /**
             * LinkBean and DownloadBean have identical fields but stay separate types, one for
             * each JSON list.
             */
            public static class LinkBean {

                public String type;
                public String url;
                public String buttonText;
            }

            public static class DownloadBean {

                public String type;
                public String url;
                public String buttonText;
            }
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
