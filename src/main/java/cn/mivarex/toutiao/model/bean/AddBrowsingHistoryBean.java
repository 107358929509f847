/*
 * Response envelope with a numeric code, success flag, message and an untyped data payload.
 */
package cn.mivarex.toutiao.model.bean;

public class AddBrowsingHistoryBean {

    public int code;
    public Object data;
    public String message;
    public boolean success;
}
