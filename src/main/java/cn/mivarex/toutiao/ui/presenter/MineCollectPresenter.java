/*
 * Loads one page of the signed-in user's collected news. getNewsList reads the stored token and
 * user id, calls the mineCollect endpoint on an I/O thread, and passes the NewsListBean or the
 * failure to the INewsListView on the Android main thread. The Subscription is returned so the
 * caller can unsubscribe it.
 */
package cn.mivarex.toutiao.ui.presenter;

import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.view.INewsListView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的收藏列表
 */
public class MineCollectPresenter extends BasePresenter<INewsListView> {
    private static final String TAG = "MineCollectPresenter";

    private long lastTime;

    public MineCollectPresenter(INewsListView view) {
        super(view);
    }

    public Subscription getNewsList(int type, final int page , int effect) {
        String userToken = PreUtils.getString("token", "");
        LogUtil.e(TAG, "---page:"+page);
        // user_id defaults to "0". The stored value must parse as a decimal int, or
        // Integer.valueOf throws NumberFormatException right here, before any request is sent.
        String userId = PreUtils.getString("user_id", "0");
        // The request runs on Schedulers.io(), and observeOn moves the callbacks below to the main
        // thread, so they may update views directly.
        Subscription s = ApiRetrofit2.getInstance().getApiService().mineCollect(userToken, Integer.valueOf(userId), type, page, effect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsListBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the view is notified and a short toast is shown through the
                        // application context held by MyApp. The error text goes only to the log.
                        mView.onError();
                        ToastUtil.showShortToast(MyApp.getInstances(),"列表获取失败！");
                        LogUtil.e(TAG,e.toString());
                    }
                    @Override
                    public void onNext(NewsListBean bean) {
                        mView.onGetNewsListSuccess(bean);
                    }
                });
        return s;
    }

}
