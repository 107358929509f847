/*
 * Robolectric tests cover the search screen: its search history kept in PreUtils and the three
 * result tabs filled from TestServer's store. The expected tab sizes come from counting the
 * store's items, and the history is read back both from preferences and from a fresh activity.
 * Results load in pages, and the load-more footer is read through footer(), which takes the text
 * of the footer's visible TextView.
 */
package cn.mivarex.toutiao.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.utils.PreUtils;
import rx.plugins.RxJavaHooks;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Each result tab is a fragment whose view holds the list under rv_news.
     */
    private static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_news);
    }

    /**
     * The history grid is read item by item, with labels joined by single spaces, in the same form
     * as the expected strings.
     */
    private static String history(SearchActivity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_search_history);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(((TextView) grid.findViewHolderForAdapterPosition(i).itemView).getText());
        }
        return sb.toString();
    }

    @Test
    public void aSearchFillsTheThreeTabsAndKeepsTheHistory() {
        Store store = TestServer.store();
        // Matches are counted the way the tabs split them: all holds every title containing the
        // query, and videos holds those with layoutType 4 or 6.
        int all = 0, videos = 0;
        for (Store.Item item : store.items()) {
            if (item.title.contains("场")) {
                all++;
                videos += item.layoutType == 4 || item.layoutType == 6 ? 1 : 0;
            }
        }
        // Nine entries are seeded, so the list starts full.
        PreUtils.putString("search_history", "[\"雪\",\"场\",\"猫\",\"车\",\"电\",\"影\",\"人\",\"老\",\"小\"]");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("雪 场 猫 车 电 影 人 老 小", history(activity));

        EditText box = (EditText) activity.findViewById(R.id.et_search);
        box.setText("场");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_search_result).getVisibility());
        final List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(3, pages.size());
        // each tab lists its matches plus the load-more footer
        final int[] expected = {all + 1, all - videos + 1, videos + 1};
        TestServer.idleUntil(() -> list(pages.get(0)).getAdapter().getItemCount() == expected[0]
                && list(pages.get(1)).getAdapter().getItemCount() == expected[1]
                && list(pages.get(2)).getAdapter().getItemCount() == expected[2]);
        // Both filtered tabs must be non-empty and smaller than the first, so the split is
        // actually tested.
        assertTrue(videos > 0 && videos < all);

        box.setText("新年");
        // After the first search, 场 moved to the front ahead of 雪. The new term now goes first and
        // pushes 小, the oldest entry, off the end.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // newest first, no repeats, at most 9
        assertEquals("[\"新年\",\"场\",\"雪\",\"猫\",\"车\",\"电\",\"影\",\"人\",\"老\"]", PreUtils.getString("search_history", ""));
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("新年 场 雪 猫 车 电 影 人 老", history(again));
    }

    /** The text the list's load-more footer shows. */
    private static String footer(RecyclerView list) {
        // The footer is always the adapter's last position; its holder exists only once it has
        // been laid out.
        ViewGroup footer = (ViewGroup) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        for (int i = 0; i < footer.getChildCount(); i++) {
            // Only a visible TextView counts, and the method returns the first one it finds, or an
            // empty string if the footer shows none.
            if (footer.getChildAt(i).getVisibility() == View.VISIBLE && footer.getChildAt(i) instanceof TextView) {
                return ((TextView) footer.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void aFailedPageIsAskedAgainByATapAndAnEmptySearchEmptiesTheList() {
        TestServer.store();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        box.setText("的");
        activity.findViewById(R.id.tv_search).performClick();
        final RecyclerView all = list(activity.getSupportFragmentManager().getFragments().get(0));
        // the 15 matches and the load-more footer, out of sight
        TestServer.idleUntil(() -> all.getAdapter().getItemCount() == 16);
        TestServer.offline();
        try {
            // Scrolling to position 15 brings the footer into view, which asks for the next page
            // while offline, so the footer shows the failure text.
            all.scrollToPosition(15);
            TestServer.idleUntil(() -> all.findViewHolderForAdapterPosition(15) != null && "加载失败".equals(footer(all)));
        } finally {
            RxJavaHooks.reset();
        }
        // Once the hooks are reset, tapping the failed footer asks for the page again; that
        // request succeeds and ends the list.
        all.findViewHolderForAdapterPosition(15).itemView.performClick();
        TestServer.idleUntil(() -> "没有更多了".equals(footer(all)));

        // another tab with an empty box searches for nothing
        box.setText("");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The condition is already true, so this only gives the idle loop a chance to run the tab
        // switch.
        TestServer.idleUntil(() -> true);
        assertEquals(0, all.getChildCount());
    }
}
