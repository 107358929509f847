/*
 * Checks the picture-set detail screen, whose pager shows one page per picture followed by a
 * recommend page. The first test opens the screen offline and expects the comment and share taps
 * to do nothing without loaded data. It then opens the screen online and shares from the last
 * page. The second test checks the caption text while paging, then taps a recommended set.
 */
package cn.mivarex.toutiao.ui.activity.news;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.ui.activity.Screen;
import rx.plugins.RxJavaHooks;
import stubserver.Store;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicturesDetailActivityTest {

    private static PicturesDetailActivity open(int contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturesDetailActivity.class)
                .putExtra("CONTENT_ID", contentId);
        return Robolectric.buildActivity(PicturesDetailActivity.class, intent).setup().get();
    }

    @Test
    public void withoutItsSetTheScreenTakesNoCommentOrShareTapAndTheRecommendPageSharesTheLastPicture() {
        TestServer.store();
        // The returned counter counts failed requests while offline.
        AtomicInteger failures = TestServer.offline();
        PicturesDetailActivity offline;
        try {
            offline = open(43);
            // One failure means the set request has failed, so the screen is in its no-data state.
            TestServer.idleUntil(() -> failures.get() == 1);
        } finally {
            RxJavaHooks.reset();
        }
        Screen.tap(offline.findViewById(R.id.fl_comment_icon));
        Screen.tap(offline.findViewById(R.id.img_share));
        // No screen was started and no share popup appeared, because the set never loaded.
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // The permission is granted before the second open, so that open does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PicturesDetailActivity activity = open(43);
        ViewPager pager = activity.findViewById(R.id.vp_pics_detail);
        TestServer.idleUntil(() -> pager.getAdapter() != null);
        // The last index is the recommend page that follows the pictures.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Screen.tap(activity.findViewById(R.id.img_share));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screen.tap(pop.getContentView().findViewById(R.id.lly_qq));
        // Picking a share target dismisses the popup.
        assertFalse(pop.isShowing());
    }

    @Test
    public void thePicturesSwipeToTheirRecommendPageWhichOpensAnotherSet() {
        Store.Item set = TestServer.store().item(42);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturesDetailActivity.class)
                .putExtra("CONTENT_ID", 42);
        PicturesDetailActivity activity = Robolectric.buildActivity(PicturesDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_pics_detail);
        TextView caption = activity.findViewById(R.id.tv_picture_details_title);
        TestServer.idleUntil(() -> pager.getAdapter() != null);
        int pictures = set.captions.size();
        // One page per caption, plus the recommend page.
        assertEquals(pictures + 1, pager.getAdapter().getCount());
        // The caption reads position, slash, picture count, two spaces, then the picture's
        // caption; for example "1/4  " followed by the first caption.
        assertEquals("1/" + pictures + "  " + set.captions.get(0), caption.getText().toString());

        pager.setCurrentItem(1);
        assertEquals("2/" + pictures + "  " + set.captions.get(1), caption.getText().toString());

        // Index pictures is the recommend page, since pages 0 through pictures-1 are the pictures.
        pager.setCurrentItem(pictures);
        assertEquals("图集推荐", ((TextView) activity.findViewById(R.id.tv_pic_title)).getText().toString());
        // On the recommend page the picture title bar and the top share button are hidden but keep
        // their layout space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_picture_detail_title).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.top_share).getVisibility());
        TestServer.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView_pic_recommend);
            return list != null && list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView recommended = activity.findViewById(R.id.recyclerView_pic_recommend);
        recommended.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic_recommend).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturesDetailActivity.class.getName(), next.getComponent().getClassName());
        int other = next.getIntExtra("CONTENT_ID", 0);
        assertTrue(other != 42);
        // The recommended item is a different content id whose layout type is 5.
        assertEquals(5, TestServer.store().item(other).layoutType);
    }
}
