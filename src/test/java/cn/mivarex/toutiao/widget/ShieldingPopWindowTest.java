package cn.mivarex.toutiao.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.bean.BlackNameBean;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.NewsListAdapter;
import cn.mivarex.toutiao.ui.adapter.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shows one news row through the Rows helpers, opens its dislike popup from the close icon and
 * picks "dislike author". The popup must dim the window, store a blacklist row and pass the item
 * to the adapter's listener, then close and restore the window.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldingPopWindowTest {

    @Test
    public void aDislikeFromARowIsStoredAndTold() {
        final List<Object[]> dislikes = new ArrayList<>();
        // Its id, 4242, is later read back as the stored blacklist key and content id.
        NewsListBean.DataBean news = Rows.news(4242, 0, null);
        Activity activity = Rows.activity();
        RecyclerView rv = Rows.show(activity, new NewsListAdapter("1", new ArrayList<>(Arrays.asList(news)),
                (item, type) -> dislikes.add(new Object[]{item, type}), activity));

        Rows.row(rv, 0).findViewById(R.id.img_close_news).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof ShieldingPopWindow && pop.isShowing());
        // The window is dimmed to half alpha while the popup is showing.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        pop.getContentView().findViewById(R.id.tv_dislike_author).performClick();

        // The blacklist row is looked up by the item's id, 4242.
        BlackNameBean black = MyApp.getInstances().getDaoSession().getBlackNameBeanDao().load(4242L);
        assertEquals(4242, black.getContentId());
        assertEquals(0, black.getBlackType());
        assertEquals(1, dislikes.size());
        // assertSame requires the very instance shown in the row, not just an equal copy.
        assertSame(news, dislikes.get(0)[0]);
        assertEquals(0, dislikes.get(0)[1]);
        assertFalse(pop.isShowing());
        // Once dismissed, the popup is gone and the window's alpha is back to 1.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
