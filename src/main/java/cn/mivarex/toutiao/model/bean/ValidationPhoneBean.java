/*
 * Envelope whose DataBean declares no fields, so only code, message and success carry values.
 */
package cn.mivarex.toutiao.model.bean;

public class ValidationPhoneBean {

    public int code;
    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {
    }
}
