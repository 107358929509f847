/*
 * Response envelope whose data is a list of strings; the list is null when unset, not empty.
 */
package cn.mivarex.toutiao.model.bean;

import java.util.List;

public class UpLoadImgBean {

    public int code;
    public String message;
    public boolean success;
    public List<String> data;
}
