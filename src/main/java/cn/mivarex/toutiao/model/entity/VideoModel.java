/*
 * Video record with status, user and video ids, a duration stored as a double, and a video_list
 * that holds up to three Video entries in the fixed fields video_1 to video_3, any of which may be
 * null.
 */
package cn.mivarex.toutiao.model.entity;

public class VideoModel {
    public int status;
    public String user_id;
    public double video_duration;
    public String video_id;
    public VideoListBean video_list;

    public static class VideoListBean {
        public Video video_1;
        public Video video_2;
        public Video video_3;
    }
}
