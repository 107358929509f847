/*
 * Checks the web video screen. It loads the page URL from its intent and fills a related-videos
 * list. Once the page finishes, it shows the item's title and source and hides the loading bar.
 * When the detail can't be fetched, the offline test reuses the shared checks in
 * NewsDetailActivityTest and resets RxJavaHooks in finally.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import rx.plugins.RxJavaHooks;
import stubserver.Store;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebVideoDetailActivityTest {

    @Test
    public void aWebVideoOpensItsPageAndShowsItsTitleWhenThePageHasLoaded() {
        Store store = TestServer.store();
        String url = "http://www.newsapp.example/article/49.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebVideoDetailActivity.class)
                .putExtra("CONTENT_ID", 49).putExtra("url", url);
        WebVideoDetailActivity activity = Robolectric.buildActivity(WebVideoDetailActivity.class, intent).setup().get();
        ListView related = activity.findViewById(R.id.lv_about_news);
        // The related list fills asynchronously, so the test idles until it has at least one row.
        TestServer.idleUntil(() -> related.getAdapter().getCount() > 0);
        TextView about = activity.findViewById(R.id.tv_about_news);
        assertEquals("相关视频", about.getText().toString());

        WebView page = activity.findViewById(R.id.wv_content);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView renders nothing, so the test raises the page finish by hand on the
        // client the activity set.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_title).getVisibility());
        // The title and author come from the store's item 49.
        assertEquals(store.item(49).title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(store.item(49).source, ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());
        assertEquals(View.VISIBLE, related.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webview_loading_progressbar).getVisibility());
    }

    @Test
    public void withoutItsDetailTheWebVideoTakesNoCommentOrShareTapAndItsFinishedPageHidesTheLoadingBar() {
        TestServer.store();
        AtomicInteger failures = TestServer.offline();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebVideoDetailActivity.class)
                    .putExtra("CONTENT_ID", 52).putExtra("url", "http://www.newsapp.example/article/52.html");
            WebVideoDetailActivity activity = Robolectric.buildActivity(WebVideoDetailActivity.class, intent).setup().get();
            // Shared checks: taps without the detail do nothing, and the loaded page hides its
            // loading bar.
            NewsDetailActivityTest.tapsWithoutTheDetailDoNothingAndTheLoadedPageHidesItsBar(activity, failures);
        } finally {
            RxJavaHooks.reset();
        }
    }
}
