/*
 * Holds a single url string.
 */
package cn.mivarex.toutiao.model.entity;

public class ImageUrl {
    public String url;
}
