/*
 * Response envelope whose data is a single string, alongside code, message and success flag.
 */
package cn.mivarex.toutiao.model.bean;

public class QnTokenBean {

    public int code;
    public String data;
    public String message;
    public boolean success;
}
