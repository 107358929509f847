package cn.mivarex.toutiao.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_news);
    }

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
        int all = 0, videos = 0;
        for (Store.Item item : store.items()) {
            if (item.title.contains("场")) {
                all++;
                videos += item.layoutType == 4 || item.layoutType == 6 ? 1 : 0;
            }
        }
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
        assertTrue(videos > 0 && videos < all);

        box.setText("新年");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // newest first, no repeats, at most 9
        assertEquals("[\"新年\",\"场\",\"雪\",\"猫\",\"车\",\"电\",\"影\",\"人\",\"老\"]", PreUtils.getString("search_history", ""));
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("新年 场 雪 猫 车 电 影 人 老", history(again));
    }
}
