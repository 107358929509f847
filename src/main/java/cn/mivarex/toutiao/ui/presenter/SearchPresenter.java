/*
 * Runs a news search. getNewsList sends the type, search text, page and page size to the
 * searchNews endpoint on an I/O thread, and delivers the NewsListBean to the INewsListView on the
 * main thread. Unlike the other list presenters, it reads no stored token or user id. The returned
 * Subscription lets the caller cancel the search.
 */
package cn.mivarex.toutiao.ui.presenter;

import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.view.INewsListView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索新闻列表
 */
public class SearchPresenter extends BasePresenter<INewsListView> {
    private static final String TAG = "SearchPresenter";


    public SearchPresenter(INewsListView view) {
        super(view);
    }

    public Subscription getNewsList(int type, String newsTitle, final int page, int pageSize) {


        // newsTitle is sent as given. Paging is controlled entirely by the caller's page and
        // pageSize.
        Subscription s = ApiRetrofit2.getInstance().getApiService().searchNews(type, newsTitle, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsListBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // The error is logged only inside the null check, so with no view attached
                        // a failed search leaves no trace.
                        if (mView != null) {
                            mView.onError();
                            LogUtil.e(TAG,e.toString());
                        }
                    }
                    @Override
                    public void onNext(NewsListBean bean) {
                        // A result that arrives when mView is null is dropped without being
                        // logged.
                        if (mView != null) {
                            mView.onGetNewsListSuccess(bean);
                        }
                    }
                });
        return s;
    }

}
