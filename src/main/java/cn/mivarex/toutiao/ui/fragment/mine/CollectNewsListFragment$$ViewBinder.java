/*
 * Copies the views with ids tip_view, fl_content and rv_news from the inflated source into the
 * fragment's fields. unbind clears the three fields again. findRequiredView fails with a message
 * naming the field if an id is absent.
 */
package cn.mivarex.toutiao.ui.fragment.mine;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

public class CollectNewsListFragment$$ViewBinder<T extends CollectNewsListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTipView = finder.castView(finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'"), R.id.tip_view, "field 'mTipView'");
        target.mFlContent = finder.castView(finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'"), R.id.fl_content, "field 'mFlContent'");
        target.mRvNews = finder.castView(finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'"), R.id.rv_news, "field 'mRvNews'");
    }

    @Override
    public void unbind(T target) {
        target.mTipView = null;
        target.mFlContent = null;
        target.mRvNews = null;
    }
}
