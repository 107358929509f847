/*
 * Loads a news article and its comments for the detail screen. Each method starts a request on an
 * I/O thread, observes on the main thread, and forwards the result or error to the
 * INewsDetailView. Neither method returns its Subscription. Each is registered with RxApiManager
 * under a fixed key, "Comment" or "NewsDetail", which is then the only handle kept on the request.
 */
package cn.mivarex.toutiao.ui.presenter;

import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.CommentListBean;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.rx.RxApiManager;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.view.INewsDetailView;

import com.socks.library.KLog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailPresenter extends BasePresenter<INewsDetailView> {

    public NewsDetailPresenter(INewsDetailView view) {
        super(view);
    }

    /**
     * Comments are fetched one page at a time, limit items per page.
     */
    public void getComment(int id, int page,int limit) {
        // id selects the article. page and limit are passed through unchanged, so how pages are
        // numbered is decided by the server.
        Subscription subscription = ApiRetrofit2.getInstance().getApiService()
                .getComment(id, page,limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace and KLog entry are written even when mView is null; only
                        // the view callback is skipped.
                        e.printStackTrace();
                         KLog.e(e.getLocalizedMessage());
                        if (mView != null ) {
                            mView.onError();
                        }
                    }

                    @Override
                    public void onNext(CommentListBean bean) {

                        if (mView != null ) {
                            mView.onGetCommentSuccess(bean);
                        }
                    }
                });
        // Every comment request uses the same key "Comment", so loading another page reuses that
        // key. What happens to an earlier entry depends on RxApiManager.
        RxApiManager.get().add("Comment", subscription);

    }

    public void getNewsDetail(final int id) {
        // The token is read on each call, so the request uses whatever login token is stored at
        // that moment.
        String userToken = PreUtils.getString("token", "");
        Subscription subscription = ApiRetrofit2.getInstance().getApiService()
                .getNewsDetail(userToken, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // These callbacks call mView with no null check, so a view must be
                        // attached when the response or error arrives.
                        mView.onError();
                    }

                    @Override
                    public void onNext(NewsDetail detail) {
                        mView.onGetNewsDetailSuccess(detail);
                    }
                });
        RxApiManager.get().add("NewsDetail", subscription);
    }

}
