package cn.mivarex.toutiao.model.entity;

import java.util.List;

/**
 * Image record with width, height, a uri, a url and a url_list of UrlListBeanX entries, each
 * holding one more url.
 */
public class ImageEntity {
    public int height;
    public String uri;
    public String url;
    public int width;
    public List<UrlListBeanX> url_list;

    public static class UrlListBeanX {
        public String url;
    }
}
