/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package cn.mivarex.toutiao.model.bean;

public class ResetBean {}
