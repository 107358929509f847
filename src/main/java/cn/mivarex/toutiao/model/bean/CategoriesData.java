package cn.mivarex.toutiao.model.bean;

/**
 * One category of the categories list; its id is the channel code of the news list.
 */
public class CategoriesData {

    public int id;
    public String name;
    public int parentId;
}
