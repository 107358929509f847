package cn.mivarex.uikit.powerfulrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that comes with a vertical LinearLayoutManager, so a caller may only set the
 * adapter. With scrolling disabled, that layout manager refuses to scroll vertically, so that an
 * enclosing ScrollView does the scrolling.
 */
public class PowerfulRecyclerView extends RecyclerView {

    private boolean mIsScrollEnabled = true;

    public PowerfulRecyclerView(Context context) {
        this(context, null);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return mIsScrollEnabled && super.canScrollVertically();
            }
        });
    }

    public void setIsScrollEnabled(boolean isScrollEnabled) {
        mIsScrollEnabled = isScrollEnabled;
    }
}
