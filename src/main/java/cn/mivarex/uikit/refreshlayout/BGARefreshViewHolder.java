package cn.mivarex.uikit.refreshlayout;

import android.content.Context;
import android.view.View;

/**
 * The header that BGARefreshLayout shows above its content: it builds the view and shows each
 * refresh status.
 */
public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    private final boolean mIsLoadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();
}
