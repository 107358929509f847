package cn.mivarex.toutiao.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;
import cn.mivarex.uikit.TipView;
import cn.mivarex.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.mivarex.uikit.refreshlayout.BGARefreshLayout;

/**
 * Copies the four layout views into the fragment's fields and clears them again on unbind.
 */
public class NewsListFragment$$ViewBinder<T extends cn.mivarex.toutiao.ui.fragment.NewsListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is missing, so all four views must exist in the bound
        // layout.
        target.mTipView = (TipView) finder.castView((View) finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'"), R.id.tip_view, "field 'mTipView'");
        target.mRefreshLayout = (BGARefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mFlContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'"), R.id.fl_content, "field 'mFlContent'");
        target.mRvNews = (PowerfulRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'"), R.id.rv_news, "field 'mRvNews'");
    }

    @Override
    public void unbind(T target) {
        // Nulled so the fragment keeps no reference to these views once unbound.
        target.mTipView = null;
        target.mRefreshLayout = null;
        target.mFlContent = null;
        target.mRvNews = null;
    }
}
