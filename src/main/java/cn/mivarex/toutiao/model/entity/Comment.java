/*
 * One comment record: creation time as a long, a digg_count, the text, and the user name and
 * profile image URL.
 */
package cn.mivarex.toutiao.model.entity;

public class Comment {
    public long create_time;
    public int digg_count;
    public String text;
    public String user_name;
    public String user_profile_image_url;
}
