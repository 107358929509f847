/*
 * Flat record describing a tip: app name, package name, display info and template, type, and
 * download, open and web URLs, with display_duration as the only int.
 */
package cn.mivarex.toutiao.model.entity;

public class TipEntity {
    public String app_name;
    public int display_duration;
    public String display_info;
    public String display_template;
    public String download_url;
    public String open_url;
    public String package_name;
    public String type;
    public String web_url;
}
