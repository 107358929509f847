/*
 * Tests the favourites, history and my-comments screens against the Store behind TestServer. Each
 * test starts from signIn and seeds data through the app's own ApiService with blocking calls. It
 * then builds a screen, waits for its data, and drives edit mode through the navigation bar's
 * right title, the row check boxes, select-all and the delete button. Results are checked both on
 * screen and in the store's lists. Helpers find ViewPager pages by fragment tag and rows by
 * adapter position, and click with a looper idle after each click.
 */
package cn.mivarex.toutiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.api.ApiService;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.activity.news.PicturesDetailActivity;
import cn.mivarex.toutiao.ui.fragment.mine.CollectNewsListFragment;
import cn.mivarex.toutiao.ui.fragment.mine.MyBrowseNewsListFragment;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.widget.NavigationBar;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists of the mine tab: favourites, history and my comments, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * All five fields are set afresh by signIn before every test. token and uid are the
     * credentials each seeding call passes.
     */
    private Store store;
    private Store.User user;
    private String token;
    private String uid;
    private ApiService api;

    /** Signs a new user in as LoginActivity.saveUserInfo leaves one: token, user_id and UserInfo row 1. */
    @Before
    public void signIn() {
        store = TestServer.store();
        user = TestServer.loggedIn("13900000011");
        // The token is read from the preference the screens use, so seeding calls and screens act
        // as one session.
        token = PreUtils.getString("token", null);
        uid = String.valueOf(user.id);
        api = ApiRetrofit2.getInstance().getApiService();
    }

    @Test
    public void favouritesAreListedByTabAndTheCheckedOneIsDeleted() {
        // Ids 1 and 2 land on the news tab and 47 on the video tab, as the wait below shows. The
        // news list is newest first, so its first item is 2.
        for (int id : new int[]{1, 2, 47}) {
            api.addCollect(token, uid, id).toBlocking().first();
        }
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        CollectNewsListFragment news = page(activity, 0);
        CollectNewsListFragment video = page(activity, 1);
        TestServer.idleUntil(() -> news.getDatas().size() == 2 && video.getDatas().size() == 1);
        assertEquals(2, news.getDatas().get(0).contentId);
        assertEquals(47, video.getDatas().get(0).contentId);

        NavigationBar nav = activity.findViewById(R.id.navigation_bar);
        // Entering edit mode turns the title into 完成 and shows the bottom bar holding the delete
        // button.
        click(nav.getRightTitle());
        assertEquals("完成", nav.getRightTitle().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rll_bottom).getVisibility());
        View row = row(news.getView().findViewById(R.id.rv_news), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lly_check).getVisibility());
        click(row.findViewById(R.id.img_check));
        TextView del = activity.findViewById(R.id.tv_del);
        // The delete label counts the checked rows: one check gives 删除(1).
        assertEquals("删除(1)", del.getText().toString());

        click(del);
        TestServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only favourite 2 is removed. The store keeps 47 and 1 in that order, the news page drops
        // to one item and edit mode ends.
        assertEquals(Arrays.asList(47, 1), store.favorites(user.id));
        assertEquals(1, news.getDatas().size());
        assertEquals("编辑", nav.getRightTitle().getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rll_bottom).getVisibility());
    }

    @Test
    public void switchingTheFavouritesTabLeavesEditModeAndDeleteActsOnTheNewPage() {
        for (int id : new int[]{1, 47}) {
            api.addCollect(token, uid, id).toBlocking().first();
        }
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        CollectNewsListFragment news = page(activity, 0);
        CollectNewsListFragment video = page(activity, 1);
        TestServer.idleUntil(() -> news.getDatas().size() == 1 && video.getDatas().size() == 1);
        NavigationBar nav = activity.findViewById(R.id.navigation_bar);
        TextView del = activity.findViewById(R.id.tv_del);
        click(nav.getRightTitle());
        // Select-all on the news page checks its single item, giving 删除(1).
        click(activity.findViewById(R.id.img_check_all));
        assertEquals("删除(1)", del.getText().toString());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("编辑", nav.getRightTitle().getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rll_bottom).getVisibility());
        assertEquals("删除", del.getText().toString());

        // Edit and select-all on the video page check 47. Deleting it leaves only 1 in the store,
        // so delete acts on the page now shown.
        click(nav.getRightTitle());
        click(activity.findViewById(R.id.img_check_all));
        click(del);
        TestServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(1), store.favorites(user.id));
    }

    @Test
    public void historyListsNewestFirstAndSelectAllDeletesEveryRecord() {
        // Browsing 3 and then 5 makes 5 the newest, so it heads the list, and the list item's id
        // must match the store's first history record.
        for (int id : new int[]{3, 5}) {
            api.addBrowsing(token, uid, id).toBlocking().first();
        }
        MyBrowseActivity activity = Robolectric.buildActivity(MyBrowseActivity.class).setup().get();
        MyBrowseNewsListFragment list = (MyBrowseNewsListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.my_browse_fl);
        TestServer.idleUntil(() -> list.getDatas().size() == 2);
        assertEquals(5, list.getDatas().get(0).contentId);
        assertEquals(store.history(user.id).get(0).id, list.getDatas().get(0).id);

        click(((NavigationBar) activity.findViewById(R.id.navigation_bar)).getRightTitle());
        click(activity.findViewById(R.id.img_check_all));
        TextView del = activity.findViewById(R.id.tv_del);
        // Select-all checks both records, shown as 删除(2). Deleting empties the store's history and
        // the list and hides the bottom bar.
        assertEquals("删除(2)", del.getText().toString());
        click(del);
        TestServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.history(user.id).isEmpty());
        assertTrue(list.getDatas().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.rll_bottom).getVisibility());
    }

    @Test
    public void aDeleteWithNoStoredUserIdIsAskedOfTheServerWhichRefusesIt() {
        api.addBrowsing(token, uid, 3).toBlocking().first();
        comment(1, "第一条");
        MyBrowseActivity history = Robolectric.buildActivity(MyBrowseActivity.class).setup().get();
        RecyclerView hrv = history.findViewById(R.id.rv_news);
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView crv = comments.findViewById(R.id.rv_my_comment);
        // Each screen holds one record plus its footer row, hence the wait for a count of 2.
        TestServer.idleUntil(() -> hrv.getAdapter().getItemCount() == 2 && crv.getAdapter().getItemCount() == 2);
        // With user_id cleared the delete is still sent. The server answers 无权操作 and keeps the
        // history record and the comment.
        PreUtils.putString("user_id", null);
        for (Activity activity : Arrays.asList(history, comments)) {
            // Cleared per screen so the second screen's wait cannot be met by the first screen's
            // toast.
            ShadowToast.reset();
            click(((NavigationBar) activity.findViewById(R.id.navigation_bar)).getRightTitle());
            click(activity.findViewById(R.id.img_check_all));
            click(activity.findViewById(R.id.tv_del));
            TestServer.idleUntil(() -> "无权操作".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(1, store.history(user.id).size());
        assertEquals(1, store.commentsBy(user.id).size());
    }

    @Test
    public void myCommentsShowTheirNewsAndTheCheckedOneIsDeleted() {
        comment(1, "第一条");
        comment(47, "第二条");
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_my_comment);
        // Both rows must be laid out, not just counted, before their text is read. The newest
        // comment, on content 47, is row 0.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() >= 2 && row(rv, 1) != null);
        assertEquals("第二条", text(row(rv, 0), R.id.tv_content));
        assertEquals(store.item(47).title, text(row(rv, 0), R.id.tv_title));

        click(((NavigationBar) activity.findViewById(R.id.navigation_bar)).getRightTitle());
        click(row(rv, 0).findViewById(R.id.img_check));
        TextView del = activity.findViewById(R.id.tv_del);
        assertEquals("删除(1)", del.getText().toString());
        click(del);
        TestServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Store.Comment> left = store.commentsBy(user.id);
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).contentId);
        // After row 0 is deleted, the remaining comment on content 1 moves up to row 0.
        assertEquals("第一条", text(row(rv, 0), R.id.tv_content));
    }

    @Test
    public void myCommentsLoadPageByPageAndTheLastPageEndsSilently() {
        for (int i = 1; i <= 16; i++) {
            comment(1, "评论" + i);
        }
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_my_comment);
        // 15 comments and the load-more footer, then the 16th from page 2.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 16);
        // Scrolling to the footer at position 15 asks for page 2. Its one comment makes the count
        // 17: 16 comments plus the footer.
        rv.scrollToPosition(15);
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 17);
        rv.scrollToPosition(16);
        // Page 3 answers "没有更多了": the footer shows its no-more line, and nothing is toasted.
        TestServer.idleUntil(() -> row(rv, 16) != null
                && ((ViewGroup) row(rv, 16)).getChildAt(2).getVisibility() == View.VISIBLE);
        // The list is newest first, so row 15 holds 评论1, the oldest.
        assertEquals("评论1", text(row(rv, 15), R.id.tv_content));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPageShowsAFailedFooterWhoseTapAsksForThatPageAgain() {
        for (int i = 1; i <= 16; i++) {
            comment(1, "评论" + i);
            // Sixteen records in each list give every screen a second page. Favourite 47 is added
            // as well so the video tab has one item.
            api.addBrowsing(token, uid, i).toBlocking().first();
            api.addCollect(token, uid, i).toBlocking().first();
        }
        api.addCollect(token, uid, 47).toBlocking().first();
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView crv = comments.findViewById(R.id.rv_my_comment);
        failAndRetryPage2(crv);
        // After the retry, row 15 is the oldest comment, so page 2 was appended after page 1.
        assertEquals("评论1", text(row(crv, 15), R.id.tv_content));

        MyBrowseActivity history = Robolectric.buildActivity(MyBrowseActivity.class).setup().get();
        failAndRetryPage2(history.findViewById(R.id.rv_news));
        // History is newest first, so position 15 is the first item browsed, content 1.
        assertEquals(1, ((MyBrowseNewsListFragment) history.getSupportFragmentManager()
                .findFragmentById(R.id.my_browse_fl)).getDatas().get(15).contentId);

        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        CollectNewsListFragment news = page(favourites, 0);
        CollectNewsListFragment video = page(favourites, 1);
        // The video tab finishes loading before the news page goes offline, so only the news
        // page's page-2 request fails.
        TestServer.idleUntil(() -> video.getDatas().size() == 1);
        failAndRetryPage2(news.getView().findViewById(R.id.rv_news));
        assertEquals(1, news.getDatas().get(15).contentId);
    }

    /** Page 1 (15 rows) shows; page 2's request fails as it would offline; a tap on the footer loads page 2, then page 3 ends the list. */
    private static void failAndRetryPage2(RecyclerView rv) {
        // A count of 16 is 15 rows plus the footer.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 16);
        // reset in finally undoes offline() for the retry. It runs even if the wait fails, so
        // later steps and tests are not left offline.
        TestServer.offline();
        try {
            rv.scrollToPosition(15);
            TestServer.idleUntil(() -> footer(rv, 15, 1));
        } finally {
            RxJavaHooks.reset();
        }
        // A tap on the failed footer asks for page 2 again, which adds a row (count 17). Scrolling
        // to the new footer then asks for page 3, which shows the no-more view.
        row(rv, 15).performClick();
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 17);
        rv.scrollToPosition(16);
        TestServer.idleUntil(() -> footer(rv, 16, 2));
    }

    /** Whether the footer row at that position shows its view: 1 load failed, 2 no more. */
    private static boolean footer(RecyclerView rv, int position, int view) {
        return row(rv, position) != null && ((ViewGroup) row(rv, position)).getChildAt(view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aRowTapOpensTheDetailScreenOfItsLayoutTypeWithTheRowsOwnPictureAndVideo() throws Exception {
        // Ids 1, 42, 47 and 49 each open a different detail screen. Newest first puts 49 at row 0,
        // matching the order of screens and ids below.
        for (int id : new int[]{1, 42, 47, 49}) {
            api.addBrowsing(token, uid, id).toBlocking().first();
        }
        MyBrowseActivity activity = Robolectric.buildActivity(MyBrowseActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_news);
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() >= 4);
        List<Class<?>> screens = Arrays.asList(WebVideoDetailActivity.class, VideoDetailActivity.class,
                PicturesDetailActivity.class, NewsDetailActivity.class);
        int[] ids = {49, 47, 42, 1};
        for (int i = 0; i < 4; i++) {
            // Each row is scrolled into view and laid out before its click. Only content 1 opens
            // without an img_url extra.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            row(rv, i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getIntExtra("CONTENT_ID", 0));
            assertEquals(ids[i] == 1, intent.getStringExtra("img_url") == null);
        }

        comment(47, "视频评论");
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView crv = comments.findViewById(R.id.rv_my_comment);
        TestServer.idleUntil(() -> row(crv, 0) != null);
        // A comment on content 47 opens the video detail screen with CONTENT_ID 47.
        row(crv, 0).performClick();
        Intent intent = shadowOf(comments).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(47, intent.getIntExtra("CONTENT_ID", 0));

        // Ids 1 and 2 go to the news tab and 47 and 48 to the video tab. News row 0 (id 2) carries
        // an img_url and row 1 (id 1) does not.
        for (int id : new int[]{1, 2, 47, 48}) {
            api.addCollect(token, uid, id).toBlocking().first();
        }
        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        CollectNewsListFragment news = page(favourites, 0);
        CollectNewsListFragment video = page(favourites, 1);
        TestServer.idleUntil(() -> news.getDatas().size() == 2 && video.getDatas().size() == 2);
        RecyclerView nrv = news.getView().findViewById(R.id.rv_news);
        row(nrv, 0).performClick();
        assertNotNull(shadowOf(favourites).getNextStartedActivity().getStringExtra("img_url"));
        row(nrv, 1).performClick();
        assertNull(shadowOf(favourites).getNextStartedActivity().getStringExtra("img_url"));

        ((ViewPager) favourites.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The video page's row 0 is 48, the newest. After its start button is clicked, the
        // player's private url field, read by reflection, must hold that row's own video.
        ViewGroup player = row(video.getView().findViewById(R.id.rv_news), 0).findViewById(R.id.video_player);
        // its start button
        player.getChildAt(2).performClick();
        Field url = JCVideoPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals("http://video.newsapp.example/48.mp4", url.get(player));
    }

    @Test
    public void aLoginSupersededElsewhereSendsEachListToTheLoginScreen() {
        // A new server-side login of the same user outdates the saved token, so each list's first
        // request is answered as a login elsewhere.
        store.login(user.id);
        // Requests run on the calling thread here, so the collection's two tabs answer in turn (the
        // first 904 clears the token, the second tab then asks without one) and no answer spills
        // into the next screen's turn or the next test.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                    MyCollectionActivity.class, MyBrowseActivity.class, MyCommentActivity.class)) {
                // Put back before every screen because the previous screen's rejection cleared it.
                PreUtils.putString("token", token);
                ShadowToast.reset();
                Activity activity = Robolectric.buildActivity(screen).setup().get();
                // peekNextStartedActivity waits without consuming, so getNextStartedActivity below
                // still returns the intent.
                TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
                assertEquals(LoginActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                assertTrue(ShadowToast.showedToast("用户在其他设备登录，请重新登录！"));
            }
        } finally {
            RxJavaHooks.reset();
        }
    }

    private void comment(int contentId, String text) {
        Map<String, String> query = new HashMap<>();
        query.put("contentId", String.valueOf(contentId));
        // The comment text is encoded with OtherUtils.string2Unicode before it is placed in the
        // query map beside contentId.
        query.put("contentText", OtherUtils.string2Unicode(text));
        api.addComment(token, uid, query).toBlocking().first();
    }

    private static CollectNewsListFragment page(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>. Waiting for
        // the tag covers pages attached after setup.
        TestServer.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position) != null);
        return (CollectNewsListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static View row(RecyclerView rv, int position) {
        // Holders exist only for laid-out positions, so row gives null until the position is on
        // screen. Callers wait or scroll first.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks and lets the main looper run (ButterKnife's debouncing waits for it between clicks). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
