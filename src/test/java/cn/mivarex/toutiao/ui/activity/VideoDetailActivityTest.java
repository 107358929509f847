/*
 * Checks the video detail screen. With item 47 it must load the title into the player, add the
 * view to the user's history, show the comment count, and open comments with the video's id, tag
 * and video URL. When the detail can't be fetched, its comment and share taps must do nothing. The
 * offline test resets RxJavaHooks in finally so that nothing set up by TestServer.offline()
 * carries into later tests.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.ui.activity.news.CommentActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import rx.plugins.RxJavaHooks;
import stubserver.Store;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void aVideoOpensInThePlayerWithItsCommentsAndIsRecorded() {
        Store store = TestServer.store();
        Store.User user = TestServer.loggedIn("13922220002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("CONTENT_ID", 47).putExtra("url", "http://www.newsapp.example/article/47.html");
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        JCVideoPlayerStandard player = activity.findViewById(R.id.video_player);
        // The title and the history entry arrive asynchronously, so the looper is idled until both
        // are in.
        TestServer.idleUntil(() -> store.item(47).title.equals(player.titleTextView.getText().toString())
                && !store.history(user.id).isEmpty());

        assertEquals(47, store.history(user.id).get(0).contentId);
        // The shown count must match the count the store holds for item 47.
        assertEquals(String.valueOf(store.commentCount(47)),
                ((android.widget.TextView) activity.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.webview_loading_progressbar).getVisibility());

        NewsDetailActivityTest.click(activity.findViewById(R.id.fl_comment_icon));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(47, comments.getIntExtra("content_id", 0));
        assertEquals("video", comments.getStringExtra("tag"));
        // The comments screen gets the video file's URL, which differs from the page URL passed in
        // the intent.
        assertEquals("http://video.newsapp.example/47.mp4", comments.getStringExtra("video_url"));
    }

    @Test
    public void withoutItsDetailTheVideoTakesNoCommentOrShareTap() {
        TestServer.store();
        // Counts failed requests; once it reaches 1, the detail request has failed and the taps
        // below run without a detail.
        AtomicInteger failures = TestServer.offline();
        VideoDetailActivity activity;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("CONTENT_ID", 48);
            activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
            TestServer.idleUntil(() -> failures.get() == 1);
        } finally {
            // Runs even if building the activity throws, so the offline state never outlasts this
            // setup.
            RxJavaHooks.reset();
        }
        Screen.tap(activity.findViewById(R.id.fl_comment_icon));
        Screen.tap(activity.findViewById(R.id.img_share));
        Screen.tap(activity.findViewById(R.id.top_share));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No popup either, so the share taps were ignored as well.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
