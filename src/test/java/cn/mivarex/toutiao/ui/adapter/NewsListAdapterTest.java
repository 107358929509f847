/*
 * Binds NewsListAdapter rows in the Rows host and checks which row layout each item gets, what the
 * row shows, and what taps do. The adapter's dislike callback is recorded in mDislikes, and the
 * read-here row also reports through it. Image and ad tests go through TestServer, either serving
 * pictures or running offline, with RxJavaHooks reset afterwards. Ad taps are checked by the
 * intent they start and by the URL the web page then loads.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.activity.WebViewActivity;
import rx.plugins.RxJavaHooks;

import static cn.mivarex.toutiao.ui.adapter.Rows.news;
import static cn.mivarex.toutiao.ui.adapter.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

    /**
     * Each entry holds the item and the type passed to the dislike callback.
     */
    private final List<Object[]> mDislikes = new ArrayList<>();

    private RecyclerView show(List<NewsListBean.DataBean> items) {
        Activity activity = Rows.activity();
        return Rows.show(activity, new NewsListAdapter("1", items,
                (news, type) -> mDislikes.add(new Object[]{news, type}), activity));
    }

    @Test
    public void eachItemGetsTheRowOfItsLayoutTypeAndTag() {
        // A read-here marker gets its own row type regardless of layout type.
        NewsListBean.DataBean readHere = new NewsListBean.DataBean();
        readHere.isReadHere = true;
        readHere.browsingTime = "2018-01-01 10:00:00";
        // Layout type 7 with a tracker list is bound as an ad row.
        NewsListBean.DataBean ad = news(8, 7, null);
        ad.impression_trackers = new ArrayList<>();
        NewsListBean.DataBean meiTu = news(5, 5, null);
        meiTu.pictureCount = 5;
        // The video-tagged item has layout type 2 but takes the same row as type 1.
        List<NewsListBean.DataBean> items = Arrays.asList(news(0, 0, null), news(1, 1, null), news(2, 2, null),
                news(3, 3, null), news(4, 4, null), meiTu, news(6, 2, "视频"), readHere, ad);
        RecyclerView rv = show(items);

        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = rv.getAdapter().getItemViewType(i);
        }
        // Layout types 0 to 3 map to 100 to 400 and type 5 to 500. Type 4 and the 视频 tag both map
        // to 200, the read-here item to 600 and the ad to 700.
        assertEquals(Arrays.toString(new int[]{100, 200, 300, 400, 200, 500, 200, 600, 700}), Arrays.toString(types));
        assertEquals("新闻0", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("作者0", ((TextView) row(rv, 0).findViewById(R.id.tv_author)).getText().toString());
        assertNotNull(row(rv, 2).findViewById(R.id.iv_img));
        assertNotNull(row(rv, 3).findViewById(R.id.iv_img3));
        assertEquals(View.VISIBLE, row(rv, 4).findViewById(R.id.iv_play).getVisibility());
        assertEquals("视频", ((TextView) row(rv, 4).findViewById(R.id.tv_tag)).getText().toString());
        // A layout-1 row shares the video row layout but hides its play icon.
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.iv_play).getVisibility());
        assertEquals("5图", ((TextView) row(rv, 5).findViewById(R.id.tv_pic_num)).getText().toString());
        assertTrue(((TextView) row(rv, 7).findViewById(R.id.tv_read_here)).getText().toString().endsWith("浏览到这里  点击刷新"));
        assertEquals("广告", ((TextView) row(rv, 8).findViewById(R.id.tv_tag)).getText().toString());
        // The ad row has no close button.
        assertEquals(View.GONE, row(rv, 8).findViewById(R.id.img_close_news).getVisibility());
    }

    private static NewsListBean.DataBean withThumbnail(NewsListBean.DataBean news, String url) {
        NewsListBean.DataBean.AttachmentVoListBean thumbnail = new NewsListBean.DataBean.AttachmentVoListBean();
        thumbnail.attachmentUrl = url;
        news.attachmentVoList.add(thumbnail);
        return news;
    }

    private static Object picture(RecyclerView rv, int position, int id) {
        // A null drawable means nothing was loaded into that view.
        return ((ImageView) row(rv, position).findViewById(id)).getDrawable();
    }

    @Test
    public void aRowWithoutAThumbnailShowsNoPictureOfTheRowBefore() {
        TestServer.store();
        // Each thumbnailed row is followed by a row of the same type with no attachment.
        RecyclerView rv = show(new ArrayList<>(Arrays.asList(
                withThumbnail(news(1, 2, null), "http://img.newsapp.example/228x152/5cb85c/1_0.png"), news(2, 2, null),
                withThumbnail(news(3, 5, null), "http://img.newsapp.example/640x427/337ab7/3_0.png"), news(4, 5, null))));
        // Waits for both real images so that any stale image would also have arrived.
        TestServer.idleUntil(() -> picture(rv, 0, R.id.iv_img) != null && picture(rv, 2, R.id.img_pic) != null);
        assertNull(picture(rv, 1, R.id.iv_img));
        assertNull(picture(rv, 3, R.id.img_pic));
    }

    @Test
    public void aTapOnTheReadHereRowAsksForARefresh() {
        NewsListBean.DataBean readHere = new NewsListBean.DataBean();
        readHere.isReadHere = true;
        readHere.browsingTime = "2018-01-01 10:00:00";
        RecyclerView rv = show(new ArrayList<>(Arrays.asList(news(1, 0, null), readHere)));

        row(rv, 1).findViewById(R.id.tv_read_here).performClick();

        assertEquals(1, mDislikes.size());
        assertSame(readHere, mDislikes.get(0)[0]);
        // The read-here tap goes through the dislike callback with type -1 instead of a dislike
        // reason.
        assertEquals(-1, mDislikes.get(0)[1]);
    }

    @Test
    public void aTapOnAnAdOpensItsPageWithTheTouchPoints() {
        NewsListBean.DataBean ad = news(8, 7, null);
        ad.impression_trackers = new ArrayList<>();
        ad.click_trackers = new ArrayList<>();
        ad.tontentUrl = "http://ad.example/land?id=8";
        RecyclerView rv = show(new ArrayList<>(Arrays.asList(ad)));

        row(rv, 0).findViewById(R.id.iv_img).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The landing URL gets a tc parameter with touch and release coordinates; they are all 0
        // because performClick carries no touch event.
        String url = "http://ad.example/land?id=8&tc={\"touch_x\":0,\"touch_y\":0,\"release_x\":0,\"release_y\":0}";
        assertEquals(url, intent.getStringExtra("url"));

        WebView page = (WebView) Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.web_view);
        // The web screen loads exactly the URL from the intent extra.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anAdWhoseReportsFailOfflineStillShowsAndOpens() {
        NewsListBean.DataBean ad = news(8, 7, null);
        ad.impression_trackers = Arrays.asList("http://ad.example/track?ev=imp");
        ad.click_trackers = Arrays.asList("http://ad.example/track?ev=click");
        ad.tontentUrl = "http://ad.example/land?id=8";
        // an exception that reaches the main thread's handler is what ends the app
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        TestServer.offline();
        try {
            RecyclerView rv = show(new ArrayList<>(Arrays.asList(ad)));
            row(rv, 0).findViewById(R.id.iv_img).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaHooks.reset();
            // The original handler is restored even if the test throws, so later tests are not
            // affected.
            main.setUncaughtExceptionHandler(handler);
        }
        // Comparing the string shows any caught exceptions in the failure message.
        assertEquals("[]", crashes.toString());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The landing page still opens although the tracker requests failed.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
    }
}
