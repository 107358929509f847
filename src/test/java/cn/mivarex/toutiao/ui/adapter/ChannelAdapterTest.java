/*
 * Drives ChannelAdapter through taps and long presses on a laid-out RecyclerView, and records each
 * drag-listener callback as a string. The fixed list is a "my" header, three selected channels of
 * type 3, a recommend header, then two unselected channels of type 4. The move callbacks reorder
 * that same shared list and relayout, as the channel editor does. So the assertions check both the
 * callback arguments and the list order and types that result.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnChannelDragListener;
import cn.mivarex.toutiao.model.entity.Channel;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {

    /**
     * Positions: 0 header (type 1), 1 to 3 selected (type 3), 4 header (type 2), 5 to 6 unselected
     * (type 4).
     */
    private final List<Channel> mChannels = new ArrayList<>(Arrays.asList(new Channel(1, "我的频道", "", ""),
            new Channel(3, "推荐", "", "1"), new Channel(3, "热点", "", "4"), new Channel(3, "体育", "", "9"),
            new Channel(2, "频道推荐", "", ""), new Channel(4, "科技", "", "7"), new Channel(4, "汽车", "", "8")));
    /**
     * Callbacks recorded in order, as "drag pos" or "my|other start end mySize".
     */
    private final List<String> mCalls = new ArrayList<>();
    private ChannelAdapter mAdapter;
    private RecyclerView mRv;

    @Before
    public void setUp() {
        mAdapter = new ChannelAdapter(mChannels);
        // Records each call and moves the item as the channel editor does.
        mAdapter.setOnChannelDragListener(new OnChannelDragListener() {
            @Override
            public void onStarDrag(BaseViewHolder holder) {
                mCalls.add("drag " + holder.getAdapterPosition());
            }

            @Override
            public void onItemMove(int starPos, int endPos) {
            }

            @Override
            public void onMoveToMyChannel(int starPos, int endPos) {
                move("my", starPos, endPos);
            }

            @Override
            public void onMoveToOtherChannel(int starPos, int endPos) {
                move("other", starPos, endPos);
            }
        });
        mRv = new RecyclerView(RuntimeEnvironment.getApplication());
        mRv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        mRv.setAdapter(mAdapter);
        // A layout pass is needed before findViewHolderForAdapterPosition can return the rows.
        layout();
    }

    private void move(String to, int starPos, int endPos) {
        // The size is read before the move, so it shows the count the adapter already holds at
        // callback time.
        mCalls.add(to + " " + starPos + " " + endPos + " " + mAdapter.getMyChannelSize());
        // The adapter was built over this same list, so moving the entry here moves its row.
        mChannels.add(endPos, mChannels.remove(starPos));
        mAdapter.notifyItemMoved(starPos, endPos);
        layout();
    }

    private void layout() {
        mRv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // 5000 pixels is tall enough for every row to be bound.
        mRv.layout(0, 0, 480, 5000);
    }

    private View channel(int position) {
        return mRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_channel);
    }

    private String titles() {
        StringBuilder sb = new StringBuilder();
        for (Channel channel : mChannels) {
            // Each title is followed by its item type, so the string shows both order and selected
            // state.
            sb.append(channel.getTitle()).append(channel.getItemType()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void aTapMovesAChannelToTheOtherGroupWithItsTypeAlreadySwitched() {
        // 科技 is unselected[0]: it becomes selected[3] (fragment: 5-1-4=0, 4-1=3).
        channel(5).performClick();
        // 体育 is selected[2]: it becomes unselected[0] (fragment: 3-1=2, 5-2-3=0).
        channel(3).performClick();

        // mySize is already 4 in the first call and 3 in the second; the adapter changes its count
        // before calling back.
        assertEquals(Arrays.asList("my 5 4 4", "other 3 5 3"), mCalls);
        // The channels ended up at their new positions with their types switched: 科技 is now 3 and
        // 体育 is now 4.
        assertEquals("我的频道1 推荐3 热点3 科技3 频道推荐2 体育4 汽车4", titles());
    }

    @Test
    public void theFirstChannelStaysAndOnlyMyChannelsStartADrag() {
        // Position 1 is the first selected channel: tapping or long-pressing it does nothing.
        channel(1).performClick();
        channel(1).performLongClick();
        // An unselected channel does not start a drag on long press.
        channel(5).performLongClick();
        channel(2).performLongClick();

        // Only the long press on position 2 reached onStarDrag.
        assertEquals(Arrays.asList("drag 2"), mCalls);
        assertEquals(3, mAdapter.getMyChannelSize());
    }
}
