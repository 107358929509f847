package cn.mivarex.toutiao.model.entity;

/**
 * A record of a channel's loaded news. Only declared as a field type; nothing reads or writes one.
 */
public class NewsRecord {
}
