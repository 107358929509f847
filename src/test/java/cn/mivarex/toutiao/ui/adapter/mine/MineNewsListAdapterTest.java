/*
 * Checks MineNewsListAdapter and MinePicturesListAdapter in the Rows host: row type choice, check
 * boxes, image loading per row, and check toggling. mChecks counts calls of the listener passed to
 * each adapter. Image loading is checked through the Glide request stored on each row's ImageView.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.Rows;

import static cn.mivarex.toutiao.ui.adapter.Rows.news;
import static cn.mivarex.toutiao.ui.adapter.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineNewsListAdapterTest {

    /**
     * Incremented by every adapter listener call.
     */
    private int mChecks;

    @Test
    public void theTagWinsOverTheLayoutTypeAndEveryRowHasItsCheckBox() {
        // The 美图 tag gives the picture-set row (500) although the layout type is 1.
        NewsListBean.DataBean meiTu = news(1, 1, "美图");
        meiTu.pictureCount = 7;
        List<NewsListBean.DataBean> items = Arrays.asList(meiTu, news(2, 3, "视频"), news(3, 2, null),
                news(4, 3, null), news(5, 0, null));
        for (NewsListBean.DataBean item : items) {
            // Every row shows its check area, which also hides its close button.
            item.isShowCheckImg = true;
        }
        RecyclerView rv = Rows.show(Rows.activity(), new MineNewsListAdapter(items, () -> mChecks++));

        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = rv.getAdapter().getItemViewType(i);
            assertEquals(View.VISIBLE, row(rv, i).findViewById(R.id.lly_check).getVisibility());
            assertEquals(View.GONE, row(rv, i).findViewById(R.id.img_close_news).getVisibility());
        }
        assertEquals(Arrays.toString(new int[]{500, 200, 300, 400, 200}), Arrays.toString(types));
        assertEquals("7图", ((TextView) row(rv, 0).findViewById(R.id.tv_pic_num)).getText().toString());
        assertNotNull(row(rv, 1).findViewById(R.id.iv_play));
        assertNotNull(row(rv, 3).findViewById(R.id.iv_img3));
        TextView bottom = row(rv, 4).findViewById(R.id.tv_bottom_right);
        // The bottom-right text has a left drawable with bounds set, so it is drawn.
        assertFalse(bottom.getCompoundDrawables()[0].getBounds().isEmpty());
    }

    @Test
    public void aRowWithoutAPictureDoesNotLoadTheRowBefore() {
        NewsListBean.DataBean pictured = news(1, 2, null);
        NewsListBean.DataBean.AttachmentVoListBean picture = new NewsListBean.DataBean.AttachmentVoListBean();
        picture.attachmentUrl = "http://img.newsapp.example/228x152/3498db/1_0.png";
        pictured.attachmentVoList.add(picture);
        NewsListBean.DataBean video = news(2, 2, null);
        NewsListBean.DataBean.AttachmentVoListBean clip = new NewsListBean.DataBean.AttachmentVoListBean();
        clip.attachmentType = 1;
        clip.attachmentUrl = "http://video.newsapp.example/2.mp4";
        video.attachmentVoList.add(clip);
        List<NewsListBean.DataBean> items = Arrays.asList(pictured, video);
        // The same pair of items goes through both adapters; their image views have different ids.
        for (RecyclerView rv : Arrays.asList(Rows.show(Rows.activity(), new MineNewsListAdapter(items, () -> mChecks++)),
                Rows.show(Rows.activity(), new MinePicturesListAdapter(items, () -> mChecks++)))) {
            ImageView first = row(rv, 0).findViewById(rv.getAdapter() instanceof MineNewsListAdapter ? R.id.iv_img : R.id.img_pic);
            ImageView second = row(rv, 1).findViewById(first.getId());
            // the image request each row's view was given
            Request shown = new DrawableImageViewTarget(first).getRequest();
            // The video row's attachment is not a picture, so its view must not hold the first
            // row's image request.
            assertFalse(new DrawableImageViewTarget(second).getRequest().isEquivalentTo(shown));
        }
    }

    @Test
    public void theCheckBoxTogglesTheItemAndTellsTheListener() {
        NewsListBean.DataBean item = news(1, 2, null);
        RecyclerView rv = Rows.show(Rows.activity(), new MineNewsListAdapter(Arrays.asList(item), () -> mChecks++));
        View check = row(rv, 0).findViewById(R.id.img_check);
        // Without isShowCheckImg the check area is hidden, but its button still takes clicks.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.lly_check).getVisibility());

        check.performClick();
        assertTrue(item.isCheck && check.isSelected());
        check.performClick();
        assertFalse(item.isCheck || check.isSelected());
        // Each toggle calls the listener once, so two clicks give 2.
        assertEquals(2, mChecks);
    }
}
