/*
 * Response envelope whose data is a list of CategoriesData entries, alongside code, message and
 * success flag.
 */
package cn.mivarex.toutiao.model.bean;

import java.util.List;

public class CategoriesBean {

    public int code;
    public String message;
    public boolean success;
    public List<CategoriesData> data;
}
