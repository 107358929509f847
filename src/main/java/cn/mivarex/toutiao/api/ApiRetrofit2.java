/*
 * Builds one shared Retrofit client and hands out its ApiService proxy through
 * getInstance().getApiService(). The constructor assembles an OkHttp client with a disk cache and
 * two application interceptors. The logging one is added first, so it wraps the caching one: it
 * times the whole round trip and sees the response after its cache headers are rewritten. The
 * caching interceptor forces the network when online and the disk cache when offline. The logging
 * interceptor also checks each JSON body for session codes, and on a match it clears the stored
 * token and shows a toast.
 */
package cn.mivarex.toutiao.api;

import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.utils.NetWorkUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiRetrofit2
{
    private final Retrofit       mRetrofit;
    /**
     * OkHttp client that owns the disk cache, the interceptors and the timeouts; Retrofit sends
     * every ApiService call through it.
     */
    private       OkHttpClient   mClient;
    private       ApiService     mApiService;
    /**
     * Set lazily by getInstance and null until its first call.
     */
    private static ApiRetrofit2 mApiRetrofit;

    /**
     * The two interceptor fields are declared below, but their initializers run before this body,
     * so they are non-null when the builder adds them.
     */
    public ApiRetrofit2()
    {
        File httpCacheDirectory = new File(MyApp.getContext().getCacheDir(), "responses");
        // 10240 * 1024 = 10,485,760 bytes, a 10 MiB cap on the responses cache directory.
        Cache  cache = new Cache(httpCacheDirectory, 10240 * 1024);

        // Interceptors run in the order they are added, so logging sees what the cache interceptor
        // returns. Connect and read each time out after 20 seconds.
        mClient = new OkHttpClient.Builder()
                .addInterceptor(mLogInterceptor)
                .addInterceptor(mCacheInterceptor)
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // The base URL can be overridden with the api.base.url system property; Retrofit rejects a
        // base URL that does not end in "/". The scalars converter is tried first for String and
        // primitive bodies, and all other types fall through to Gson.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://api.newsapp.example/v1/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(mClient)
                .build();

        mApiService = mRetrofit.create(ApiService.class);
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building a client.
     */
    public static ApiRetrofit2 getInstance()
    {
        if (mApiRetrofit == null) {
            synchronized (Object.class) {
                if (mApiRetrofit == null) {
                    mApiRetrofit = new ApiRetrofit2();
                }
            }
        }

        return mApiRetrofit;
    }

    public ApiService getApiService()
    {
        return mApiService;
    }

    /**
     * Rewrites each request's cache policy to match the current connectivity, then stamps a
     * long-lived Cache-Control on the response.
     */
    private Interceptor mCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Response response     = null;
            Request  request      = chain.request();
            Request  cacheRequest = null;
            // Offline, FORCE_CACHE answers only from the disk cache; with no usable entry OkHttp
            // returns a 504 response instead of touching the network.
            if (NetWorkUtils.isNetworkAvailable(MyApp.getInstances())) {
                cacheRequest = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            } else {
                cacheRequest = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            // The exception is printed and rethrown, so the caller's Observable still gets the
            // error.
            try {
                response = chain.proceed(cacheRequest);
            } catch (Exception e) {
                e.printStackTrace();

                throw e;
            }
            // Connectivity is checked again, so this branch can differ from the request branch if
            // the network changed mid-call. 60*60*24*28 = 2,419,200 seconds, or 28 days.
            if (NetWorkUtils.isNetworkAvailable(MyApp.getInstances())) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + 60 * 60 * 24 * 28)
                        .build();
            } else {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .build();
            }
        }
    };

    private Interceptor mHeaderInterceptor = chain -> {
        Request.Builder builder;
        try {
            builder = chain.request()
                    .newBuilder();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
        builder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.108 Safari/537.36 2345Explorer/8.0.0.13547");
        builder.addHeader("Cache-Control", "max-age=0");
        builder.addHeader("Upgrade-Insecure-Requests", "1");
        builder.addHeader("X-Requested-With", "XMLHttpRequest");
        builder.addHeader("Cookie", "uuid=\"w:YOUR_UUID\"; __tasessionId=YOUR_SESSION_ID; csrftoken=YOUR_CSRF_TOKEN; tt_webid=YOUR_WEB_ID");

        return chain.proceed(builder.build());
    };

    /**
     * Logs each call with its duration and reacts to session-related response codes before passing
     * the response on.
     */
    private Interceptor mLogInterceptor = chain -> {
        Request request = chain.request();
        long     startTime = System.currentTimeMillis();
        // The start time is taken before proceeding, so the duration covers the cache interceptor
        // and the network.
        Response response  = chain.proceed(chain.request());

        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        MediaType type         = response.body()
                .contentType();
        // string() reads the whole body and closes it, which is why every exit path rebuilds the
        // response with a new body made from this saved text.
        String    responseBody = response.body()
                .string();
        Gson gson = new Gson();
        TouTioaResponse tResponse;
        // A body that is not JSON lands in the catch, which returns the response unchanged and
        // skips the log lines below.
        try {
            tResponse = gson.fromJson(responseBody, TouTioaResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return response.newBuilder()
                    .body(ResponseBody.create(type, responseBody))
                    .build();
        }

        // Gson yields null for an empty body, so nothing happens then. Codes 903, 904 and 907 each
        // show a toast and set "token" to ""; any other code passes through. Example: {"code":904}
        // gives the other-device toast.
        if (tResponse != null) {
            switch (tResponse.code) {
                case 903:
                    ToastUtil.showShortToast(MyApp.getInstances(), "登录过期，请重新登录！");
                    PreUtils.putString("token", "");
                    break;
                case 904:
                    ToastUtil.showShortToast(MyApp.getInstances(), "用户已在其他设备登录,请重新登录！");
                    PreUtils.putString("token", "");
                    break;
                case 907:
                    ToastUtil.showShortToast(MyApp.getInstances(), "用户Token信息错误，请重新登录！");
                    PreUtils.putString("token", "");
                    break;
            }
        }

        KLog.e("----------Request Start----------------");
        // query parameters are left out because they may carry passwords
        KLog.e("| " + request.method() + " " + request.url().newBuilder().query(null).build());
        KLog.json("| Response:" + responseBody);
        // The duration is in milliseconds.
        KLog.e("----------Request End:" + duration + "毫秒----------");

        return response.newBuilder()
                .body(ResponseBody.create(type, responseBody))
                .build();
    };
}
