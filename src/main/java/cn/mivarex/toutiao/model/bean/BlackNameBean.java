package cn.mivarex.toutiao.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One disliked news item, kept in the local database. The list of them is also sent by Gson as the
 * body of getNewsList, so the field names are the wire format.
 */
@Entity
public class BlackNameBean {
    @Id
    private Long id;
    private int contentId;
    private int blackType;

    public BlackNameBean(Long id, int contentId, int blackType) {
        this.id = id;
        this.contentId = contentId;
        this.blackType = blackType;
    }

    public BlackNameBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getContentId() {
        return this.contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getBlackType() {
        return this.blackType;
    }

    public void setBlackType(int blackType) {
        this.blackType = blackType;
    }
}
