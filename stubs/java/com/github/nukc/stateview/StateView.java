// Replacement of the StateView library, written from the app's calls.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading, retry and empty pages for a content area: injected into the area's FrameLayout, it lays
 * the page asked for over the content, and showContent() takes it away. Pages come from the layouts
 * set here, or are built in code when none is set.
 */
public class StateView extends View {
    private static final int LOADING = 0;
    private static final int RETRY = 1;
    private static final int EMPTY = 2;

    private final int[] mLayouts = new int[3];
    private final SparseArray<View> mPages = new SparseArray<>();
    private OnRetryClickListener mRetryClickListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** Adds a StateView to this parent, filling it. */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setLoadingResource(int layoutResId) {
        mLayouts[LOADING] = layoutResId;
    }

    public void setRetryResource(int layoutResId) {
        mLayouts[RETRY] = layoutResId;
    }

    public void setEmptyResource(int layoutResId) {
        mLayouts[EMPTY] = layoutResId;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showRetry() {
        show(RETRY);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showContent() {
        show(-1);
    }

    private void show(int which) {
        if (which >= 0 && mPages.get(which) == null) {
            mPages.put(which, createPage(which));
        }
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setVisibility(mPages.keyAt(i) == which ? VISIBLE : GONE);
        }
        if (which >= 0) {
            mPages.get(which).bringToFront();
        }
    }

    private View createPage(int which) {
        ViewGroup parent = (ViewGroup) getParent();
        View page;
        if (mLayouts[which] != 0) {
            page = LayoutInflater.from(getContext()).inflate(mLayouts[which], parent, false);
        } else if (which == LOADING) {
            page = centered(new ProgressBar(getContext()));
        } else {
            TextView text = new TextView(getContext());
            text.setText(which == RETRY ? "加载失败，点击重试" : "暂无数据");
            page = centered(text);
        }
        // The page covers the content and takes its touches.
        page.setClickable(true);
        if (which == RETRY) {
            page.setOnClickListener(v -> {
                if (mRetryClickListener != null) {
                    mRetryClickListener.onRetryClick();
                }
            });
        }
        parent.addView(page, parent.indexOfChild(this) + 1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    private View centered(View child) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
