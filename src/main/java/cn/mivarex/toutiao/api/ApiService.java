/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each annotated method into a request
 * on the client built in ApiRetrofit2. Every method returns an rx Observable, and its request is
 * sent only when the Observable is subscribed. Relative paths resolve against the base URL, while
 * absolute URLs in some annotations send the call to another host. Several methods take a
 * caller-supplied token in the x-access-token header. Path, query, form field, map and multipart
 * parameters are bound by their annotations, and the login, register, reset and profile calls post
 * their secrets as form fields.
 */
package cn.mivarex.toutiao.api;

import android.support.annotation.NonNull;

import cn.mivarex.toutiao.model.bean.AddBrowsingHistoryBean;
import cn.mivarex.toutiao.model.bean.BaiduAdBean;
import cn.mivarex.toutiao.model.bean.CategoriesBean;
import cn.mivarex.toutiao.model.bean.CommentListBean;
import cn.mivarex.toutiao.model.bean.LoginBean;
import cn.mivarex.toutiao.model.bean.LogoutBean;
import cn.mivarex.toutiao.model.bean.MineCommentBean;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.bean.RegisterBean;
import cn.mivarex.toutiao.model.bean.RestPswBean;
import cn.mivarex.toutiao.model.bean.SendCodeBean;
import cn.mivarex.toutiao.model.bean.SetUserInfoBean;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.model.bean.UpLoadImgBean;
import cn.mivarex.toutiao.model.bean.VersionBean;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.model.entity.VideoModel;
import cn.mivarex.toutiao.model.response.ResultResponse;
import cn.mivarex.toutiao.model.response.VideoPathResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService
{
    @GET("content/{contentId}")
    Observable<NewsDetail> getNewsDetail(@Header("x-access-token") String token,
                                         @Path("contentId") int contentId);

    /**
     * Mixes a raw body with query parameters. The RequestBody is sent as given, without Gson.
     * Query parameters follow parameter order, so categoryId 3, page 1, limit 20, count 0 gives
     * .../category/3/contents?page=1&limit=20&count=0.
     */
    @POST("category/{categoryId}/contents")
    Observable<NewsListBean> getNewsList(@Path("categoryId") int categoryId,
                                         @Query("page") int page,
                                         @Query("limit") int limit,
                                         @Body RequestBody jsonObject,
                                         @Query("count") int count);

    /**
     * Each map entry becomes one query parameter. Retrofit throws IllegalArgumentException for a
     * null map, key or value.
     */
    @GET("categories")
    Observable<CategoriesBean> categories(@QueryMap Map<String,Integer> params);

    /**
     * An interface field is implicitly public static final. This relative path already carries its
     * query string, including a fixed count of 20 items.
     */
    String GET_ARTICLE_LIST = "api/news/feed/v62/?refer=1&count=20&loc_mode=4&device_id=34960436458&iid=13136511752";
    /**
     * The trailing slash means segments a caller adds are resolved beneath tab_comments.
     */
    String GET_COMMENT_LIST = "article/v2/tab_comments/";

    @GET
    Observable<ResultResponse<VideoModel>> getVideoData(@Url String url);

    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=UTF-8",
            "Cookie:PHPSESSIID=YOUR_SESSION_ID; _ga=YOUR_GA_ID; _gid=YOUR_GID; Hm_lvt_e0a6a4397bcb500e807c5228d70253c8=YOUR_HM_VALUE;Hm_lpvt_e0a6a4397bcb500e807c5228d70253c8=YOUR_HM_VALUE; _gat=1",
            "Origin:http://toutiao.iiilab.com"})
    @POST("http://service.iiilab.com/video/toutiao")
    Observable<VideoPathResponse> getVideoPath(@Query("link") String link, @Query("r") String r, @Query("s") String s);


    //登录
    @FormUrlEncoded
    @POST("login/{type}/{phone}")
    Observable<LoginBean> login(@Path("type") String type, @Path("phone") String username
            , @Field("password") String userpsw
            , @Query("userAppCode") String userAppCode
    );


    //注册
    @FormUrlEncoded
    @POST("register/{phone}/{code}")
    Observable<RegisterBean> register(@Path("phone") String phone, @Path("code") String code
            , @Field("password") String password
    );

    //登出
    @POST("logout/")
    Observable<LogoutBean> logout(@Header("x-access-token") String token);

    //第三方登录账号
    @POST("login/{type}/third/{uuid}")
    Observable<LoginBean> thridLogin(@Path("type") int type, @Path("uuid") String uuid
            , @Query("phone") String phone
            , @Query("code") String code
            , @Query("userAppCode") String userAppCode);

    //获取验证码
    @POST("verification/{type}/{phone}")
    Observable<SendCodeBean> sendCode(@Path("type") String type, @Path("phone") String phone);

    //重设密码
    @FormUrlEncoded
    @POST("reset/{phone}/{code}")
    Observable<RestPswBean> resetPsw(@Path("phone") String phone, @Path("code") String code
            , @Field("newpassword") String pws
    );

    /**
     * 猜你喜欢
     *
     * @param contentId
     * @return
     */
    @GET("content/{contentId}/correlations")
    Observable<NewsListBean> aboutNews(@Path("contentId") int contentId);

    /**
     * 添加收藏
     *
     * @return
     */
    @POST("user/{userId}/favorite/{contentId}")
    Observable<TouTioaResponse> addCollect(@Header("x-access-token") String token
            , @Path("userId") String userId
            , @Path("contentId") int contentId);

    /**
     * 删除收藏
     *
     * @param contentIds
     * @return
     */
    @DELETE("user/{userId}/favorites")
    Observable<TouTioaResponse> delCollect(@Header("x-access-token") String token, @Path("userId") String userId, @Query("contentIds") List<Integer> contentIds);

    /**
     * 不感兴趣
     */
    @POST("user/{userId}/black")
    Observable<TouTioaResponse> disLikeNews(@Header("x-access-token") String token, @Path("userId") int userId
            , @Query("blackType") int blackType
            , @Query("contentId") int contentId
            , @Query("source") String source
    );

    /**
     * 我的收藏
     *
     * @param userId
     * @param page
     * @param limit
     * @return
     */
    @GET("user/{userId}/favorites")
    Observable<NewsListBean> mineCollect(@Header("x-access-token") String token, @Path("userId") int userId
            , @Query("favoritesType") int favoritesType
            , @Query("page") int page
            , @Query("limit") int limit);

    /**
     * 我的评论
     *
     * @param userId
     * @param page
     * @param limit
     * @return
     */
    @GET("user/{userId}/comments")
    Observable<MineCommentBean> mineComment(@Header("x-access-token") String token, @Path("userId") int userId
            , @Query("page") int page
            , @Query("limit") int limit);

    /**
     * 我的浏览历史
     *
     * @param userId
     * @param page
     * @param limit
     * @return
     */
    @GET("user/{userId}/browsings")
    Observable<NewsListBean> myBrowsings(@Header("x-access-token") String token, @Path("userId") int userId
            , @Query("page") int page
            , @Query("limit") int limit);

    /**
     * 添加浏览历史
     *
     * @param userId
     * @param contentId
     * @return
     */
    @POST("user/{userId}/browsing/{contentId}")
    Observable<AddBrowsingHistoryBean> addBrowsing(@Header("x-access-token") String token, @Path("userId") String userId, @Path("contentId") int contentId);


    /**
     * 删除浏览历史
     *
     * @param userId
     * @param ids
     * @return
     */
    @DELETE("user/{userId}/browsings")
    Observable<TouTioaResponse> delBrowsing(@Header("x-access-token") String token, @Path("userId") int userId
            , @Query("ids") List<Integer> ids);

    /**
     * 我的评论列表=====>消息列表
     * @param token
     * @param userId
     * @param page
     * @param limit
     * @return
     */

    @GET("user/{userId}/messages")
    Observable<TouTioaResponse> mineMsg(@Header("x-access-token") String token, @Path("userId") String userId
            , @Query("page") int page
            , @Query("limit") int limit
    );

    /**
     * 清空消息列表
     * @param token
     * @param userId
     * @return
     */
    @DELETE("user/{userId}/messages/clearing")
    Observable<TouTioaResponse> cleMsg(@Header("x-access-token") String token, @Path("userId") String userId
    );

    /*
   * 搜索
   * */
    @POST("contents/")
    Observable<NewsListBean> searchNews(@Query("contentType") int contentType
            , @Query("contentLike") String contentLike
            , @Query("page") int page
            , @Query("limit") int limit);


    /**
     * 查看评论列表 ==========>发布评论列表
     *
     * @param newsId
     * @param page
     * @param limit
     * @return
     */
    @GET("content/{contentId}/comments")
    Observable<CommentListBean> getComment(@Path("contentId") int newsId, @Query("page") int page, @Query("limit") int limit);

    /**
     * 添加评论
     *
     * @param token
     * @param userId
     * @return
     */
    @POST("user/{userId}/comment")
    Observable<TouTioaResponse> addComment(@Header("x-access-token") String token, @Path("userId") String userId
            , @QueryMap Map<String, String> hashMap);

    /**
     * 删除评论
     *
     * @param token
     * @param userId
     * @param ids
     * @return
     */
    @DELETE("user/{userId}/comments")
    Observable<TouTioaResponse> delComment(@Header("x-access-token") String token
            , @Path("userId") int userId
            , @Query("ids") List<Integer> ids);

    /**
     * 反馈
     */
    @PUT("feedback")
    Observable<UpLoadImgBean> feedBack(@Header("x-access-token") String token, @Body RequestBody body);


    /**
     * 修改个人信息
     *
     * @return
     */
    @FormUrlEncoded
    @PATCH("user/{type}/{userId}")
    Observable<SetUserInfoBean> setUserInfo(@Header("x-access-token") String token, @Path("type") String type
            , @NonNull @Path("userId") String userId, @FieldMap Map<String, String> stringMap);

    /**
     * 修改生日
     *
     * @return
     */
    @PATCH("user/{type}/{userId}")
    Observable<SetUserInfoBean> setUserBirthday(@Header("x-access-token") String token, @Path("type") String type
            , @NonNull @Path("userId") String userId, @Query("birthday") String birthDay);

    /**
     * 检查版本更新
     *
     * @param token
     * @param systemType
     * @param vCode
     * @return
     */
    @GET("system/{systemType}/version/{versionCode}")
    Observable<VersionBean> checkVersion(@Header("x-access-token") String token, @Path("systemType") int systemType, @Path("versionCode") int vCode);

    //百度广告
    @GET
    Observable<ResponseBody> baiduReport(@Url String url);

    /*
    * 百度广告
    * */
    @POST("http://cholapi.duunion.com/ola/getOffer")
    Observable<BaiduAdBean> baiduAd(@QueryMap Map<String, String> hashMap);

    //上传图片
    @Multipart
    @POST("../file/form_upload")
    Observable<UpLoadImgBean> upLoadImg(@Header("x-access-token") String token, @Part List<MultipartBody.Part> parts);
}
