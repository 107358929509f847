/*
 * Exercises the comment list screen against the test server: paging, replying to a tapped comment,
 * retrying after a failed first load, and refusing invalid text. Comments are seeded through the
 * same API call the detail screens use, authenticated with the token from preferences and the
 * user's id. Each test opens the screen, then polls with TestServer.idleUntil until the list
 * reaches an expected row count, because loads arrive asynchronously. Row counts always subtract
 * the adapter's load-more footer.
 */
package cn.mivarex.toutiao.ui.activity.news;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import rx.plugins.RxJavaHooks;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /** Posts top-level comments as the signed-in user, as the detail screens do. */
    private static void post(Store.User user, int contentId, int count) {
        for (int i = 0; i < count; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("contentId", String.valueOf(contentId));
            // Text is sent in the app's unicode-escaped form, which is also how the stored reply
            // is compared later.
            map.put("contentText", OtherUtils.string2Unicode("第" + i + "条"));
            // The blocking call makes each comment exist on the server before the screen is
            // opened.
            assertTrue(ApiRetrofit2.getInstance().getApiService()
                    .addComment(PreUtils.getString("token", null), String.valueOf(user.id), map).toBlocking().first().success);
        }
    }

    private static CommentActivity open(int contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("content_id", contentId).putExtra("title", "标题").putExtra("is_collect", false)
                .putExtra("tag", "news");
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** The comment rows shown: the adapter counts its load-more footer too. */
    private static int rows(RecyclerView list) {
        // With 17 comments and an adapter count of 16 on the first page, this gives 15.
        return list.getAdapter().getItemCount() - 1;
    }

    private static void click(View view) {
        view.performClick();
        // Click handlers post work to the main looper, so it is drained before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(CommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_comment)).setText(text);
        click(activity.findViewById(R.id.img_send));
    }

    @Test
    public void theCommentsLoadPageByPageAndATappedCommentTakesAReply() {
        Store store = TestServer.store();
        Store.User user = TestServer.loggedIn("13922220003");
        post(user, 3, 17);
        int total = store.comments(3).size();
        CommentActivity activity = open(3);
        RecyclerView list = activity.findViewById(R.id.rv_comment);
        // The first page holds 15 of the 17 comments.
        TestServer.idleUntil(() -> rows(list) == 15);

        // Scrolling to the footer triggers loading the next page, which brings the rows up to the
        // full total.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.idleUntil(() -> rows(list) == total);

        Store.Comment first = store.comments(3).get(0);
        list.scrollToPosition(0);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        EditText input = activity.findViewById(R.id.et_comment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_et).getVisibility());
        // The input hint names the author of the tapped comment, marking the send as a reply to
        // it.
        assertEquals("回复：" + first.userName, input.getHint().toString());
        send(activity, "说得对");
        // After a successful reply the list reloads its first page, so the row count falls back to
        // 15.
        TestServer.idleUntil(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 15);
        assertEquals(1, store.comments(3).get(0).replies.size());
        assertEquals(OtherUtils.string2Unicode("说得对"), store.comments(3).get(0).replies.get(0).contentText);
        // A reply attaches to the first comment and adds no new top-level comment.
        assertEquals(total, store.comments(3).size());
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theRetryPageLoadsTheFirstPageAgain() {
        Store store = TestServer.store();
        Store.User user = TestServer.loggedIn("13922220004");
        post(user, 4, 2);
        // the first request fails as it would without a network
        TestServer.offline();
        CommentActivity activity;
        ViewGroup content;
        try {
            activity = open(4);
            content = activity.findViewById(R.id.fl_content);
            TestServer.idleUntil(() -> retryPage(content) != null);
        } finally {
            // Resetting the hooks in finally ends the offline mode even if opening fails, so the
            // retry tap below can reach the server.
            RxJavaHooks.reset();
        }
        RecyclerView list = activity.findViewById(R.id.rv_comment);
        click(retryPage(content));
        TestServer.idleUntil(() -> rows(list) == 2);
        // The retry page hides once the first page has loaded.
        assertNull(retryPage(content));
    }

    /** The StateView's retry page, when it shows. */
    private static View retryPage(ViewGroup content) {
        // Finds the first visible child of the content frame that has a click listener; null means
        // no retry page is showing.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.hasOnClickListeners()) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void anEmptyOrOverLongCommentIsRefused() {
        Store store = TestServer.store();
        Store.User user = TestServer.loggedIn("13922220005");
        CommentActivity activity = open(5);
        // Opens the comment input before either send.
        click(activity.findViewById(R.id.tv_comment));

        send(activity, "   ");
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        // 201 characters are one more than the screen accepts.
        for (int i = 0; i < 201; i++) {
            text.append('好');
        }
        send(activity, text.toString());
        assertEquals("评论内容太长！", ShadowToast.getTextOfLatestToast());
        // Neither refused send reached the server.
        assertTrue(store.commentsBy(user.id).isEmpty());
    }
}
