/*
 * Robolectric tests for one channel's news list. They cover the first page, a pull refresh with
 * its update tip, load-more, where the ad goes, the "read here" mark, detail intents, a failed
 * load-more and its retry, dislikes, and text size. show() hosts the list in HomeFragmentTest.Host
 * with a channel code and waits until the adapter holds an exact row count. channel() picks
 * expected items straight from TestServer's store, so titles are compared with store data rather
 * than literals.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.utils.PreUtils;
import rx.plugins.RxJavaHooks;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    /**
     * Set by each call to show(); tests use it to inspect started activities or to drive the
     * host's lifecycle.
     */
    private ActivityController<HomeFragmentTest.Host> mHost;

    /** The channel's feed as HomeFragment shows it, once its first page and ad are in. */
    private NewsListFragment show(String channelCode) {
        // 15 news, the ad put at index 4 and the load-more footer
        return show(channelCode, 17);
    }

    private NewsListFragment show(String channelCode, final int rows) {
        TestServer.store();
        Bundle args = new Bundle();
        args.putString("channelCode", channelCode);
        mHost = HomeFragmentTest.Host.start(NewsListFragment.class, args);
        final NewsListFragment fragment = mHost.get().page();
        // The wait is on an exact count, so passing a wrong count waits for a state that never
        // comes.
        TestServer.idleUntil(() -> fragment.mNewsAdapter.getItemCount() == rows);
        return fragment;
    }

    private static View row(NewsListFragment fragment, int position) {
        return fragment.mRvNews.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(NewsListFragment fragment, int position) {
        return ((TextView) row(fragment, position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static List<Store.Item> channel(int categoryId) {
        List<Store.Item> items = new ArrayList<>();
        for (Store.Item item : TestServer.store().items()) {
            // Category 1 is taken to mean every item in the store, in store order; any other id
            // keeps only that category's items.
            if (categoryId == 1 || item.categoryId == categoryId) {
                items.add(item);
            }
        }
        return items;
    }

    @Test
    public void aChannelFeedLoadsRefreshesWithItsUpdateTipAndLoadsMore() {
        List<Store.Item> items = channel(1);
        final NewsListFragment fragment = show("1");
        assertEquals(items.get(0).title, title(fragment, 0));

        // the refresh's page 1 starts 5 items later: the 5 not shown yet go on top
        fragment.mRefreshLayout.beginRefreshing();
        TestServer.idleUntil(() -> fragment.mNewsAdapter.getItemCount() == 23);
        assertEquals("大众头条有5条更新", fragment.mTipView.getText().toString());
        assertEquals(View.VISIBLE, fragment.mTipView.getVisibility());
        assertEquals(items.get(15).title, title(fragment, 0));

        // page 2 holds items 15 to 29: the 10 new ones are appended, an ad 5 rows before the end
        fragment.mRvNews.scrollToPosition(22);
        TestServer.idleUntil(() -> fragment.mNewsAdapter.getItemCount() == 34);
        fragment.mRvNews.scrollToPosition(33);
        // The wait for view holder 32 makes sure the row is bound; it holds the last news of page
        // 2, just above the footer at 33.
        TestServer.idleUntil(() -> fragment.mRvNews.findViewHolderForAdapterPosition(32) != null);
        assertEquals(items.get(29).title, title(fragment, 32));
    }

    private static List<String> titles(NewsListFragment fragment, int rows) {
        List<String> shown = new ArrayList<>();
        for (int position = 0; position < rows; position++) {
            TextView title = (TextView) row(fragment, position).findViewById(R.id.tv_title);
            // A row without tv_title is the "read here" mark, recorded as "mark".
            shown.add(title == null ? "mark" : title.getText().toString());
        }
        return shown;
    }

    @Test
    @Config(qualifiers = "h2100dp")
    public void theAdGoesInBetweenTheRowsOnScreen() {
        List<Store.Item> items = channel(4);
        NewsListFragment fragment = show("4");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            expected.add(items.get(i).title);
        }
        // The ad is expected at index 4, between the fourth and fifth news, under its fixed
        // promotion title.
        expected.add(4, "广告位YOUR_AD_SLOT_ID的示例推广");
        assertEquals(expected, titles(fragment, 9));
    }

    @Test
    public void theReadHereMarkGoesAfterTheNewsReadLast() {
        Store.User user = TestServer.loggedIn("13900000102");
        List<Store.Item> items = channel(4);
        // The first item is recorded as browsed before the list opens, and toBlocking().first()
        // waits for that call to finish, so the feed already knows the item was read.
        ApiRetrofit2.getInstance().getApiService().addBrowsing(PreUtils.getString("token", ""),
                String.valueOf(user.id), items.get(0).id).toBlocking().first();
        // 15 news, the ad, the mark and the footer
        NewsListFragment fragment = show("4", 18);
        assertEquals(Arrays.asList(items.get(0).title, "mark", items.get(1).title, items.get(2).title), titles(fragment, 4));
    }

    @Test
    public void aNewsWithoutPicturesOpensWithNoPictureOfTheNewsOpenedBefore() {
        NewsListFragment fragment = show("4");
        // Row 3 opens with an image URL and row 0 must not; getNextStartedActivity returns the
        // started intents in order, so the second read is row 0's intent.
        row(fragment, 3).performClick();
        assertNotNull(shadowOf(mHost.get()).getNextStartedActivity().getStringExtra("img_url"));
        row(fragment, 0).performClick();
        assertNull(shadowOf(mHost.get()).getNextStartedActivity().getStringExtra("img_url"));
    }

    @Test
    public void aFailedLoadMoreShowsItsFooterAsFailedAndATapAsksTheSamePageAgain() {
        List<Store.Item> items = channel(1);
        final NewsListFragment fragment = show("1");
        // Going offline makes the load-more fail. The finally block resets the RxJava hooks even
        // if the wait throws, so later requests, including the retry, go through.
        TestServer.offline();
        try {
            // Position 16 is the footer: 15 news plus the ad at index 4 put the footer at 16.
            fragment.mRvNews.scrollToPosition(16);
            TestServer.idleUntil(() -> fragment.mRvNews.findViewHolderForAdapterPosition(16) != null
                    && row(fragment, 16).findViewById(R.id.loading_no_more).getVisibility() == View.VISIBLE);
        } finally {
            RxJavaHooks.reset();
        }
        // In the failed state the footer shows loading_no_more and hides the spinner.
        assertEquals(View.GONE, row(fragment, 16).findViewById(R.id.loading).getVisibility());

        // page 2 holds items 15 to 29, an ad 5 rows before the end
        row(fragment, 16).performClick();
        // 33 rows means 17 plus page 2's 15 news plus 1 ad, and item 15 landing at position 16
        // proves that page 2 was asked for again and not page 3.
        TestServer.idleUntil(() -> fragment.mNewsAdapter.getItemCount() == 33);
        assertEquals(items.get(15).title, title(fragment, 16));
    }

    @Test
    public void aDislikeRemovesTheRowIsStoredAndIsSentWithTheNextRequest() {
        final Store store = TestServer.store();
        // Writing the token and user_id into preferences is what logs the list in, so the dislike
        // is sent for this user.
        final Store.User user = store.addUser("13900000101", Store.sha256("123456"));
        PreUtils.putString("token", store.login(user.id));
        PreUtils.putString("user_id", String.valueOf(user.id));
        List<Store.Item> items = channel(4);
        final int disliked = items.get(0).id;
        final NewsListFragment fragment = show("4");

        row(fragment, 0).findViewById(R.id.img_close_news).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_had_seen).performClick();
        // The wait ends when the server has recorded the disliked id, which shows the dislike
        // reached it.
        TestServer.idleUntil(() -> store.dislikes(user.id).contains(disliked));
        // One row fewer than the 17 shown, and the old second item is now first.
        assertEquals(16, fragment.mNewsAdapter.getItemCount());
        assertEquals(items.get(1).title, title(fragment, 0));
        assertNotNull(MyApp.getInstances().getDaoSession().getBlackNameBeanDao().load((long) disliked));

        fragment.mRefreshLayout.beginRefreshing();
        // The next refresh must send the locally stored blacklist, which the server keeps as JSON
        // holding the content id.
        TestServer.idleUntil(() -> store.lastBlacklist().contains("\"contentId\":" + disliked));
    }

    @Test
    public void aNewTextSizeShowsOnEveryRowWhenTheFeedComesBack() {
        NewsListFragment fragment = show("4");
        PreUtils.putInt("TEXT_SIZE", 22);
        // Pausing, stopping, starting and resuming stands for leaving the screen and coming back,
        // which is when the new size must be applied.
        mHost.pause().stop().start().resume();
        TestServer.idleUntil(() -> true);
        for (int position = 0; position < 4; position++) {
            assertEquals(22f, ((TextView) row(fragment, position).findViewById(R.id.tv_title)).getTextSize(), 0f);
        }
    }
}
