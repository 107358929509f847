/*
 * Callbacks a news detail screen implements to receive the loaded article, its comments or a
 * failure.
 */
package cn.mivarex.toutiao.view;

import cn.mivarex.toutiao.model.bean.CommentListBean;
import cn.mivarex.toutiao.model.entity.NewsDetail;

public interface INewsDetailView {
    void onGetNewsDetailSuccess(NewsDetail detail);
    void onError();
    void onGetCommentSuccess(CommentListBean comments);
}
