/*
 * Checks that the video screen builds one tab per video channel and that its first page is a
 * NewsListFragment for channel "21" using the video adapter. Its first row must show the first
 * store item of category 21.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.ui.adapter.ChannelPagerAdapter;
import cn.mivarex.toutiao.ui.adapter.video.MoreItemVideoListAdapter;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void theVideoChannelsShowAsTabsOfVideoLists() {
        Store store = TestServer.store();
        VideoFragment video = HomeFragmentTest.Host.start(VideoFragment.class, null).get().page();
        assertEquals("热门 音乐 搞笑 影视 游戏", HomeFragmentTest.tabs(video.mTabChannel));

        // The page is taken from the pager adapter rather than from the fragment manager, as
        // HomeFragmentTest does.
        final NewsListFragment hot = (NewsListFragment) ((ChannelPagerAdapter) video.mVpContent.getAdapter()).getItem(0);
        assertEquals("21", hot.getArguments().getString("channelCode"));
        assertTrue(hot.mNewsAdapter instanceof MoreItemVideoListAdapter);
        Store.Item first = null;
        for (Store.Item item : store.items()) {
            // The first == null guard keeps the earliest category 21 item in store order, which
            // should head the list.
            if (first == null && item.categoryId == 21) {
                first = item;
            }
        }
        // Waiting for more than one row means the first page has arrived before row 0 is read.
        TestServer.idleUntil(() -> hot.mNewsAdapter.getItemCount() > 1);
        TextView title = (TextView) hot.mRvNews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals(first.title, title.getText().toString());
    }
}
