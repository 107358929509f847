/*
 * Runs a BGARefreshLayout, holding a RecyclerView and the normal refresh header, through simulated
 * finger drags at a fixed 480 by 800 size. setUp wires a delegate that counts refresh starts and
 * lays the layout out so the header has a real height; pull() then drags down and lifts. A drag of
 * four header heights must start one refresh and leave the status REFRESHING. A drag of one header
 * height must start none and stay IDLE, and once the main looper has run for a second the header
 * must be back above the top.
 */
package cn.mivarex.uikit.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A plain Application: these views need nothing of the app's own.
@RunWith(RobolectricTestRunner.class)
public class BGARefreshLayoutTest {

    private BGARefreshLayout mLayout;
    private View mHeader;
    /**
     * Raised by the delegate each time a refresh begins; each test gets a fresh instance, so it
     * starts at 0.
     */
    private int mRefreshCount;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        mLayout = new BGARefreshLayout(context, null);
        RecyclerView content = new RecyclerView(context);
        content.setLayoutManager(new LinearLayoutManager(context));
        mLayout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(context, false);
        mLayout.setRefreshViewHolder(holder);
        mHeader = holder.getRefreshHeaderView();
        mLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                mRefreshCount++;
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        // Laid out at once, so mHeader has a height before a test reads it.
        layout();
    }

    private void layout() {
        mLayout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mLayout.layout(0, 0, 480, 800);
    }

    /** Drags from y=100 down by the given distance in small steps and lifts the finger. */
    private void pull(int distance) {
        long t = SystemClock.uptimeMillis();
        mLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves in 10-pixel steps from y=110 while below 100+distance. With distance 50 the moves
        // are at 110, 120, 130 and 140, and the lift is at 150.
        for (int y = 110; y < 100 + distance; y += 10) {
            // Each move's event time is 10 ms later than the one before, so the drag has a steady
            // pace.
            mLayout.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        mLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }

    @Test
    public void pullPastHeaderHeightRefreshes() {
        int headerHeight = mHeader.getHeight();
        // The header starts with a positive height but sits wholly above the top edge, hidden
        // until pulled.
        assertTrue(headerHeight > 0 && mHeader.getBottom() <= 0);

        // Four header heights, well beyond the one header height that the short-pull test shows is
        // not enough.
        pull(4 * headerHeight);

        assertEquals(1, mRefreshCount);
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, mLayout.getCurrentRefreshStatus());
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        // The lift lands exactly one header height down, and every move event before it is less
        // than that.
        pull(mHeader.getHeight());

        assertEquals(0, mRefreshCount);
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, mLayout.getCurrentRefreshStatus());
        // Runs the main looper's queued work for one simulated second, time for the spring-back to
        // finish. It then lays out again so the header's position shows the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout();
        assertTrue(mHeader.getBottom() <= 0);
    }
}
