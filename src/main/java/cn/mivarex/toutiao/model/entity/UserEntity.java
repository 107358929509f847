/*
 * User profile record with name, description, avatar URL, auth and verification info, a follower
 * count, a follow flag and a long user_id.
 */
package cn.mivarex.toutiao.model.entity;

public class UserEntity {
    public String avatar_url;
    public String description;
    public boolean follow;
    public int follower_count;
    public String name;

    public String user_auth_info;
    public long user_id;
    public boolean user_verified;
    public String verified_content;
}
