/*
 * Video metadata: a large preview ImageEntity, a string video_id, several int flags and watch
 * counters, and a video_url list with no fixed element type.
 */
package cn.mivarex.toutiao.model.entity;

import java.util.List;

public class VideoEntity {
    public ImageEntity detail_video_large_image;
    public int direct_play;
    public int group_flags;
    public int progress;
    public int show_pgc_subscribe;
    public String video_id;
    public int video_preloading_flag;
    public String video_third_monitor_url;
    public int video_type;
    /**
     * Declared as List<?>, so elements can only be read as Object, and adding anything but null
     * does not compile.
     */
    public List<?> video_url;
    public int video_watch_count;
    public int video_watching_count;
}
