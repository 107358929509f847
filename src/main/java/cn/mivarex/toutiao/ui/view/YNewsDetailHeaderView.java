/*
 * Builds the header shown above a news or video detail page. Construction inflates the layout,
 * binds its views and configures the WebView. Callers then fill it through setBaiduAd, setTitle,
 * setWebContent and setDetail. setDetail stores the load listener and starts the related-news
 * request, and setWebContent's page-finished callback reveals the related section and calls that
 * listener. The related list aboutList is shared by the adapter, the fetch callback and the item
 * click handlers. The touch coordinates are shared by the ad image's touch and click listeners.
 */
package cn.mivarex.toutiao.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.BaiduAdBean;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.ui.activity.NewsDetailActivity;
import cn.mivarex.toutiao.ui.activity.VideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.WebVideoDetailActivity;
import cn.mivarex.toutiao.ui.activity.WebViewActivity;
import cn.mivarex.toutiao.ui.adapter.news.AboutNewsAdapter;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.widget.MyTextView;
import cn.mivarex.toutiao.widget.ScrollDisabledListView;
import cn.mivarex.uikit.BorderTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * Function：头条新闻详情的头
 */
public class YNewsDetailHeaderView extends FrameLayout {
    private static final String TAG = "NewsDetailHeaderView";
    /**
     * Name of the JavaScript bridge object that the script built in addJs calls as
     * window.imgBridge.
     */
    private static final String NICK = "imgBridge";
    @Bind(R.id.wv_content)//图文内容
    WebView mWvContent;
    @Bind(R.id.img_adv)//广告图片
    ImageView imgAdv;
    @Bind(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @Bind(R.id.ll_bottom_right)//广告信息
    LinearLayout llBottomRight;
    @Bind(R.id.tv_adv_title)
    TextView tvAdvTitle;
    @Bind(R.id.tv_about_news)//相关新闻
    TextView tvAboutNews;
    @Bind(R.id.lv_about_news)//相关新闻
    ScrollDisabledListView lvAboutNews;
    @Bind(R.id.tv_new_comment)//最新评论
    TextView tvNewComment;
    @Bind(R.id.ly_ad)//广告
    RelativeLayout rlyAd;
    @Bind(R.id.tv_title)//标题
    MyTextView tvTitle;
    @Bind(R.id.tv_tag)//标签
    BorderTextView tvTag;
    @Bind(R.id.tv_author)//作者
    TextView tvAuthor;
    @Bind(R.id.tv_time)//时间
    TextView tvTime;
    @Bind(R.id.lly_title)
    LinearLayout llyTitle;
    @Bind(R.id.img_close_news)//不感兴趣
    ImageView imgCloseNews;
    @Bind(R.id.view_line2)
    View viewLine2;
    @Bind(R.id.view_line1)
    View viewLine1;
    /**
     * Reused by every related-news item click; each click overwrites it with a new Intent before
     * starting the activity.
     */
    Intent intent;
    /**
     * The ad image's touch listener writes these on press and release, and its click listener
     * reads them. They keep the last touch values and stay 0 until the first touch.
     */
    private int touch_x;
    private int touch_y;
    private int release_x;
    private int release_y;

    public YNewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public YNewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors funnel here with null attrs and defStyle 0. mContext
     * must be set before initView because initView builds the adapter from it.
     */
    public YNewsDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private Context mContext;

    private void initView() {
        // Inflating into this view must come before ButterKnife.bind. Otherwise the binder's
        // required lookups would find no views.
        inflate(getContext(), R.layout.y_header_news_detail, this);
        ButterKnife.bind(this, this);
        rlyAd.setVisibility(GONE);//广告栏默认不可见！
        // TEXT_SIZE defaults to 18. Only 14, 18 and 22 map to WebView text sizes below; any other
        // stored value leaves the WebView's own default.
        int size = PreUtils.getInt("TEXT_SIZE", 18);
        mWvContent.setClickable(false);
        WebSettings settings = mWvContent.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setSupportZoom(true);//支持缩放
        settings.setDomStorageEnabled(true);
        //设置缓存
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        // "#00000000" has alpha 00, so the WebView is transparent and the header's background
        // shows through.
        mWvContent.setBackgroundColor(Color.parseColor("#00000000"));
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        WebSettings websettings = mWvContent.getSettings();
        websettings.setJavaScriptEnabled(true);
        switch (size) {
            case 14:
                websettings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 18:
                websettings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 22:
                websettings.setTextSize(WebSettings.TextSize.LARGER);
                break;
        }

        mWvContent.setFocusable(false);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        mWvContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The adapter is built on this same list object. takeAboutNews refills it in place, so the
        // list must not be reassigned or the adapter would stop seeing updates.
        aboutList = new ArrayList<>();
        aboutNewsAdapter = new AboutNewsAdapter(mContext, aboutList);
        lvAboutNews.setAdapter(aboutNewsAdapter);
        // INVISIBLE keeps the layout space while hiding the related section, its heading and the
        // dividers until onPageFinished shows them.
        tvAboutNews.setVisibility(INVISIBLE);
        lvAboutNews.setVisibility(INVISIBLE);
        tvNewComment.setVisibility(INVISIBLE);
        viewLine2.setVisibility(INVISIBLE);
        viewLine1.setVisibility(INVISIBLE);
    }

    /**
     * errno 0 selects the display path, which uses only the first ad and its first creative. A
     * null baiduAd throws at the errno read, outside the try. An empty ads or creatives list, or
     * null data, throws inside the try and ends in the catch that hides the ad.
     */
    public void setBaiduAd(final BaiduAdBean baiduAd) {
        if (baiduAd.errno == 0) {
            try {
                rlyAd.setVisibility(VISIBLE);
                //加载图片
                GlideUtils.load(mContext, baiduAd.data.ads.get(0).creatives.get(0).url, imgAdv);
                tvAdvTitle.setText(baiduAd.data.ads.get(0).ad_description);
                //产生曝光时上报
                for (int i = 0; i < baiduAd.data.ads.get(0).impression_trackers.size(); i++) {
                    ApiRetrofit2.getInstance()
                            .getApiService()
                            .baiduReport(baiduAd.data.ads.get(0).impression_trackers.get(i))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Actions.empty(), Actions.empty());
                }
                // Returning false lets the event continue to normal click handling; returning true
                // would stop onClick from firing. Coordinates come from getX and getY, so they are
                // relative to the image.
                imgAdv.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN://点击按下时的坐标
                                touch_x = (int) ev.getX();
                                touch_y = (int) ev.getY();
                                break;

                            case MotionEvent.ACTION_UP://点击松开时的坐标
                                release_x = (int) ev.getX();
                                release_y = (int) ev.getY();
                                break;
                            default:break;
                        }
                        return false;
                    }
                });
                // This runs on each click, after setBaiduAd has returned, so the surrounding catch
                // does not cover it.
                imgAdv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点中时上报
                        for (int i = 0; i < baiduAd.data.ads.get(0).click_trackers.size(); i++) {
                            ApiRetrofit2.getInstance()
                                    .getApiService()
                                    .baiduReport(baiduAd.data.ads.get(0).click_trackers.get(i))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Actions.empty(), Actions.empty());
                        }
                        // For a press at (10,20) and a release at (12,22) this gives
                        // &tc={"touch_x":10,"touch_y":20,"release_x":12,"release_y":22}. The
                        // string is appended as-is to click_url.
                        String STRURLPAR = "&tc={\"touch_x\":" + touch_x
                                + ",\"touch_y\":" + touch_y
                                + ",\"release_x\":" + release_x
                                + ",\"release_y\":" + release_y + "}";
                        LogUtil.d(TAG, "STRURLPAR:" + STRURLPAR);

                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", baiduAd.data.ads.get(0).click_url + STRURLPAR);
                        mContext.startActivity(intent);

                    }
                });

            } catch (Exception e) {
                // Any failure while reading the ad data or wiring it up hides both the ad block
                // and the divider above it.
                e.printStackTrace();
                rlyAd.setVisibility(GONE);
                viewLine1.setVisibility(GONE);
            }
        } else {
            // A non-zero errno means nothing is displayed; the block stays hidden and its divider
            // is removed.
            rlyAd.setVisibility(GONE);
            viewLine1.setVisibility(GONE);
        }
    }

    public void setTitle(NewsDetail detail) {
        // Uses the same TEXT_SIZE preference as the WebView. Here the value is passed to the
        // TextView as a scaled-pixel size, so the default 18 gives 18sp.
        int size = PreUtils.getInt("TEXT_SIZE", 18);
        tvTitle.setTextSize(size);
        tvTitle.setText(detail.data.title);
        llyTitle.setVisibility(VISIBLE);
        // Showing the title block hides the not-interested button.
        imgCloseNews.setVisibility(GONE);
        tvAuthor.setText(detail.data.source);
        tvTime.setText(DateUtils.getShortTime(detail.data.contentTime));
    }

    /**
     * content is loaded as a URL, not as HTML markup.
     */
    public void setWebContent(String content) {
        mWvContent.loadUrl(content);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The related section and dividers appear only after the body page finishes, so
                // they are laid out below the finished content.
                tvAboutNews.setVisibility(VISIBLE);
                lvAboutNews.setVisibility(VISIBLE);
                viewLine2.setVisibility(VISIBLE);
                viewLine1.setVisibility(VISIBLE);
                // mWebListener is set by setDetail. If the page finishes before setDetail has run,
                // no listener is called.
                if (null != mWebListener)
                    mWebListener.onLoadFinished();
            }

            /**
             * 当网页链接被点击时回调函数
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //通过拦截方法实现跳转效果。
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // Returning true below stops the WebView from following the link itself. The page
                // stays as it is and the link opens in WebViewActivity instead.
                intent.putExtra("url", url);
                mContext.startActivity(intent);
                return true;
            }

        });
    }

    /**
     * layoutType 4 hides the WebView entirely. Types 4 and 6 relabel the related heading as
     * videos. The same layoutType then chooses which activity a related item opens. isHaveAd is
     * not read here.
     */
    public void setDetail(final NewsDetail detail, final boolean isHaveAd, LoadWebListener webListener) {
        mWebListener = webListener;
        if (4 == detail.data.layoutType) {
            mWvContent.setVisibility(GONE);
        } else {
            mWvContent.setVisibility(VISIBLE);
        }
        if (4 == detail.data.layoutType || 6 == detail.data.layoutType) {
            tvAboutNews.setText("相关视频");
        }
        //相关新闻
        takeAboutNews(detail.data.contentId);

        // The latest-comments heading is hidden with GONE when the comment list is empty, so it
        // takes no space.
        if (ListUtils.isEmpty(detail.data.commentList)) {
            tvNewComment.setVisibility(GONE);
        } else {
            tvNewComment.setVisibility(VISIBLE);
        }
        mWvContent.getSettings().setJavaScriptEnabled(true);
        LogUtil.d(TAG, "content:" + detail.data.content);
        setAboutNewsTouch(detail.data.layoutType);
    }

    /**
     * 相关新闻内部点击
     *
     * @param layoutType
     */
    private void setAboutNewsTouch(int layoutType) {
        // Type 4 opens VideoDetailActivity, type 6 opens WebVideoDetailActivity, and any other
        // type opens NewsDetailActivity. Every branch passes the item's contentId as CONTENT_ID
        // and its content as url. position indexes aboutList directly, which matches the rows
        // because the adapter is built on that list.
        if (layoutType == 4) {
            lvAboutNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("CONTENT_ID", aboutList.get(position).contentId);
                    intent.putExtra("url", aboutList.get(position).content);
                    mContext.startActivity(intent);
                }
            });
        } else if (layoutType == 6) {
            lvAboutNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    intent = new Intent(mContext, WebVideoDetailActivity.class);
                    intent.putExtra("CONTENT_ID", aboutList.get(position).contentId);
                    intent.putExtra("url", aboutList.get(position).content);
                    mContext.startActivity(intent);
                }
            });
        } else {
            lvAboutNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("CONTENT_ID", aboutList.get(position).contentId);
                    intent.putExtra("url", aboutList.get(position).content);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * @param view 给webview添加点击事件
     */
    private void addJs(WebView view) {
        // The script gathers every img src into one string with each entry followed by a
        // semicolon; images a and b give "a;b;". It passes that string to getImgArray and makes
        // each image call openImg with its own src when tapped. This relies on JavaScript being
        // enabled, which initView sets.
        view.loadUrl("javascript:(function  pic(){"
                + "var imgList = \"\";"
                + "var imgs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<imgs.length;i++){"
                + "var img = imgs[i];"
                + "imgList = imgList + img.src +\";\";"
                + "img.onclick = function(){"
                + "window." + NICK + ".openImg(this.src);"
                + "}"
                + "}"
                + "window." + NICK + ".getImgArray(imgList);"
                + "})()"
        );
    }
    /**
     * The same list instance is held by aboutNewsAdapter and read by the item click handlers.
     */
    private List<NewsListBean.DataBean> aboutList;
    private AboutNewsAdapter aboutNewsAdapter;

    private void takeAboutNews(int contentId) {
        // The request runs on the io scheduler and its callbacks run on the main thread, so onNext
        // can touch the list and the adapter directly.
        ApiRetrofit2.getInstance()
                .getApiService()
                .aboutNews(contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewsListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list keeps whatever it held before.
                        LogUtil.e(TAG, "相关新闻获取失败！" + e.toString());
                    }

                    @Override
                    public void onNext(NewsListBean bean) {
                        // The list is cleared on every response before the success check, so a
                        // response with success false leaves it empty.
                        aboutList.clear();
                        if (bean.success) {
                            aboutList.addAll(bean.data);
                            aboutNewsAdapter.notifyDataSetChanged();
                        } else {
                            LogUtil.e(TAG, "相关新闻获取失败！" + bean.message);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * webview加载完成后回调
     */
    public interface LoadWebListener {
        /**
         * Called from onPageFinished after the related section has been made visible.
         */
        public void onLoadFinished();
    }

    /**
     * Set by setDetail and may be null; onPageFinished checks for null before calling it.
     */
    private LoadWebListener mWebListener;

}
