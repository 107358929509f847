/*
 * Fetches one page of the user's browsing history. getNewsList reads the stored token and user id,
 * requests the myBrowsings endpoint on an I/O thread, and hands the result to the INewsListView on
 * the main thread. Both callbacks check mView first; when it is null the outcome is only logged.
 * The returned Subscription lets the caller cancel the request.
 */
package cn.mivarex.toutiao.ui.presenter;

import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.view.INewsListView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 历史浏览列表
 */
public class MyBrowseListPresenter extends BasePresenter<INewsListView> {
    private static final String TAG = "MyBrowseListPresenter";

    private long lastTime;

    public MyBrowseListPresenter(INewsListView view) {
        super(view);
    }

    public Subscription getNewsList(int page) {
        String userToken = PreUtils.getString("token", "");
        LogUtil.e(TAG, "---page:"+page);
        // A stored user_id that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException before the request is built.
        String userId = PreUtils.getString("user_id", "0");
        // The last argument is a fixed page size, so every call asks for 15 items of the given
        // page.
        Subscription s = ApiRetrofit2.getInstance().getApiService().myBrowsings(userToken, Integer.valueOf(userId), page,15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsListBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError();
                        }
                        LogUtil.e(TAG,"onError: " + e.toString());
                    }
                    @Override
                    public void onNext(NewsListBean bean) {
                        // bean.message is read before any null check, so a null bean would throw
                        // NullPointerException here.
                        LogUtil.e(TAG,"success: " + bean.message);
                        if (mView != null) {
                            mView.onGetNewsListSuccess(bean);
                        }
                    }
                });
        return s;
    }

}
