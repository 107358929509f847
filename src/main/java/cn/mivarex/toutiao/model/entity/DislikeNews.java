/*
 * Pairs a news id with a cause string, filled either by the two-argument constructor or by the
 * setters after the empty one. Unlike the other models here, its fields are private and reached
 * only through getters and setters.
 */
package cn.mivarex.toutiao.model.entity;

public class DislikeNews {
    private int newsID;
    private String cause;

    public DislikeNews(int newsID, String cause){
        this.newsID = newsID;
        this.cause = cause;
    }

    /**
     * Leaves newsID at 0 and cause null until the setters are called.
     */
    public DislikeNews() {
    }

    public int getNewsID() {
        return newsID;
    }

    public void setNewsID(int newsID) {
        this.newsID = newsID;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
