/*
 * Requests one page of the news feed. It sends the blacklist entries as a JSON request body
 * together with the type, page, effect and touType values. getNewsList serializes the list with
 * Gson, wraps it in an application/json RequestBody, and calls the API on an I/O thread. Results
 * and errors reach the INewsListView on the main thread when it is non-null. The Subscription is
 * returned to the caller.
 */
package cn.mivarex.toutiao.ui.presenter;

import android.util.Log;

import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.BlackNameBean;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.view.INewsListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsListPresenter extends BasePresenter<INewsListView> {
    private static final String TAG = "NewsListPresenter";

    private long lastTime;

    public NewsListPresenter(INewsListView view) {
        super(view);
    }

    public Subscription getNewsList(String type, final int page, int effect, List<BlackNameBean> blackList, int touType) {
        // When ListUtils.isEmpty reports the list empty, it is replaced by a new empty ArrayList.
        // Gson writes that as "[]", so the server receives an empty array.
        if (ListUtils.isEmpty(blackList)) {
            blackList = new ArrayList<BlackNameBean>();
        }
        Gson gson = new Gson();
        String json = gson.toJson(blackList);
        LogUtil.d(TAG, "json:" + json);

        // The charset in the media type also sets the encoding that RequestBody.create uses to
        // turn the JSON string into bytes.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, json);
        // type arrives as a String and must be a decimal integer; for example "3" becomes 3. Any
        // other text throws NumberFormatException before the request is made.
        Subscription s = ApiRetrofit2.getInstance().getApiService().getNewsList(Integer.valueOf(type), page, effect, body,touType)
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
                        // Errors are logged through android.util.Log even when no view is
                        // attached.
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(NewsListBean bean) {
                        if (mView != null) {
                            mView.onGetNewsListSuccess(bean);
                        }
                    }
                });
        return s;

    }

}
