/*
 * Builds its header once, on first request: a row with a 20 dp spinner and a status text, at least
 * 60 dp tall. It maps each refresh status to a text and to the spinner's visibility. Texts and the
 * background colour may be set before or after the header exists. A text takes effect at the next
 * status change, while a colour is applied at once if the header is already built.
 */
package cn.mivarex.uikit.refreshlayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A refresh header of a status text, with a spinner while refreshing.
 */
public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    private LinearLayout mHeaderView;
    private TextView mStatusTv;
    private ProgressBar mProgressBar;
    /**
     * 0 means no colour has been set; getRefreshHeaderView applies a non-zero value when it builds
     * the header.
     */
    private int mBackgroundColorRes;
    private String mPullDownRefreshText;
    private String mReleaseRefreshText;
    private String mRefreshingText;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        mBackgroundColorRes = colorRes;
        // Before the header exists the resource is only stored, and it is applied later at build
        // time.
        if (mHeaderView != null) {
            mHeaderView.setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        }
    }

    public void setPullDownRefreshText(String text) {
        mPullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        mReleaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
    }

    @Override
    public View getRefreshHeaderView() {
        // Built once and then reused, so BGARefreshLayout measures and adds the same view each
        // time it asks.
        if (mHeaderView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            mHeaderView = new LinearLayout(mContext);
            mHeaderView.setGravity(Gravity.CENTER);
            // Sets a 60 dp minimum; e.g. at density 3 that is 180 px, which becomes the header
            // height that BGARefreshLayout measures when the children are smaller.
            mHeaderView.setMinimumHeight((int) (60 * density));
            mProgressBar = new ProgressBar(mContext);
            int size = (int) (20 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = (int) (8 * density);
            mHeaderView.addView(mProgressBar, lp);
            mStatusTv = new TextView(mContext);
            mHeaderView.addView(mStatusTv);
            if (mBackgroundColorRes != 0) {
                setRefreshViewBackgroundColorRes(mBackgroundColorRes);
            }
            // Sets the initial pull-down text and hides the spinner; it must come after both child
            // views exist, because show uses them.
            changeToIdle();
        }
        return mHeaderView;
    }

    @Override
    public void changeToIdle() {
        show(mPullDownRefreshText, false);
    }

    @Override
    public void changeToPullDown() {
        show(mPullDownRefreshText, false);
    }

    @Override
    public void changeToReleaseRefresh() {
        show(mReleaseRefreshText, false);
    }

    @Override
    public void changeToRefreshing() {
        show(mRefreshingText, true);
    }

    /**
     * Needs getRefreshHeaderView to have run, since it uses both child views; a text that was
     * never set is null, which TextView shows as empty.
     */
    private void show(String text, boolean isRefreshing) {
        mStatusTv.setText(text);
        mProgressBar.setVisibility(isRefreshing ? View.VISIBLE : View.GONE);
    }
}
