/*
 * Robolectric tests drive the article detail screen against TestServer's stub store. Each test
 * opens the activity with a content id and a URL, taps views, and waits on the store or on view
 * state. Taps go through click or Screen.tap, and both idle the main looper so that queued work
 * runs before the assertions. Tests that call TestServer.offline wait on the failure counter it
 * returns, and they reset RxJava's hooks in a finally block. The static helper for the case with
 * no detail takes any Activity along with such a counter.
 */
package cn.mivarex.toutiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.utils.OtherUtils;
import rx.plugins.RxJavaHooks;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    private static final String URL = "http://www.newsapp.example/article/1.html";

    /**
     * The content id goes in the CONTENT_ID extra and the page address in the url extra; setup()
     * runs the lifecycle through resume, so the activity's requests have started by the time it
     * returns.
     */
    private static NewsDetailActivity open(int contentId, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("CONTENT_ID", contentId).putExtra("url", url);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** Clicks, then lets the main looper run so that ButterKnife takes the next click too. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page reports that it has loaded, as the WebView does. */
    static void pageLoaded(Activity activity) {
        WebView page = activity.findViewById(R.id.wv_content);
        // Calling the chrome client with progress 100 stands in for the WebView's own report that
        // the page has finished loading.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
    }

    @Test
    public void withoutItsDetailTheArticleTakesNoCommentOrShareTapAndItsFinishedPageHidesTheLoadingBar() {
        TestServer.store();
        AtomicInteger failures = TestServer.offline();
        try {
            // The article is opened only after going offline, so its detail request is the first
            // failure the counter records.
            NewsDetailActivity activity = open(3, "http://www.newsapp.example/article/3.html");
            tapsWithoutTheDetailDoNothingAndTheLoadedPageHidesItsBar(activity, failures);
        } finally {
            RxJavaHooks.reset();
        }
    }

    /** After the failed detail request: comment and share taps open nothing, and the finished page hides the loading bar. */
    static void tapsWithoutTheDetailDoNothingAndTheLoadedPageHidesItsBar(Activity activity, AtomicInteger failures) {
        // The taps wait for the failed detail request, so they reach a screen that has no detail
        // data.
        TestServer.idleUntil(() -> failures.get() == 1);
        // Screen.tap turns ButterKnife's debounce flag back on before each tap, so all three taps
        // are delivered even though the looper may not have re-enabled it.
        Screen.tap(activity.findViewById(R.id.fl_comment_icon));
        Screen.tap(activity.findViewById(R.id.img_share));
        Screen.tap(activity.findViewById(R.id.iv_detail));
        pageLoaded(activity);
        // Finishing the page starts a further request, which is the second failure.
        TestServer.idleUntil(() -> failures.get() == 2);
        // Neither a started activity nor a popup window shows that the comment, share and
        // detail-image taps were all ignored.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(View.GONE, activity.findViewById(R.id.webview_loading_progressbar).getVisibility());
    }

    @Test
    public void anAdClickWithoutANetworkStillOpensTheAdAndTheAppKeepsRunning() {
        TestServer.store();
        NewsDetailActivity activity = open(4, "http://www.newsapp.example/article/4.html");
        pageLoaded(activity);
        // The ad is waited for while the network is still up, so its data has loaded before the
        // click goes offline.
        TestServer.idleUntil(() -> activity.findViewById(R.id.ly_ad).getVisibility() == View.VISIBLE);
        AtomicInteger failures = TestServer.offline();
        // the host ends the app on an exception that reaches the main thread
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler host = main.getUncaughtExceptionHandler();
        // The handler records the exception in crash instead of passing it to the host handler, so
        // the assertion below can fail cleanly; the host handler is restored in finally.
        main.setUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            activity.findViewById(R.id.img_adv).performClick();
            TestServer.idleUntil(() -> failures.get() == 1);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaHooks.reset();
            main.setUncaughtExceptionHandler(host);
        }
        assertNull(crash.get());
        // The ad still opens WebViewActivity even though the request made by the click failed.
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReloadWithoutCommentsEmptiesTheCommentPreview() {
        TestServer.store();
        NewsDetailActivity activity = open(1, URL);
        RecyclerView preview = activity.findViewById(R.id.rv_comment);
        TestServer.idleUntil(() -> preview.getChildCount() == 1);
        // A blocking fetch of the same article gives a real response; its comment list is then set
        // to null before it is passed back to the success callback, as a reload would.
        NewsDetail reload = ApiRetrofit2.getInstance().getApiService().getNewsDetail("", 1).toBlocking().first();
        reload.data.commentList = null;
        activity.onGetNewsDetailSuccess(reload);
        // Idling for 100 ms lets the posted list updates run before the preview is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, preview.getChildCount());
    }

    @Test
    public void anArticleOpensWithItsRelatedItemsIsCollectedAndUncollectedTakesACommentAndIsRecorded() {
        Store store = TestServer.store();
        Store.User user = TestServer.loggedIn("13922220001");
        NewsDetailActivity activity = open(1, URL);
        ListView related = activity.findViewById(R.id.lv_about_news);
        // This waits for both the related list and the history entry, because each comes from a
        // separate request.
        TestServer.idleUntil(() -> related.getAdapter().getCount() > 0 && !store.history(user.id).isEmpty());

        assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
        for (int i = 0; i < related.getAdapter().getCount(); i++) {
            // No related item may be the open article, whose content id is 1.
            assertTrue(((NewsListBean.DataBean) related.getAdapter().getItem(i)).contentId != 1);
        }
        assertEquals(1, store.history(user.id).get(0).contentId);
        TextView count = activity.findViewById(R.id.tv_comment_count);
        int comments = store.commentCount(1);
        // The count label has to match the store's count before any new comment is added, which
        // makes it the baseline for the +1 check below.
        assertEquals(String.valueOf(comments), count.getText().toString());

        View collect = activity.findViewById(R.id.img_collect);
        assertFalse(collect.isSelected());
        click(collect);
        // The activity's isCollect field and the store's favorites must both change, not just the
        // icon's selected state.
        TestServer.idleUntil(() -> activity.isCollect && store.favorites(user.id).contains(1));
        assertTrue(collect.isSelected());
        click(collect);
        TestServer.idleUntil(() -> !store.favorites(user.id).contains(1));
        assertFalse(collect.isSelected());

        click(activity.findViewById(R.id.tv_comment));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_et).getVisibility());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("  雪景真美  ");
        click(activity.findViewById(R.id.img_send));
        TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is stored trimmed and run through OtherUtils.string2Unicode, so the expected
        // value goes through the same conversion.
        assertEquals(OtherUtils.string2Unicode("雪景真美"), store.commentsBy(user.id).get(0).contentText);
        assertEquals(String.valueOf(comments + 1), count.getText().toString());
    }

    @Test
    public void loggedOutTheArticleAsksForALoginToCollectOrCommentAndRefusesAnEmptyComment() {
        Store store = TestServer.store();
        NewsDetailActivity activity = open(2, "http://www.newsapp.example/article/2.html");
        TestServer.idleUntil(() -> ((ListView) activity.findViewById(R.id.lv_about_news)).getAdapter().getCount() > 0);
        // This baseline lets the last assertion show that neither comment attempt reached the
        // store.
        int comments = store.commentCount(2);

        View collect = activity.findViewById(R.id.img_collect);
        click(collect);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // The login toast is shown and the icon stays unselected, so nothing was collected.
        assertFalse(collect.isSelected());

        click(activity.findViewById(R.id.tv_comment));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("   ");
        click(activity.findViewById(R.id.img_send));
        // Whitespace alone is refused with the empty-comment toast before any login check.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        // The comment input is opened again before the second try.
        click(activity.findViewById(R.id.tv_comment));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("好");
        click(activity.findViewById(R.id.img_send));
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, store.commentCount(2));
    }
}
