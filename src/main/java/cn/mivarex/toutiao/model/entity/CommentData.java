/*
 * Wraps a single Comment in its comment field, which is null until set.
 */
package cn.mivarex.toutiao.model.entity;

public class CommentData {
    public Comment comment;
}
