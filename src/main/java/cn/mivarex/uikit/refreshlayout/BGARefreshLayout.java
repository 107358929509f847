/*
 * Follows a vertical drag in handleDrag, which both onInterceptTouchEvent and onTouchEvent call,
 * and moves the header by changing its negative top margin. During a drag the status is PULL_DOWN
 * or RELEASE_REFRESH. It becomes REFRESHING after a release past the header height or through
 * beginRefreshing, and returns to IDLE through endRefreshing or a short release. Each status
 * change is passed on to the view holder. Without setRefreshViewHolder, neither drags nor
 * beginRefreshing do anything.
 */
package cn.mivarex.uikit.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull to refresh: a header from a BGARefreshViewHolder sits hidden above the content child.
 * Dragging down while the content is at its top pulls the header in; released past the
 * header's height, the layout refreshes and tells its delegate, otherwise the header springs back.
 */
public class BGARefreshLayout extends LinearLayout {

    /** The header moves by the drag distance divided by this. */
    private static final float RESISTANCE = 2f;
    /**
     * Length in milliseconds of each spring of the header to fully shown or hidden.
     */
    private static final long ANIMATION_DURATION = 200;

    /**
     * PULL_DOWN and RELEASE_REFRESH are set only while a drag is in progress.
     */
    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    /**
     * Minimum downward move in pixels before a touch becomes a drag, so taps and small jitters
     * still reach the children.
     */
    private final int mTouchSlop;
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private View mHeaderView;
    /**
     * Measured once for each view holder; it is also the visible height a pull must reach for
     * RELEASE_REFRESH.
     */
    private int mHeaderHeight;
    private RecyclerView mRecyclerView;
    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    /**
     * Y of the last ACTION_DOWN, used for the slop test.
     */
    private float mDownY;
    /**
     * Y at which the drag began; the header offset is measured from here rather than from the down
     * point, so the header does not jump by the slop.
     */
    private float mDragStartY;
    private boolean mIsDragging;
    /**
     * The running spring; it is cancelled before a new one starts or a drag begins, so two
     * animations never write the top margin at once.
     */
    private ValueAnimator mAnimator;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        // Removes the previous header when the holder is replaced, so only one header sits at
        // index 0.
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mHeaderView = refreshViewHolder.getRefreshHeaderView();
        // Unspecified specs let the header report its natural height, because it has not been laid
        // out yet.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        // A top margin of minus the height hides the header just above the content; the visible
        // height always equals topMargin plus the height.
        lp.topMargin = -mHeaderHeight;
        addView(mHeaderView, 0, lp);
    }

    /**
     * The layout asks its delegate to load more when this list comes to rest at its end, if the
     * refresh view holder has loading more enabled. The list also decides whether the content is
     * at its top.
     */
    public void shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        // Stored so that canContentScrollUp asks this list instead of the first child that is not
        // the header.
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Loads more only when scrolling stops, a delegate and a holder exist, the holder
                // allows it, no refresh is running and the list cannot scroll further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mDelegate != null
                        && mRefreshViewHolder != null && mRefreshViewHolder.isLoadingMoreEnabled()
                        && mCurrentRefreshStatus != RefreshStatus.REFRESHING && !rv.canScrollVertically(1)) {
                    mDelegate.onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout.this);
                }
            }
        });
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mCurrentRefreshStatus;
    }

    public void beginRefreshing() {
        // Ignored while a refresh is running, so the delegate is not told twice.
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING || mRefreshViewHolder == null) {
            return;
        }
        changeToRefreshing();
    }

    public void endRefreshing() {
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            changeToIdle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only after handleDrag has begun a drag, and then takes the rest of the
        // gesture; until that point the children get the touches.
        return handleDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keeps the down point and the slop test up to date for touches that come straight to this
        // layout, such as when no child takes them.
        handleDrag(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    // The header follows half of the finger's travel and never goes below 0; e.g.
                    // 300 px below mDragStartY makes 150 px visible.
                    int visible = (int) Math.max(0, (ev.getY() - mDragStartY) / RESISTANCE);
                    setHeaderVisibleHeight(visible);
                    // With a 180 px header, 359 px of travel gives 179 px (PULL_DOWN) and 360 px
                    // gives 180 px (RELEASE_REFRESH).
                    RefreshStatus status = visible >= mHeaderHeight ? RefreshStatus.RELEASE_REFRESH : RefreshStatus.PULL_DOWN;
                    // The holder is told only when the status changes, not on every move.
                    if (status != mCurrentRefreshStatus) {
                        mCurrentRefreshStatus = status;
                        if (status == RefreshStatus.RELEASE_REFRESH) {
                            mRefreshViewHolder.changeToReleaseRefresh();
                        } else {
                            mRefreshViewHolder.changeToPullDown();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    if (mCurrentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                        changeToRefreshing();
                    } else {
                        changeToIdle();
                    }
                }
                break;
        }
        // Always consumes the event, so this layout keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    /** Records the down point and starts a drag once the finger moves down past the touch slop. */
    private boolean handleDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only downward, past the slop, while the content is at its top and
                // no refresh is running.
                if (!mIsDragging && mRefreshViewHolder != null && mCurrentRefreshStatus != RefreshStatus.REFRESHING
                        && ev.getY() - mDownY > mTouchSlop && !canContentScrollUp()) {
                    mIsDragging = true;
                    mDragStartY = ev.getY();
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                }
                break;
        }
        return mIsDragging;
    }

    /**
     * Without a list, it checks the first child other than the header; if there is no such child,
     * the content counts as being at its top.
     */
    private boolean canContentScrollUp() {
        if (mRecyclerView != null) {
            return mRecyclerView.canScrollVertically(-1);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child.canScrollVertically(-1);
            }
        }
        return false;
    }

    /**
     * The header springs to its full height and stays there until endRefreshing; the delegate is
     * told after the holder has changed.
     */
    private void changeToRefreshing() {
        mCurrentRefreshStatus = RefreshStatus.REFRESHING;
        mRefreshViewHolder.changeToRefreshing();
        animateHeaderTo(mHeaderHeight);
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    private void changeToIdle() {
        mCurrentRefreshStatus = RefreshStatus.IDLE;
        mRefreshViewHolder.changeToIdle();
        animateHeaderTo(0);
    }

    private void animateHeaderTo(int visibleHeight) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current visible height, so a spring that begins from a partial pull
        // continues smoothly; e.g. a top margin of -80 with a 180 px header gives 100.
        int from = ((LayoutParams) mHeaderView.getLayoutParams()).topMargin + mHeaderHeight;
        mAnimator = ValueAnimator.ofInt(from, visibleHeight);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Sets topMargin to the visible height minus the full height, so 0 hides the header and
     * mHeaderHeight shows all of it.
     */
    private void setHeaderVisibleHeight(int visibleHeight) {
        LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.topMargin = visibleHeight - mHeaderHeight;
        mHeaderView.setLayoutParams(lp);
    }
}
