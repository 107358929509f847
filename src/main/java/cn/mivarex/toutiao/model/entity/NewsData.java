/*
 * Pairs a code with content, both strings, unlike the int code in the response envelopes.
 */
package cn.mivarex.toutiao.model.entity;

public class NewsData {
    public String code;
    public String content;
}
