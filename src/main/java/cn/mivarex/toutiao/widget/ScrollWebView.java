/*
 * A WebView that enables JavaScript, DOM storage and plugins, blocks cross access from file URLs,
 * and on Lollipop and later allows mixed http/https content; its measure pass asks for the full
 * content height so it can sit inside a scrolling parent.
 */
package cn.mivarex.toutiao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        // Each constructor chains to the three-argument one, so init() runs once whichever one the
        // layout inflater uses.
        this(context, null);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);// 支持JS
        // 设置排版方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 支持网页中的插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);

        //设置编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        //网页支持https与http混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode; with AT_MOST the view takes its whole content height rather than the
        // parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
