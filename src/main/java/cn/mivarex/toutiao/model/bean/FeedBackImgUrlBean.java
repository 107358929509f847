package cn.mivarex.toutiao.model.bean;

import java.util.List;

/**
 * JSON body of a feedback: the text, the os (1 for Android) and the uploaded picture urls.
 */
public class FeedBackImgUrlBean {

    public String content;
    public int os;
    public List<String> pictureUrls;
}
