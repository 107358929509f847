package cn.mivarex.toutiao.ui.activity;

import android.content.Intent;
import android.os.Looper;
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

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.utils.OtherUtils;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    private static final String URL = "http://www.newsapp.example/article/1.html";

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

    @Test
    public void anArticleOpensWithItsRelatedItemsIsCollectedAndUncollectedTakesACommentAndIsRecorded() {
        Store store = TestServer.store();
        Store.User user = TestServer.loggedIn("13922220001");
        NewsDetailActivity activity = open(1, URL);
        ListView related = activity.findViewById(R.id.lv_about_news);
        TestServer.idleUntil(() -> related.getAdapter().getCount() > 0 && !store.history(user.id).isEmpty());

        assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
        for (int i = 0; i < related.getAdapter().getCount(); i++) {
            assertTrue(((NewsListBean.DataBean) related.getAdapter().getItem(i)).contentId != 1);
        }
        assertEquals(1, store.history(user.id).get(0).contentId);
        TextView count = activity.findViewById(R.id.tv_comment_count);
        int comments = store.commentCount(1);
        assertEquals(String.valueOf(comments), count.getText().toString());

        View collect = activity.findViewById(R.id.img_collect);
        assertFalse(collect.isSelected());
        click(collect);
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
        assertEquals(OtherUtils.string2Unicode("雪景真美"), store.commentsBy(user.id).get(0).contentText);
        assertEquals(String.valueOf(comments + 1), count.getText().toString());
    }

    @Test
    public void loggedOutTheArticleAsksForALoginToCollectOrCommentAndRefusesAnEmptyComment() {
        Store store = TestServer.store();
        NewsDetailActivity activity = open(2, "http://www.newsapp.example/article/2.html");
        TestServer.idleUntil(() -> ((ListView) activity.findViewById(R.id.lv_about_news)).getAdapter().getCount() > 0);
        int comments = store.commentCount(2);

        View collect = activity.findViewById(R.id.img_collect);
        click(collect);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isSelected());

        click(activity.findViewById(R.id.tv_comment));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("   ");
        click(activity.findViewById(R.id.img_send));
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tv_comment));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("好");
        click(activity.findViewById(R.id.img_send));
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, store.commentCount(2));
    }
}
