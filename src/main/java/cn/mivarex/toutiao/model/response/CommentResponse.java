/*
 * Public-field model for a comment response: a CommentData list, a boolean flag and an int count.
 */
package cn.mivarex.toutiao.model.response;

import cn.mivarex.toutiao.model.entity.CommentData;

import java.util.List;

/**
 * 评论Response数据模型
 */
public class CommentResponse {

    public List<CommentData> data;
    public boolean has_more;
    public int total_number;

}
