/*
 * Robolectric tests for the home screen's channel tabs, the channel editor dialog and the search
 * entry, all run against data from TestServer. Host is a bare activity that creates the fragment
 * class named in its intent, with the given arguments, and adds it under the tag "page".
 * NewsListFragmentTest and VideoFragmentTest use Host too. The helpers reduce tabs, pager pages
 * and editor rows to space-joined strings, so a single assertEquals checks a whole layout and its
 * order.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.ui.adapter.ChannelPagerAdapter;
import cn.mivarex.toutiao.ui.activity.SearchActivity;
import cn.mivarex.toutiao.utils.PreUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Package-private so VideoFragmentTest can reuse it; joins every tab title with single spaces,
     * in tab order.
     */
    static String tabs(TabLayout tabLayout) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(tabLayout.getTabAt(i).getText());
        }
        return sb.toString();
    }

    /** The pages' channels: code, plus v for a video list and p for a picture list. */
    private static String pages(HomeFragment home) {
        StringBuilder sb = new StringBuilder();
        PagerAdapter adapter = home.mVpContent.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each page fragment carries its channel in its arguments, so its code and list kind
            // are read from there rather than from the view.
            Bundle args = ((ChannelPagerAdapter) adapter).getItem(i).getArguments();
            sb.append(i == 0 ? "" : " ").append(args.getString("channelCode"))
                    .append(args.getBoolean("isVideoList") ? "v" : "").append(args.getBoolean("isPicList") ? "p" : "");
        }
        return sb.toString();
    }

    private static ChannelDialogFragment openEditor(HomeFragment home) {
        home.mTvAddChannel.performClick();
        // A click only schedules the dialog, so the test waits for the "CHANNEL" tag to appear,
        // then waits for row 1 to be bound so that rows() can read view holders.
        TestServer.idleUntil(() -> home.getChildFragmentManager().findFragmentByTag("CHANNEL") != null);
        ChannelDialogFragment editor = (ChannelDialogFragment) home.getChildFragmentManager().findFragmentByTag("CHANNEL");
        TestServer.idleUntil(() -> editor.mRecyclerView.findViewHolderForAdapterPosition(1) != null);
        return editor;
    }

    private static String rows(ChannelDialogFragment editor) {
        StringBuilder sb = new StringBuilder();
        RecyclerView grid = editor.mRecyclerView;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // A row without tv_channel is a section header and renders as "|", so the string reads
            // as "| selected channels | other channels".
            TextView title = (TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_channel);
            sb.append(i == 0 ? "" : " ").append(title == null ? "|" : title.getText());
        }
        return sb.toString();
    }

    private static void tap(ChannelDialogFragment editor, int position) {
        // The click lands on the channel title, the same place a user taps to move a channel
        // between the two sections.
        editor.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_channel).performClick();
        TestServer.idleUntil(() -> true);
    }

    @Test
    public void theChannelEditorMovesChannelsAndTheChoiceSurvivesARestart() {
        TestServer.store();
        HomeFragment home = Host.start(HomeFragment.class, null).get().page();
        assertEquals("推荐 视频 美图 热点 社会 娱乐 科技 汽车", tabs(home.mTabChannel));
        assertEquals("1 2v 3p 4 5 6 7 8", pages(home));

        ChannelDialogFragment editor = openEditor(home);
        // Positions are zero-based with headers counted: 0 is "|", 1 to 8 are the selected
        // channels, 9 is "|" and 10 is 体育.
        assertEquals("| 推荐 视频 美图 热点 社会 娱乐 科技 汽车 | 体育 财经 军事 国际", rows(editor));
        // Tapping 10 moves 体育 to the end of the selected channels. Tapping 2 then moves 视频 to the
        // front of the others, leaving 热点 at 3 and 美图 at 2 for the move that follows.
        tap(editor, 10);
        tap(editor, 2);
        // a drag of 热点 over 美图, as the drag helper reports it
        editor.onItemMove(3, 2);
        TestServer.idleUntil(() -> true);
        assertEquals("| 推荐 热点 美图 社会 娱乐 科技 汽车 体育 | 视频 财经 军事 国际", rows(editor));
        editor.getView().findViewById(R.id.icon_collapse).performClick();
        // The collapse icon closes the editor, and the test waits until the dialog's tag is gone,
        // which is when the home screen rebuilds its tabs.
        TestServer.idleUntil(() -> home.getChildFragmentManager().findFragmentByTag("CHANNEL") == null);

        assertEquals("推荐 热点 美图 社会 娱乐 科技 汽车 体育", tabs(home.mTabChannel));
        // Pages follow the new order by channel code: 视频 (2v) is gone, 热点 (4) now comes before 美图
        // (3p), and 体育 (9) is added at the end.
        assertEquals("1 4 3p 5 6 7 8 9", pages(home));
        // The channels left out are saved under the preference key read here, which is what the
        // restart below relies on.
        assertTrue(PreUtils.getString("unselectChannelJson", "").contains("视频"));

        // A fresh host rebuilds the home screen, so the same tabs and editor rows can only come
        // from the saved choice.
        HomeFragment restarted = Host.start(HomeFragment.class, null).get().page();
        assertEquals("推荐 热点 美图 社会 娱乐 科技 汽车 体育", tabs(restarted.mTabChannel));
        assertEquals("| 推荐 热点 美图 社会 娱乐 科技 汽车 体育 | 视频 财经 军事 国际", rows(openEditor(restarted)));
    }

    @Test
    public void theSearchEntryOpensTheSearchScreen() {
        TestServer.store();
        ActivityController<Host> host = Host.start(HomeFragment.class, null);
        HomeFragment home = host.get().page();
        home.mTvSearch.performClick();
        // shadowOf exposes the intent the click started, and the test compares that intent's
        // target class name.
        assertEquals(SearchActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Test host: shows the fragment named by the intent, with the given arguments, as its content. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getBundleExtra("args"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "page").commitNow();
        }

        static ActivityController<Host> start(Class<? extends Fragment> fragment, Bundle args) {
            Intent intent = new Intent().putExtra("fragment", fragment.getName()).putExtra("args", args);
            return Robolectric.buildActivity(Host.class, intent).setup();
        }

        @SuppressWarnings("unchecked")
        <T extends Fragment> T page() {
            return (T) getSupportFragmentManager().findFragmentByTag("page");
        }
    }
}
