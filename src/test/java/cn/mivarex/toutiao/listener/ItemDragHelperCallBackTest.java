/*
 * Builds a four-column grid of six rows whose view types come from TYPES and lays it out at 1000
 * px, so that view holders exist. It then asks ItemDragHelperCallBack.onMove about four moves.
 * Only a move between two of my channels below recommend is accepted and passed to onItemMove.
 * Moves onto recommend, onto a header or into the other section are refused and never reported.
 * Long-press drag is off, so a drag has to be started explicitly.
 */
package cn.mivarex.toutiao.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemDragHelperCallBackTest {
    // the editor's rows: "my" header, recommend and two more of my channels, "other" header, an other channel
    private static final int[] TYPES = {1, 3, 3, 3, 2, 4};

    @Test
    public void movesOnlyBetweenMyChannels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new GridLayoutManager(activity, 4));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                // A fixed 100 by 100 px size keeps all six rows, two grid lines of four columns,
                // inside the 1000 px view.
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return TYPES.length;
            }

            @Override
            public int getItemViewType(int position) {
                return TYPES[position];
            }
        });
        // An exact measure and layout make the grid create and bind all six rows, so
        // findViewHolderForAdapterPosition returns a holder for each position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        final List<String> moves = new ArrayList<>();
        // Only onItemMove records anything; the other callbacks do nothing here.
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(new OnChannelDragListener() {
            @Override
            public void onStarDrag(BaseViewHolder holder) {
            }

            @Override
            public void onItemMove(int starPos, int endPos) {
                moves.add(starPos + ">" + endPos);
            }

            @Override
            public void onMoveToMyChannel(int starPos, int endPos) {
            }

            @Override
            public void onMoveToOtherChannel(int starPos, int endPos) {
            }
        });

        // Positions 3 and 2 are both of type 3 and below recommend, so this move is allowed.
        assertTrue(callBack.onMove(rv, rv.findViewHolderForAdapterPosition(3), rv.findViewHolderForAdapterPosition(2)));
        // recommend (position 1) stays first
        assertFalse(callBack.onMove(rv, rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(1)));
        // Recommend onto the my-channels header at position 0 is refused.
        assertFalse(callBack.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0)));
        // Position 2 onto the other-channels header at 4 (type 2) is refused, since onMove does
        // not carry a channel across sections.
        assertFalse(callBack.onMove(rv, rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(4)));
        // Only the accepted move reached onItemMove, recorded as start>end.
        assertEquals("[3>2]", moves.toString());
        assertFalse(callBack.isLongPressDragEnabled());
    }
}
