package cn.mivarex.toutiao.listener;

import cn.mivarex.toutiao.model.bean.NewsListBean;

/**
 * Told that a news item was disliked: caseValue 0 from the dislike menu, 1 from another view of
 * it, -1 asks the list to reload.
 */
public interface OnDislikeListener {
    void dislieTheNews(NewsListBean.DataBean news, int caseValue);
}
