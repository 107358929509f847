/*
 * Builds the top part of a news detail screen: a web view for the article body, an optional Baidu
 * ad block, a list of related items and a latest-comments label. Construction inflates the layout,
 * binds the views and hides the ad and related sections. The caller then supplies data through
 * setDetail, setWebContent and setBaiduAd. setDetail stores the LoadWebListener and starts the
 * related-items request, whose results fill aboutList in place for the adapter. When the web page
 * finishes, the related section is shown and the listener is told; taps on related rows open an
 * activity chosen by the layout type.
 */
package cn.mivarex.toutiao.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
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
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.widget.ScrollDisabledListView;
import cn.mivarex.toutiao.widget.X5WebView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class NewsDetailHeaderView extends FrameLayout {
    @Bind(R.id.wv_content)
    X5WebView mWvContent;
    @Bind(R.id.img_adv)
    ImageView imgAdv;
    @Bind(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @Bind(R.id.ll_bottom_right)
    LinearLayout llBottomRight;
    @Bind(R.id.tv_adv_title)
    TextView tvAdvTitle;
    @Bind(R.id.tv_about_news)
    TextView tvAboutNews;
    @Bind(R.id.lv_about_news)
    ScrollDisabledListView lvAboutNews;
    @Bind(R.id.tv_new_comment)
    TextView tvNewComment;
    @Bind(R.id.ly_ad)
    RelativeLayout rlyAd;
    @Bind(R.id.view_line2)
    View viewLine2;

    /**
     * aboutList is the same list the adapter was built with, so it is only ever cleared and
     * refilled, never replaced.
     */
    private AboutNewsAdapter aboutNewsAdapter;
    private List<NewsListBean.DataBean> aboutList;
    private Context mContext;
    private LoadWebListener mWebListener;
    /**
     * Last press and release points on the ad image, in coordinates local to that view and
     * truncated to int; the click handler sends them with the ad URL.
     */
    private int touch_x;
    private int touch_y;
    private int release_x;
    private int release_y;
    private static final String TAG = "NewsDetailHeaderView";
    private static final String NICK = "imgBridge";
    /**
     * Shared by the related-item click listeners, each of which overwrites it before starting an
     * activity.
     */
    Intent intent;

    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflation must come before binding, because the bound ids are looked up inside the
        // just-inflated header layout.
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);

        // The ad block stays gone until setBaiduAd gets a successful response.
        rlyAd.setVisibility(GONE);
        // A stored size of 18 (the default) maps to NORMAL, 14 to SMALLER and 22 to LARGER; any
        // other stored value matches no case and leaves the web view's text size unchanged.
        int textSize = PreUtils.getInt("TEXT_SIZE", 18);
        mWvContent.setClickable(false);
        WebSettings wset = mWvContent.getSettings();
        switch (textSize) {
            case 14:
                wset.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 18:
                wset.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 22:
                wset.setTextSize(WebSettings.TextSize.LARGER);
                break;
        }
        mWvContent.setFocusable(false);
        // 屏蔽长按事件
        mWvContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling does not run.
                return true;
            }
        });
        aboutList = new ArrayList<>();
        aboutNewsAdapter = new AboutNewsAdapter(mContext, aboutList);
        lvAboutNews.setAdapter(aboutNewsAdapter);

        // INVISIBLE rather than GONE keeps this space reserved while the page loads; the related
        // title, list and divider become visible in onPageFinished, while setDetail decides the
        // comment label.
        tvAboutNews.setVisibility(INVISIBLE);
        lvAboutNews.setVisibility(INVISIBLE);
        tvNewComment.setVisibility(INVISIBLE);
        viewLine2.setVisibility(INVISIBLE);
    }

    /**
     * 设置百度广告
     *
     * @param baiduAd 广告bean
     */
    public void setBaiduAd(final BaiduAdBean baiduAd) {

        // errno 0 marks a usable response; any other value keeps the ad hidden. Only the first ad
        // and its first creative are used, and an empty list or missing field inside the try hides
        // the block again through the catch.
        if (baiduAd.errno == 0) {
            try {
                rlyAd.setVisibility(VISIBLE);
                // 下载广告图片
                GlideUtils.load(mContext, baiduAd.data.ads.get(0).creatives.get(0).url, imgAdv);
                tvAdvTitle.setText(baiduAd.data.ads.get(0).ad_description);
                //进行曝光上报
                for (int i = 0; i < baiduAd.data.ads.get(0).impression_trackers.size(); i++) {
                    ApiRetrofit2.getInstance().getApiService()
                            .baiduReport(baiduAd.data.ads.get(0).impression_trackers.get(i))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Actions.empty(), Actions.empty());
                }
                //获取广告view的点击位置
                imgAdv.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                touch_x = (int) event.getX();
                                touch_y = (int) event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                release_x = (int) event.getX();
                                release_y = (int) event.getY();
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the click listener below
                        // still fires after the coordinates are recorded.
                        return false;
                    }
                });
                //广告资源被点击
                imgAdv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 上报点击事件
                        for (int j = 0; j < baiduAd.data.ads.get(0).click_trackers.size(); j++) {
                            ApiRetrofit2.getInstance().getApiService()
                                    .baiduReport(baiduAd.data.ads.get(0).click_trackers.get(j))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Actions.empty(), Actions.empty());
                        }
                        //获取轨迹信息
                        String STRURLPAR = "&tc=" + "{\"touch_x\":" + touch_x + ",\"touch_y\":" + touch_y + ",\"release_x\":" + release_x + ",\"release_y\":" + release_y + "}";
                        LogUtil.d(TAG, "STRURLPAR:" + STRURLPAR);
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", baiduAd.data.ads.get(0).click_url + STRURLPAR);    //将要跳转的url传入值
                        mContext.startActivity(intent);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                rlyAd.setVisibility(GONE);

            }
        } else {
            rlyAd.setVisibility(GONE);
        }

    }

    /**
     * 设置网页内容
     *
     * @param content 网页地址
     */
    public void setWebContent(String content) {
        mWvContent.loadUrl(content);
        mWvContent.setWebViewClient(new WebViewClient() {
            private float screenHeight;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tvAboutNews.setVisibility(VISIBLE);
                lvAboutNews.setVisibility(VISIBLE);
                viewLine2.setVisibility(VISIBLE);
                // The listener comes from setDetail; if none has been set yet, only the views are
                // revealed.
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在WebViewActivity中打开链接
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
                // Returning true stops this header's web view from navigating, so every link
                // inside the article opens in a separate WebViewActivity instead.
                return true;
            }
        });

    }

    /**
     * 设置界面详情
     */
    public void setDetail(NewsDetail newsDetail, boolean isHaveAd, LoadWebListener webListener) {
        this.mWebListener = webListener;
        // Layout type 4 hides the article web view entirely; types 4 and 6 also relabel the
        // related section for videos.
        if (newsDetail.data.layoutType == 4) {
            mWvContent.setVisibility(GONE);
        } else {
            mWvContent.setVisibility(VISIBLE);
        }
        if (newsDetail.data.layoutType == 4 || newsDetail.data.layoutType == 6) {
            tvAboutNews.setText("相关视频");
        }
        takeAboutNews(newsDetail.data.contentId);
        // The latest-comments label is shown only when ListUtils reports the detail's comment list
        // as non-empty.
        if (ListUtils.isEmpty(newsDetail.data.commentList)) {
            tvNewComment.setVisibility(GONE);
        } else {
            tvNewComment.setVisibility(VISIBLE);

        }
        mWvContent.getSettings().setJavaScriptEnabled(true);
        LogUtil.d(TAG, "content:" + newsDetail.data.content);
        setAboutNewsTouch(newsDetail.data.layoutType);

    }

    /**
     * 相关内容点击跳转
     *
     * @param layoutType 布局类型
     */
    private void setAboutNewsTouch(int layoutType) {
        // The target activity follows the detail's layout type: 4 opens VideoDetailActivity, 6
        // opens WebVideoDetailActivity, and anything else opens NewsDetailActivity. Each passes
        // the clicked item's contentId as CONTENT_ID and its content as url.
        if (layoutType == 4) {
            lvAboutNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    intent = new Intent(mContext, VideoDetailActivity.class);
                    // position indexes aboutList directly, which holds because the adapter is
                    // backed by that same list.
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

    private void addJs(WebView view) {
        // Builds a javascript: URL that walks every img element and joins their src values, each
        // followed by a semicolon (two images a.jpg and b.jpg give a.jpg;b.jpg;). It makes each
        // image call openImg on window.imgBridge when tapped, and finally passes the joined string
        // to getImgArray.
        String JS =
                "javascript:(function  pic(){" +
                        "var imgList = \"\";" +
                        "var imgs = document.getElementsByTagName(\"img\");" +
                        "for(var i=0;i<imgs.length;i++){" +
                        "var img = imgs[i];" +
                        "imgList = imgList + img.src +\";\";" +
                        "img.onclick = function(){" +
                        "window." + NICK + ".openImg(this.src);" +
                        "}" +
                        "}" +
                        "window." + NICK + ".getImgArray(imgList);" +
                        "})()";


        // Loading a javascript: URL runs the script in the page currently shown by view rather
        // than navigating away.
        view.loadUrl(JS);
    }

    /**
     * 获取相关推荐
     */
    private void takeAboutNews(int contentId) {
        // The relative order of observeOn and subscribeOn does not matter here: the request runs
        // on io and the callbacks run on the main thread, where touching the adapter is allowed.
        ApiRetrofit2.getInstance().getApiService().aboutNews(contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewsListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged, leaving aboutList and the list view as
                        // they were.
                        LogUtil.e(TAG, "相关新闻获取失败！" + e.toString());

                    }

                    @Override
                    public void onNext(NewsListBean newsListBean) {
                        // The list is cleared on every response, before success is checked; on
                        // success it is refilled and the adapter is notified.
                        aboutList.clear();
                        if (newsListBean.success) {
                            aboutList.addAll(newsListBean.data);
                            aboutNewsAdapter.notifyDataSetChanged();
                        } else {
                            LogUtil.e(TAG, "相关新闻获取失败！" + newsListBean.message);
                        }

                    }
                });
    }

    /**
     * Notified from onPageFinished once the article page has loaded.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }
}
