/*
 * Callback contract for a screen that receives a loaded news list or a failure.
 */
package cn.mivarex.toutiao.view;

import cn.mivarex.toutiao.model.bean.NewsListBean;

public interface INewsListView {
    void onGetNewsListSuccess(NewsListBean results);
    void onError();
}
