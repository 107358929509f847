package cn.mivarex.toutiao.model.entity;

/**
 * One rendition of a video in VideoModel's video list.
 */
public class Video {
    public String definition;
    public String main_url;
}
