/*
 * Lays a PowerfulRecyclerView out at 480 by 800 pixels over an adapter of fifty 100-pixel rows and
 * confirms it could scroll down. It then turns scrolling off and checks that a 300-pixel scrollBy
 * leaves the vertical offset at 0.
 */
package cn.mivarex.uikit.powerfulrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A plain Application: these views need nothing of the app's own.
@RunWith(RobolectricTestRunner.class)
public class PowerfulRecyclerViewTest {

    @Test
    public void disabledScrollingRefusesToScroll() {
        PowerfulRecyclerView rv = new PowerfulRecyclerView(RuntimeEnvironment.getApplication(), null);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Fifty rows of 100 pixels make 5000 pixels of content against an 800-pixel
                // viewport, so there is room to scroll.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measure and layout are run by hand because the view has no parent to lay it out; rows
        // exist only after this.
        rv.layout(0, 0, 480, 800);
        // Without this check, a 0 offset below could come from content too short to scroll rather
        // than from the disabled flag.
        assertTrue(rv.canScrollVertically(1));

        rv.setIsScrollEnabled(false);
        rv.scrollBy(0, 300);

        assertEquals(0, rv.computeVerticalScrollOffset());
    }
}
